/*
 * Checks the home-screen widget's list of today's tasks: which routines appear, how each row shows
 * start time, goal, task note or routine name and done state, what a row tap opens, what a refresh
 * picks up, and how many get-started screens a sign-out leaves after refreshes. Data is seeded
 * with routine() and task() and read from the view host.widget() returns.
 */
package com.jalleno.www.Widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalleno.www.GetStarted.GetStarted_Activity;
import com.jalleno.www.R;
import com.jalleno.www.Timeline.PlannerTestBase;
import com.jalleno.www.Timeline.Timeline_Activity;

import org.junit.Test;

import java.util.List;

public class WidgetTest extends PlannerTestBase {

    /**
     * Gives a row's start time, goal name and task text, then the resource id of its done icon, in
     * that order.
     */
    List<Object> row(View row) {
        return List.of(((TextView) row.findViewById(R.id.startTimeTV)).getText().toString(), ((TextView) row.findViewById(R.id.goalNameTV)).getText().toString(),
                ((TextView) row.findViewById(R.id.taskNameTV)).getText().toString(), imageOf(row, R.id.taskDoneIV));
    }

    @Test
    public void widgetListsTodaysTasksWithTheirStateAndOpensTheTask() {
        start(true);
        routine("r1", "g1", "Morning run", weekDay(day(0)), 8, 9);
        routine("r2", "g2", "Read novel", weekDay(day(0)), 10, 11);
        routine("r3", "g1", "Long run", weekDay(day(1)), 12, 13);
        task("t1", "r1", "g1", day(0), "done", 1.0);
        task("t2", "r2", "g2", day(0), "failed", 0.0);
        task("t3", "r2", "g2", day(-7), "done", 2.0);
        ViewGroup list = host.widget().findViewById(R.id.listViewWidget);
        String screen = host.screen();
        // Only rows 0 and 1 exist: Long run is on tomorrow's weekday and t3 is dated a week ago.
        assertTrue(screen.contains("widget row 1: "));
        assertFalse(screen.contains("widget row 2: "));

        // The rows as the home screen draws them, from the service that the manifest names.
        assertEquals(List.of("08:00", "Run", "Note t1", R.drawable.ic_checked_dusk), row(list.getChildAt(0)));
        assertEquals(List.of("10:00", "Read", "Note t2", R.drawable.ic_cross_dusk), row(list.getChildAt(1)));

        // A tap on a row opens the timeline with the row's intent filled in: its task's dialog shows.
        host.widgetTap("1");
        assertTrue(host.screen().contains("dialog: Note t2 | Done | Failed | 0.0 | pages | Cancel | Save"));
    }

    @Test
    public void refreshShowsTheTasksAsTheyAreNow() {
        start(true);
        routine("r1", "g1", "Morning run", weekDay(day(0)), 8, 9);
        routine("r2", "g2", "Read novel", weekDay(day(0)), 10, 11);
        task("t1", "r1", "g1", day(0), "done", 1.0);
        task("t2", "r2", "g2", day(0), "failed", 0.0);
        host.widget();
        ref("goals/tasks/t2").removeValue();
        host.widgetTap("refreshBtn");
        ViewGroup list = host.widget().findViewById(R.id.listViewWidget);
        // With t2 deleted, the refreshed row falls back to the routine name and the unchecked
        // icon.
        assertEquals(List.of("10:00", "Read", "Read novel", R.drawable.ic_unchecked_dotty), row(list.getChildAt(1)));
    }

    @Test
    public void tapOnARowWhoseRoutineIsGoneOpensTheTimeline() {
        start(true);
        routine("r1", "g1", "Morning run", weekDay(day(0)), 8, 9);
        routine("r2", "g2", "Read novel", weekDay(day(0)), 10, 11);
        host.widget();
        ref("goals/goalRoutine/r2").removeValue();
        host.widgetTap("1");
        assertEquals(Timeline_Activity.class, host.top().getClass());
        String screen = host.screen();
        assertTrue(screen.contains("Morning run"));
        // With r2 gone the tap still opens the timeline, listing the remaining routine, but no
        // task dialog.
        assertFalse(screen.contains("dialog:"));
    }

    @Test
    public void refreshedWidgetHearsASignOutOnce() {
        start(true);
        routine("r1", "g1", "Morning run", weekDay(day(0)), 8, 9);
        host.widget();
        host.widgetTap("refreshBtn");
        host.widget();
        host.widgetTap("refreshBtn");
        host.widget();
        host.menu("nav_settings");
        host.click("removeAccountLL");
        host.dialogButton("positive");
        // The settings', the launch screen's and the widget's get-started screens, however often it was refreshed.
        int getStartedScreens = 0;
        while (host.top() instanceof GetStarted_Activity) {
            getStartedScreens++;
            host.back();
            host.back();
        }
        assertEquals(3, getStartedScreens);
    }
}
