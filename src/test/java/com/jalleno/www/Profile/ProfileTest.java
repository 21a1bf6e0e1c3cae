/*
 * Covers the own profile and another user's profile, driven through the app host. The static
 * helpers seed a user the way sign-in would, store a red profile picture and open the own profile
 * from the drawer header. Other tests can reuse them, and `uid()` needs a signed-in user. The
 * tests check four things: the shown photo's pixels, a name edit that reaches both `userInfo` and
 * `publicUserData`, sign-out cancelling the alarm that a stored notification points to, and a
 * friendship that is written in both directions and later removed from both.
 */
package com.jalleno.www.Profile;

import static org.junit.Assert.assertEquals;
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
import com.jalleno.www.Shared.GoalInfo;
import com.jalleno.www.Shared.PublicUserData;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.FirebaseStorage;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Map;

/**
 * Native graphics gives bitmaps real pixels, so the decoded photo can be checked for red at its
 * centre.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest extends AppTestBase {

    /** Writes another user as their sign-in would, with one goal. */
    public static void seedUser(AppHost host, String uid, String first, String last) {
        PublicUserData user = new PublicUserData();
        user.setUserID(uid);
        user.setUserFirstName(first);
        user.setUserLastName(last);
        user.setUserEmail(uid + "@example.com");
        write(host, "publicUserData/" + uid, user);
        write(host, "users/" + uid + "/userInfo", user);
        // Goal g1 has a 42 km target and 5.0 logged, which the profile shows as "5.00 | km" and
        // "Target: | 42 km". Its name comes from the first name, so "Bob" gives "Bob's marathon".
        write(host, "users/" + uid + "/goals/goalInfo/g1", new GoalInfo("g1", first + "'s marathon", "ic_goal_dusk", "km", false, 42, 5.0, null, NOW, null));
    }

    /** Stores a plain red picture as the user's profile image. */
    public static void redPhoto(String uid) {
        // Makes a 40 by 40 bitmap filled with red and encodes it as lossless PNG. The centre pixel
        // can only read back as exactly `Color.RED` because PNG does not change the colours.
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        FirebaseStorage.getInstance().getReference().child("profileImages/" + uid + ".jpg").putBytes(png.toByteArray());
    }

    /**
     * Throws a NullPointerException when nobody is signed in, because `getCurrentUser()` then
     * returns null.
     */
    public static String uid() {
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    /** Opens the own profile from the drawer header. */
    public static void openOwnProfile(AppHost host) {
        host.open("drawer_layout");
        host.click("naviHeaderLL");
        // Picasso decodes on its own threads and hands the image over once time passes.
        for (int i = 0; i < 10 && ((ImageView) host.view("profileImageIV")).getDrawable() == null; i++) {
            // Each round moves the app clock 300 ms and also sleeps 100 ms of real time so
            // Picasso's threads can finish. After ten rounds it gives up quietly, and the caller's
            // own checks then fail on the missing image.
            host.passTime(Duration.ofMillis(300));
            try { Thread.sleep(100); } catch (InterruptedException e) { throw new IllegalStateException(e); }
        }
    }

    @Test
    public void ownProfileShowsPhotoAndGoalsAndEditsName() {
        AppHost host = signedIn("ann@example.com");
        host.dialogButton("negative");
        // The empty last name makes the header read just "Ann".
        seedUser(host, uid(), "Ann", "");
        redPhoto(uid());

        openOwnProfile(host);
        assertTrue(host.screen().contains("Ann | My Profile | Ann's marathon | 5.00 | km"));
        Bitmap shown = ((BitmapDrawable) ((ImageView) host.view("profileImageIV")).getDrawable()).getBitmap();
        // Reads the pixel at the middle of the bitmap that was actually shown, so a placeholder
        // image would fail the check.
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));

        host.click("moreIV");
        host.menu("editNameItem");
        host.type("firstNameET", "Annie");
        host.type("lastNameET", "Lee");
        host.dialogButton("positive");
        assertTrue(host.screen().contains("Annie Lee | My Profile"));
        // The display name is the first and last names joined by a space, "Annie" plus "Lee"
        // giving "Annie Lee". The last name also reaches the public record.
        assertEquals("Annie Lee", read(host, "users/" + uid() + "/userInfo/displayName"));
        assertEquals("Lee", read(host, "publicUserData/" + uid() + "/userLastName"));
    }

    @Test
    public void signOutCancelsAlarmsAndReturnsToGetStarted() {
        AppHost host = signedIn("ann@example.com");
        host.dialogButton("negative");
        write(host, "users/" + uid() + "/goals/notification/n1", Map.of("notificationId", "n1", "notificationUniqueId", 77L));
        // Request code 77 and the `AlarmReceiver` intent match the stored `notificationUniqueId`.
        // Sign-out can therefore only hit this exact PendingIntent by rebuilding it from the
        // stored value.
        PendingIntent alarm = PendingIntent.getBroadcast(host.app, 77, new Intent(host.app, AlarmReceiver.class), PendingIntent.FLAG_CANCEL_CURRENT);
        ((AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, NOW + 3600_000, alarm);

        openOwnProfile(host);
        host.click("moreIV");
        host.menu("signOutItem");
        host.passTime(Duration.ofSeconds(1));
        // A cancelled PendingIntent takes its alarm with it.
        assertTrue(shadowOf(alarm).isCanceled());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(GetStarted_Activity.class, host.top().getClass());
    }

    @Test
    public void signOutWithoutNotificationsLeavesNoScreenOfTheUserBehind() {
        AppHost host = signedIn("ann@example.com");
        host.dialogButton("negative");
        openOwnProfile(host);
        host.click("moreIV");
        host.menu("signOutItem");
        host.passTime(Duration.ofSeconds(1));
        assertTrue(host.screen().contains("toast: signed out"));
        assertEquals(GetStarted_Activity.class, host.top().getClass());
        // Backing out of the get-started screens leaves the app: no screen of the signed-out user
        // is left to return to.
        while (host.top() instanceof GetStarted_Activity) {
            // Two backs per round leave the get-started screens. The loop ends as soon as the top
            // screen is something else, and the next check requires that nothing is left at all.
            host.back();
            host.back();
        }
        assertNull(host.top());
    }

    @Test
    public void anotherProfileFollowsFriendshipBothWays() {
        AppHost host = signedIn("ann@example.com");
        host.dialogButton("negative");
        String ann = uid();
        seedUser(host, "bob", "Bob", "Stone");
        FriendSearchTest.search(host, "bob");
        host.row("friendsRecycleView", 0, "friendAddMainHolderLL");
        assertTrue(host.screen().contains("Bob Stone | Add Friend | Message | Goals are visible to friends only\n"));

        // The first tap writes a request under Bob's node, keyed by Ann's uid with the value true.
        // The second tap only reports that the request was already sent.
        host.click("friendsAddFriendHolderLL");
        assertEquals(true, read(host, "friendships/bob/" + ann));
        host.click("friendsAddFriendHolderLL");
        String screen = host.screen();
        assertTrue(screen, screen.contains("Bob Stone | Request sent | Message | Goals are visible to friends only\n"));
        assertTrue(screen, screen.contains("toast: Friend request sent Please wait"));

        // Bob confirms on his device: the open profile follows and shows his goals.
        write(host, "friendships/" + ann + "/bob", false);
        write(host, "friendships/bob/" + ann, false);
        // With false in both directions the pair counts as friends, so the open profile switches
        // to "Friends" and lists Bob's goal row.
        assertTrue(host.screen().contains("Bob Stone | Friends | Message | Bob's marathon | 5.00 | km | Target: | 42 km | ▼ | Tap to log progress\n"));
        host.row("goalsRV", 0, "topHolderRL");
        assertEquals(GoalDetail_Activity.class, host.top().getClass());
        host.click("Btn2");
        host.back();

        host.click("friendsAddFriendHolderLL");
        host.menu("unfriendItem");
        host.dialogButton("positive");
        // Unfriending removes both friendship nodes entirely rather than setting them to false,
        // and returns to the friends list.
        assertNull(read(host, "friendships/bob"));
        assertNull(read(host, "friendships/" + ann));
        assertEquals(Friends_Activity.class, host.top().getClass());
    }
}
