/*
 * Signs a user in, asks the server to reset a forgotten password, or opens sign-up. onCreate binds
 * the views and builds one Volley queue, which the login and password requests share. On a
 * successful login reply, the user fields from the JSON are stored through UserSession. If a
 * messaging token was saved earlier, it is passed with the email to DataLoading_device before
 * Main2Activity starts. A refused login shows the server's message, and a network failure on
 * either request shows a toast.
 */
package success.inno.waghha;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

import success.inno.waghha.networksync.LoginRequest;
import success.inno.waghha.networksync.PasswordRequest;
import success.inno.waghha.usersession.UserSession;

public class login extends AppCompatActivity {

    private EditText email, password;
    private Button login_button;
    private TextView forgot_pass, signup_link;
    private UserSession session;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        email = findViewById(R.id.email);
        password = findViewById(R.id.password);
        login_button = findViewById(R.id.login_button);
        forgot_pass = findViewById(R.id.forgot_pass);
        signup_link = findViewById(R.id.signup_link);

        session = new UserSession(getApplicationContext());
        // The queue is built once per screen and reused by both button handlers, so taps do not
        // create new queues.
        requestQueue = Volley.newRequestQueue(this);

        login_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The email is trimmed and held in a final local so the response listener can pass
                // it on with the token. The password is sent untrimmed, so leading or trailing
                // spaces count.
                final String getEmail = email.getText().toString().trim();
                LoginRequest loginRequest = new LoginRequest(getEmail, password.getText().toString(),
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // A reply with no boolean "success" field, or a body that is
                                    // not JSON, goes to the catch below, which only prints the
                                    // stack trace, so the user sees nothing.
                                    if (jsonObject.getBoolean("success")) {
                                        // Each getString runs before createUserLoginSession, so if
                                        // any of the five keys is missing the call throws and
                                        // nothing is written to the session.
                                        session.createUserLoginSession(jsonObject.getString("id"), jsonObject.getString("name"),
                                                jsonObject.getString("email"), jsonObject.getString("mobile"), jsonObject.getString("photo"));

                                        // The token comes from the Config.SHARED_PREF file, not
                                        // from the session's file. It is null until a token has
                                        // been stored under MyFirebaseMessagingService.KEY_TOKEN,
                                        // and then the device step is skipped.
                                        String token = getSharedPreferences(Config.SHARED_PREF, MODE_PRIVATE).getString(MyFirebaseMessagingService.KEY_TOKEN, null);
                                        if (token != null) {
                                            new DataLoading_device(login.this, token, getEmail).execute();
                                        }
                                        // This activity is not finished here, so Back from
                                        // Main2Activity returns to the login screen.
                                        startActivity(new Intent(login.this, Main2Activity.class));
                                    } else {
                                        // A refusal shows the server's "message" text. If that key
                                        // is missing, the JSONException path applies instead.
                                        Toast.makeText(login.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Toast.makeText(login.this, "Could not reach the server", Toast.LENGTH_SHORT).show();
                            }
                        });
                requestQueue.add(loginRequest);
            }
        });

        forgot_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the trimmed email is sent, and an empty field is sent as it is. Whatever
                // body the server returns is shown verbatim in a long toast.
                PasswordRequest passwordRequest = new PasswordRequest(email.getText().toString().trim(),
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Toast.makeText(login.this, response, Toast.LENGTH_LONG).show();
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Toast.makeText(login.this, "Could not reach the server", Toast.LENGTH_SHORT).show();
                            }
                        });
                requestQueue.add(passwordRequest);
            }
        });

        signup_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(login.this, signup.class));
            }
        });
    }
}
