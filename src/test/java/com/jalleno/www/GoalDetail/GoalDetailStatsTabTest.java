/*
 * Checks the Stats tab of the goal detail screen: the weekly line chart, its total and percent
 * change for each window picked in the week spinner, and the month calendar grid with its day
 * dialog and month buttons. Progress is seeded per day offset from today, so each expected list
 * has today in its last slot.
 */
package com.jalleno.www.GoalDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalleno.www.AppHost;
import com.jalleno.www.R;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class GoalDetailStatsTabTest extends GoalTestBase {

    @Test
    public void chartHoldsTheWeeksDaysAndCalendarMarksTheMonth() {
        AppHost host = start();
        goal(uid(), "g1", "Run", "km", 9.0);
        progress(uid(), "g1", 0, "3.5");
        progress(uid(), "g1", -2, "2");
        openGoal(host, 0);

        // the selected week ends today, one value a day
        assertEquals(List.of(0f, 0f, 0f, 0f, 2f, 0f, 3.5f), values(host, 0));
        assertEquals("5.50", text(host, "totalProgress2TV"));
        assertEquals("Graph Unit: km", text(host, "graphUnitTV"));
        // The x axis formatter labels slot 6 with today's date.
        assertEquals(new SimpleDateFormat("MMM d", Locale.US).format(day(0)),
                ((com.github.mikephil.charting.charts.LineChart) host.view("weeklyLineChart")).getXAxis().getValueFormatter().getFormattedValue(6, null));

        // Spinner row 1 picks the window seven days back, days -13 to -7, where nothing was
        // logged.
        host.row("weekPickSpinner", 1, null);
        assertEquals(List.of(0f, 0f, 0f, 0f, 0f, 0f, 0f), values(host, 0));
        assertEquals("0.00", text(host, "totalProgress2TV"));

        // month calendar: today's cell shows its value, a tap opens the day with that value
        Calendar today = Calendar.getInstance();
        Calendar first = (Calendar) today.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // The cell index assumes the grid starts on Sunday with blank cells before the 1st.
        // DAY_OF_WEEK is 1 for Sunday, so a month starting on Wednesday (4) with today the 10th
        // gives 3 + 9 = 12.
        int cell = first.get(Calendar.DAY_OF_WEEK) - 1 + today.get(Calendar.DAY_OF_MONTH) - 1;
        assertEquals(new SimpleDateFormat("MMMM yyyy", Locale.US).format(day(0)), text(host, "calDateTitleTV"));
        View todayCell = ((ViewGroup) host.view("calExpHeightGrid")).getChildAt(cell);
        assertEquals("" + today.get(Calendar.DAY_OF_MONTH), ((TextView) todayCell.findViewById(R.id.dateItemInCalendarTV)).getText().toString());
        assertEquals("3.5", ((TextView) todayCell.findViewById(R.id.progValInCalendarTV)).getText().toString());
        // Tapping today's cell opens a dialog titled with today's date, and its field holds the
        // day's value in two decimals.
        host.row("calExpHeightGrid", cell, null);
        String screen = host.screen();
        assertTrue(screen, screen.contains("dialog: " + new SimpleDateFormat("EEEE, MMM. dd", Locale.US).format(day(0))));
        assertTrue(AppHost.texts(host.view("progValET").getRootView()).contains("3.50"));
        host.dialogButton("negative");

        // The expected title is built from the first of the month moved back one month, and the
        // next button must bring the title back to the current month.
        host.click("calPrevBtnIV");
        Calendar previous = (Calendar) first.clone();
        previous.add(Calendar.MONTH, -1);
        assertEquals(new SimpleDateFormat("MMMM yyyy", Locale.US).format(previous.getTime()), text(host, "calDateTitleTV"));
        host.click("calNextBtnIV");
        assertEquals(new SimpleDateFormat("MMMM yyyy", Locale.US).format(day(0)), text(host, "calDateTitleTV"));
    }

    /** The grey line holds the 7 days before the selected week. */
    @Test
    public void comparisonLineHoldsTheWeekBefore() {
        AppHost host = start();
        goal(uid(), "g1", "Run", "km", 5.0);
        progress(uid(), "g1", -7, "4");
        progress(uid(), "g1", -13, "1");
        openGoal(host, 0);

        // Data set 1 is the comparison week, days -13 to -7: day -13 fills slot 0 and day -7 fills
        // slot 6.
        assertEquals(List.of(1f, 0f, 0f, 0f, 0f, 0f, 4f), values(host, 1));
    }

    /** Week windows end on today (This Week) or 7, 14 .. days back; the change compares with the 7 days before. */
    @Test
    public void weekWindowsSumDaysAndCompareWithTheWeekBefore() {
        AppHost host = start();
        goal(uid(), "g1", "Run", "km", 20.0);
        progress(uid(), "g1", -6, "1");
        progress(uid(), "g1", -1, "2,5");
        progress(uid(), "g1", -7, "4");
        progress(uid(), "g1", -13, "1");
        progress(uid(), "g1", -14, "6");
        progress(uid(), "g1", -21, "9");
        openGoal(host, 0);

        // This Week covers days -6 to 0. It holds 1 in slot 0 and the stored text "2,5" read as
        // 2.5 in slot 5, so a comma is taken as the decimal mark.
        assertEquals(List.of(1f, 0f, 0f, 0f, 0f, 2.5f, 0f), values(host, 0));
        assertEquals("3.50", text(host, "totalProgress2TV"));
        // 5 the week before: a fall of 1.5 of 5
        assertEquals("-30.0%", text(host, "percentChangeTV"));

        // Days -13 to -7 total 1 + 4 = 5. The week before holds 6 from day -14, so (5 - 6) / 6
        // gives -16.7%.
        host.row("weekPickSpinner", 1, null);
        assertEquals(List.of(1f, 0f, 0f, 0f, 0f, 0f, 4f), values(host, 0));
        assertEquals("5.00", text(host, "totalProgress2TV"));
        assertEquals("-16.7%", text(host, "percentChangeTV"));

        // Days -20 to -14 hold 6 in slot 6. The week before holds 9 from day -21, so (6 - 9) / 9
        // gives -33.3%.
        host.row("weekPickSpinner", 2, null);
        assertEquals(List.of(0f, 0f, 0f, 0f, 0f, 0f, 6f), values(host, 0));
        assertEquals("-33.3%", text(host, "percentChangeTV"));

        // Days -27 to -21 sum to 9 even though day -21 is before the goal's start date. With
        // nothing in days -34 to -28, the change text is left empty.
        host.row("weekPickSpinner", 3, null);
        assertEquals("9.00", text(host, "totalProgress2TV"));
        assertEquals("", text(host, "percentChangeTV"));
    }
}
