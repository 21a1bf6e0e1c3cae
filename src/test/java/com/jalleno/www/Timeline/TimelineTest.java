/*
 * Exercises the timeline screen through the test host: today's to-do list, the task dialog and
 * what saving it writes under goals/, the week layout, the calendar marks, and the toolbar and
 * floating-menu links. Most tests start signed in with start(true), seed routines and tasks with
 * routine() and task(), act through host and read the stored tree back with read(). Row positions
 * come from todayRow() and monday, which follow the real weekday the tests run on, so the expected
 * rows shift with it.
 */
package com.jalleno.www.Timeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalleno.www.AppHost;
import com.jalleno.www.Intro_Tutorial.IntroTutorial_Activity;
import com.jalleno.www.Predef.Predef_MainCat_Activity;
import com.jalleno.www.Premium.Premium_Activity;
import com.jalleno.www.R;
import com.jalleno.www.Routine.RoutineNew_Activity;

import org.junit.Test;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TimelineTest extends PlannerTestBase {
    final String today = weekDay(day(0));
    /** Monday of this week (weeks start on Monday), as days from today. */
    final int monday = -((Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7);
    /** Today's header row when only today's weekday has routines: the list starts last Monday. */
    int todayRow(int routines) {
        // On a Monday today's header sits two rows lower, so todayRow(2) is 5 instead of 3. The
        // monday field behind this gives -((3 + 5) % 7) = -1 for a Tuesday (DAY_OF_WEEK 3), -6 for
        // a Sunday (1) and 0 for a Monday (2).
        return (monday == 0 ? 3 : 1) + routines;
    }

    void twoRoutinesToday() {
        routine("r1", "g1", "Morning run", today, 8, 9);
        routine("r2", "g2", "Read novel", today, 10, 11);
    }

    @Test
    public void toDoTabListsTodaysTasksAndSavesOne() {
        start(true);
        twoRoutinesToday();
        host.menu("nav_timeline");
        assertTrue(host.screen().contains("Today - " + today + " (" + shortDate(day(0)) + ") | 08:00AM | 09:00AM | Run | Morning run | 10:00AM | 11:00AM | Read | Read novel"));

        // todayRow(2) + 2 is the second row under today's header, Read novel, whose goal counts in
        // pages.
        host.row("timelineRV", todayRow(2) + 2, null);
        assertTrue(host.screen().contains("dialog: Read novel | Done | Failed | [Progress] | pages | Cancel | Save"));
        host.click("taskDoneBtn");
        host.type("progValET", "5");
        host.click("saveBtn");
        assertTrue(host.screen().contains("Task | 5.00 | Total | 20.00 | pages"));
        // Just one task exists, so the first value under goals/tasks is the one saved, whatever
        // its generated key.
        Map<?, ?> task = (Map<?, ?>) ((Map<?, ?>) read("goals/tasks")).values().iterator().next();
        // Whole numbers come back from the store as Long, hence 5L here and 25L below, while the
        // day's goal progress is kept as the string "5.0".
        assertEquals(List.of("r2", "g2", "done", 5L, day(0)), List.of(task.get("routineId"), task.get("goalId"), task.get("failedDone"), task.get("taskProgress"), task.get("dateLong")));
        assertEquals("5.0", read("goals/goalProgress/g2/" + day(0)));
        assertEquals(25L, read("goals/goalInfo/g2/goalTotProgressDouble"));

        // OK reopens the timeline, where the row shows the comment and the done mark.
        host.dialogButton("positive");
        View row = timelineRow(todayRow(2) + 2);
        assertEquals("10:00AM | 11:00AM | Read | Read novel", String.join(" | ", AppHost.texts(row)));
        assertEquals(R.drawable.ic_checked_dusk, imageOf(row, R.id.taskDoneIV));
    }

    @Test
    public void taskDialogStartsFreshAndKeepsItsRowsGoal() {
        start(true);
        twoRoutinesToday();
        // Evening run shares g1 with Morning run and is last in time, so it is the last of today's
        // rows.
        routine("r3", "g1", "Evening run", today, 18, 19);
        // t1 marks Morning run done today with 3.0 progress, which its dialog shows further down.
        task("t1", "r1", "g1", day(0), "done", 3.0);
        // A tap on a widget row opens the timeline with that routine's task dialog.
        host.app.startActivity(new Intent(host.app, Timeline_Activity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("intentType", "widgetItemClicked").putExtra("widgetRoutineId", "r2").putExtra("widgetDateLong", day(0)));
        host.settle();
        assertTrue(host.screen().contains("dialog: Read novel | Done | Failed | [Progress] | pages"));
        host.click("taskDoneBtn");
        host.type("progValET", "6");
        host.click("saveBtn");
        // The day's progress and the progress dialog belong to the routine's goal, not to the row bound last.
        assertTrue(host.screen().contains("Task | 6.00 | Total | 20.00 | pages"));
        assertEquals("6.0", read("goals/goalProgress/g2/" + day(0)));
        assertNull(read("goals/goalProgress/g1"));
        host.dialogButton("positive");

        // An existing task fills the dialog; the next, new task starts with no status and no earlier progress.
        host.row("timelineRV", todayRow(3) + 1, null);
        // An existing task opens with its note as title, its status and its 3.0 progress in the
        // goal's unit, km.
        assertTrue(host.screen().contains("dialog: Note t1 | Done | Failed | 3.0 | km"));
        host.click("cancelBtn");
        // After Cancel closes t1's dialog, todayRow(3) + 3 is Evening run, which has no task yet.
        host.row("timelineRV", todayRow(3) + 3, null);
        host.type("progValET", "4");
        host.click("saveBtn");
        assertTrue(host.screen().contains("toast: Please select task done failed"));
        host.click("taskFailedBtn");
        host.click("saveBtn");
        // A failed task still counts its progress: g1's progress for the day becomes 4.0 and its
        // stored total 14.
        assertEquals(14L, read("goals/goalInfo/g1/goalTotProgressDouble"));
        assertEquals("4.0", read("goals/goalProgress/g1/" + day(0)));
    }

    @Test
    public void progressThatIsNoNumberIsRefused() {
        start(true);
        twoRoutinesToday();
        host.menu("nav_timeline");
        host.row("timelineRV", todayRow(2) + 1, null);
        host.click("taskDoneBtn");
        host.type("progValET", ".");
        host.click("saveBtn");
        String screen = host.screen();
        // The save is refused: the dialog stays open with "." in it, a toast asks for progress,
        // and nothing is stored under goals/tasks.
        assertTrue(screen.contains("dialog: Morning run | Done | Failed | . | km | Cancel | Save"));
        assertTrue(screen.contains("toast: Please add progress If no progress was done"));
        assertNull(read("goals/tasks"));
    }

    @Test
    public void weeksStartOnMondayAndNextWeekHasSevenDays() {
        start(true);
        routine("rM", "g1", "Stretch", "Monday", 7, 8);
        routine("rS", "g1", "Walk", "Sunday", 9, 10);
        host.menu("nav_timeline");
        List<String> rows = timelineRows();
        assertEquals("Last Week", rows.get(0));
        // After the This Week header comes this week's Monday; endsWith allows for a prefix such
        // as the one today's header carries.
        assertTrue(rows.get(rows.indexOf("This Week") + 1).endsWith("Monday (" + shortDate(day(monday)) + ")"));
        assertEquals("Monday (" + shortDate(day(monday + 7)) + ")", rows.get(rows.indexOf("Next Week") + 1));
        // Next week lists all seven days, so its Sunday, monday + 13 days, is the next-to-last
        // row.
        assertEquals("Sunday (" + shortDate(day(monday + 13)) + ")", rows.get(rows.size() - 2));

        // A Sunday picked in the calendar (the grid starts on one) belongs to the week that ends with it.
        host.tab(1);
        host.row("calExpHeightGrid", 0, null);
        Calendar sunday = Calendar.getInstance();
        sunday.set(Calendar.DAY_OF_MONTH, 1);
        // 1 - DAY_OF_WEEK steps back from the 1st to cell 0's Sunday, and 13 more days reach the
        // Monday a week before the week that ends on that Sunday, where the list now starts after
        // Last Week. A 1st on a Wednesday (4) moves 1 - 4 - 13 = -16 days.
        sunday.add(Calendar.DATE, 1 - sunday.get(Calendar.DAY_OF_WEEK) - 13);
        host.tab(0);
        rows = timelineRows();
        assertEquals("Monday (" + shortDate(sunday.getTimeInMillis()) + ")", rows.stream().filter(r -> !r.endsWith("Week")).findFirst().get());
    }

    @Test
    public void calendarMarksDoneAndFailedTasks() {
        start(true);
        twoRoutinesToday();
        task("t1", "r1", "g1", day(0), "done", 1.0);
        task("t2", "r2", "g2", day(0), "failed", 0.0);
        host.menu("nav_timeline");
        host.tab(1);
        host.screen();
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        ViewGroup grid = (ViewGroup) host.view("calExpHeightGrid");
        // Cell 0 is the Sunday on or before the 1st, so the 1st sits at its DAY_OF_WEEK - 1 and
        // today at that plus day of month - 1; a 1st on a Wednesday and today the 10th give 3 + 9
        // = 12.
        View todayCell = grid.getChildAt(first.get(Calendar.DAY_OF_WEEK) - 1 + Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1);
        ViewGroup names = todayCell.findViewById(R.id.tasksHolderLV);
        TextView run = (TextView) names.getChildAt(0), read = (TextView) names.getChildAt(1);
        // Done shows the routine's goal name green and struck through, failed shows it red and not
        // struck.
        assertEquals(List.of("Run", Color.GREEN, Paint.STRIKE_THRU_TEXT_FLAG), List.of(run.getText().toString(), run.getCurrentTextColor(), run.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG));
        assertEquals(List.of("Read", Color.RED, 0), List.of(read.getText().toString(), read.getCurrentTextColor(), read.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG));
    }

    @Test
    public void toolbarAndFloatingMenuOpenTheirScreens() {
        AppHost host = signedIn("ann@example.com");
        // A first sign-in offers the tutorials; Btn2 opens the intro, and back returns to the
        // timeline.
        assertTrue(host.screen().contains("dialog: Tutorials? | Learn how use Goal Tracker | Get Started"));
        host.click("Btn2");
        assertEquals(IntroTutorial_Activity.class, host.top().getClass());
        host.back();
        host.click("loveGoalMeterIV");
        assertTrue(host.screen().contains("dialog: Rate Goal Tracker | "));
        host.click("Btn1");
        host.click("premiumIV");
        assertEquals(Premium_Activity.class, host.top().getClass());
        host.back();
        host.click("todayIV");
        String screen = host.screen();
        // The toast gives today as the short month name and the unpadded day of month, formatted
        // for the US locale.
        assertTrue(screen.contains("toast: Today: " + String.format(Locale.US, "%1$tb %1$te", day(0))));
        // The intro has been seen, so the reopened timeline explains the to-do list.
        assertTrue(screen.contains("dialog: To Do List | In To Do List page you can see your tasks | Got it"));
        host.click("Btn2");
        host.fabMenu("fabMainMenu");
        host.click("addTaskFAB");
        assertEquals(RoutineNew_Activity.class, host.top().getClass());
        host.back();
        host.fabMenu("fabMainMenu");
        host.click("predefinedGoalFAB");
        assertEquals(Predef_MainCat_Activity.class, host.top().getClass());
    }

    @Test
    public void todayIconKeepsOneTimeline() {
        start(true);
        host.click("todayIV");
        host.click("todayIV");
        // Back twice leaves the timeline, with no older copy of it behind.
        host.back();
        host.back();
        assertFalse(host.top() instanceof Timeline_Activity);
    }
}
