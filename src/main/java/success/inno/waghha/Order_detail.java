/*
 * Runs the checkout screen. It fetches the user's profile, shipping charge and grand total, wallet
 * balance, past order numbers, promo codes and cart rows from the shop server with Volley GET
 * requests, and shows the totals in TextViews that then serve as the working values for the later
 * calculations. The chosen address radio fills the address fields from the newest profile record,
 * a promo percentage passed in the launching intent discounts the net total, and the wallet
 * checkbox moves balance between the wallet figure and the grand total. Submitting either hands
 * off a cash-on-delivery order at once or opens Razorpay checkout, whose success callback hands
 * off the online order. getValues must run before the loaders because their URLs append userid12,
 * and the responses arrive in no fixed order.
 */
package success.inno.waghha;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.whygraphics.multilineradiogroup.MultiLineRadioGroup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import success.inno.waghha.models.PlacedOrderModel;
import success.inno.waghha.models.SingleProductModel;
import success.inno.waghha.usersession.UserSession;

/**
 * Implements PaymentResultListener so the Razorpay Checkout opened in startPayment reports its
 * outcome back through onPaymentSuccess or onPaymentError on this activity.
 */
public class Order_detail extends AppCompatActivity implements PaymentResultListener {

    private static final String TAG = Order_detail.class.getSimpleName();
    /**
     * Static, so it outlives this activity instance and keeps the last loaded value across visits;
     * it is set from the shipping response and read back as the grand total to restore when a
     * promo is removed.
     */
    private static String loaded_grand_total="0";
    /**
     * Static net total, overwritten by each cart row in loadProducts_cart_detail; the promo path
     * in onCreate discounts from it and promo removal writes it back into totalAmount.
     */
    private static String loaded_net_total="0";
    /**
     * Text of the chosen address radio button; submit goes ahead only when it reads exactly Home,
     * Office or Other, and it is passed to the address and order tasks.
     */
    public static String address1="Home";
    MultiLineRadioGroup mainActivityMultiLineRadioGroup;
    MultiLineRadioGroup mainActivityMultiLineRadioGroup1;
    /**
     * Holds the parsed rows from the customer endpoint; only the last element is read, when an
     * address radio is chosen.
     */
    private List<Cust1> customerList = new ArrayList<>();
    private List<Ship1> shipList = new ArrayList<>();
    private List<Wall1> walletList = new ArrayList<>();
    private List<Order1> orderList = new ArrayList<>();
    private List<Promo1> promoList = new ArrayList<>();
    List<Cart1> productListcart = new ArrayList<>();
    private ArrayList<SingleProductModel> cartcollect;
    AlertDialog.Builder builder;
    /**
     * Number of cart rows parsed so far, shown in noOfItems; nothing here resets it between
     * responses.
     */
    int cnt=0;
    /**
     * total_amt of the most recently parsed cart row, which is what totalAmount ends up showing.
     */
    int cart_price=0;
    TextView Points;
    /**
     * Holds the wallet balance as integer text; the wallet checkbox parses and rewrites it, and
     * its value at submit time is sent with the order.
     */
    TextView Points1;
    TextView grandtotal;
    TextView grandtotal_new;
    TextView wallet_tag;
    TextView totalAmount;
    TextView totalShip;
    TextView noOfItems;
    TextView deliveryDate;
    public static String grt;
    /**
     * Starts as COD and becomes the visible text of whichever payment radio is checked; submit
     * compares it with "COD" exactly, so any other label goes through online payment.
     */
    public static String payment_mode="COD";
    TextView submit;
    Button promo_remove;
    /**
     * Promo id taken from the intent extras; it stays "0" when the screen opens without extras.
     */
    public static String promo_id="0";

    CheckBox wallet;

    TextView promo_desc;
    TextView promo_per;


    MaterialEditText orderemail, orderpincode, orderaddress1, orderaddress2, orderCity, orderState, orderCountry,ordernumber,ordername;

    LinearLayout promo,new_gt;

    ExpandableListAdapter2 listAdapter ;
    ExpandableListView expListView ;
    List<String> listDataHeader ;
    HashMap<String, List<String>> listDataChild ;



    public static String s1;

    private String order_reference_id;

    private String placed_user_name;
    private String getPlaced_user_email;
    private String getPlaced_user_mobile_no;
    private String currdatetime;

    /**
     * Static copy of the session id, filled in productdetails and passed to the address and order
     * tasks; userid12 holds the same session value for the request URLs.
     */
    static public String userid;
    private String useremail;
    private String usermobile;
    private UserSession session;

    private String userid12;
    private String name, mobile;

