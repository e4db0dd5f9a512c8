/*
 * Turns a NotificationVO into a system notification. First, when the VO has an icon URL, it
 * downloads that image synchronously. Next, the action and destination choose where a tap leads.
 * Last, it builds either an inbox-style or a big-picture notification and posts it under one fixed
 * id. A separate method plays a bundled raw sound. The Context given to the constructor is kept
 * and used for intents, resources and system services.
 */
package success.inno.waghha.prodcutscategory;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.Html;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import success.inno.waghha.Main2Activity;
import success.inno.waghha.NotificationVO;
import success.inno.waghha.R;

public class NotificationUtils {
    /**
     * Maps destination names to activity classes for the "activity" action. The constructor fills
     * it with one entry, so only "MainActivity" resolves.
     */
    Map<String, Class> activityMap = new HashMap<>();
    /**
     * Every post uses this id, so each new notification replaces the previous one instead of
     * stacking.
     */
    private static final int NOTIFICATION_ID = 1;
    /**
     * Action name that makes a tap open the destination as a URI with ACTION_VIEW.
     */
    private static final String URL = "url";
    /**
     * Channel id handed to the builder.
     */
    private static final String CHANNEL_ID = "my_channel_01";

    private static final String PUSH_NOTIFICATION = "pushNotification";

    private static final String ACTIVITY = "activity";

    private Context mContext;

    public NotificationUtils(Context mContext) {
        this.mContext = mContext;
        activityMap.put("MainActivity", Main2Activity.class);
    }


    /**
     * A tap opens one of three targets. An action of "url" opens the destination with ACTION_VIEW.
     * An action of "activity" opens the mapped activity if the destination is a known key.
     * Anything else, including a null action or an unknown destination, opens resultIntent.
     */
    public void displayNotification(final NotificationVO notification, Intent resultIntent) {

        String message = notification.getMessage();
        String title = notification.getTitle();

        String iconUrl = notification.getIconUrl();

        String action = notification.getAction();
        String actionDestination = notification.getActionDestination();

        Bitmap iconBitmap = null;
        // The download runs on the calling thread, so this call blocks until the fetch succeeds or
        // fails. A failure leaves the bitmap null, which selects the text layout below.
        if (iconUrl != null) {
            iconBitmap = getBitmapFromURL(iconUrl);
        }

        PendingIntent resultPendingIntent;


        if (URL.equals(action)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(actionDestination));
            // Request code 0 and no flags here, while the other branches cancel any existing
            // PendingIntent with FLAG_CANCEL_CURRENT.
            resultPendingIntent = PendingIntent.getActivity(mContext, 0, intent, 0);
        } else if (ACTIVITY.equals(action) && activityMap.containsKey(actionDestination)) {
            Intent intent = new Intent(mContext, activityMap.get(actionDestination));
            resultPendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        } else {
            // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target activity instead
            // of stacking a new one.
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            resultPendingIntent = PendingIntent.getActivity(mContext, 0, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        }

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext, CHANNEL_ID);

        Notification notificationBuilder;

        // With no image, the message is shown as one inbox line. With an image, the message
        // becomes the big-picture summary.
        if (iconBitmap == null) {
            NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
            inboxStyle.addLine(message);
            notificationBuilder = mBuilder.setSmallIcon(R.drawable.e5).setTicker(title).setWhen(0)
                    .setAutoCancel(true).setContentTitle(title).setContentIntent(resultPendingIntent)
                    .setStyle(inboxStyle).setSmallIcon(R.drawable.e5)
                    .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.e5))
                    .setContentText(message).build();
        } else {
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();

            bigPictureStyle.setBigContentTitle(title);
            // Html.fromHtml followed by toString drops HTML markup, so the summary shows plain
            // text.
            bigPictureStyle.setSummaryText(Html.fromHtml(message).toString());
            bigPictureStyle.bigPicture(iconBitmap);
            notificationBuilder = mBuilder.setSmallIcon(R.drawable.e5).setTicker(title).setWhen(0)
                    .setAutoCancel(true).setContentTitle(title).setContentIntent(resultPendingIntent)
                    .setStyle(bigPictureStyle).setSmallIcon(R.drawable.e5)
                    .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.e5))
                    .setContentText(message).build();
        }

        NotificationManager notificationManager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFICATION_ID, notificationBuilder);
    }

    /**
     * Opens an HTTP(S) connection and decodes the stream into a Bitmap. An IOException is printed
     * and turned into null. decodeStream also yields null when the bytes are not an image.
     */
    private Bitmap getBitmapFromURL(String strURL) {
        try {
            URL url = new URL(strURL);
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return myBitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Plays the raw resource named "notification" from this package through RingtoneManager. Any
     * exception is printed and swallowed, so a missing sound never reaches the caller.
     */
    public void playNotificationSound() {
        try {
            Uri alarmSound = Uri.parse("android.resource://"
                    + mContext.getPackageName() + "/raw/notification");
            Ringtone r = RingtoneManager.getRingtone(mContext, alarmSound);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
