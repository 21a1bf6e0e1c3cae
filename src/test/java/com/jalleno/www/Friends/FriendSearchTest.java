/*
 * Exercises the friend search screen, reached from the timeline through the user's own profile and
 * the Friends screen. Name search matches any part of a name regardless of case. E-mail search
 * only matches a whole address. The user's own name finds nobody, and blank input shows a toast.
 * Each result row shows the friendship state stored at friendships/<them>/<me>: false reads
 * "already friends" and true reads "Request sent". The last two tests scroll a list of twelve
 * results down and back so rows get reused. They then check that reused rows keep their own state
 * and pictures.
 */
package com.jalleno.www.Friends;

import static com.jalleno.www.Profile.ProfileTest.seedUser;
import static com.jalleno.www.Profile.ProfileTest.uid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalleno.www.AppHost;
import com.jalleno.www.AppTestBase;
import com.jalleno.www.Profile.ProfileTest;
import com.jalleno.www.Profile.Profile_Activity;
import com.jalleno.www.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class FriendSearchTest extends AppTestBase {

    /** From the timeline: own profile, back to Friends, then the search screen with the text searched. */
    public static void search(AppHost host, String text) {
        ProfileTest.openOwnProfile(host);
        host.back();
        // Btn2 is pressed twice: once on the profile to reach Friends, and once on the add-friend
        // screen to reach the search itself.
        host.click("Btn2");
        host.fabMenu("addFriendFAM");
        host.click("searchFriendFAB");
        host.click("Btn2");
        again(host, text);
    }

    private static String again(AppHost host, String text) {
        host.type("searchET", text);
        host.click("searchIB");
        return host.screen();
    }

    @Test
    public void searchListsMatchesAndOpensTheProfile() {
        AppHost host = signedIn("ann@example.com");
        // Dismisses, with its negative button, the dialog that is open after sign-in, before users
        // are seeded.
        host.dialogButton("negative");
        seedUser(host, "bob", "Bob", "Stone");
        search(host, "bob");
        assertTrue(host.screen().contains("Search Friends | bob | Bob Stone | bob@example.com | Add Friend\n"));
        host.row("friendsRecycleView", 0, "friendAddMainHolderLL");
        assertEquals(Profile_Activity.class, host.top().getClass());
        assertTrue(host.screen().contains("Bob Stone | Add Friend"));
    }

    @Test
    public void searchMatchesNamePartOrWholeEmailAndShowsFriendship() {
        AppHost host = signedIn("ann@example.com");
        host.dialogButton("negative");
        String ann = uid();
        seedUser(host, "bob", "Bob", "Stone");
        seedUser(host, "carl", "Carl", "Bobbins");
        seedUser(host, "dana", "Dana", "Lee");
        write(host, "friendships/bob/" + ann, false);
        write(host, "friendships/carl/" + ann, true);

        search(host, "BO");
        // "BO" matches both "Bob Stone" and "Carl Bobbins", so the match ignores case and can fall
        // inside a name.
        assertTrue(host.screen().contains("| Bob Stone | bob@example.com | already friends | Carl Bobbins | carl@example.com | Request sent\n"));
        assertTrue(again(host, "Dana@Example.com").contains("| Dana Lee | dana@example.com | Add Friend\n"));
        // Tapping Add Friend writes true under the other user's node, keyed by Ann's id.
        host.row("friendsRecycleView", 0, "addFriendBtn");
        assertEquals(true, read(host, "friendships/dana/" + ann));
        assertTrue(host.screen().contains("| Dana Lee | dana@example.com | Request sent\n"));
        // A part of an e-mail finds nobody, nor does the user's own name.
        assertTrue(again(host, "example.com").contains("| No users found\n"));
        assertTrue(again(host, "ann").contains("| No users found\n"));
        assertTrue(again(host, " ").contains("toast: Empty input. Please add a value."));
    }

    /** Twelve users, Bob 10 to Bob 21, listed in that order by a search for "bob". */
    private static String twelveBobs(AppHost host) {
        host.dialogButton("negative");
        for (int i = 10; i < 22; i++) {
            // The first name is always "Bob" and the last name is the number, so rows read "Bob
            // 10" to "Bob 21".
            seedUser(host, "u" + i, "Bob", "" + i);
        }
        // Callers use the returned value as Ann's id in friendship paths.
        return uid();
    }

    /** The user flicks through the result list a row at a time: down for positive rows, up for negative. */
    private static RecyclerView flick(AppHost host, int rows) {
        RecyclerView list = (RecyclerView) host.view("friendsRecycleView");
        for (int i = 0; i < Math.abs(rows); i++) {
            // Each step scrolls by the first child's height, which is one row. Integer.signum
            // turns a negative count into an upward scroll.
            list.scrollBy(0, Integer.signum(rows) * list.getChildAt(0).getHeight());
        }
        host.settle();
        return list;
    }

    @Test
    public void flickedRowsShowTheirOwnStateAndSendNoRequestForAnotherUser() {
        AppHost host = signedIn("ann@example.com");
        String ann = twelveBobs(host);
        // The odd users u11, u13 … u21 become Ann's friends (false), while the even ones stay
        // strangers.
        for (int i = 11; i < 22; i += 2) {
            write(host, "friendships/u" + i + "/" + ann, false);
        }
        search(host, "bob");
        flick(host, 12);
        flick(host, -12);
        assertTrue(host.screen().contains("| Bob 10 | u10@example.com | Add Friend | Bob 11 | u11@example.com | already friends | Bob 12 | u12@example.com | Add Friend | Bob 13 | u13@example.com | already friends |"));
        // Friends' rows send no request, for them or for anybody shown before.
        host.row("friendsRecycleView", 1, "addFriendBtn");
        host.row("friendsRecycleView", 3, "addFriendBtn");
        // No even-numbered user may gain a friendships node, which covers requests written for a
        // row shown earlier in a reused view.
        for (int i = 10; i < 22; i += 2) {
            assertNull(read(host, "friendships/u" + i));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLatePictureLookupLeavesARowThatShowsAnotherUser() throws InterruptedException {
        AppHost host = signedIn("ann@example.com");
        twelveBobs(host);
        for (int i = 10; i < 15; i++) {
            // Only u10 to u14 get a red photo, so list positions 7 to 11 (u17 to u21) have none of
            // their own.
            ProfileTest.redPhoto("u" + i);
        }
        // A slow network: the picture lookups wait until the user has flicked to the list's end.
        CountDownLatch network = new CountDownLatch(1);
        // AsyncTask.execute runs tasks one at a time in order, so this blocked task holds back
        // every later AsyncTask job until the latch opens.
        AsyncTask.execute(() -> {
            try { network.await(); } catch (InterruptedException e) { throw new IllegalStateException(e); }
        });
        search(host, "bob");
        RecyclerView list = flick(host, 12);
        network.countDown();
        CountDownLatch looked = new CountDownLatch(1);
        // This task can only run once all jobs queued ahead of it have finished, so its countdown
        // shows that the held-back work is done.
        AsyncTask.execute(looked::countDown);
        assertTrue(looked.await(10, TimeUnit.SECONDS));
        // Picasso decodes on its own threads: wait until every shown row has its picture.
        for (int i = 0, shown = 0; i < 50 && shown < list.getChildCount(); i++) {
            host.passTime(Duration.ofMillis(300));
            Thread.sleep(100);
            shown = 0;
            for (int row = 0; row < list.getChildCount(); row++) {
                shown += ((ImageView) list.getChildAt(row).findViewById(R.id.userImageIV)).getDrawable() != null ? 1 : 0;
            }
        }
        for (int i = 7; i < 12; i++) {
            ImageView picture = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.userImageIV);
            // A red pixel at (20, 20) would mean the row shows a picture seeded for one of u10 to
            // u14.
            assertFalse("row " + i, picture.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(20, 20) == Color.RED);
        }
    }
}