    private String photo, email;
    private String val;
    RelativeLayout search;
    private HashMap<String, String> user;
    /**
     * onCreate binds the views, reads the session through getValues before starting the loaders so
     * that their URLs carry userid12, then applies any promo passed in extras and wires up the
     * buttons. The loaders fill the screen later, when their responses come back, so nothing in
     * onCreate can count on the totals being there yet.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        wallet=findViewById(R.id.checkBox);
        Points= findViewById(R.id.txtPoints);
        Points1=findViewById(R.id.txtPoints1);
        wallet_tag=findViewById(R.id.txtwallet_tag);

        promo= findViewById(R.id.promoL);
        expListView = findViewById(R.id.lvExp);
        grandtotal= findViewById(R.id.grand_total);

        promo_remove = findViewById(R.id.promo_remove);
        orderpincode = findViewById(R.id.orderpincode);
        deliveryDate = findViewById(R.id.deliveryDate);
        noOfItems = findViewById(R.id.noOfItems);
        totalAmount = findViewById(R.id.totalAmount);
        totalShip = findViewById(R.id.totalShip);
        promo_per = findViewById(R.id.promo_per);
        promo_desc = findViewById(R.id.promo_desc);
        submit = findViewById(R.id.submit);
        search = findViewById(R.id.search);
        new_gt = findViewById(R.id.new_gt);
        mainActivityMultiLineRadioGroup = findViewById(R.id.mainActivityMultiLineRadioGroup);
        mainActivityMultiLineRadioGroup1 = findViewById(R.id.mainActivityMultiLineRadioGroup1);
        ordername = findViewById(R.id.ordername);
        orderemail = findViewById(R.id.orderemail);
        ordernumber = findViewById(R.id.ordernumber);
        orderaddress1 = findViewById(R.id.orderaddress1);
        orderaddress2 = findViewById(R.id.orderaddress2);
        orderCity = findViewById(R.id.orderCity);
        orderState = findViewById(R.id.orderState);
        orderCountry = findViewById(R.id.orderCountry);

        session = new UserSession(getApplicationContext());
        getValues();
        session = new UserSession(getApplicationContext());
        session.isLoggedIn();
        usermobile = session.getUserDetails().get("mobile");
        useremail = session.getUserDetails().get("email");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        // Sets the delivery date and both radio listeners and copies the session fields; the
        // address listener reads customerList, which loadCustomer fills only once its response
        // arrives.
        productdetails();
        loadCustomer();
        loadShipping();

        loadWallet();
        loadOrders();
        load_Promo();


        loadProducts_cart_detail();

        // Default of "0" so the submit path sends a zero percentage when no promo is applied.
        promo_per.setText("0");

        // Any extras at all are treated as a promo hand-off: per, promo_code and id are read and
        // the remove button is shown.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            promo_per.setText(extras.getString("per"));
            promo_desc.setText(extras.getString("promo_code"));
            promo_id=extras.getString("id");
            this.promo_remove.setVisibility(View.VISIBLE);

            String s=promo_per.getText().toString();

            Toast.makeText(Order_detail.this,"Apply "+loaded_grand_total+s,Toast.LENGTH_LONG).show();

            // Reads the static net total as it stands when onCreate runs, not the value the cart
            // request started above brings later. Worked example: a net total of 1000 with per 10
            // gives d_p 100 and f 900.
            float cr_am=Float.parseFloat(loaded_net_total);// current amount to be paid
            float per=Float.parseFloat(s); // promo_percentage
            float d_p=per*cr_am/100; // discounted promo
            float f=cr_am-d_p; // after promo apply


            // Math.round on a float yields an int, which is stored back into the float f, so the
            // figure is whole but prints with ".0": 899.6 becomes 900 and the dialog reads Rs.
            // 900.0.
            f= Math.round(f);
            int ans1=(int) f;
            // Only YES changes the totals; closing the dialog any other way leaves totalAmount and
            // grandtotal as they were.
            new AlertDialog.Builder(Order_detail.this,R.style.MyDialogTheme)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle("Confirm Bill Amount")
                    .setMessage("Are you sure to confirm Bill Amount Rs. "+f+" ?")
                    .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // The rounded discounted figure replaces the net total, and the grand
                            // total is rebuilt as that plus the shipping text, e.g. 900 plus
                            // shipping 50 gives 950; both TextViews must hold numbers by then for
                            // parseFloat to succeed.
                            totalAmount.setText(String.valueOf(ans1)); // discouted value forms Net total
                            int shp=(int)(Float.parseFloat(totalAmount.getText().toString())+Float.parseFloat(totalShip.getText().toString()));
                            grandtotal.setText(String.valueOf(shp));
                            dialog.dismiss();

                        }
                    }).show();
        }
        else {
            promo_per.setText("0");
            promo_desc.setText("promoccode");
            this.promo_remove.setVisibility(View.GONE);

        }
        // Removing a promo resets the totals to the loaded baseline while keeping the wallet
        // choice. If the wallet was ticked, performClick first unticks it so its balance returns,
        // and the second performClick ticks it again so the balance comes off the restored total.
        promo_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean walletUsed = wallet.isChecked();
                if (walletUsed) wallet.performClick(); // give the wallet back before the totals reset
                promo_per.setText("0");
                promo_desc.setText("promoccode");
                new_gt.setVisibility(View.GONE);
                // promo_per was just set to "0", so s is "0" and d_p below is zero; f therefore
                // equals loaded_grand_total, e.g. "550" puts 550 back into grandtotal.
                String s = promo_per.getText().toString();

                Toast.makeText(Order_detail.this, "Apply " + loaded_grand_total + s, Toast.LENGTH_LONG).show();

                float cr_am = Float.parseFloat(loaded_grand_total);// current amount to be paid
                float per = Float.parseFloat(s); // promo_percentage
                float d_p = per * cr_am / 100; // discounted promo
                float f = cr_am + d_p; // after promo removal



                f = Math.round(f);
                int ans1 = (int) f;
                grandtotal.setText(String.valueOf(ans1));
                // The net total goes back to the cart figure held in loaded_net_total, dropping
                // the discount the promo dialog wrote.
                totalAmount.setText(loaded_net_total);
                if (walletUsed) wallet.performClick(); // and take it off the restored total
                promo_remove.setVisibility(View.GONE);
            }
        });
        // One builder is reused for the validation dialogs; each use sets title, message and
        // button again before create().
        builder  = new AlertDialog.Builder(this);
        submit.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v){
                // getCheckedRadioButtonId returns -1 while no address radio is checked, so the
                // address dialog shows and nothing is sent.
                if (mainActivityMultiLineRadioGroup1.getCheckedRadioButtonId() == -1) {
                    // no radio buttons are checked

                    builder.setTitle("Address Information");
                    builder.setMessage("Please,Select Address First");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
                else{


                    // Cash on delivery hands off the order at once; any other payment label first
                    // hands off the address and then waits for the Razorpay result.
                    if(payment_mode.equals("COD")) {

                        // If address1 is none of these three labels, the click does nothing.
                        // Inside, matches("") is true only for empty text, so leaving any of the
                        // seven fields empty shows the fill dialog, while a field holding only
                        // spaces passes.
                        if (address1.equals("Home") || address1.equals("Office") || address1.equals("Other")) {
                            //This will ensure that radio button is chosen  and editView fields are
                            //not have any error
                            if (orderpincode.getText().toString().matches("") || orderaddress1.getText().toString().matches("") || orderaddress2.getText().toString().matches("") || orderCity.getText().toString().matches("") || orderState.getText().toString().matches("") || orderCountry.getText().toString().matches("") || ordername.getText().toString().matches("")) {

                                //This is what will happen if something is not entered
                                //Error Message here

                                builder.setTitle("Address Information");
                                builder.setMessage("Please,Fill Proper Data");
                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override public void onClick(DialogInterface dialog, int which) {

                                        dialog.dismiss();
                                    }
                                });
                                builder.create().show();

                            } else {
                                // The address and the order go to two separate tasks, started one
                                // after the other, and Order_placed is opened straight away; no
                                // result from either task is checked here.
                                new DataLoading_ch_address(Order_detail.this.getApplicationContext(), orderaddress1.getText().toString(), orderaddress2.getText().toString(), orderCity.getText().toString(), orderpincode.getText().toString(), orderState.getText().toString(), orderCountry.getText().toString(), userid.toString(), address1.toString(),ordername.getText().toString()).execute();
                                // The order carries the totals as shown on screen at this moment,
                                // so the promo and wallet changes already applied to totalAmount,
                                // grandtotal and Points1 are what is sent, together with
                                // wallet_tag and the promo text and percentage.
                                new DataLoading_order(Order_detail.this.getApplicationContext(), userid.toString(), totalAmount.getText().toString(), totalShip.getText().toString(), grandtotal.getText().toString(), payment_mode.toString(), address1.toString(),Points1.getText().toString(),wallet_tag.getText().toString(),promo_desc.getText().toString(),promo_per.getText().toString()).execute();

                                //Moving to order placed activity

                                Intent intent = new Intent(getBaseContext(), Order_placed.class);
                                // No order number is put on this intent, unlike the online path in
                                // onPaymentSuccess.
                                startActivity(intent);
                            }
                        }

                    }
                    else if(!payment_mode.equals("COD")){

                        // Same address and field checks as the cash path; here the order itself is
                        // handed off only after Razorpay reports success.
                        if (address1.equals("Home") || address1.equals("Office") || address1.equals("Other")) {
                            //This will ensure that radio button is chosen  and editView fields are
                            //not have any error
                            if (orderpincode.getText().toString().matches("") || orderaddress1.getText().toString().matches("") || orderaddress2.getText().toString().matches("") || orderCity.getText().toString().matches("") || orderState.getText().toString().matches("") || orderCountry.getText().toString().matches("") || ordername.getText().toString().matches("")) {

                                //This is what will happen if something is not entered
                                //Error Message here

                                builder.setTitle("Address Information");
                                builder.setMessage("Please,Fill Proper Data");
                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override public void onClick(DialogInterface dialog, int which) {

                                        dialog.dismiss();
                                    }
                                });
                                builder.create().show();

                            } else {
                                // The address task starts before payment opens, so it goes out
                                // whether or not the payment later succeeds.
                                new DataLoading_ch_address(Order_detail.this.getApplicationContext(), orderaddress1.getText().toString(), orderaddress2.getText().toString(), orderCity.getText().toString(), orderpincode.getText().toString(), orderState.getText().toString(), orderCountry.getText().toString(), userid.toString(), address1.toString(),ordername.getText().toString()).execute();
                                startPayment();


                            }
                        }

                    }
                }
            }
        });



        // Opens order tracking and passes the session id under the extra key "user".
        search.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                Intent intent= new Intent(getApplication(), Order_track.class);
                intent.putExtra("user",userid12);
                startActivity(intent);

            }
        });
        // The checkbox state after the click decides the direction: ticked moves wallet balance
        // into the bill, unticked moves it back. Points1 holds the remaining balance and
        // grandtotal the amount still to pay, so both must hold whole-number text for
        // Integer.parseInt.
        wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(wallet.isChecked()) {
                    Points.setVisibility(View.VISIBLE);
                    Points1.setVisibility(View.VISIBLE);
                    wallet_tag.setText("yes");

                    // Worked examples: bill 500 and balance 200 leave grandtotal 300 and Points1
                    // 0; bill 150 and balance 200 leave grandtotal 0 and Points1 50.
                    int bill = Integer.parseInt(grandtotal.getText().toString());
                    int points = Integer.parseInt(Points1.getText().toString());
                    if(bill<points) {
                        grandtotal.setText("0");
                        int gt=points-bill;
                        Points1.setText(String.valueOf(gt));
                    }
                    else if (bill>points){
                        Points1.setText("0");

                        int gt=bill-points;
                        grandtotal.setText(String.valueOf(gt));
                    }
                    else {
                        // Here bill equals points, so gt is 0 and both the grand total and the
                        // balance become 0.
                        int gt=bill-points;
                        grandtotal.setText(String.valueOf(gt));
                        Points1.setText(String.valueOf(gt));
                    }



                }
                else{
                    // Unticking rebuilds the bill from net plus shipping rather than from
                    // grandtotal; to_pay is what the tick left to pay, so bill minus to_pay is the
                    // part of the balance the tick used up.
                    wallet_tag.setText("no");
                    int net = Integer.parseInt(totalAmount.getText().toString());
                    int ship = Integer.parseInt(totalShip.getText().toString());
                    int bill=net+ship;
                    int points=Integer.parseInt(Points1.getText().toString());
                    int to_pay=Integer.parseInt(grandtotal.getText().toString());
                    // These branches undo the earlier examples. Grandtotal 0, Points1 50 and a
                    // bill of 150 give grandtotal 150 and Points1 50+150-0 = 200. Grandtotal 300,
                    // Points1 0 and a bill of 500 give Points1 0+500-300 = 200. Bill 100 with
                    // Points1 400 after a tick gives 100+400 = 500.
                    if(bill<points) {
                        int gt=points+bill;
                        grandtotal.setText(String.valueOf(bill));
                        Points1.setText(String.valueOf(gt));
                    }
                    else if (bill>points){

                        grandtotal.setText(String.valueOf(bill));
                        Points1.setText(String.valueOf(points+bill-to_pay));
                    }
                    else {
                        grandtotal.setText(String.valueOf(bill));
                        Points1.setText(String.valueOf(points+bill-to_pay));
                    }

                }





            }
        });



    }




    /**
     * Opens Razorpay's checkout sheet for the current grand total; the outcome arrives later
     * through onPaymentSuccess or onPaymentError. Rupees are turned into paise by multiplying by
     * 100, so grandtotal "300" sends "30000", and grandtotal must be whole-number text for
     * Integer.parseInt.
     */
    public void startPayment() {
        final Checkout co = new Checkout();

        // amount in paise
        String amt = String.valueOf(Integer.parseInt(grandtotal.getText().toString()) * 100);

        try {
            JSONObject options = new JSONObject();
            options.put("name", "Example Store");
            options.put("description", "Online Payments");
            options.put("image", "http://shop.example/wh/e5.png");
            options.put("currency", "INR");
            // amount is the paise string computed above, paired with currency INR.
            options.put("amount", amt);

            JSONObject prefill = new JSONObject();
            prefill.put("email", "Enter Your Email");
            prefill.put("contact","Enter Your Mobile No");
            options.put("prefill", prefill);

            // An exception thrown while building the options or opening checkout is shown in a
            // toast and printed; no payment sheet opens then, so no success callback and no order
            // follow.
            co.open(this,options);
        } catch (Exception e) {
            Toast.makeText(this,"Error in payment: " + e.getMessage(),Toast.LENGTH_SHORT)
                    .show();
            e.printStackTrace();
        }
    }

