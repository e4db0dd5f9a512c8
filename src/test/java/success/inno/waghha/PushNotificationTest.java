/*
 * Checks how the app's messaging service turns pushed data into notifications and how it keeps a
 * new device token. push delivers a data message through a started service and returns the first
 * notification posted. tap reads back the intent behind that notification's content PendingIntent.
 * The message tests check the style and the tap target chosen from the action, actionDestination
 * and iconUrl keys. The last test sends a token event, signs in through login and waits until the
 * server holds that token.
 */
package success.inno.waghha;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.support.v4.app.NotificationCompat;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

public class PushNotificationTest extends AppTestCase {

    /** Delivers a pushed message to the app's service as the messaging host does, and returns what it posts. */
    private Notification push(String... data) {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
        // data holds keys and values in turn; an odd count would index past the end of the array.
        for (int i = 0; i < data.length; i += 2) {
            intent.putExtra(data[i], data[i + 1]);
        }
        // Posting can finish after startCommand returns, so the notification count is polled below
        // rather than read at once.
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
        NotificationManager notificationManager = (NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager manager = shadowOf(notificationManager);
        waitFor("the notification", () -> manager.size() > 0);
        // Every posted notification must use the channel registered under Constants.CHANNEL_ID
        // with its configured name.
        assertEquals(Constants.CHANNEL_NAME, notificationManager.getNotificationChannel(Constants.CHANNEL_ID).getName());
        return manager.getAllNotifications().get(0);
    }

    /**
     * Reads back the intent that the content PendingIntent was built from.
     */
    private static Intent tap(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void textMessageOpensItsLink() {
        // A url action without an iconUrl gives an inbox-style notification whose tap opens the
        // link with ACTION_VIEW.
        Notification n = push("title", "Sale", "message", "20% off today", "action", "url",
                "actionDestination", "https://shop.example/wh/sale");
        assertEquals("Sale", NotificationCompat.getExtras(n).getString(NotificationCompat.EXTRA_TITLE));
        assertEquals("20% off today", NotificationCompat.getExtras(n).getCharSequence(NotificationCompat.EXTRA_TEXT).toString());
        assertEquals("android.app.Notification$InboxStyle", NotificationCompat.getExtras(n).getString(NotificationCompat.EXTRA_TEMPLATE));
        assertEquals(Intent.ACTION_VIEW, tap(n).getAction());
        assertEquals("https://shop.example/wh/sale", tap(n).getDataString());
    }

    @Test
    public void pictureMessageOpensTheHome() {
        // With an iconUrl, the notification uses the big-picture style, and the MainActivity
        // destination opens Main2Activity.
        Notification n = push("title", "New in", "message", "Linen kurtas", "action", "activity",
                "actionDestination", "MainActivity",
                "iconUrl", "https://shop.example/admin/application/ProductImage/linen_kurta.jpg");
        assertEquals("android.app.Notification$BigPictureStyle", NotificationCompat.getExtras(n).getString(NotificationCompat.EXTRA_TEMPLATE));
        assertEquals(Main2Activity.class.getName(), tap(n).getComponent().getClassName());
    }

    @Test
    public void anyOtherActionOpensTheHomeOnTop() {
        // An unknown destination falls back to Main2Activity with the clear-top and single-top
        // flags.
        Notification n = push("title", "Hello", "message", "Welcome back", "action", "activity",
                "actionDestination", "Nowhere");
        assertEquals(Main2Activity.class.getName(), tap(n).getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, tap(n).getFlags());
    }

    @Test
    public void keptTokenIsRegisteredAtSignIn() {
        // The token is first kept in shared preferences and only sent to the server when the user
        // signs in.
        Intent token = new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "device-token-42");
        Robolectric.buildService(MyFirebaseMessagingService.class, token).create().startCommand(0, 1);
        login screen = Robolectric.buildActivity(login.class).setup().get();
        waitFor("the kept token", () -> screen.getSharedPreferences(Config.SHARED_PREF, Context.MODE_PRIVATE)
                .getString(MyFirebaseMessagingService.KEY_TOKEN, null) != null);

        ((EditText) screen.findViewById(R.id.email)).setText(EMAIL);
        ((EditText) screen.findViewById(R.id.password)).setText("secret1");
        screen.findViewById(R.id.login_button).performClick();
        waitFor("the token on the server", () -> "device-token-42".equals(server.user(EMAIL).get("token")));
    }
}
