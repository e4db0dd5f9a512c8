/*
 * Holds one placed order as plain strings, in three groups: the product and delivery details, the
 * receiver's contact details and address, and the placing user's contact details. The constructor
 * stores every argument as given, with no parsing or checks, so values such as the item count and
 * the price stay as text.
 */
package success.inno.waghha.models;

/**
 * A placed order as Order_detail.getProductObject() describes it.
 */
public class PlacedOrderModel {

    private String product_ref_id, number_of_item, product_price, order_delivery_time, user_address;
    private String receiver_name, receiver_email, receiver_mobile_number, receiver_address, receiver_pin_code;
    private String placed_user_name, placed_user_email, placed_user_mobile_no;

    /**
     * Every parameter is a String, so the arguments must follow the declared order exactly.
     * Swapped arguments still compile and end up in the wrong fields.
     */
    public PlacedOrderModel(String product_ref_id, String number_of_item, String product_price,
                            String order_delivery_time, String user_address, String receiver_name,
                            String receiver_email, String receiver_mobile_number, String receiver_address,
                            String receiver_pin_code, String placed_user_name, String placed_user_email,
                            String placed_user_mobile_no) {
        this.product_ref_id = product_ref_id;
        this.number_of_item = number_of_item;
        this.product_price = product_price;
        this.order_delivery_time = order_delivery_time;
        this.user_address = user_address;
        this.receiver_name = receiver_name;
        this.receiver_email = receiver_email;
        this.receiver_mobile_number = receiver_mobile_number;
        this.receiver_address = receiver_address;
        this.receiver_pin_code = receiver_pin_code;
        this.placed_user_name = placed_user_name;
        this.placed_user_email = placed_user_email;
        this.placed_user_mobile_no = placed_user_mobile_no;
    }
}
