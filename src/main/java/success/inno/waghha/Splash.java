/*
 * Shows a launch screen with an animated logo and app name. After a fixed delay it checks the
 * network and opens either the main screen or a no-connection screen. The delayed check is posted
 * on a Handler held in a field, and onDestroy clears that Handler's queue so the check does not
 * run once the activity is gone.
 */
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
     * Delay in milliseconds before the network check runs, so the next screen is chosen three
     * seconds after onCreate.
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

        // The 7000 ms bounce and the 5000 ms fade both outlast the 3000 ms delay, so the next
        // screen can open while they are still playing.
        YoYo.with(Techniques.Bounce)
                .duration(7000)
                .playOn(findViewById(R.id.logo));

        YoYo.with(Techniques.FadeInUp)
                .duration(5000)
                .playOn(findViewById(R.id.appname));

        handler.postDelayed(new Runnable() {


            @Override
            public void run() {
                // This method will be executed once the timer is over

                ConnectivityManager connectivityManager = (ConnectivityManager)
                        getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                // getActiveNetworkInfo returns null when no network is active, so the null test
                // must come first.
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.isAvailable()) {

                    startActivity(new Intent(Splash.this, Main2Activity.class));
                    // Finishing here keeps Back from returning to the splash.
                    finish();



                } else {
                    Toast.makeText(getApplicationContext(), "No Internet connection!", Toast.LENGTH_LONG).show();
                    // Unlike the connected branch, the splash is not finished here, so it stays
                    // beneath the no-connection screen.
                    Intent i = new Intent(Splash.this, No_conn.class);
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
