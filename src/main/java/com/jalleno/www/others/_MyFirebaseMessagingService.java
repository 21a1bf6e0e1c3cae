/*
 * Turns each incoming Firebase message into a notification. The title and body come from the
 * message's data map, and tapping the notification opens Friends_Activity. The large icon is the
 * friends drawable, centered and cropped to a circle by AlarmReceiver helpers. On Android O and
 * later, it registers the channel before posting, and each notification gets a random id.
 */
package com.jalleno.www.others;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.jalleno.www.Alarm.AlarmReceiver;
import com.jalleno.www.Friends.Friends_Activity;
import com.jalleno.www.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.Random;

public class _MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage pRemoteMessage) {
        Map<String, String> data = pRemoteMessage.getData();
        // A missing key gives null, and the notification is still built and shown, with that text
        // empty.
        String title = data.get("title");
        String body = data.get("body");
        sendNotification(title, body);

        // Check if message contains a data payload.
        if (pRemoteMessage.getData().size() > 0) {
            Log.d("sj", "Message data payload: " + pRemoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (pRemoteMessage.getNotification() != null) {
            Log.d("sj", "Message Notification Body: " + pRemoteMessage.getNotification().getBody());
        }

    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param pNotificationTitle notification title
     * @param pNotificationBody  notification body
     */
    private void sendNotification(String pNotificationTitle, String pNotificationBody) {
        Intent intent = new Intent(this, Friends_Activity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent and refreshes its
        // extras, rather than creating one per message.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Bitmap bitmapSmallIcon = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_friends_dusk);
        bitmapSmallIcon = AlarmReceiver.getCenteredBitmap(bitmapSmallIcon);
        bitmapSmallIcon = AlarmReceiver.getCircleBitmap(bitmapSmallIcon);

        NotificationCompat.Builder notificationBuilder;
        String channelId = "MyChannelId_01";
        // The later setDefaults call replaces the earlier DEFAULT_ALL, so only the default sound
        // and lights apply.
        notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentTitle(pNotificationTitle)
                .setContentText(pNotificationBody)
                .setSmallIcon(AlarmReceiver.getNotificationIcon())
                .setLargeIcon(bitmapSmallIcon)
                .setColor(getResources().getColor(R.color.colorPrimaryDark))
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // A push can come before any alarm has created the channel, so it is created here as well.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            notificationManager.createNotificationChannel(new NotificationChannel(channelId, "Channel human readable title", NotificationManager.IMPORTANCE_HIGH));
        Random rand = new Random();
        // The id is random in 0 to 1999. A new message usually adds a separate notification, but a
        // repeated id replaces the one already shown.
        notificationManager.notify(rand.nextInt(2000) /* ID of notification */, notificationBuilder.build());
    }
}