    /**
     * Runs when Razorpay reports success with a payment id: the online order task gets the
     * on-screen totals, address label, wallet and promo values plus that id, and then Order_placed
     * opens.
     */
    public void onPaymentSuccess(String razorpayPaymentID) {
        try {
            Toast.makeText(this, "Payment Successful: " + razorpayPaymentID, Toast.LENGTH_SHORT).show();

            new DataLoading_Online(Order_detail.this.getApplicationContext(), userid.toString(), totalAmount.getText().toString(), totalShip.getText().toString(), grandtotal.getText().toString(), payment_mode.toString(), address1.toString(),Points1.getText().toString(),wallet_tag.getText().toString(),promo_desc.getText().toString(),promo_per.getText().toString(),razorpayPaymentID.toString()).execute();

            Intent intent = new Intent(getBaseContext(), Order_placed.class);
            // The number comes from the order list that loadOrders filled when the screen opened,
            // using its last entry; it is null when that list is empty.
            String or=orderList.isEmpty() ? null : orderList.get(orderList.size() - 1).getOrder_no();
            intent.putExtra("order_no", or);
            startActivity(intent);

        } catch (Exception e) {
            Log.e(TAG, "Exception in onPaymentSuccess", e);
        }
    }

    /**
     * Only shows the failure code and message; nothing on screen changes and no order is handed
     * off, so the submit button can start payment again.
     */
    public void onPaymentError(int code, String response) {
        try {
            Toast.makeText(this, "Payment failed: " + code + " " + response, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e(TAG, "Exception in onPaymentError", e);
        }
    }






    /**
     * The delivery date is today plus seven days, with Calendar carrying across month and year
     * ends, formatted as day/month/year.
     */
    private void productdetails() {

        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 7);
        String output = df.format(c.getTime());
        deliveryDate.setText(output);
        mainActivityMultiLineRadioGroup.setOnCheckedChangeListener(new MultiLineRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ViewGroup group, RadioButton checkedRadioButton) {

                // payment_mode takes the radio button's visible text, so the "COD" comparisons in
                // submit depend on that label matching exactly.
                payment_mode =  checkedRadioButton.getText().toString();

            }
        });
        // The address radio fills the name, contact and address fields from the matching block of
        // the newest profile record; for all three choices the email comes from the record's
        // single email field.
        mainActivityMultiLineRadioGroup1.setOnCheckedChangeListener(new MultiLineRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ViewGroup group, RadioButton checkedRadioButton) {
                address1 =  checkedRadioButton.getText().toString();
                // With no profile loaded, the choice is still recorded in address1, so submit
                // accepts whatever the user typed into the fields.
                if (customerList.isEmpty()) {
                    return; // the profile has not come (yet): the fields stay as typed
                }

                if(address1.equals("Home")) {
                    ordername.setText(customerList.get(customerList.size() - 1).getFull_name());
                    orderemail.setText(customerList.get(customerList.size() - 1).getEmail());
                    ordernumber.setText(customerList.get(customerList.size() - 1).getMobile());
                    orderpincode.setText(customerList.get(customerList.size() - 1).getHome_pincode());
                    orderaddress1.setText(customerList.get(customerList.size() - 1).getHome_address1());
                    orderaddress2.setText(customerList.get(customerList.size() - 1).getHome_address2());
                    orderCity.setText(customerList.get(customerList.size() - 1).getHome_city());
                    orderState.setText(customerList.get(customerList.size() - 1).getHome_state());
                    orderCountry.setText(customerList.get(customerList.size() - 1).getHome_country());

                }
                if(address1.equals("Office")) {
                    ordername.setText(customerList.get(customerList.size() - 1).getOffice_name());
                    orderemail.setText(customerList.get(customerList.size() - 1).getEmail());
                    ordernumber.setText(customerList.get(customerList.size() - 1).getOffice_mobile());
                    orderpincode.setText(customerList.get(customerList.size() - 1).getOffice_pincode());
                    orderaddress1.setText(customerList.get(customerList.size() - 1).getOffice_address1());
                    orderaddress2.setText(customerList.get(customerList.size() - 1).getOffice_address2());
                    orderCity.setText(customerList.get(customerList.size() - 1).getOffice_city());
                    orderState.setText(customerList.get(customerList.size() - 1).getOffice_state());
                    orderCountry.setText(customerList.get(customerList.size() - 1).getOffice_country());
                }
                if(address1.equals("Other")) {
                    ordername.setText(customerList.get(customerList.size() - 1).getOther_name());
                    orderemail.setText(customerList.get(customerList.size() - 1).getEmail());
                    ordernumber.setText(customerList.get(customerList.size() - 1).getOther_mobile());
                    orderpincode.setText(customerList.get(customerList.size() - 1).getOther_pincode());
                    orderaddress1.setText(customerList.get(customerList.size() - 1).getOther_address1());
                    orderaddress2.setText(customerList.get(customerList.size() - 1).getOther_address2());
                    orderCity.setText(customerList.get(customerList.size() - 1).getOther_city());
                    orderState.setText(customerList.get(customerList.size() - 1).getOther_state());
                    orderCountry.setText(customerList.get(customerList.size() - 1).getOther_country());
                }

            }
        });

        // logged-in user details
        user = session.getUserDetails();
        // userid is read here from the same session map that getValues already copied into
        // userid12. Below, currdatetime keeps the moment the screen opened, and getordernumber
        // builds its value from it.
        userid = user.get("id");
        placed_user_name = user.get("name");
        getPlaced_user_email = user.get("email");
        getPlaced_user_mobile_no = user.get("mobile");

        // timestamp used for the order number
        currdatetime = new SimpleDateFormat("dd-MM-yyyy-HH-mm").format(new Date());
    }


    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow takes the same route as the back key.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed(){
        // Instead of returning to the previous screen, a fresh Cart screen is started and this one
        // finished, so the loaded totals go with the activity while the static fields keep their
        // values.
        Intent intent= new Intent(this, Cart.class);
        startActivity(intent);
        finish();
    }

    /**
     * Checks run in order: five required fields, then email length 4 to 30, only letters, digits,
     * dots and @, containing both @ and a dot, then number length 4 to 12 and pincode length 6 to
     * 8. The first failure shows its message, a Snackbar for empty fields or an error on the
     * field, and returns false.
     */
    private boolean validateFields(View v) {
        if (ordername.getText().toString().length() == 0||
                orderemail.getText().toString().length() == 0||
                ordernumber.getText().toString().length() == 0||
                orderaddress1.getText().toString().length() == 0||
                orderpincode.getText().toString().length() == 0) {
            Snackbar.make(v, "Kindly Fill all the fields", Snackbar.LENGTH_SHORT)
                    .setAction("Action", null).show();
            return false;
        }

            if(orderemail.getText().toString().length() < 4 ||
                    orderemail.getText().toString().length() > 30) {
                orderemail.setError("Email Must consist of 4 to 30 characters");
                return false;
            } else if(!orderemail.getText().toString().matches("^[A-Za-z0-9.@]+")) {
                orderemail.setError("Only . and @ characters allowed");
                return false;
            }
            else if(!orderemail.getText().toString().contains("@") ||
                    !orderemail.getText().toString().contains(".")) {
                orderemail.setError("Email must contain @ and .");
                return false;
            } else if(ordernumber.getText().toString().length() < 4 ||
                    ordernumber.getText().toString().length() > 12) {
                ordernumber.setError("Number Must consist of 10 characters");
                return false;
            } else if(orderpincode.getText().toString().length() < 6 ||
                    orderpincode.getText().toString().length() > 8) {
                orderpincode.setError("Pincode must be of 6 digits");
                return false;
            } else {
                return true;
            }







    }


    /**
     * Gathers on-screen order details and the session user's name, email and mobile into a
     * PlacedOrderModel. The user_address position receives payment_mode, the receiver address is
     * only the first address line, and the price is the net total rather than the grand total.
     */
    public PlacedOrderModel getProductObject() {


        String product_ref_id = order_reference_id;
        String number_of_item = noOfItems.getText().toString();
        String product_price = totalAmount.getText().toString();
        String order_delivery_time = deliveryDate.getText().toString();
        String user_address = payment_mode;
        String receiver_name = ordername.getText().toString();
        String receiver_email = orderemail.getText().toString();
        String receiver_mobile_number = ordernumber.getText().toString();
        String receiver_address = orderaddress1.getText().toString();
        String receiver_pin_code = orderpincode.getText().toString();

        return new PlacedOrderModel(product_ref_id, number_of_item, product_price,
                order_delivery_time, user_address, receiver_name, receiver_email,
                receiver_mobile_number, receiver_address, receiver_pin_code,
                placed_user_name, getPlaced_user_email, getPlaced_user_mobile_no);
    }

    /**
     * Strips the dashes from the timestamp taken when the screen opened, giving twelve digits in
     * day, month, year, hour and minute order.
     */
    public String getordernumber() {
        return currdatetime.replaceAll("-", "");
    }


    /**
     * Asks the customer endpoint for this user's profile rows and appends each to customerList;
     * the screen changes only when an address radio is chosen afterwards. A failed request leaves
     * the list as it was.
     */
    private void loadCustomer() {
        // the server where the customer profile is stored
        String URL = "https://shop.example/wh/cust.php?userid="+userid12;
        //creating a string request to send request to the url
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    //here we will receive the response from the server
                    public void onResponse(String response) {
                        try {
                            //converting the string to json array object
                            JSONArray array = new JSONArray(response);

                            //traversing through all the object
                            for (int i = 0; i < array.length(); i++) {

                                //getting product object from json array
                                JSONObject product = array.getJSONObject(i);

                                //adding the product to product list
                                customerList.add(new Cust1(
                                        product.getInt("id"),
                                        product.getString("full_name"),
                                        product.getString("last_name"),
                                        product.getString("mobile"),


                                        product.getString("home_address1"),
                                        product.getString("home_address2"),
                                        product.getString("home_pincode"),
                                        product.getString("home_city"),
                                        product.getString("home_state"),
                                        product.getString("home_country"),



                                        product.getString("email"),
                                        product.getString("office_name"),
                                        product.getString("office_mobile"),

                                        product.getString("office_address1"),
                                        product.getString("office_address2"),
                                        product.getString("office_pincode"),
                                        product.getString("office_city"),
                                        product.getString("office_state"),
                                        product.getString("office_country"),


                                        product.getString("other_name"),
                                        product.getString("other_mobile"),

                                        product.getString("other_address1"),
                                        product.getString("other_address2"),
                                        product.getString("other_pincode"),
                                        product.getString("other_city"),
                                        product.getString("other_state"),
                                        product.getString("other_country")));

                            }


                        } catch (JSONException e) {
                            // A malformed array or a missing key ends parsing here; rows parsed
                            // before it stay in the list.
                            e.printStackTrace();
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                    }
                });

        //creating a request queue
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        //adding the string request to request queue
        requestQueue.add(stringRequest);
    }


    /**
     * Fetches the shipping charge and grand total for this user; the last row sets grt, totalShip,
     * grandtotal and loaded_grand_total.
     */
    private void loadShipping() {
        // the server where the shipping details are stored
        String URL = "https://shop.example/wh/ship.php?userid="+userid12;
        //creating a string request to send request to the url
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    //here we will receive the response from the server
                    public void onResponse(String response) {
                        try {
                            //converting the string to json array object
                            JSONArray array = new JSONArray(response);

                            //traversing through all the object
                            for (int i = 0; i < array.length(); i++) {

                                //getting product object from json array
                                JSONObject product = array.getJSONObject(i);

                                //adding the product to product list
                                shipList.add(new Ship1(
                                        product.getString("ship_amt"),
                                        product.getString("grand_total")

                                ));

                            }
                            // The last row wins when several come back; loaded_grand_total is
                            // copied from the TextView, so promo removal restores exactly the text
                            // that was displayed.
                            grt=(shipList.get(shipList.size() - 1).getGrand_total());
                            totalShip.setText(shipList.get(shipList.size() - 1).getShip_amt());
                            grandtotal.setText(shipList.get(shipList.size() - 1).getGrand_total());
                            loaded_grand_total=grandtotal.getText().toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // without the totals nothing here can be paid: back to the cart
                        Toast.makeText(Order_detail.this, "No Internet connection!", Toast.LENGTH_LONG).show();
                        onBackPressed();
                    }
                });

        //creating a request queue
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        //adding the string request to request queue
        requestQueue.add(stringRequest);
    }


    /**
     * Fetches the wallet balance; the last row's wallet_amt goes into Points1, which the wallet
     * checkbox later parses as an integer.
     */
    private void loadWallet() {
        // the server where the wallet amount is stored
        String URL = "https://shop.example/wh/wallet.php?userid="+userid12;
        //creating a string request to send request to the url
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    //here we will receive the response from the server
                    public void onResponse(String response) {
                        try {
                            //converting the string to json array object
                            JSONArray array = new JSONArray(response);

                            //traversing through all the object
                            for (int i = 0; i < array.length(); i++) {

                                //getting product object from json array
                                JSONObject product = array.getJSONObject(i);

                                //adding the product to product list
                                walletList.add(new Wall1(
                                        product.getString("wallet_amt")

                                ));

                            }
                            // For a JSON null, org.json's getString returns the text "null", so
                            // that case is shown as a zero balance.
                            if(walletList.get(walletList.size() - 1).getWall_amt().equals("null"))
                            {
                                Points1.setText("0");
                            }
                            else
                            {

                                Points1.setText(walletList.get(walletList.size() - 1).getWall_amt());
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                    }
                });

        //creating a request queue
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        //adding the string request to request queue
        requestQueue.add(stringRequest);
    }


    /**
     * Fills promoList with the id, desc and per of each promo row from the promo endpoint; network
     * errors are ignored.
     */
    private void load_Promo() {
        // the server where the promo codes are stored
        String URL = "https://shop.example/wh/promo.php";
        //creating a string request to send request to the url
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    //here we will receive the response from the server
                    public void onResponse(String response) {
                        try {
                            //converting the string to json array object
                            JSONArray array = new JSONArray(response);

                            //traversing through all the object
                            for (int i = 0; i < array.length(); i++) {

                                //getting product object from json array
                                JSONObject product = array.getJSONObject(i);

                                //adding the product to product list
                                promoList.add(new Promo1(
                                        product.getInt("id"),
                                        product.getString("desc"),
                                        product.getString("per")

                                ));

                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                });

        //creating a request queue
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        //adding the string request to request queue
        requestQueue.add(stringRequest);
    }

    private void load_Cart() {
        // the server where the promo codes are stored
        String URL = "https://shop.example/wh/promo.php";
        //creating a string request to send request to the url
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    //here we will receive the response from the server
                    public void onResponse(String response) {
                        try {
                            //converting the string to json array object
                            JSONArray array = new JSONArray(response);

                            //traversing through all the object
                            for (int i = 0; i < array.length(); i++) {

                                //getting product object from json array
                                JSONObject product = array.getJSONObject(i);

                                //adding the product to product list
                                promoList.add(new Promo1(
                                        product.getInt("id"),
                                        product.getString("desc"),
                                        product.getString("per")

                                ));

                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                });

        //creating a request queue
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        //adding the string request to request queue
        requestQueue.add(stringRequest);
    }

    /**
     * Fetches this user's cart rows; each row raises the item count and overwrites totalAmount and
     * loaded_net_total with that row's total_amt.
     */
    private void loadProducts_cart_detail() {
        // the server where the cart is stored
        String URL = "https://shop.example/wh/cart.php?userid="+userid12;
        //creating a string request to send request to the url
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    //here we will receive the response from the server
                    public void onResponse(String response) {
                        try {
                            //converting the string to json array object
                            JSONArray array = new JSONArray(response);

                            //traversing through all the object
                            for (int i = 0; i < array.length(); i++) {

                                //getting product object from json array
                                JSONObject product = array.getJSONObject(i);

                                //adding the product to product list
                                productListcart.add(new Cart1(
                                        product.getInt("id"),
                                        product.getString("pro_name"),
                                        product.getString("mrp"),
                                        product.getString("sell_price"),
                                        product.getString("final_price"),
                                        product.getString("photo1"),
                                        product.getString("pur_qty"),
                                        product.getString("total_amt")));

                                cnt=cnt+1;
                                // Worked example: rows with total_amt 300 and then 750 leave
                                // cart_price and totalAmount at 750 and noOfItems at 2.
                                cart_price=Integer.parseInt(productListcart.get(productListcart.size() - 1).getTotal_amt());

                                totalAmount.setText(String.valueOf(cart_price));
                                noOfItems.setText(String.valueOf(cnt));

                                // Copying from the TextView keeps loaded_net_total equal to what
                                // is shown, which the promo apply and removal paths read back.
                                loaded_net_total=totalAmount.getText().toString();



                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                    }
                });

        //creating a request queue
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        //adding the string request to request queue
        requestQueue.add(stringRequest);
    }


    /**
     * Collects the Order_no of each past order for this user, in response order; onPaymentSuccess
     * passes the last one on to Order_placed.
     */
    private void loadOrders() {
        // the server where the orders are stored
        String URL = "https://shop.example/wh/order1.php?user_id="+userid12;
        //creating a string request to send request to the url
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    //here we will receive the response from the server
                    public void onResponse(String response) {
                        try {
                            //converting the string to json array object
                            JSONArray array = new JSONArray(response);

                            //traversing through all the object
                            for (int i = 0; i < array.length(); i++) {

                                //getting product object from json array
                                JSONObject product = array.getJSONObject(i);

                                //adding the product to product list
                                orderList.add(new Order1(
                                        product.getString("Order_no")

                                ));

                            }



                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                    }
                });

        //creating a request queue
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        //adding the string request to request queue
        requestQueue.add(stringRequest);
    }

    /**
     * Reads the logged-in user's id, name, email, mobile and photo from the session. onCreate
     * calls it before the loaders because their URLs append userid12.
     */
    private void getValues() {
        session = new UserSession(getApplicationContext());
        session.isLoggedIn();
        user = session.getUserDetails();
        // userid12 is the "id" entry of the session map, the same key productdetails copies into
        // the static userid.
        userid12 = user.get("id");
        name = user.get("name");
        email = user.get("email");
        mobile = user.get("mobile");
        photo = user.get("photo");
    }
}
