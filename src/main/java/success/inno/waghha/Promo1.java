package success.inno.waghha;

/**
 * One promo as Order_detail loads it.
 */
public class Promo1 {

    private int id;
    private String desc;
    private String per;

    public Promo1(int id, String desc, String per) {
        this.id = id;
        this.desc = desc;
        this.per = per;
    }
}
