package success.inno.waghha;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Shown by Splash when the device has no network.
 */
public class No_conn extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_conn);
    }
}
