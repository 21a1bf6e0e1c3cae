package com.jalleno.www.Profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.jalleno.www.Alarm.AlarmReceiver;
import com.jalleno.www.AppHost;
import com.jalleno.www.AppTestBase;
import com.jalleno.www.Friends.FriendSearchTest;
import com.jalleno.www.Friends.Friends_Activity;
import com.jalleno.www.GetStarted.GetStarted_Activity;
import com.jalleno.www.GoalDetail.GoalDetail_Activity;
import com.jalleno.www.Shared.FirebaseUtils;
import com.jalleno.www.Shared.GoalInfo;
import com.jalleno.www.Shared.PublicUserData;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.Map;

public class ProfileTest extends AppTestBase {

    /** Writes another user as their own sign-in would, with one goal. */
    public static void seedUser(String uid, String first, String last, String email) {
        PublicUserData user = new PublicUserData();
        user.setUserID(uid);
        user.setUserFirstName(first);
        user.setUserLastName(last);
        user.setUserEmail(email);
        FirebaseUtils.getDatabase().getReference("publicUserData").child(uid).setValue(user);
        FirebaseUtils.getDatabase().getReference("users").child(uid).child("userInfo").setValue(user);
        FirebaseUtils.getDatabase().getReference("users").child(uid).child("goals/goalInfo/g1")
                .setValue(new GoalInfo("g1", first + "'s marathon", "ic_goal_dusk", "km", false, 42, 5.0, null, NOW, null));
    }

    public static void set(String path, Object value) {
        FirebaseUtils.getDatabase().getReference(path).setValue(value);
    }

    public static Object read(AppHost host, String path) {
        Object[] value = new Object[1];
        FirebaseUtils.getDatabase().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) { value[0] = snapshot.getValue(); }

            @Override
            public void onCancelled(DatabaseError error) {}
        });
        host.settle();
        return value[0];
    }

    public static String uid() {
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    /** Opens the own profile from the drawer header. */
    public static void openOwnProfile(AppHost host) {
        host.open("drawer_layout");
        host.click("naviHeaderLL");
        // Picasso hands its image over once time passes.
        host.passTime(Duration.ofSeconds(1));
    }

    @Test
    public void ownProfileShowsPhotoAndGoalsAndEditsName() {
        AppHost host = signedIn("ann@example.com");
        seedUser(uid(), "Ann", "", "ann@example.com");
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        FirebaseStorage.getInstance().getReference().child("profileImages/" + uid() + ".jpg").putBytes(png.toByteArray());

        openOwnProfile(host);
        List<String> texts = AppHost.texts(host.view("goalsRV").getRootView());
        assertTrue(texts.toString(), texts.contains("My Profile") && texts.contains("Ann's marathon"));
        Bitmap shown = ((BitmapDrawable) ((ImageView) host.view("profileImageIV")).getDrawable()).getBitmap();
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));

        host.click("moreIV");
        host.menu("editNameItem");
        host.type("firstNameET", "Annie");
        host.type("lastNameET", "Lee");
        host.dialogButton("positive");
        assertEquals("Annie Lee", host.top() instanceof Profile_Activity ? ((android.widget.TextView) host.view("userNameTV")).getText().toString() : null);
        assertEquals("Annie Lee", read(host, "users/" + uid() + "/userInfo/displayName"));
        assertEquals("Lee", read(host, "publicUserData/" + uid() + "/userLastName"));
    }

    @Test
    public void signOutCancelsAlarmsAndReturnsToGetStarted() {
        AppHost host = signedIn("ann@example.com");
        set("users/" + uid() + "/goals/notification/n1", Map.of("notificationId", "n1", "notificationUniqueId", 77L));
        AlarmManager alarms = (AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE);
        alarms.set(AlarmManager.RTC_WAKEUP, NOW + 3600_000, PendingIntent.getBroadcast(host.app, 77,
                new Intent(host.app, AlarmReceiver.class), PendingIntent.FLAG_CANCEL_CURRENT));

        openOwnProfile(host);
        host.click("moreIV");
        host.menu("signOutItem");
        host.passTime(Duration.ofSeconds(1));
        System.out.println(host.screen());
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(GetStarted_Activity.class, host.top().getClass());
    }

    @Test
    public void anotherProfileFollowsFriendshipBothWays() {
        AppHost host = signedIn("ann@example.com");
        String ann = uid();
        seedUser("bob", "Bob", "Stone", "bob@example.com");
        FriendSearchTest.search(host, "bob");
        host.row("friendsRecycleView", 0, null);
        System.out.println(host.screen());
        assertTrue(host.screen().contains("Bob Stone | Add Friend | Message | Goals are visible to friends only\n"));

        host.click("friendsAddFriendHolderLL");
        assertEquals(true, read(host, "friendships/bob/" + ann));
        host.click("friendsAddFriendHolderLL");
        System.out.println(host.screen());
        assertTrue(host.screen().contains("Bob Stone | Request sent | Message | Goals are visible to friends only\n"));

        // Bob confirms on his device: the open profile follows.
        set("friendships/" + ann + "/bob", false);
        set("friendships/bob/" + ann, false);
        host.settle();
        System.out.println(host.screen());
        assertTrue(host.screen().contains("Bob Stone | Friends | Message | Bob's marathon"));
        host.row("goalsRV", 0, null);
        assertEquals(GoalDetail_Activity.class, host.top().getClass());
        host.back();
        System.out.println(host.screen());

        host.click("friendsAddFriendHolderLL");
        host.menu("unfriendItem");
        host.dialogButton("positive");
        System.out.println(host.screen());
        assertNull(read(host, "friendships/bob"));
        assertNull(read(host, "friendships/" + ann));
        assertEquals(Friends_Activity.class, host.top().getClass());
    }
}
