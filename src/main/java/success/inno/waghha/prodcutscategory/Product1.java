/*
 * Holds one product as an int id plus string attributes: name, prices, image references, category
 * and descriptive fields, and remaining stock for eight sizes. The single constructor sets every
 * field and there are no setters, so values stay as given. Getters return the stored strings
 * unparsed, so prices and quantities stay text until a caller converts them.
 */
package success.inno.waghha.prodcutscategory;

/**
 * One product as sent by the server.
 */
public class Product1 {
    /**
     * Only numeric field; everything else is kept as the text the constructor received.
     */
    private int id;
    private String pro_name;
    /**
     * mrp, sell_price and final_price are strings. Comparing or summing them needs parsing by the
     * caller, and parsing fails on non-numeric text.
     */
    private String mrp;
    private String sell_price;
    private String final_price;
    /**
     * Image reference for the main photo, stored as given.
     */
    private String photo1;
    private String maincat;
    private String sale_cate;
    private String weight;
    private String manu;
    private String brand_color;
    private String ideal_for;
    private String length_type;
    private String occasion;
    private String pattern;
    private String type1;
    private String fabric;
    private String neck;
    private String sleeve;
    private String des;
    private String long_des;
    /**
     * Stored exactly as passed; this class does not split or parse it.
     */
    private String slid_img;
    /**
     * Per-size remaining quantities, one string per size from XS to XXXXL, not checked or parsed
     * here.
     */
    private String s_qty_remain;
    private String m_qty_remain;
    private String l_qty_remain;
    private String xs_qty_remain;
    private String xl_qty_remain;
    private String xxl_qty_remain;
    private String xxxl_qty_remain;
    private String xxxxl_qty_remain;


    /**
     * All 30 arguments are positional and most are Strings, so a swapped pair still compiles. The
     * size stocks must come in the order S, M, L, XS, XL, XXL, XXXL, XXXXL.
     */
    public Product1(int id, String pro_name, String mrp, String sell_price, String final_price,
                    String photo1, String maincat, String sale_cate, String weight, String manu,
                    String brand_color, String ideal_for, String length_type, String occasion,
                    String pattern, String type1, String fabric, String neck, String sleeve,
                    String des, String long_des, String slid_img,
                    String s_qty_remain, String m_qty_remain, String l_qty_remain,
                    String xs_qty_remain, String xl_qty_remain, String xxl_qty_remain,
                    String xxxl_qty_remain, String xxxxl_qty_remain) {
        this.id = id;
        this.pro_name = pro_name;
        this.mrp = mrp;
        this.sell_price = sell_price;
        this.final_price = final_price;
        this.photo1 = photo1;
        this.maincat = maincat;
        this.sale_cate = sale_cate;
        this.weight = weight;
        this.manu = manu;
        this.brand_color = brand_color;
        this.ideal_for = ideal_for;
        this.length_type = length_type;
        this.occasion = occasion;
        this.pattern = pattern;
        this.type1 = type1;
        this.fabric = fabric;
        this.neck = neck;
        this.sleeve = sleeve;
        this.des = des;
        this.long_des = long_des;
        this.slid_img = slid_img;
        this.s_qty_remain = s_qty_remain;
        this.m_qty_remain = m_qty_remain;
        this.l_qty_remain = l_qty_remain;
        this.xs_qty_remain = xs_qty_remain;
        this.xl_qty_remain = xl_qty_remain;
        this.xxl_qty_remain = xxl_qty_remain;
        this.xxxl_qty_remain = xxxl_qty_remain;
        this.xxxxl_qty_remain = xxxxl_qty_remain;

    }

    /**
     * Each getter returns its field unchanged, including null if null was passed in.
     */
    public int getId() {
        return id;
    }

    public String getPro_name() {
        return pro_name;
    }

    public String getMrp() {
        return mrp;
    }

    public String getSell_price() {
        return sell_price;
    }

    public String getFinal_price() {
        return final_price;
    }

    public String getPhoto1() {
        return photo1;
    }

    public String getMaincat() {
        return maincat;
    }

    /**
     * Named getSalecate without the underscore, though it returns sale_cate.
     */
    public String getSalecate() {
        return sale_cate;
    }

    public String getWeight() {
        return weight;
    }

    public String getManu() {
        return manu;
    }

    public String getBrand_color() {
        return brand_color;
    }

    public String getIdeal_for() {
        return ideal_for;
    }

    public String getLength_type() {
        return length_type;
    }

    public String getOccasion() {
        return occasion;
    }

    public String getPattern() {
        return pattern;
    }

    public String getType1() {
        return type1;
    }

    public String getFabric() {
        return fabric;
    }

    public String getNeck() {
        return neck;
    }

    public String getSleeve() {
        return sleeve;
    }

    public String getDes() {
        return des;
    }

    public String getLong_des() {
        return long_des;
    }

    public String getSlid_img() {
        return slid_img;
    }

    /**
     * Returns the raw string; a caller that treats it as a count must parse it and handle empty or
     * non-numeric values.
     */
    public String getS_qty_remain() {
        return s_qty_remain;
    }

    /**
     * Getter order here (S, L, M) differs from constructor order (S, M, L); match by name, not
     * position.
     */
    public String getL_qty_remain() {
        return l_qty_remain;
    }

    public String getM_qty_remain() {
        return m_qty_remain;
    }


    public String getXs_qty_remain() {
        return xs_qty_remain;
    }

    public String getXl_qty_remain() {
        return xl_qty_remain;
    }

    public String getXxl_qty_remain() {
        return xxl_qty_remain;
    }

    public String getXxxl_qty_remain() {
        return xxxl_qty_remain;
    }

    public String getXxxxl_qty_remain() {
        return xxxxl_qty_remain;
    }
}
