/*
 * Checks the rules behind the goal screens. A free user may hold three goals while editing still
 * works, and a premium flag lifts the limit. The log dialog adds to the chosen day and the total
 * and warns once the end date has passed. Archiving moves a goal's linked records to the archive
 * and back. The shared host, the seeding and the database reads come from GoalsTestBase.
 */
package com.jalleno.www.Goals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.format.DateFormat;
import android.widget.TextView;

import com.jalleno.www.AppHost;
import com.jalleno.www.Goals_Add.GoalsAdd_Activity;
import com.jalleno.www.Predef.Predef_ChildDetail_Activity;

import org.junit.Test;

import java.util.List;
import java.util.Map;

/** The rules the goal jobs rest on: the free-goal limit, the log dialog's sums and deadline, moving goals. */
public class GoalRulesTest extends GoalsTestBase {

    @Test
    public void freeUsersHoldThreeGoalsWhileEditsAndPremiumUsersPass() {
        goalsScreen(false, goal("g1", "Walk", 10, 0.0, null), goal("g2", "Swim", 5, 0.0, null), goal("g3", "Run", 5, 0.0, null));
        openCustomGoal();
        host.type("goalNameET", "Fourth");
        host.click("saveIV");
        assertTrue(host.screen().contains("Oops, max goal limit reached"));
        assertEquals(3, goalCount());

        // Editing one of the three is no new goal.
        host.click("Btn1");
        host.back();
        host.row("goalsRV", 0, "moreIB");
        host.menu("editGoalItem");
        host.type("goalNameET", "Walk far");
        host.click("saveIV");
        pass(1);
        // The edit lands on g1's own record rather than creating another.
        assertEquals("Walk far", read("goals/goalInfo/g1/goalName"));

        // Predefined goals meet the same limit before the add screen opens.
        host.click("fabMainMenu");
        host.click("predefinedGoalFAB");
        host.row("predefinedGoalGV", 0, null);
        host.row("categoryChildrenLV", 0, null);
        host.click("createGoalAPBtn");
        pass(4);
        assertEquals(Predef_ChildDetail_Activity.class, host.top().getClass());
        assertTrue(host.screen().contains("Oops, max goal limit reached"));

        ref("premiumUser/isPremium").setValue(true);
        // A new host is built after the premium flag is set and replaces the shared field, so
        // openCustomGoal and the later calls act on it.
        host = new AppHost(NOW);
        host.menu("nav_goal");
        openCustomGoal();
        host.type("goalNameET", "Fourth");
        host.click("saveIV");
        pass(1);
        assertEquals(4, goalCount());
    }

    @Test
    public void logDialogAddsToTheShownDayAndTheTotalAndWarnsPastTheEndDate() {
        // The end date is two days back, so logging for yesterday falls after it.
        long endDate = TODAY - 2 * DAY;
        goalsScreen(false, goal("g1", "Walk", 10, 8.0, endDate));
        ref("goals/goalProgress/g1/" + (TODAY - DAY)).setValue("1.00");
        host.row("goalsRV", 0, "seekbarLL");
        // An empty field is refused with a toast before any other day is picked.
        host.click("saveBtn");
        assertEquals("Empty input. Please add a value.", toast());

        host.click("prevDayIV");
        assertEquals("1.00", ((TextView) host.view("progressTV")).getText().toString());
        host.type("progValET", "3");
        host.click("saveBtn");
        pass(1);
        // Yesterday's 1.00 plus 3 is stored as "4.00". The total 8 + 3 = 11 passes the target of
        // 10, which brings the achieved message.
        assertEquals("4.00", read("goals/goalProgress/g1/" + (TODAY - DAY)));
        assertEquals(11.0, ((Number) read("goals/goalInfo/g1/goalTotProgressDouble")).doubleValue(), 0);
        String screen = host.screen();
        // The warning names the goal's end date, not today's.
        assertTrue(screen, screen.contains("goal deadline (" + DateFormat.format("MMM, dd yyyy", endDate) + ")"));
        assertTrue(screen, screen.contains("Goal Target Achieved"));
    }

    @Test
    public void logDialogSavedTwiceAddsTwiceToTheDayAndTheTotal() {
        goalsScreen(false, goal("g1", "Walk", 10, 3.0, null));
        host.row("goalsRV", 0, "seekbarLL");
        host.type("progValET", "2");
        host.click("saveBtn");
        // The field keeps its 2 after the first save, so each save adds again: today 2 + 2 gives
        // "4.00" and the total 3 + 2 + 2 gives 7.
        host.click("saveBtn");
        pass(1);
        assertEquals("4.00", read("goals/goalProgress/g1/" + TODAY));
        assertEquals(7.0, ((Number) read("goals/goalInfo/g1/goalTotProgressDouble")).doubleValue(), 0);
    }

    @Test
    public void archivingMovesTheGoalWithItsProgressRoutinesTasksAndNotificationsAndBack() {
        goalsScreen(false, goal("g1", "Walk", 10, 2.0, null), goal("g2", "Swim", 5, 0.0, null));
        ref("goals/goalProgress/g1/" + TODAY).setValue("2.00");
        ref("goals/goalRoutine/r1").setValue(Map.of("routineId", "r1", "goalId", "g1", "routineName", "Walk"));
        ref("goals/goalRoutine/r2").setValue(Map.of("routineId", "r2", "goalId", "g2", "routineName", "Swim"));
        ref("goals/tasks/t1").setValue(Map.of("taskId", "t1", "routineId", "r1", "goalId", "g1"));
        ref("goals/notification/n1").setValue(Map.of("notificationId", "n1", "goalId", "g1"));
        host.row("goalsRV", 0, "moreIB");
        host.menu("archiveGoalItem");
        host.dialogButton("positive");
        pass(1);
        // Each of the five records linked to g1 must be gone from goals and present under archive.
        for (String path : new String[]{"goalInfo/g1", "goalProgress/g1", "goalRoutine/r1", "tasks/t1", "notification/n1"}) {
            assertNull(path, read("goals/" + path));
            assertFalse(path, read("archive/" + path) == null);
        }
        // Routine r2 belongs to g2 and must stay where it was.
        assertEquals("g2", read("goals/goalRoutine/r2/goalId"));

        tab(1);
        host.row("archiveGoalsRV", 0, "moveToGoalsBtn");
        host.dialogButton("positive");
        pass(1);
        assertEquals("2.00", read("goals/goalProgress/g1/" + TODAY));
        assertEquals("g1", read("goals/tasks/t1/goalId"));
        // Moving back empties the archive's routine node as well as restoring the goal's progress
        // and tasks.
        assertNull(read("archive/goalRoutine"));
        assertTrue(texts("goalsRV").containsAll(List.of("Walk", "Swim")));
    }

    /**
     * Opens the add screen through the predefined goal menu by picking row 3 of the first
     * category, and checks that the add screen is on top.
     */
    private void openCustomGoal() {
        host.click("fabMainMenu");
        host.click("predefinedGoalFAB");
        host.row("predefinedGoalGV", 0, null);
        host.row("categoryChildrenLV", 3, null);
        assertEquals(GoalsAdd_Activity.class, host.top().getClass());
    }

    private int goalCount() {
        // read gives null when there are no goals, so this is called only while goals exist.
        return ((Map<?, ?>) read("goals/goalInfo")).size();
    }
}
