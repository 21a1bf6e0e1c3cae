package com.jalleno.www.Friends;

import static com.jalleno.www.Profile.ProfileTest.seedUser;
import static com.jalleno.www.Profile.ProfileTest.uid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalleno.www.AppHost;
import com.jalleno.www.AppTestBase;
import com.jalleno.www.Profile.ProfileTest;
import com.jalleno.www.Profile.Profile_Activity;

import org.junit.Test;

public class FriendSearchTest extends AppTestBase {

    /** From the timeline: own profile, back to Friends, then the search screen with the text searched. */
    public static void search(AppHost host, String text) {
        ProfileTest.openOwnProfile(host);
        host.back();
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
        assertTrue(host.screen().contains("| Bob Stone | bob@example.com | already friends | Carl Bobbins | carl@example.com | Request sent\n"));
        assertTrue(again(host, "Dana@Example.com").contains("| Dana Lee | dana@example.com | Add Friend\n"));
        host.row("friendsRecycleView", 0, "addFriendBtn");
        assertEquals(true, read(host, "friendships/dana/" + ann));
        assertTrue(host.screen().contains("| Dana Lee | dana@example.com | Request sent\n"));
        // A part of an e-mail finds nobody, nor does the user's own name.
        assertTrue(again(host, "example.com").contains("| No users found\n"));
        assertTrue(again(host, "ann").contains("| No users found\n"));
        assertTrue(again(host, " ").contains("toast: Empty input. Please add a value."));
    }
}
