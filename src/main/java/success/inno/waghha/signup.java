/*
 * Collects first name, last name, email, password and mobile number. Each tap of the sign-up
 * button hands them to a new DataLoading_register task, with this activity as its context. Every
 * field except the password is trimmed, and no checks happen here, so empty fields are passed on.
 */
package success.inno.waghha;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class signup extends AppCompatActivity {

    private EditText name, lname, email, password, mobile;
    private Button signup_button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        name = findViewById(R.id.name);
        lname = findViewById(R.id.lname);
        email = findViewById(R.id.email);
        password = findViewById(R.id.password);
        mobile = findViewById(R.id.mobile);
        signup_button = findViewById(R.id.signup_button);

        signup_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DataLoading_register(signup.this, name.getText().toString().trim(), lname.getText().toString().trim(),
                        email.getText().toString().trim(), password.getText().toString(), mobile.getText().toString().trim()).execute();
            }
        });
    }
}
