/*
 * Checks the report screen against goals and daily progress seeded through `GoalTestBase`, where
 * progress is given as a day offset from today. The tests cover this week's total and change, the
 * seven chart values, switching goals and weeks, a report that stops listening once left, and the
 * text shown when there are no goals.
 */
package com.jalleno.www.Report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.jalleno.www.AppHost;
import com.jalleno.www.GoalDetail.GoalTestBase;

import org.junit.Test;

import java.util.List;

public class ReportActivityTest extends GoalTestBase {

    @Test
    public void reportShowsThePickedGoalsWeekWithUnitTotalAndChange() {
        AppHost host = start();
        goal(uid(), "g1", "Run", "km", 5.0);
        goal(uid(), "g2", "Read", "pages", 10.0);
        progress(uid(), "g1", 0, "3");
        progress(uid(), "g1", -7, "2");
        progress(uid(), "g2", -1, "10");
        host.menu("nav_report");

        assertEquals(Report_Activity.class, host.top().getClass());
        List<String> texts = screenTexts(host);
        // Run has 3 logged today and 2 logged seven days ago. That gives a total of 3.00 and a
        // change of (3 - 2) / 2 = +50.0% over last week.
        assertTrue(texts.toString(), texts.containsAll(List.of("Run", "3.00", "+50.0%", "Unit km")));
        assertEquals(List.of(0f, 0f, 0f, 0f, 0f, 0f, 3f), values(host, 0));

        host.row("pickGoalSpinner", 1, null);
        texts = screenTexts(host);
        assertTrue(texts.toString(), texts.containsAll(List.of("Read", "10.00", "Unit pages")));
        // Read's 10 was logged yesterday, so it sits in the second-to-last of the seven daily
        // values.
        assertEquals(List.of(0f, 0f, 0f, 0f, 0f, 10f, 0f), values(host, 0));

        host.row("weekPickSpinner", 1, null);
        // The second week entry is last week, where Read has nothing logged.
        assertEquals("0.00", text(host, "totalProgressTV"));
        assertTrue(screenTexts(host).contains("Last Week"));
    }

    /** A report that was left no longer redraws when progress changes. */
    @Test
    public void leftReportStopsFollowingProgress() {
        AppHost host = start();
        goal(uid(), "g1", "Run", "km", 5.0);
        progress(uid(), "g1", 0, "3");
        host.menu("nav_report");
        host.row("pickGoalSpinner", 0, null);
        TextView total = (TextView) host.view("totalProgressTV");
        assertEquals("3.00", total.getText().toString());

        // Two backs leave the report. The TextView is still held, so a write of 7 afterwards must
        // leave it showing 3.00.
        host.back();
        host.back();
        progress(uid(), "g1", 0, "7");
        host.settle();
        assertEquals("3.00", total.getText().toString());
    }

    @Test
    public void reportWithoutGoalsShowsItsNoGoalText() {
        AppHost host = start();
        host.menu("nav_report");

        List<String> texts = screenTexts(host);
        assertTrue(texts.toString(), texts.contains("Error You need create goal first"));
        // The report's main content is hidden while the error text shows.
        assertFalse(host.top().findViewById(host.idOf("mainHolderLL")).isShown());
    }
}
