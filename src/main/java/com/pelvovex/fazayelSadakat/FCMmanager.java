/*
 * Turns each incoming Firebase message's data payload into a system notification with a large
 * icon, an action button and, when a big image URL is sent, a big picture style. onMessageReceived
 * reads the title, text, link, button text and image URLs from the data map and downloads the
 * images before building anything. It points the tap and the button at either MainActivity or a
 * VIEW intent for the link. The notification id comes from a timestamp taken once per service
 * instance.
 */
package com.pelvovex.fazayelSadakat;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

public class FCMmanager extends FirebaseMessagingService {
    private static final String TAG = "FCM";
    Bitmap bigbitmap;
    Date now = new Date();
    /**
     * Computed once when the service instance is created, not per message, so messages handled by
     * one instance share an id and each replaces the previous notification; the int cast keeps
     * only the low 32 bits of the milliseconds.
     */
    long uniqueId = now.getTime();
    Intent intent;

    Uri SoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
        // Only the data map is read for content; the notification payload is just logged, and
        // missing keys give null.
        final String title = remoteMessage.getData().get("title"),
                bigImageUrl = remoteMessage.getData().get("bigimage"),
                text = remoteMessage.getData().get("text"),
                link = remoteMessage.getData().get("link"),
                button_text = remoteMessage.getData().get("buttontext");

        // Blocks until the download finishes; a missing "image" key makes new URL fail, which is
        // caught and yields a null large icon.
        Bitmap bitmap = getBitmapfromUrl(remoteMessage.getData().get("image"));
        if (bigImageUrl!=null){
            // Stored in a field, so a message without a big image leaves the previous value in
            // place, though only the big-image branch uses it.
            bigbitmap = getBigBitmapfromUrl(remoteMessage.getData().get("bigimage"));
        }

        if (link==null || link.isEmpty()){
            intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        // A null or empty link opens MainActivity, as above; any other link gets a VIEW intent for
        // that link.
        if (link!=null && !link.isEmpty()){
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        // Request code 0 with FLAG_CANCEL_CURRENT cancels an earlier matching PendingIntent before
        // creating this one.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

    if (bigImageUrl!=null){
        NotificationManager notificationManager = (NotificationManager)getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // The later BigPictureStyle replaces the earlier BigTextStyle, since the builder keeps one
        // style; both branches mark the notification ongoing and auto-cancel, with the same action
        // and content intent.
        Notification notification = new NotificationCompat.Builder(this)

                .addAction(R.drawable.down, button_text, pendingIntent)
                .setLargeIcon(bitmap)
                .setSmallIcon(R.drawable.down)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setAutoCancel(true)
                .setVibrate(new long[]{1000, 1000})
                .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bigbitmap))
                .setSound(SoundUri)
                .setShowWhen(true)
                .setOngoing(true)
                .setContentIntent(pendingIntent)
                .build();
        notificationManager.notify((int) uniqueId, notification);
    }else {
        NotificationManager notificationManager = (NotificationManager)getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Same as above but without the picture style and with an explicit priority.
        Notification notification = new NotificationCompat.Builder(this)
                .addAction(R.drawable.down, button_text, pendingIntent)
                .setLargeIcon(bitmap)
                .setSmallIcon(R.drawable.down)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setAutoCancel(true)
                .setVibrate(new long[]{1000, 1000})
                .setSound(SoundUri)
                .setShowWhen(true)
                .setOngoing(true)
                .setPriority(Integer.MAX_VALUE)
                .setContentIntent(pendingIntent)
                .build();
        notificationManager.notify((int) uniqueId, notification);
    }

    }

    /**
     * Opens the URL, decodes the response stream into a bitmap and disconnects; any exception,
     * including a null or malformed URL, is printed and returns null, and a stream that does not
     * decode also gives null.
     */
    public Bitmap getBitmapfromUrl(String imageUrl) {
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection  = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return bitmap;

        } catch (Exception e) {
            e.printStackTrace();
            return null;

        }
    }

    /**
     * Does the same as getBitmapfromUrl and is used only for the big picture image.
     */
    public Bitmap getBigBitmapfromUrl(String imageUrl) {
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection  = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return bitmap;

        } catch (Exception e) {
            e.printStackTrace();
            return null;

        }
    }
}
