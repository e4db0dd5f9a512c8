/*
 * Takes a new password from one field and submits it with the user id to DataLoading_ch_pass.
 * onCreate binds the views and loads the session values through getValues; nothing is fetched from
 * the server on entry. sendMail, as in Change_Personal, mails through BackgroundMail and opens
 * login on success.
 */
package success.inno.waghha;

import android.content.Intent;
import android.graphics.Typeface;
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

import java.util.HashMap;

import success.inno.waghha.usersession.UserSession;

public class Change_pass extends AppCompatActivity {
    private TextView appname,back;
    private Button sendotp;
    private UserSession session;
    private String name, email, photo, mobile,getPassword,usermobile,useremail,sessionpassword,sessionname,sessionmobile,sessionemail;
    private HashMap<String, String> user;
    private RequestQueue requestQueue;
    public static final String TAG = "MyTag";
    private EditText new_pass;
    private String userid1;
    public static String userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass);

        Typeface typeface = ResourcesCompat.getFont(this, R.font.blacklist);
        appname=findViewById(R.id.appname);
        appname.setTypeface(typeface);

        new_pass = findViewById(R.id.new_pass);
        sendotp = findViewById(R.id.sendotp);
        back=findViewById(R.id.goback);

        session = new UserSession(getApplicationContext());
        getValues();
        session = new UserSession(getApplicationContext());
        session.isLoggedIn();
        session.isLoggedIn();

        userid1=session.getUserDetails().get("id");
        requestQueue = Volley.newRequestQueue(this);


        sendotp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time; no check comes before the call, so an empty field is
                // submitted as an empty string.
                getPassword = new_pass.getText().toString();

                    // Uses the static userid filled by getValues rather than userid1, though both
                    // come from the session's "id" entry.
                    DataLoading_ch_pass dataLoading_otp=new DataLoading_ch_pass(getApplicationContext(),getPassword.toString(),userid.toString());
                    dataLoading_otp.execute();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {

                // The back view and onBackPressed both just finish, returning to the previous
                // screen.
                finish();

            }
        });
    }

    /**
     * Subject and body are fixed apart from sessionname and sessionpassword; on success a toast
     * shows, login opens and this screen finishes.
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
                        Toasty.success(Change_pass.this, "Password sent to Email Account", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(Change_pass.this,login.class));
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
         // userid is static, so the value set here is what the submit click sends and is reachable
         // through the class itself.
         userid = user.get("id");
        name = user.get("name");
        email = user.get("email");
        mobile = user.get("mobile");
        photo= user.get("photo");
    }

    public void onBackPressed()
    {
        finish();

    }

}
