/*
 * Checks push messaging: a data message with a title and body posts one notification on a
 * registered channel whose tap opens the friends screen, and a token handed to the app's messaging
 * service before sign-in ends up under the user's notificationTokens.
 */
package com.jalleno.www.others;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.jalleno.www.AppHost;
import com.jalleno.www.AppTestBase;
import com.jalleno.www.Friends.Friends_Activity;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

public class PushTest extends AppTestBase {

    @Test
    public void pushPostsNotificationOnTheChannelThatOpensFriends() throws Exception {
        AppHost host = signedIn("ann@example.com");
        // Dismisses the first-launch dialog with its negative button.
        host.dialogButton("negative");
        host.push(Map.of("title", "Hello", "body", "World"));

        NotificationManager manager = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("Hello", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("World", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Without the channel, Android 8 and later drop the notification.
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));

        // Sending the content intent acts as the tap on the notification.
        notification.contentIntent.send();
        host.settle();
        assertEquals(Friends_Activity.class, host.top().getClass());
    }

    @Test
    public void newTokenIsKeptAndSavedUnderTheUserAtSignIn() throws Exception {
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // The service is found by the action it is registered for in the manifest, so the test
        // needs no class name.
        ResolveInfo info = app.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage(app.getPackageName()), 0).get(0);
        Class<? extends FirebaseMessagingService> service = Class.forName(info.serviceInfo.name).asSubclass(FirebaseMessagingService.class);
        // Creates that service and calls onNewToken directly, while no one is signed in yet.
        Robolectric.buildService(service).create().get().onNewToken("token");

        AppHost host = signedIn("ann@example.com");
        // After sign-in the stored token equals the one FirebaseInstanceId reports.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), read(host, user() + "/notificationTokens"));
    }
}
