package success.inno.waghha;

/**
 * One order number of the user.
 */
public class Order1 {

    private String Order_no;

    public Order1(String Order_no) {
        this.Order_no = Order_no;
    }

    public String getOrder_no() {
        return Order_no;
    }
}
