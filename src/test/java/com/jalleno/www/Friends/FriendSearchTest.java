package com.jalleno.www.Friends;

import com.jalleno.www.AppHost;
import com.jalleno.www.AppTestBase;
import com.jalleno.www.Profile.ProfileTest;

public class FriendSearchTest extends AppTestBase {

    /** From the timeline: own profile, back to Friends, then the search screen with the text searched. */
    public static void search(AppHost host, String text) {
        ProfileTest.openOwnProfile(host);
        host.back();
        host.click("Btn2");
        host.open("addFriendFAM");
        host.click("searchFriendFAB");
        host.click("Btn2");
        host.type("searchET", text);
        host.click("searchIB");
    }
}
