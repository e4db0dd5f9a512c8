/*
 * Stores each new FCM token in private shared preferences under KEY_TOKEN. It turns each message's
 * data payload into a NotificationVO, which NotificationUtils posts with an intent for
 * Main2Activity before playing a sound.
 */
package success.inno.waghha;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import success.inno.waghha.prodcutscategory.NotificationUtils;

/**
 * Receives pushed messages and shows them; keeps the device token for login to register.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * The key inside Config.SHARED_PREF; any reader must use the same preferences file and key.
     */
    public static final String KEY_TOKEN = "regId";

    @Override
    public void onNewToken(String token) {
        // apply writes in the background, and a later token overwrites this one.
        getSharedPreferences(Config.SHARED_PREF, MODE_PRIVATE).edit().putString(KEY_TOKEN, token).apply();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Only the data payload is read; a key missing from it leaves that field null.
        Map<String, String> data = remoteMessage.getData();
        NotificationVO notificationVO = new NotificationVO();
        notificationVO.setTitle(data.get("title"));
        notificationVO.setMessage(data.get("message"));
        notificationVO.setIconUrl(data.get("iconUrl"));
        notificationVO.setAction(data.get("action"));
        notificationVO.setActionDestination(data.get("actionDestination"));

        // The service can run without the home screen having started, so the channel is created
        // here as well.
        Main2Activity.createNotificationChannel(this);
        NotificationUtils notificationUtils = new NotificationUtils(getApplicationContext());
        notificationUtils.displayNotification(notificationVO, new Intent(getApplicationContext(), Main2Activity.class));
        notificationUtils.playNotificationSound();
    }
}
