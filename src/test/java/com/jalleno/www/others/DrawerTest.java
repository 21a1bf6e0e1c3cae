/*
 * Checks the navigation drawer for a signed-in user: each listed menu item opens its screen, the
 * header shows the user's name and email and opens their own profile, and the translate item's
 * dialog leads to feedback with the translate reason chosen.
 */
package com.jalleno.www.others;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.auth.FirebaseAuth;
import com.jalleno.www.AppHost;
import com.jalleno.www.AppTestBase;
import com.jalleno.www.Feedback.Feedback_Activity;
import com.jalleno.www.Goals.Goals_Activity;
import com.jalleno.www.Premium.Premium_Activity;
import com.jalleno.www.Profile.Profile_Activity;
import com.jalleno.www.Report.Report_Activity;
import com.jalleno.www.Routine.Routine_Activity;
import com.jalleno.www.Settings.Settings_Activity;
import com.jalleno.www.Timeline.Timeline_Activity;

import org.junit.Test;

import java.util.List;

public class DrawerTest extends AppTestBase {

    @Test
    public void menuItemsOpenTheirScreens() {
        AppHost host = signedIn("ann@example.com");
        String[] items = {"nav_goal", "nav_routine", "nav_report", "nav_settings", "nav_feedback", "nav_timeline", "nav_premium"};
        Class<?>[] screens = {Goals_Activity.class, Routine_Activity.class, Report_Activity.class, Settings_Activity.class,
                Feedback_Activity.class, Timeline_Activity.class, Premium_Activity.class};
        // items and screens pair up by index; the item id is the assertion message, so a failure
        // names the item.
        for (int i = 0; i < items.length; i++) {
            host.menu(items[i]);
            assertEquals(items[i], screens[i], host.top().getClass());
        }
    }

    @Test
    public void headerOpensOwnProfileAndTranslateAsksForHelp() {
        AppHost host = signedIn("ann.lee@example.com");
        host.open("drawer_layout");
        // The header's two texts are the name and email of the account signed in.
        assertEquals(List.of("Ann Lee", "ann.lee@example.com"), AppHost.texts(host.view("naviHeaderLL")));
        host.click("naviHeaderLL");
        assertEquals(Profile_Activity.class, host.top().getClass());
        // The profile opened is the signed-in user's own, passed by uid in the userID extra.
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getUid(), host.top().getIntent().getStringExtra("userID"));

        host.back();
        host.menu("nav_translate");
        assertTrue(host.screen().contains("dialog: Help translate Goal Tracker | Translate Goal Tracker get prize | Later | I help"));
        host.click("Btn2");
        assertEquals(Feedback_Activity.class, host.top().getClass());
        // The reason spinner shows the single entry Help Translate.
        assertEquals(List.of("Help Translate"), AppHost.texts(host.view("feedbackReasonSpinner")));
    }
}
