package success.inno.waghha;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.res.ResourcesCompat;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import success.inno.waghha.usersession.UserSession;

public class Splash extends Activity {

    /**
     * Delay in milliseconds before the connectivity check runs. At 3000 ms it ends before the 7000
     * ms and 5000 ms animations below, so the next screen can open while they are still playing.
     */
    private static int SPLASH_TIME_OUT = 3000;
    private UserSession session;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        session = new UserSession(this);

        Typeface myCustomFont = ResourcesCompat.getFont(this, R.font.blacklist);
        TextView appname = findViewById(R.id.appname);
        appname.setTypeface(myCustomFont);

        YoYo.with(Techniques.Bounce)
                .duration(7000)
                .playOn(findViewById(R.id.logo));

        YoYo.with(Techniques.FadeInUp)
                .duration(5000)
                .playOn(findViewById(R.id.appname));

        // The Handler is created on the main thread, so run() executes on the UI thread and may
        // start activities and show toasts.
        handler.postDelayed(new Runnable() {


            @Override
            public void run() {
                // This method will be executed once the timer is over

                ConnectivityManager connectivityManager = (ConnectivityManager)
                        getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

                // getActiveNetworkInfo() returns null when there is no default network, so the
                // null test must stay first.
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.isAvailable()) {

                    startActivity(new Intent(Splash.this, Main2Activity.class));
                    // Finishing keeps Splash off the back stack once Main2Activity opens.
                    finish();



                } else {
                    Toast.makeText(getApplicationContext(), "No Internet connection!", Toast.LENGTH_LONG).show();
                    Intent i = new Intent(Splash.this, No_conn.class);
                    // Splash is not finished in this branch, so it stays on the back stack under
                    // No_conn.
                    startActivity(i);
                }

            }
        }, SPLASH_TIME_OUT);
    }

    @Override
    protected void onDestroy() {
        // a user who left before the time out is not taken to the next screen
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
