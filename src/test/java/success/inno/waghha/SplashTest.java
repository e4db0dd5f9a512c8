/*
 * Tests the app's launch through Splash. With a network, Splash finishes after 3 seconds and opens
 * Main2Activity. With no active network, it shows a toast and opens No_conn.
 */
package success.inno.waghha;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SplashTest extends AppTestCase {

    /** The app's start, as its host launches it: Splash, 3 s, then the home screen, printed. */
    @Test
    public void opensHomeWithANetwork() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // idleFor moves the paused main looper's clock on by 3 s, so the delayed start runs within
        // the test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());

        Main2Activity home = next(splash, Main2Activity.class);
        RecyclerView best = home.findViewById(R.id.recyclerView_best);
        waitFor("the best-seller strip", () -> best.getAdapter().getItemCount() > 0);
        // Prints the home screen's texts as a readable record of what a user sees; nothing here
        // asserts on them.
        System.out.println("== " + home.getClass().getSimpleName() + "\n" + screen(home));
    }

    @Test
    public void opensNoConnWithoutANetwork() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the connectivity check sees as no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertTrue(ShadowToast.showedToast("No Internet connection!"));
        No_conn noConn = next(splash, No_conn.class);
        assertTrue(screen(noConn).contains("No Internet connection"));
    }
}
