/*
 * Holds one customer record as plain values: a numeric id, name, mobile and email, plus three
 * address groups for home, office and other. Every value is set once through the single
 * constructor and read back through getters. The class has no setters and no other logic, so an
 * instance keeps whatever it was built with.
 */
package success.inno.waghha;

public class Cust1 {


    /**
     * This is the only non-String field; as a primitive int it can never be null.
     */
    private int id;
    /**
     * Names and mobile are stored exactly as given; nothing in the class trims, splits or
     * null-checks them.
     */
    private String full_name;
    private String last_name;
    private String mobile;
    private String home_address1;
    private String home_address2;
    /**
     * Pincodes are held as String, so they are never parsed or checked as numbers, and any leading
     * zeros stay as typed.
     */
    private String home_pincode;

    private String home_city;
    private String home_state;
    private String home_country;
    private String email;

    /**
     * The office group repeats the home address shape and adds its own name and mobile, which the
     * home group lacks.
     */
    private String office_name;
    private String office_mobile;
    private String office_address1;
    private String office_address2;
    private String office_pincode;
    private String office_city;
    private String office_state;

    private String office_country;


    /**
     * The other group mirrors the office group field for field, giving a third address slot with
     * its own name and mobile.
     */
    private String other_name;
    private String other_mobile;
    private String other_address1;
    private String other_address2;
    private String other_pincode;
    private String other_city;

    private String other_state;
    private String other_country;

    /**
     * Takes 27 positional arguments, 26 of them Strings, in the field order above. Because
     * neighbouring parameters share a type, swapping two of them (say home_city and home_state)
     * still compiles and silently stores each value in the wrong field. Nulls are accepted and
     * stored unchanged.
     */
    public Cust1(int id, String full_name, String last_name, String mobile, String home_address1, String home_address2, String home_pincode, String home_city, String home_state, String home_country, String email, String office_name, String office_mobile,String office_address1, String office_address2, String office_pincode, String office_city, String office_state,  String office_country, String other_name, String other_mobile,String other_address1, String other_address2, String other_pincode, String other_city, String other_state, String other_country) {
        this.id = id;
        this.full_name = full_name;
        this.last_name = last_name;
        this.mobile = mobile;
        this.home_address1 = home_address1;
        this.home_address2 = home_address2;
        this.home_pincode = home_pincode;
        this.home_city = home_city;
        this.home_state = home_state;
        this.home_country = home_country;


        this.email = email;
        this.office_name = office_name;
        this.office_mobile = office_mobile;
        this.office_address1 = office_address1;
        this.office_address2 = office_address2;
        this.office_pincode = office_pincode;
        this.office_city = office_city;
        this.office_state = office_state;
        this.office_country = office_country;

        this.other_name = other_name;
        this.other_mobile = other_mobile;
        this.other_address1 = other_address1;
        this.other_address2 = other_address2;
        this.other_pincode = other_pincode;
        this.other_city = other_city;
        this.other_state = other_state;
        this.other_country = other_country;


    }

    public int getId() {
        return id;
    }

    /**
     * Each getter hands back the stored reference directly, so a null passed to the constructor
     * comes back as null.
     */
    public String getFull_name() {
        return full_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getHome_address1() {
        return home_address1;
    }

    public String getHome_address2() {
        return home_address2;
    }

    public String getHome_pincode() {
        return home_pincode;
    }

    public String getHome_city() {
        return home_city;
    }

    public String getHome_state() {
        return home_state;
    }

    public String getHome_country() {
        return home_country;
    }

    public String getEmail() {
        return email;
    }

    public String getOffice_name() {
        return office_name;
    }

    public String getOffice_mobile() {
        return office_mobile;
    }

    public String getOffice_address1() {
        return office_address1;
    }

    public String getOffice_address2() {
        return office_address2;
    }

    public String getOffice_pincode() {
        return office_pincode;
    }

    public String getOffice_city() {
        return office_city;
    }

    public String getOffice_state() {
        return office_state;
    }

    public String getOffice_country() {
        return office_country;
    }

    public String getOther_name() {
        return other_name;
    }

    public String getOther_mobile() {
        return other_mobile;
    }

    public String getOther_address1() {
        return other_address1;
    }

    public String getOther_address2() {
        return other_address2;
    }

    public String getOther_pincode() {
        return other_pincode;
    }

    public String getOther_city() {
        return other_city;
    }

    public String getOther_state() {
        return other_state;
    }

    public String getOther_country() {
        return other_country;
    }
}
