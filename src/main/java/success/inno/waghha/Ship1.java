package success.inno.waghha;

/**
 * Shipping charge and grand total of the cart, as text.
 */
public class Ship1 {

    private String ship_amt;
    private String grand_total;

    public Ship1(String ship_amt, String grand_total) {
        this.ship_amt = ship_amt;
        this.grand_total = grand_total;
    }

    public String getShip_amt() {
        return ship_amt;
    }

    public String getGrand_total() {
        return grand_total;
    }
}
