/*
 * Walks each job of the goals screens once, as a user would: listing goals and archived goals,
 * adding a custom or predefined goal, editing, logging progress, archiving, moving goals back and
 * deleting. Each test seeds goals through goalsScreen and the archived list from GoalsTestBase. It
 * then drives the shared host and checks both the database paths under goals and archive and what
 * the screen shows.
 */
package com.jalleno.www.Goals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.jalleno.www.AppHost;
import com.jalleno.www.Goals_Add.GoalsAdd_Activity;
import com.jalleno.www.Predef.Predef_ChildCat_Activity;
import com.jalleno.www.Shared.GoalInfo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** One run per job of the goals screens, as a user goes through them. */
public class GoalsJobsTest extends GoalsTestBase {

    @Test
    public void goalsTabListsGoalsAndArchiveTabTheArchivedOnes() {
        // Archived goals are added to the list before goalsScreen runs, as in every test here that
        // uses them.
        archived.add(goal("g2", "Swim", 5, 5.0, null));
        goalsScreen(false, goal("g1", "Walk", 10, 3.0, null));
        // The helper goal's unit shows as "times", with its total 3 in two decimals and its target
        // of 10.
        assertTrue(texts("goalsRV").containsAll(List.of("Walk", "3.00", "times", "10 times")));
        tab(1);
        assertTrue(texts("archiveGoalsRV").containsAll(List.of("Swim", "Archived")));
    }

    @Test
    public void addGoalFromTheMenuSavesItAndReturnsToTheList() {
        goalsScreen(false);
        host.click("fabMainMenu");
        host.click("predefinedGoalFAB");
        host.row("predefinedGoalGV", 0, null);
        host.row("categoryChildrenLV", 3, null); // the "Create Custom Goal" footer
        host.click("saveIV");
        // Without a name, save shows the error and nothing is written, so goalInfo is still
        // absent.
        assertTrue(screenTexts().contains("Please choose goal name"));
        assertNull(read("goals/goalInfo"));
        host.type("goalNameET", "Read");
        // Turning the target switch on without a value makes save ask for a target.
        host.click("goalTargetSwch");
        host.click("saveIV");
        assertTrue(screenTexts().contains("Please choose Goal Target"));
        host.click("goalTargetTV");
        host.type("goalTargetDialogET", "10");
        host.dialogButton("positive");
        host.click("goalTargetUnitLL");
        host.row("goalsUnitExpLV", 1, null); // Time
        host.row("goalsUnitExpLV", 3, null); // minutes
        // With the deadline switch toggled here, the saved start and end both fall on today, as
        // the check below shows.
        host.click("deadlineSwch");
        host.click("goalBGImageIV");
        host.row("expandableListView", 0, null);
        host.row("expandableListView", 2, null);
        host.click("saveIV");
        pass(1);

        assertEquals(Goals_Activity.class, host.top().getClass());
        assertTrue(host.screen().contains("Goal Created Congrats"));
        Map<?, ?> goals = (Map<?, ?>) read("goals/goalInfo");
        Map<?, ?> saved = (Map<?, ?>) goals.values().iterator().next();
        assertEquals(1, goals.size());
        // The fields are joined with | so one comparison reports any mismatch: name, target 10,
        // unit minutes, the chosen picture, total 0, and start and end both today.
        assertEquals("Read|10|minutes|funny_cartoon_2_diet|0|" + TODAY + "|" + TODAY, saved.get("goalName") + "|" + saved.get("goalTargetInt") + "|"
                + saved.get("goalUnit") + "|" + saved.get("goalImage") + "|" + saved.get("goalTotProgressDouble") + "|" + saved.get("startDate") + "|" + saved.get("endDate"));
        // A new goal also gets a "0" progress entry for today.
        assertEquals("0", read("goals/goalProgress/" + saved.get("goalId") + "/" + TODAY));
        // Archiving restarts the screen with its intent: the congratulation stays with the new goal.
        host.click("Btn2");
        host.row("goalsRV", 0, "moreIB");
        host.menu("archiveGoalItem");
        host.dialogButton("positive");
        assertFalse(host.screen().contains("Goal Created Congrats"));
    }

