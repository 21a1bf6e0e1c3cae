/*
 * Drives the goal detail screen through the app host as a signed-in user. Each test seeds goals,
 * progress or tasks on the database, navigates to the screen and checks what it shows. The seeding
 * helpers read the signed-in user's id, so they run after start(). The three cases cover the
 * header of one's own goal, the screen's title no longer changing once the screen is left, and a
 * friend's goal shown with only the owner's tasks and no change menus.
 */
package com.jalleno.www.GoalDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.text.format.DateFormat;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalleno.www.AppHost;
import com.jalleno.www.Goals.Goals_Activity;
import com.jalleno.www.Shared.FirebaseUtils;
import com.jalleno.www.Shared.PublicUserData;

import org.junit.Test;

import java.util.List;

public class GoalDetailActivityTest extends GoalTestBase {

    @Test
    public void goalRowOpensHeaderWithProgressDatesAndTabs() {
        AppHost host = start();
        // Seeds a goal with a total of 9.0 against the helper's target of 100, shown as "9.00" and
        // "100 km", with dates twenty days back and thirty days ahead.
        goal(uid(), "g1", "Run", "km", 9.0);
        progress(uid(), "g1", 0, "9");
        openGoal(host, 0);

        assertEquals(GoalDetail_Activity.class, host.top().getClass());
        List<String> texts = screenTexts(host);
        assertTrue(texts.toString(), texts.containsAll(List.of("Run", "Stats", "Tasks", "9.00", "100 km",
                DateFormat.format("MMM, dd yyyy", day(-20)).toString(), DateFormat.format("MMM, dd yyyy", day(30)).toString())));
        // The header must hold a backdrop picture, and the more button is visible because the goal
        // is the user's own.
        assertNotNull(((ImageView) host.view("backdropIV")).getDrawable());
        assertTrue(host.view("moreIV").isShown());

        host.click("backIV");
        assertEquals(Goals_Activity.class, host.top().getClass());
    }

    /** A goal screen that was left no longer follows its goal. */
    @Test
    public void leftGoalScreenStopsFollowingTheGoal() {
        AppHost host = start();
        goal(uid(), "g1", "Run", "km", 9.0);
        openGoal(host, 0);
        // The title view is kept across the back press, so the later check reads the same widget
        // after the screen is gone.
        TextView title = (TextView) host.view("toolbarTitleTV");
        assertEquals("Run", title.getText().toString());

        host.back();
        // Renaming the goal on the database after leaving must leave the old title, so a listener
        // still attached after the screen closes would fail this check.
        write(host, user() + "/goals/goalInfo/g1/goalName", "Swim");
        assertEquals("Run", title.getText().toString());
    }

    /** A friend's goal opened from the friend's profile: the owner's tasks, and no menus to change them. */
    @Test
    public void friendsGoalShowsTheOwnersTasksAndNoMenus() {
        AppHost host = start();
        String me = uid();
        PublicUserData bob = new PublicUserData();
        bob.setUserID("bobUid");
        bob.setUserFirstName("Bob");
        bob.setUserLastName("Stone");
        FirebaseUtils.getDatabase().getReference("publicUserData").child("bobUid").setValue(bob);
        FirebaseUtils.getDatabase().getReference("users").child("bobUid").child("userInfo").setValue(bob);
        FirebaseUtils.getDatabase().getReference("friendships").child(me).child("bobUid").setValue(false);
        FirebaseUtils.getDatabase().getReference("friendships").child("bobUid").child(me).setValue(false);
        goal("bobUid", "fg", "Swim", "laps", 4.0);
        progress("bobUid", "fg", 0, "4");
        task("bobUid", "ft", "fg", 0, 4.0, "Bob's swim");
        // Ann's own task names Bob's goal id, and the screen must not show it, so tasks come from
        // the owner's node, not the viewer's.
        task(me, "mt", "fg", 0, 1.0, "Ann's task");

        host.open("drawer_layout");
        host.click("naviHeaderLL");
        host.back();
        host.row("friendsRecycleView", 0, "mainRL");
        host.row("goalsRV", 0, "topHolderRL");

        assertEquals(GoalDetail_Activity.class, host.top().getClass());
        assertTrue(screenTexts(host).contains("Swim"));
        // The more button is looked up inside the collapsing toolbar and must be hidden for a goal
        // the user does not own, as must the task row's more button below.
        assertFalse(host.view("collapsing_toolbar").findViewById(host.idOf("moreIV")).isShown());
        host.tab(1);
        host.row("tasksRV", 0, null);
        List<String> texts = screenTexts(host);
        assertTrue(texts.toString(), texts.contains("Bob's swim"));
        assertFalse(texts.contains("Ann's task"));
        assertFalse(host.top().findViewById(host.idOf("taskMoreIV")).isShown());
    }
}
