/*
 * Holds one product as an int id plus string attributes covering name, prices, photo, category,
 * weight and several descriptive fields. The constructor takes 19 arguments, and there is a getter
 * for each of those 19 values. With no setters, each value is fixed once the object is built.
 */
package success.inno.waghha.prodcutscategory;

/**
 * One best-seller product, without per-size stock.
 */
public class Product1_best {
    /**
     * Only numeric field; the rest are kept as text.
     */
    private int id;
    private String pro_name;
    /**
     * Prices are strings; callers must parse them before doing arithmetic.
     */
    private String mrp;
    private String sell_price;
    private String final_price;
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
    private String slid_img;

    /**
     * All 19 arguments are positional and all but the first are Strings, so swapped arguments
     * compile without error. Order runs from id to sleeve as declared.
     */
    public Product1_best(int id, String pro_name, String mrp, String sell_price, String final_price, String photo1, String maincat, String sale_cate, String weight, String manu, String brand_color, String ideal_for, String length_type, String occasion, String pattern, String type1, String fabric, String neck, String sleeve) {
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
    }

    /**
     * Each getter returns the constructor value unchanged, including null.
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
     * Named without the underscore used in the field name sale_cate.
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

}
