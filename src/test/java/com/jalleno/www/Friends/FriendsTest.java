/*
 * Tests the Friends screen. In this data, false at friendships/<ann>/<other> marks a friend and
 * true marks a request from that user. friendsOfAnn seeds Bob as a friend in both directions plus
 * one request per requester, then opens Friends from Ann's profile. The tests cover three things:
 * tapping a friend opens the friend's profile and inviting sends a share chooser; a friendship
 * whose user has no profile still lets the list show; and confirming, deleting and unfriending
 * change the friendship nodes.
 */
package com.jalleno.www.Friends;

import static com.jalleno.www.Profile.ProfileTest.seedUser;
import static com.jalleno.www.Profile.ProfileTest.uid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jalleno.www.AppHost;
import com.jalleno.www.AppTestBase;
import com.jalleno.www.Profile.ProfileTest;

import org.junit.Test;

public class FriendsTest extends AppTestBase {

    /** Ann signed in, friends with Bob, with requests from the given users; Friends opened from her profile. */
    private AppHost friendsOfAnn(String... requesters) {
        AppHost host = signedIn("ann@example.com");
        host.dialogButton("negative");
        seedUser(host, "bob", "Bob", "Stone");
        // Bob's friendship is written in both directions, matching what a confirm produces.
        write(host, "friendships/" + uid() + "/bob", false);
        write(host, "friendships/bob/" + uid(), false);
        for (String requester : requesters) {
            // Requester names are upper-cased, so "carl" is listed as "CARL Brown".
            seedUser(host, requester, requester.toUpperCase(), "Brown");
            // Only Ann's node gets the entry, and its value true makes it an incoming request
            // rather than a friend.
            write(host, "friendships/" + uid() + "/" + requester, true);
        }
        ProfileTest.openOwnProfile(host);
        host.back();
        host.click("Btn2");
        return host;
    }

    @Test
    public void friendsListOpensProfileAndInvites() {
        AppHost host = friendsOfAnn();
        assertTrue(host.screen().contains("Friends | Friends | Bob Stone | bob@example.com\n"));
        host.row("friendsRecycleView", 0, "mainRL");
        assertTrue(host.screen().contains("Bob Stone | Friends | Message | Bob's marathon"));

        host.back();
        host.fabMenu("addFriendFAM");
        host.click("inviteFriendsFAB");
        host.type("shareTextET", "Join me");
        host.click("shareLL");
        // The typed text must arrive as EXTRA_TEXT of the intent wrapped inside the chooser.
        Intent chooser = host.outsideIntent();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Join me", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aFriendWithoutProfileLeavesTheListShowing() {
        AppHost host = signedIn("ann@example.com");
        host.dialogButton("negative");
        seedUser(host, "bob", "Bob", "Stone");
        write(host, "friendships/" + uid() + "/bob", false);
        // Zed deleted his account: his public profile is gone, the friendship is not.
        write(host, "friendships/" + uid() + "/zed", false);
        ProfileTest.openOwnProfile(host);
        host.back();
        host.click("Btn2");
        assertTrue(host.screen().contains("Friends | Friends | Bob Stone | bob@example.com\n"));
    }

    @Test
    public void confirmMakesFriendsBothWaysDeleteDropsTheRequestUnfriendBothWays() {
        AppHost host = friendsOfAnn("carl", "dana");
        String ann = uid();
        assertTrue(host.screen().contains("Friends | Friend requests | CARL Brown | carl@example.com | Confirm | Delete | DANA Brown | dana@example.com | Confirm | Delete | Friends | Bob Stone"));

        // Dana (row 1) is deleted first so that Carl stays at row 0 for the confirm.
        host.row("requestedFriendRV", 1, "deleteBtn");
        assertNull(read(host, "friendships/" + ann + "/dana"));
        host.row("requestedFriendRV", 0, "confirmBtn");
        assertEquals(false, read(host, "friendships/" + ann + "/carl"));
        // A confirm sets both directions to false, the same shape as Bob's seeded friendship.
        assertEquals(false, read(host, "friendships/carl/" + ann));
        assertTrue(host.screen().contains("Friends | Friends | Bob Stone | bob@example.com | CARL Brown | carl@example.com\n"));

        host.row("friendsRecycleView", 1, "moreIB");
        host.menu("unfriend");
        host.dialogButton("positive");
        assertNull(read(host, "friendships/" + ann + "/carl"));
        // Carl's whole node is gone because Ann was its only entry.
        assertNull(read(host, "friendships/carl"));
        assertTrue(host.screen().contains("Friends | Friends | Bob Stone | bob@example.com\n   toast: CARL Brown unfriended"));
    }
}
