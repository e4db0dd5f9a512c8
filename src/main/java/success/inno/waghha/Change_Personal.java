/*
 * Shows the signed-in user's first name, last name, email and mobile for editing and submits them.
 * onCreate binds the fields, reads the user id from UserSession and wires the submit button to
 * DataLoading_ch_personal and the back view to finish. It then starts a background GET whose JSON
 * array fills the four fields. sendMail sends a plain-text message through BackgroundMail and
 * opens the login screen on success.
 */
package success.inno.waghha;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.creativityapps.gmailbackgroundlibrary.BackgroundMail;

import es.dmoral.toasty.Toasty;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import success.inno.waghha.usersession.UserSession;

public class Change_Personal extends AppCompatActivity {
    private TextView appname,back;
    private Button sendotp;
    private UserSession session;
    private String name, email, photo, mobile,getPassword,usermobile,useremail,sessionpassword,sessionname,sessionmobile,sessionemail;
    private HashMap<String, String> user;
    private RequestQueue requestQueue;
    public static final String TAG = "MyTag";
    private EditText new_name,last_name,txtemail,txtmobile;
    /**
     * Values from the last parsed element of the response, copied into the four fields.
     */
    private String name1,last_name1,email1,mobile1,userid1;
    public static String userid;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_personal);
        Typeface typeface = ResourcesCompat.getFont(this, R.font.blacklist);
        appname=findViewById(R.id.appname);
        appname.setTypeface(typeface);

        new_name = findViewById(R.id.txtFname);
        last_name = findViewById(R.id.txtLname);
        txtemail = findViewById(R.id.txtEmail);
        txtmobile = findViewById(R.id.txtMobile);
        sendotp = findViewById(R.id.sendotp);
        back=findViewById(R.id.goback);

        session = new UserSession(getApplicationContext());
        getValues();
        session = new UserSession(getApplicationContext());
        session.isLoggedIn();
        session.isLoggedIn();

        // userid1 serves both the fetch URL and the submit call.
        userid1=session.getUserDetails().get("id");
        requestQueue = Volley.newRequestQueue(this);


        sendotp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends the text as typed, empty fields included, with userid1; unlike the address
                // screen, this one stays open after submitting and its fields are not reloaded.
                DataLoading_ch_personal dataLoading_ch_personal=new DataLoading_ch_personal(getApplicationContext(),new_name.getText().toString(),last_name.getText().toString(),txtemail.getText().toString(),
                        txtmobile.getText().toString(),userid1.toString());
                // execute returns at once; the task holds the application context, not this
                // activity.
                dataLoading_ch_personal.execute();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {

                // Only finishes, returning to whichever screen lies below in the back stack.
                finish();
            }
        });

        // The fetch runs once per creation; anything typed before its response arrives is
        // overwritten when the response fills the fields.
        prepareListData("https://shop.example/wh/update_personal.php?id="+userid1);

    }



    /**
     * Builds a text/plain message to sessionemail whose body joins sessionname, two string
     * resources and sessionpassword; the three sending messages are the library's progress and
     * result texts, and on success a toast shows, login opens and this screen finishes.
     */
    public void sendMail(){

        BackgroundMail.newBuilder(this)
                .withSendingMessage("Sending Password to your Email")
                .withSendingMessageSuccess("Kindly Check Your email For Password")
                .withSendingMessageError("Failed to send password ! Try Again !")
                .withUsername("sender@mail.example")
                .withPassword("YOUR_MAIL_PASSWORD")
                .withMailto(sessionemail)
                .withType("text/plain")
                .withSubject("Magic Print Password")
                .withBody("Hello Mr/Miss "+sessionname+"\n "+getString(R.string.send_password1)+sessionpassword
                        +getString(R.string.send_password2))
                .withOnSuccessCallback(new BackgroundMail.OnSuccessCallback() {
                    @Override
                    public void onSuccess() {
                        Toasty.success(Change_Personal.this, "Password sent to Email Account", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(Change_Personal.this,login.class));
                        finish();
                    }
                })
                .send();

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

                    // A body that is not a JSON array throws JSONException, caught below, leaving
                    // the fields unchanged.
                    JSONArray jsonArray = new JSONArray(s);

                    // With several elements the last one's values win; getString throws on a
                    // missing key, which skips filling all four fields.
                    for (int i = 0; i < jsonArray.length(); i++)

                    {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        name1 = obj.getString("full_name");
                        last_name1 = obj.getString("last_name");
                        email1 = obj.getString("email");
                        mobile1 = obj.getString("mobile");

                    }


                    new_name.setText(name1);
                    last_name.setText(last_name1);
                    txtemail.setText(email1);
                    txtmobile.setText(mobile1);



                }
                catch (JSONException e)
                {

                    e.printStackTrace();
                }
            }
            @Override
            protected String doInBackground(Void... voids)
            {
                try
                {
                    // Any exception here, from a bad URL, a network failure or an error status,
                    // returns null, which onPostExecute ignores.
                    URL url = new URL(urlWebService);
                    HttpURLConnection con = (HttpURLConnection) url.openConnection();
                    StringBuilder sb = new StringBuilder();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(con.getInputStream()));
                    String json;
                    while ((json = bufferedReader.readLine()) != null)
                    {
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
        downloadJSON.execute();
    }
    /**
     * Does not call super; finishing alone returns to the previous screen.
     */
    public void onBackPressed()
    {
        finish();

    }
}
