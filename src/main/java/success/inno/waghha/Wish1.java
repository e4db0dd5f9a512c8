/*
 * Immutable record for one wishlist row, filled once by its nine-argument constructor and read
 * through getters. WishAdapter shows the name, MRP, selling price and quantity, and builds the
 * image address from photo1. It sends either id or pro_id, depending on which button is pressed.
 */
package success.inno.waghha;

/**
 * One wishlist row: id is the wishlist entry, pro_id the product.
 */
public class Wish1 {
   private int id;
   private String pro_name;
   /**
    * mrp, sell_price and pur_qty are Strings, shown as given after a "Rs." or "Qty:" prefix, with
    * no numeric parsing.
    */
   private String mrp;
   private String sell_price;
   private String final_price;
   private String photo1;
   private String pur_qty;
   private String pro_id;
   private String total_amt;

    /**
     * Arguments are stored in the order given. Most are Strings, so the compiler does not catch a
     * swapped argument, and callers must match this order exactly.
     */
    public Wish1(int id, String pro_name, String mrp, String sell_price, String final_price, String photo1, String pur_qty, String pro_id, String total_amt) {
        this.id = id;
        this.pro_name = pro_name;
        this.mrp = mrp;
        this.sell_price = sell_price;
        this.final_price = final_price;
        this.photo1 = photo1;
        this.pur_qty = pur_qty;
        this.pro_id = pro_id;
        this.total_amt = total_amt;
    }

    //////////////////////////////////////  WISHLIST //////////////////////////////////////////////////////////////////////
    public int getId() {
                return id;
            }

            public String getPro_name(){
                return pro_name;
            }

            public String getMrp(){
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

    public String getPur_qty() {
        return pur_qty;
    }

    public String getPro_id() {
        return pro_id;
    }

    public String getTotal_amt() {
        return total_amt;
    }
}
