/*
 * Feeds the messaging service hand-built data payloads and checks the single notification each one
 * produces. messagingService finds the service through the manifest, as the messaging library
 * would, and receive posts one payload and returns what the notification manager now holds. One
 * test covers a payload with a link and one without. The other covers an unusable small image and
 * an unreachable big image that must still produce the big-picture notification.
 */
package com.pelvovex.fazayelSadakat;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Messages handed to the service as firebase-messaging does when one arrives.
 */
@RunWith(RobolectricTestRunner.class)
public class FCMmanagerTest {
    /**
     * Takes the first service that the package declares for the messaging event action and starts
     * it under Robolectric. If none is declared, get(0) throws, and if it is not an FCMmanager,
     * the cast fails.
     */
    static FCMmanager messagingService() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName());
        ResolveInfo entry = context.getPackageManager().queryIntentServices(event, 0).get(0);
        return (FCMmanager) Robolectric.setupService(
                Class.forName(entry.serviceInfo.name).asSubclass(Service.class));
    }

    static Notification receive(FCMmanager service, String... keysAndValues) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("sender@fcm");
        // Arguments alternate key then value. For example, ("title", "Giving", "text", "Hi") adds
        // two data entries, and an odd count throws on i + 1.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            message.addData(keysAndValues[i], keysAndValues[i + 1]);
        }
        service.onMessageReceived(message.build());
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // The count covers every active notification, so a second receive on the same service
        // passes only if the new message replaced the earlier one rather than adding a second.
        assertEquals(1, posted.size());
        return posted.get(0);
    }

    @Test
    public void messagePostsNotificationThatOpensItsLinkOrTheApp() throws Exception {
        FCMmanager service = messagingService();
        Notification withLink = receive(service, "title", "Giving", "text", "A new message", "buttontext", "Read",
                "link", "https://example.org/message");
        assertEquals("Giving", withLink.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("A new message", withLink.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Read", withLink.actions[0].title.toString());
        assertEquals(R.drawable.down, withLink.getSmallIcon().getResId());
        Intent tap = shadowOf(withLink.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals("https://example.org/message", tap.getDataString());

        // Without a "link" key, the test expects a tap to open MainActivity instead of a browsing
        // intent.
        Notification withoutLink = receive(service, "title", "Giving", "text", "Open the app", "buttontext", "Open");
        assertEquals("Open the app", withoutLink.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        tap = shadowOf(withoutLink.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void unreadableImagesStillPostTheBigPictureNotification() throws Exception {
        // The socket binds an ephemeral loopback port and is closed by try-with-resources, so a
        // fetch of the big image from that port is refused.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        Notification posted = receive(messagingService(), "title", "Giving", "text", "A picture",
                "buttontext", "See", "image", "not a url", "bigimage", "http://127.0.0.1:" + closedPort + "/big.png");
        // The big-picture template and text must survive both image failures, and no large icon is
        // set from the malformed "image" value.
        assertEquals("android.app.Notification$BigPictureStyle", posted.extras.getString(Notification.EXTRA_TEMPLATE));
        assertNull(posted.getLargeIcon());
        assertEquals("A picture", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
