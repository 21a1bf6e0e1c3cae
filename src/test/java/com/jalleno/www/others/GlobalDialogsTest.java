/*
 * Covers app-wide dialogs and links reached from the timeline after sign-in: the intro tutorial
 * slides, the rate dialog and the premium icon, the dialog shown when the goal limit is reached,
 * and archiving a goal with its reminders. Data is written straight into the signed-in user's tree
 * with write() and checked with read().
 */
package com.jalleno.www.others;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalleno.www.AppHost;
import com.jalleno.www.AppTestBase;
import com.jalleno.www.Intro_Tutorial.IntroTutorial_Activity;
import com.jalleno.www.Premium.Premium_Activity;
import com.jalleno.www.Shared.GoalInfo;
import com.jalleno.www.Timeline.Timeline_Activity;

import org.junit.Test;

import java.util.Map;

public class GlobalDialogsTest extends AppTestBase {

    @Test
    public void introTutorialShowsSlidesAndReturns() {
        AppHost host = signedIn("ann@example.com");
        // Btn2 on the first-launch Tutorials dialog opens the intro.
        host.click("Btn2");
        assertEquals(IntroTutorial_Activity.class, host.top().getClass());
        assertTrue(host.screen().contains("Welcome to Goal Tracker"));
        // Seven taps on Next (button1) move from slide 1 to slide 8, where the button reads
        // Finish.
        for (int slide = 1; slide < 8; slide++) {
            host.click("button1");
        }
        assertTrue(host.screen().contains("Ready to start | Everything you need success | Back | 8 / 8 | Finish"));
        // Finish closes the intro, leaving the timeline on top.
        host.click("button1");
        assertEquals(Timeline_Activity.class, host.top().getClass());
        // Once seen, later launches offer the timeline's own tip instead.
        assertTrue(new AppHost(NOW).screen().contains("dialog: To Do List"));
    }

    @Test
    public void rateDialogAndPremiumIcon() {
        AppHost host = signedIn("ann@example.com");
        host.click("Btn2");
        host.back();
        host.click("loveGoalMeterIV");
        assertTrue(host.screen().contains("dialog: Rate Goal Tracker |"));
        // Btn1 closes the dialog and opens nothing; Btn2 below sends the user to the store page
        // for the app's package.
        host.click("Btn1");
        assertFalse(host.screen().contains("dialog:"));
        host.click("loveGoalMeterIV");
        host.click("Btn2");
        assertEquals("market://details?id=com.jalleno.www", host.outsideIntent().getDataString());
        assertFalse(host.screen().contains("dialog:"));

        host.click("premiumIV");
        assertEquals(Premium_Activity.class, host.top().getClass());
        assertTrue(host.screen().contains("Unlimited goals"));
        host.click("premiumCloseBtn");
        assertEquals(Timeline_Activity.class, host.top().getClass());
    }

    @Test
    public void maxGoalsDialogLeadsToPremium() {
        AppHost host = signedIn("ann@example.com");
        // Three stored goals are enough for the limit dialog to show when another goal is created.
        for (String id : new String[] {"g1", "g2", "g3"}) {
            write(host, user() + "/goals/goalInfo/" + id, Map.of("goalId", id, "goalName", id, "goalImage", "ic_goal_dusk"));
        }
        host.click("Btn2");
        host.back();
        host.fabMenu("fabMainMenu");
        host.click("predefinedGoalFAB");
        // Picks the first predefined category, then its first goal.
        host.row("predefinedGoalGV", 0, null);
        host.row("categoryChildrenLV", 0, null);
        host.click("createGoalAPBtn");
        assertTrue(host.screen(), host.screen().contains("dialog: Oops, max goal limit reached |"));
        host.click("Btn1");
        assertFalse(host.screen().contains("dialog:"));
        host.click("createGoalAPBtn");
        host.click("Btn2");
        assertEquals(Premium_Activity.class, host.top().getClass());
    }

    @Test
    public void archivingAGoalMovesItsRemindersPastOneWithoutGoal() {
        tutorialsSeen();
        AppHost host = signedIn("ann@example.com");
        String goals = user() + "/goals/";
        write(host, goals + "goalInfo/g1", new GoalInfo("g1", "Run", "diet_2", "km", false, 10, 0.0, null, null, null));
        // A stored reminder without a goal id, as the goal deletion allows for.
        write(host, goals + "notification/a0", Map.of("notificationId", "a0", "routineId", "r0", "notificationUniqueId", 10));
        write(host, goals + "notification/n1", Map.of("notificationId", "n1", "goalId", "g1", "routineId", "r1", "notificationUniqueId", 11));
        host.menu("nav_goal");
        host.row("goalsRV", 0, "moreIB");
        host.menu("archiveGoalItem");
        host.dialogButton("positive");
        // Archiving moves g1's reminder under archive/notification with its goalId and deletes it
        // from goals/notification, while the reminder with no goalId stays where it was.
        assertEquals("g1", read(host, user() + "/archive/notification/n1/goalId"));
        assertEquals(null, read(host, goals + "notification/n1"));
        assertEquals("r0", read(host, goals + "notification/a0/routineId"));
    }
}
