/*
 * Immutable holder for one promo entry, set once through the constructor and read through getters
 * by TrackAdapter to fill a row and to pass extras.
 */
package success.inno.waghha;

/**
 * One promo entry for a list row.
 */
public class Track1 {

    private int id;
    private String desc;
    /**
     * TrackAdapter shows this after a "Use it : " prefix.
     */
    private String per;
    private String promo_code;



    public Track1(int id, String desc, String per,String promo_code) {
        this.id = id;
        this.desc = desc;
        this.per = per;

        this.promo_code = promo_code;

    }
//////////////////////////////////////  PROMO //////////////////////////////////////////////////////////////////////

    public int getPromo_id(){
        return id;
    }


    public String getPromoDesc() {
        return desc;
    }


    public String getPromoPer(){
        return per;
    }

    public String getPromo_code() {
        return promo_code;
    }
}
