/*
 * Checks the Tasks tab of the goal detail screen: which tasks it lists, and that deleting one
 * through the row's menu removes it. The deleted task's progress comes off both the goal total and
 * the entry for the task's day. Deletion puts a reloaded goal screen in place of the old one, so
 * each check looks its views up again through the host.
 */
package com.jalleno.www.GoalDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.jalleno.www.AppHost;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class GoalDetailTasksTabTest extends GoalTestBase {

    /**
     * Deletes the task in the given row. It switches to the Tasks tab first because each deletion
     * leaves a reloaded screen, then confirms in the dialog.
     */
    private static void deleteRow(AppHost host, int row) {
        host.tab(1);
        host.row("tasksRV", row, "taskMoreIV");
        host.menu("deleteTaskItem");
        host.dialogButton("positive");
    }

    @Test
    public void tasksTabListsTheGoalsTasksAndDeleteTakesItsProgressOff() {
        AppHost host = start();
        goal(uid(), "g1", "Run", "km", 9.0);
        goal(uid(), "g2", "Read", "pages", 0.0);
        progress(uid(), "g1", 0, "3.5");
        task(uid(), "t1", "g1", 0, 2.0, "Morning run");
        // Task t2 belongs to another goal but sits in the same tasks node, so the list must filter
        // by goal id.
        task(uid(), "t2", "g2", 0, 5.0, "Novel");
        openGoal(host, 0);
        Activity goalScreen = host.top();
        host.tab(1);
        host.row("tasksRV", 0, null);

        List<String> texts = screenTexts(host);
        assertTrue(texts.toString(), texts.containsAll(List.of("08:00", "09:00", "Morning run", "2.00",
                new SimpleDateFormat("MMM. dd, yyyy", Locale.US).format(day(0)))));
        assertFalse(texts.contains("Novel"));

        host.row("tasksRV", 0, "taskMoreIV");
        host.menu("deleteTaskItem");
        // Cancelling the confirm dialog must leave both tasks stored.
        host.dialogButton("negative");
        assertEquals(2, ((Map<?, ?>) read(host, goals(uid()).child("tasks"))).size());

        deleteRow(host, 0);
        assertTrue(host.screen().contains("toast: Task Deleted"));
        // the reloaded goal screen takes the place of the old one
        assertTrue(goalScreen.isFinishing());
        assertEquals("Novel", ((Map<?, ?>) read(host, goals(uid()).child("tasks").child("t2"))).get("taskComment"));
        assertNull(read(host, goals(uid()).child("tasks").child("t1")));
        // 9.0 minus the deleted task's 2.0 gives a total of 7.0, and today's stored "3.5" becomes
        // "1.5".
        assertEquals(7.0, ((Number) read(host, goals(uid()).child("goalInfo").child("g1").child("goalTotProgressDouble"))).doubleValue(), 1e-9);
        assertEquals("1.5", read(host, goals(uid()).child("goalProgress").child("g1").child("" + day(0))));
        assertTrue(screenTexts(host).contains("7.00"));
    }

    /** Each row deletes its own task: the total loses that task's progress, and only that task's day changes. */
    @Test
    public void deleteTakesEachRowsProgressOffItsOwnDay() {
        AppHost host = start();
        goal(uid(), "g1", "Run", "km", 10.0);
        progress(uid(), "g1", 0, "3");
        progress(uid(), "g1", -1, "2.5");
        task(uid(), "t1", "g1", 0, 2.0, "Today's run");
        task(uid(), "t2", "g1", -1, 1.5, "Yesterday's run");
        task(uid(), "t3", "g1", -3, 1.0, "Unlogged run");
        openGoal(host, 0);

        // Row 1 holds t2 here. Its 1.5 comes off the total (10 - 1.5 = 8.5) and off day -1, where
        // 2.5 - 1.5 is stored as "1.0"; day 0 keeps its text.
        deleteRow(host, 1);
        assertEquals(Set.of("t1", "t3"), ((Map<?, ?>) read(host, goals(uid()).child("tasks"))).keySet());
        assertEquals(8.5, ((Number) read(host, goals(uid()).child("goalInfo").child("g1").child("goalTotProgressDouble"))).doubleValue(), 1e-9);
        assertEquals(Map.of("" + day(0), "3", "" + day(-1), "1.0"), read(host, goals(uid()).child("goalProgress").child("g1")));

        // Row 1 now holds t3, whose day -3 has no progress entry. The total drops by 1.0 to 7.5,
        // and no entry is created for that day.
        deleteRow(host, 1);
        assertEquals(7.5, ((Number) read(host, goals(uid()).child("goalInfo").child("g1").child("goalTotProgressDouble"))).doubleValue(), 1e-9);
        assertEquals(Map.of("" + day(0), "3", "" + day(-1), "1.0"), read(host, goals(uid()).child("goalProgress").child("g1")));
        assertEquals(Set.of("t1"), ((Map<?, ?>) read(host, goals(uid()).child("tasks"))).keySet());
    }

    /** The list follows the goal's tasks while the tab is shown, and no longer once the screen is left. */
    @Test
    public void taskAddedToAnEmptyGoalShowsUntilTheScreenIsLeft() {
        AppHost host = start();
        goal(uid(), "g1", "Run", "km", 9.0);
        openGoal(host, 0);
        host.tab(1);
        assertTrue(screenTexts(host).contains("No tasks for this goal yet"));

        task(uid(), "t1", "g1", 0, 2.0, "Morning run");
        host.row("tasksRV", 0, null);
        List<String> texts = screenTexts(host);
        assertTrue(texts.toString(), texts.contains("Morning run"));
        assertFalse(texts.contains("No tasks for this goal yet"));

        // The list is held before leaving so its adapter can be checked after the screen is gone.
        RecyclerView list = (RecyclerView) host.view("tasksRV");
        host.back();
        task(uid(), "t2", "g1", 0, 1.0, "Evening run");
        // The task added after leaving must not reach the adapter, which keeps its one row.
        host.settle();
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
