/*
 * Lets the signed-in user pick one of three saved addresses (home, office, other), edit it and
 * submit it. onCreate binds the views, reads the user id from UserSession, shows a "select
 * address" dialog and starts a background GET for the user's addresses. When the JSON arrives, the
 * home values fill the form and the three image views get click listeners that load each address
 * group and set add_type. The submit button refuses while add_type still holds its starting text.
 * Otherwise it passes the field text, userid and add_type to DataLoading_ch_address and restarts
 * this screen, with add_type and the cached address strings shared between these callbacks.
 */
package success.inno.waghha;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import success.inno.waghha.usersession.UserSession;

public class Change_Address extends AppCompatActivity {
    private TextView appname,back;
    private Button sendotp;
    private UserSession session;
    private String name, email, photo, mobile,getPassword,usermobile,useremail,sessionpassword,sessionname,sessionmobile,sessionemail;
    private HashMap<String, String> user;
    private RequestQueue requestQueue;
    public static final String TAG = "MyTag";
    private EditText txthomeadd1,txthomeadd2,txthomecity,txthomepincode,txthomestate,txthomecountry,txtName;
    /**
     * Cached values of the three address groups, filled by the download task's onPostExecute and
     * copied into the form by the image click listeners; they stay null until a response has been
     * parsed.
     */
    private String home_add1,home_add2,home_city,home_pincode,home_state,home_country,home_name,
            office_add1,office_add2,office_city,office_pincode,office_state,office_country,office_name,
            other_add1,other_add2,other_city,other_pincode,other_state,other_country,other_name,userid1;
    /**
     * Static, so the value written by getValues is shared by every instance of this activity; the
     * submit click reads it as the user id.
     */
    public static String userid;
    private ImageView i1,i2,i3;
    /**
     * Selected address type: starts as the sentinel "No Address Select", which both the creation
     * check and the submit check compare with equals, and becomes "Home", "Office" or "Other" only
     * through the image listeners; it is sent along with the address.
     */
    public String add_type = "No Address Select";
    /**
     * One builder serves both dialogs; each setTitle, setMessage and setPositiveButton call
     * replaces the earlier value, so both dialogs show the same text.
     */
    AlertDialog.Builder builder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_address);


        Typeface typeface = ResourcesCompat.getFont(this, R.font.blacklist);
        appname=findViewById(R.id.appname);
        appname.setTypeface(typeface);

        i1=findViewById(R.id.i1);
        i2=findViewById(R.id.i2);
        i3=findViewById(R.id.i3);
        txthomeadd1=findViewById(R.id.txtAdd1);
        // These fields show whichever address group was loaded last, and a tap on an image
        // overwrites whatever the user typed in them.
        txthomeadd2 =findViewById(R.id.txtAdd2);txthomecity=findViewById(R.id.txtCity);txthomepincode=findViewById(R.id.txtPincode);txthomestate=findViewById(R.id.txtState);txthomecountry=findViewById(R.id.txtCountry);
        txtName=findViewById(R.id.txtName);
        sendotp = findViewById(R.id.sendotp);
        back=findViewById(R.id.goback);

        session = new UserSession(getApplicationContext());
        // getValues makes its own UserSession and fills the static userid from the "id" entry;
        // userid1 below reads the same entry again, and userid1 goes into the fetch URL while
        // userid is what the submit click sends.
        getValues();
        session = new UserSession(getApplicationContext());
        session.isLoggedIn();
        session.isLoggedIn();

        userid1=session.getUserDetails().get("id");
        builder=new AlertDialog.Builder(this);
        // add_type has just been initialised and nothing has changed it yet, so this dialog
        // appears every time the activity is created, including after the restart done by the
        // submit click.
        if (add_type.equals("No Address Select")){
            builder.setTitle("Address Information");
            builder.setMessage("Please Select Address First");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                
                public void onClick(DialogInterface dialogInterface, int i) {

                    dialogInterface.dismiss();

                }
            });
            builder.create().show();
        }
        requestQueue = Volley.newRequestQueue(this);


        sendotp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // add_type only changes once the server response is parsed and an image is tapped,
                // so a submit before that only shows the dialog again.
                if (add_type.equals("No Address Select")){
                    builder.setTitle("Address Information");
                    builder.setMessage("Please Select Address First");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        
                        public void onClick(DialogInterface dialogInterface, int i) {

                            dialogInterface.dismiss();

                        }
                    });
                    builder.create().show();
                }
                else {
                    // Sends the fields' current text, user edits included, in this order: address
                    // lines, city, pincode, state, country, user id, type, and the name last.
                    DataLoading_ch_address dataLoading_ch_address = new DataLoading_ch_address(getApplicationContext(), txthomeadd1.getText().toString(), txthomeadd2.getText().toString(), txthomecity.getText().toString(),
                            txthomepincode.getText().toString(), txthomestate.getText().toString(), txthomecountry.getText().toString(), userid.toString(), add_type.toString(), txtName.getText().toString());
                    // execute only starts the task and returns, so the restart below happens
                    // before the upload finishes; the task holds the application context rather
                    // than this activity.
                    dataLoading_ch_address.execute();

                    // A fresh instance resets add_type to the sentinel and runs a new fetch of the
                    // addresses, so the form is loaded from the server again and the dialog shows
                    // again.
                    Intent intent = new Intent(getApplication(), Change_Address.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
        // Leaves this screen for Filter, the same route onBackPressed takes.
        back.setOnClickListener(new View.OnClickListener() { 
            @Override
            
            public void onClick(View v) {

                finish();
                Intent intent = new Intent(getApplication(), Filter.class);
                startActivity(intent);
                
            }
        });

        // The user id goes in the id query parameter; until this response is parsed the image
        // views have no click listeners, so taps on them do nothing.
        prepareListData("https://shop.example/wh/update_address.php?id="+userid1);

    }


    @Override
    protected void onStop() {
        super.onStop();
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
    }

    private void getValues() {
        session = new UserSession(getApplicationContext());
        session.isLoggedIn();
        user = session.getUserDetails();
        userid = user.get("id");
        name = user.get("name");
        email = user.get("email");
        mobile = user.get("mobile");
        photo= user.get("photo");



    }


    private void prepareListData( String urlWebService)

    {

        // doInBackground reads the response on a worker thread and onPostExecute parses it on the
        // main thread, where touching the views is allowed; the task captures urlWebService from
        // the enclosing method.
        class DownloadJSON extends AsyncTask<Void, Void, String> {


            @Override

            protected void onPreExecute()


            {

                super.onPreExecute();

            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // no response when the request failed
                if (s == null) {
                    return;
                }
                try {

                    // A body that is not a JSON array throws JSONException, caught below; the form
                    // then stays empty and the image listeners are never set, so add_type cannot
                    // leave the sentinel and submit keeps showing the dialog.
                    JSONArray jsonArray = new JSONArray(s);

                    // Each element overwrites the same fields, so with two elements the values
                    // from index 1 win; an empty array leaves them null, and a missing key makes
                    // getString throw and skip the rest of this block.
                    for (int i = 0; i < jsonArray.length(); i++)

                    {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        home_add1 = obj.getString("home_address1");
                        home_add2 = obj.getString("home_address2");
                        home_city = obj.getString("home_city");
                        home_pincode = obj.getString("home_pincode");
                        home_state= obj.getString("home_state");
                        home_country = obj.getString("home_country");
                        home_name = obj.getString("full_name");
                        office_add1 = obj.getString("office_address1");
                        office_add2 = obj.getString("office_address2");
                        office_city = obj.getString("office_city");
                        office_pincode = obj.getString("office_pincode");
                        office_state= obj.getString("office_state");
                        office_country = obj.getString("office_country");
                        office_name = obj.getString("office_name");
                        other_add1 = obj.getString("other_address1");
                        other_add2 = obj.getString("other_address2");
                        other_city = obj.getString("other_city");
                        other_pincode = obj.getString("other_pincode");
                        other_state= obj.getString("other_state");
                        other_country = obj.getString("other_country");
                        other_name = obj.getString("other_name");

                    }


                    // Home values are shown by default, but add_type still holds the sentinel, so
                    // the user must tap an image, even the home one, before submitting.
                    txthomeadd1.setText(home_add1);
                    txthomeadd2.setText(home_add2);
                    txthomecity.setText(home_city);
                    txthomepincode.setText(home_pincode);
                    txthomestate.setText(home_state);
                    txthomecountry.setText(home_country);
                    txtName.setText(home_name);

                    // All three listeners follow one pattern: set add_type, copy their address
                    // group into the fields, highlight their own image with dot_light_screen3 and
                    // reset the other two to colorAccent.
                    i1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            add_type = "Home";
                            txthomeadd1.setText(home_add1);
                            txthomeadd2.setText(home_add2);
                            txthomecity.setText(home_city);
                            txthomepincode.setText(home_pincode);
                            txthomestate.setText(home_state);
                            txthomecountry.setText(home_country);
                            txtName.setText(home_name);
                            i1.setBackgroundColor(getResources().getColor(R.color.dot_light_screen3));
                            i2.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                            i3.setBackgroundColor(getResources().getColor(R.color.colorAccent));

                        }
                    });

                    i2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            add_type ="Office";
                            txthomeadd1.setText(office_add1);
                            txthomeadd2.setText(office_add2);
                            txthomecity.setText(office_city);
                            txthomepincode.setText(office_pincode);
                            txthomestate.setText(office_state);
                            txthomecountry.setText(office_country);
                            // The office group fills the name field from office_name, as home uses
                            // full_name and the other group other_name.
                            txtName.setText(office_name);
                            i2.setBackgroundColor(getResources().getColor(R.color.dot_light_screen3));
                            i1.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                            i3.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                        }
                    });

                    i3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            add_type = "Other";
                            txthomeadd1.setText(other_add1);
                            txthomeadd2.setText(other_add2);
                            txthomecity.setText(other_city);
                            txthomepincode.setText(other_pincode);
                            txthomestate.setText(other_state);
                            txthomecountry.setText(other_country);
                            txtName.setText(other_name);

                            i3.setBackgroundColor(getResources().getColor(R.color.dot_light_screen3));
                            i1.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                            i2.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                        }
                    });
                }
                catch (JSONException e)
                {

                    // A parse failure is only logged; nothing is shown to the user.
                    e.printStackTrace();
                }
            }
            @Override
            protected String doInBackground(Void... voids)
            {
                try
                {
                    // Opens a default GET connection; getInputStream throws on network failures
                    // and error statuses, and any exception, a malformed URL included, makes the
                    // task return null, which onPostExecute ignores.
                    URL url = new URL(urlWebService);
                    HttpURLConnection con = (HttpURLConnection) url.openConnection();
                    StringBuilder sb = new StringBuilder();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(con.getInputStream()));
                    String json;
                    while ((json = bufferedReader.readLine()) != null)
                    {
                        // readLine drops line endings, so a newline is added back; the final one
                        // is removed by trim below.
                        sb.append(json + "\n");
                    }
                    bufferedReader.close();
                    con.disconnect();
                    return sb.toString().trim();
                } catch (Exception e)
                {
                    return null;
                }
            }

        }

        DownloadJSON downloadJSON = new DownloadJSON();
        // execute has to be called from the main thread, and a task object can run only once,
        // hence a new DownloadJSON per call.
        downloadJSON.execute();
    }
    /**
     * Does not call super, so back always finishes this screen and opens Filter instead of
     * returning to the previous screen.
     */
    public void onBackPressed()
    {


        finish();
        startActivity(new Intent(getApplicationContext(),Filter.class));

    }
}