    @Test
    public void editGoalFromTheMoreMenuUpdatesTheSameGoal() throws Exception {
        goalsScreen(false, goal("g1", "Walk", 10, 3.0, null));
        host.row("goalsRV", 0, "moreIB");
        host.menu("editGoalItem");
        assertEquals(GoalsAdd_Activity.class, host.top().getClass());
        // The add screen reopens in edit mode, titled Edit Goal and filled with the goal's name
        // and target.
        assertEquals("Edit Goal|Walk|10", text("toolbarTitleTV") + "|" + text("goalNameET") + "|" + text("goalTargetTV"));
        host.type("goalNameET", "Walk more");
        host.click("goalBGImageIV");
        host.click("img_open_gallery");
        // A real 200x100 PNG is written to a temp file and its URI handed back as the picked
        // result, so the screen gets an image it can decode.
        java.io.File png = java.io.File.createTempFile("pick", ".png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(200, 100, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        host.answerOutside(android.net.Uri.fromFile(png).toString());
        host.click("saveIV");
        pass(1);

        Map<?, ?> goals = (Map<?, ?>) read("goals/goalInfo");
        Map<?, ?> saved = (Map<?, ?>) goals.get("g1");
        assertEquals(1, goals.size());
        // Editing keeps the goal's total of 3.0 and its id g1.
        assertEquals("Walk more|3.0", saved.get("goalName") + "|" + ((Number) saved.get("goalTotProgressDouble")).doubleValue());
        // The picked picture is stored in the goal itself, not as one of the bundled image names.
        assertEquals(0, host.app.getResources().getIdentifier((String) saved.get("goalImage"), "drawable", host.app.getPackageName()));
        assertTrue(GoalsAdd_Activity.StringToBitMap((String) saved.get("goalImage")) != null);
    }

    @Test
    public void logProgressAddsToTodayAndTheTotal() {
        goalsScreen(false, goal("g1", "Walk", 10, 3.0, null));
        host.row("goalsRV", 0, "seekbarLL");
        host.type("progValET", "2.5");
        host.click("saveBtn");
        pass(1);
        assertEquals("2.50", read("goals/goalProgress/g1/" + TODAY));
        // 3.0 + 2.5 = 5.5. The day is stored as text with two decimals and the total as a number,
        // compared here as a Double.
        assertEquals(5.5, read("goals/goalInfo/g1/goalTotProgressDouble"));
        // The toast uses the goal's unit, "times".
        assertEquals("2.5 times added.", toast());
        assertTrue(texts("goalsRV").contains("5.50"));
    }

    @Test
    public void moreMenuArchivesAndDeletesGoals() {
        goalsScreen(false, goal("g1", "Walk", 10, 3.0, null), goal("g2", "Swim", 5, 0.0, null));
        host.row("goalsRV", 0, "moreIB");
        host.menu("archiveGoalItem");
        host.dialogButton("positive");
        pass(1);
        assertNull(read("goals/goalInfo/g1"));
        assertEquals("Walk", read("archive/goalInfo/g1/goalName"));
        tab(1);
        assertTrue(texts("archiveGoalsRV").contains("Walk"));

        tab(0);
        // After g1 is archived, row 0 is g2, so this deletes the last goal and the whole goalInfo
        // node goes.
        host.row("goalsRV", 0, "moreIB");
        host.menu("deleteGoalItem");
        host.dialogButton("positive");
        pass(6);
        assertNull(read("goals/goalInfo"));
        assertEquals("Goal Deleted", toast());
    }

    @Test
    public void archiveTabMovesGoalsBackAndDeletesThem() {
        GoalInfo done = goal("g1", "Walk", 10, 10.0, null);
        // The accomplished flag makes the archive row read Accomplished instead of Archived, and
        // moving the goal back must clear it.
        done.setGoalAccomplished(true);
        archived.add(done);
        archived.add(goal("g2", "Swim", 5, 0.0, null));
        goalsScreen(false);
        tab(1);
        assertTrue(texts("archiveGoalsRV").containsAll(List.of("Walk", "Accomplished", "Swim", "Archived")));
        host.row("archiveGoalsRV", 0, "moveToGoalsBtn");
        host.dialogButton("positive");
        pass(1);
        assertEquals(false, read("goals/goalInfo/g1/goalAccomplished"));
        assertNull(read("archive/goalInfo/g1"));

        tab(1);
        // Row 0 of the archive is now Swim, the last archived goal, so deleting it empties
        // archive/goalInfo.
        host.row("archiveGoalsRV", 0, "moreIV");
        host.menu("deleteGoalItem");
        host.dialogButton("positive");
        pass(6);
        assertNull(read("archive/goalInfo"));
    }

    @Test
    public void predefinedGoalIsAddedThroughTheAddScreen() {
        goalsScreen(false);
        host.click("fabMainMenu");
        host.click("predefinedGoalFAB");
        host.row("predefinedGoalGV", 1, null); // Exercise
        host.row("categoryChildrenLV", 0, null);
        host.click("createGoalAPBtn");
        pass(4);
        // The predefined Exercise goal fills in the name, a target of 6000 and the unit minutes
        // before the add screen is saved.
        assertEquals("Add Goal|Exercise|6000|minutes", text("toolbarTitleTV") + "|" + text("goalNameET") + "|" + text("goalTargetTV") + "|" + text("goalTargetUnitTV"));
        host.click("saveIV");
        pass(1);
        Map<?, ?> saved = (Map<?, ?>) ((Map<?, ?>) read("goals/goalInfo")).values().iterator().next();
        // The saved goal keeps the predefined id and the category's picture name.
        assertEquals("Exercise|Exercise|6000|funny_cartoon_51_exercise", saved.get("predefGoalId") + "|" + saved.get("goalName") + "|" + saved.get("goalTargetInt") + "|" + saved.get("goalImage"));
    }

    @Test
    public void editGoalWithTargetAndDeadlineSwitchedOffSavesNeither() {
        goalsScreen(false, goal("g1", "Walk", 10, 3.0, TODAY + 7 * DAY));
        host.row("goalsRV", 0, "moreIB");
        host.menu("editGoalItem");
        host.click("goalTargetSwch");
        host.click("deadlineSwch");
        host.click("saveIV");
        pass(1);
        // With both switches off, the target is saved as 0 and both dates are dropped, although
        // the goal had an end date a week ahead.
        assertEquals("0|null|null", read("goals/goalInfo/g1/goalTargetInt") + "|" + read("goals/goalInfo/g1/startDate") + "|" + read("goals/goalInfo/g1/endDate"));
    }

    @Test
    public void customUnitFieldTakesKeysFromTheKeyboard() {
        goalsScreen(false, goal("g1", "Walk", 10, 3.0, null));
        host.row("goalsRV", 0, "moreIB");
        host.menu("editGoalItem");
        host.click("goalTargetUnitLL");
        host.type("goalsUnitCustomET", "pagess");
        EditText field = (EditText) host.view("goalsUnitCustomET");
        // The cursor goes after the sixth character, the end of "pagess", so one delete key
        // removes the trailing s.
        field.setSelection(6);
        host.screen();
        // The key events go to the root view, so they reach the field through key dispatch rather
        // than by setting its text directly.
        field.getRootView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        field.getRootView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        host.click("goalsUnitCustomOK");
        assertEquals("pages", text("goalTargetUnitTV"));
    }

    @Test
    public void deletedGoalsLeaveTheListsAndArchivedOnesJoinTheirTab() {
        goalsScreen(false, goal("g1", "Walk", 10, 3.0, null), goal("g2", "Swim", 5, 0.0, null));
        ref("goals/goalRoutine/r1").setValue(Map.of("routineId", "r1", "goalId", "g1", "routineName", "Walk"));
        host.row("goalsRV", 0, "moreIB");
        host.menu("deleteGoalItem");
        host.dialogButton("positive");
        // While the removals settle, the list shows the goal left.
        String screen = host.screen();
        // Right after confirming and before pass, the list must already show only Swim.
        assertEquals(screen, List.of("Swim"), rows(screen, "Walk", "Swim"));

        // The archive starts empty; goals archived on another device show up, deleted ones leave.
        pass(1);
        tab(1);
        assertTrue(host.screen().contains("No archived goals yet"));
        // Goals written straight to archive must show in the open tab in write order, Run then
        // Row.
        ref("archive/goalInfo/g3").setValue(goal("g3", "Run", 5, 0.0, null));
        ref("archive/goalInfo/g4").setValue(goal("g4", "Row", 5, 0.0, null));
        ref("archive/goalRoutine/r3").setValue(Map.of("routineId", "r3", "goalId", "g3", "routineName", "Run"));
        screen = host.screen();
        assertEquals(screen, List.of("Run", "Row"), rows(screen, "Run", "Row"));
        // Deleting row 0 removes Run while Row stays.
        host.row("archiveGoalsRV", 0, "moreIV");
        host.menu("deleteGoalItem");
        host.dialogButton("positive");
        screen = host.screen();
        assertEquals(screen, List.of("Row"), rows(screen, "Run", "Row"));
    }

    @Test
    public void predefinedScreensCloseWhenLeft() {
        goalsScreen(false);
        host.click("fabMainMenu");
        host.click("predefinedGoalFAB");
        Activity categories = host.top();
        host.back();
        // Pressing back on the category screen must destroy it, not just hide it.
        assertTrue(categories.isDestroyed());

        host.click("fabMainMenu");
        host.click("predefinedGoalFAB");
        host.row("predefinedGoalGV", 1, null);
        host.row("categoryChildrenLV", 0, null);
        Activity detail = host.top();
        // Closing the detail returns to the child category list and destroys the detail screen.
        host.click("closeIV");
        assertEquals(Predef_ChildCat_Activity.class, host.top().getClass());
        assertTrue(detail.isDestroyed());
    }

    /** The given goal names in the order the screen's first line shows them. */
    private static List<String> rows(String screen, String... names) {
        List<String> shown = new ArrayList<>();
        // Index 1 of the newline split is split on " | ", and texts not among the names are
        // skipped, so the result keeps the screen's order for the callers to compare. A dump of
        // only one line would throw here.
        for (String text : screen.split("\n")[1].split(" \\| ")) {
            if (List.of(names).contains(text)) {
                shown.add(text);
            }
        }
        return shown;
    }

    private String text(String view) {
        return ((TextView) host.view(view)).getText().toString();
    }

    private List<String> screenTexts() {
        // Unlike screenTexts in GoalTestBase, this reads the views as they stand without calling
        // host.screen() first.
        return AppHost.texts(host.top().getWindow().getDecorView());
    }
}
