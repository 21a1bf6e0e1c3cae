/*
 * Covers the weekly planner using the seeding helpers of `PlannerTestBase`, with routines placed
 * on today's or tomorrow's weekday. The tests cover the hour chart, clearing one day or all days,
 * and cloning, editing and deleting a row. They also build a new routine through the time picker,
 * where an end before the start is refused unless it is marked as the next day. `alarms()` turns
 * each scheduled alarm back into its saved intent, so reminders can be matched to stored
 * notifications through their `notificationId` extra.
 */
package com.jalleno.www.Routine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.jalleno.www.GoalDetail.GoalDetail_Activity;
import com.jalleno.www.R;
import com.jalleno.www.Timeline.PlannerTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/** The planner opens on today's weekday, where the routines are seeded. */
public class RoutineTest extends PlannerTestBase {
    /**
     * Full US weekday names such as "Monday", the same form the routines store in `weekDay`.
     */
    final String today = weekDay(day(0)), tomorrow = weekDay(day(1));

    Map<?, ?> node(String path) {
        return (Map<?, ?>) read(path);
    }

    /** The intents of the alarms set. */
    List<Intent> alarms() {
        // Reads every alarm set so far and returns the intent saved in each alarm's PendingIntent.
        return shadowOf((AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().stream()
                .map(alarm -> shadowOf(alarm.operation).getSavedIntent()).collect(Collectors.toList());
    }

    /**
     * Switches the picker to typed input, then enters the 12-hour hour, "00" minutes and AM (0) or
     * PM (1). For example, 11 with PM becomes 23 hours.
     */
    void setTime(String field, int hour12, boolean pm) {
        host.click(field);
        host.click("toggle_mode");
        host.type("input_hour", "" + hour12);
        host.type("input_minute", "00");
        host.row("am_pm_spinner", pm ? 1 : 0, null);
        host.dialogButton("positive");
    }

    @Test
    public void plannerShowsDaysChartsHoursAndClears() {
        start(true);
        routine("r1", "g1", "Morning run", today, 8, 10);
        routine("r2", "g2", "Night read", today, 23, 1);
        routine("r3", "g1", "Long run", tomorrow, 9, 12);
        reminder("n1", "r1", "g1", 11, day(7), "Morning run");
        reminder("n3", "r3", "g1", 13, day(7), "Long run");
        host.menu("nav_routine");
        // Night read starts today and ends at 01:00 tomorrow, so its two times carry the
        // three-letter day names of today and tomorrow.
        assertTrue(host.screen().contains("08:00AM | 10:00AM | Run | Morning run | 11:00PM | (" + today.substring(0, 3) + ") | 01:00AM | ("
                + tomorrow.substring(0, 3) + ") | Read | Night read"));

        // Hours per goal: Run 2 + 3, Read 2 over midnight.
        host.click("radarChartIV");
        RadarChart chart = (RadarChart) host.view("radarChart");
        IRadarDataSet hours = chart.getData().getDataSetByIndex(0);
        // The first two entries are Run and Read: Run is 8 to 10 today plus 9 to 12 tomorrow,
        // which is 5 hours in total.
        assertEquals(List.of(5f, 2f), List.of(hours.getEntryForIndex(0).getY(), hours.getEntryForIndex(1).getY()));
        assertEquals(host.app.getResources().getColor(R.color.lightOrange), chart.getWebColor());
        host.dialogButton("negative");

        host.click("moreIV");
        host.menu("clearDayItem");
        assertTrue(host.screen().contains("dialog: Clear Routine " + today + " | Would you like delete all routine " + today + "? | Cancel | clear day"));
        host.dialogButton("positive");
        // Clearing today removes r1, r2 and the reminder n1. Tomorrow's r3 and its reminder n3
        // stay.
        assertEquals(Set.of("r3"), node("goals/goalRoutine").keySet());
        assertEquals(Set.of("n3"), node("goals/notification").keySet());
        host.passTime(Duration.ofSeconds(1));
        host.click("moreIV");
        host.menu("clearAllDays");
        host.dialogButton("positive");
        // Clearing all days deletes both nodes outright.
        assertEquals(null, read("goals/goalRoutine"));
        assertEquals(null, read("goals/notification"));
    }

    @Test
    public void routineRowOpensItsGoalClonesEditsAndDeletes() {
        start(true);
        routine("r1", "g1", "Morning run", today, 8, 9);
        routine("r2", "g2", "Read novel", today, 10, 11);
        reminder("n1", "r1", "g1", 11, day(7) + 8 * HOUR, "Morning run (08:00)");
        host.menu("nav_routine");

        // The clone takes the clicked row's goal, not the goal of the row drawn last.
        host.row("routineLV", 0, "moreBtn");
        host.menu("cloneItem");
        host.click(tomorrow.toLowerCase() + "LL");
        host.dialogButton("positive");
        host.passTime(Duration.ofSeconds(2));
        assertTrue(host.screen().contains("toast: Task Cloned"));
        // The clone is found as the only routine stored on tomorrow's weekday, since its id is
        // generated.
        Map<?, ?> clone = node("goals/goalRoutine").values().stream().map(r -> (Map<?, ?>) r).filter(r -> tomorrow.equals(r.get("weekDay"))).findFirst().get();
        assertEquals(List.of("g1", "Morning run"), List.of(clone.get("goalId"), clone.get("routineName")));
        // Each alarm's `notificationId` extra leads back to a stored notification. The clone's
        // alarm is the one whose notification names the clone's `routineId`.
        Intent cloneAlarm = alarms().stream().filter(a -> clone.get("routineId").equals(((Map<?, ?>) node("goals/notification/" + a.getStringExtra("notificationId"))).get("routineId"))).findFirst().get();
        assertEquals("Run", cloneAlarm.getStringExtra("goalName"));

        host.row("routineLV", 0, "mainRL");
        assertEquals(GoalDetail_Activity.class, host.top().getClass());
        assertTrue(host.screen().contains("Run"));
        host.back();
        host.row("routineLV", 1, "moreBtn");
        host.menu("editItem");
        assertTrue(host.screen().contains("Edit Task | Goal | Read | Read novel"));
        host.back();
        host.row("routineLV", 1, "moreBtn");
        host.menu("deleteItem");
        host.dialogButton("positive");
        host.passTime(Duration.ofSeconds(1));
        assertTrue(host.screen().contains("toast: Task Deleted"));
        // After the clone there were three routines, and deleting r2 leaves r1 and the clone.
        assertEquals(2, node("goals/goalRoutine").size());
        assertTrue(!node("goals/goalRoutine").containsKey("r2"));
    }

    @Test
    public void newRoutineIsSavedWithItsReminderOrRefused() {
        start(false);
        host.menu("nav_routine");
        host.fabMenu("fabMainMenu");
        host.click("addTaskFAB");
        host.click("saveIV");
        assertTrue(host.screen().contains("Error You need create goal first"));

        seedGoals();
        host.back();
        host.fabMenu("fabMainMenu");
        host.click("addTaskFAB");
        // Entry 1 of the spinner is the goal Read, which has id g2.
        host.row("goalSelectSpinner", 1, null);
        host.type("routineNameET", "Night read");
        setTime("startTimeLL", 11, true);
        setTime("endTimeLL", 1, false);
        host.click("saveIV");
        // 11 PM to 1 AM is refused while the next-day box is unchecked, and nothing is written.
        assertTrue(host.screen().contains("The end time must equal greater than start time"));
        assertEquals(null, read("goals/goalRoutine"));

        // Ending on the next day; the reminder comes at the end, on the day after the routine's day.
        host.click("endTimeNextDayCHB");
        host.click("notificationLL");
        host.row("startEndSpinner", 1, null);
        host.dialogButton("positive");
        host.click("saveIV");
        host.passTime(Duration.ofSeconds(1));
        assertTrue(host.screen().contains("toast: New task created"));
        Map<?, ?> routine = (Map<?, ?>) node("goals/goalRoutine").values().iterator().next();
        // Times are stored as milliseconds from midnight: 23 hours for the start and 1 hour for
        // the end, with both flags true.
        assertEquals(List.of("g2", "Night read", weekDay(day(0)), 23 * HOUR, HOUR, true, true), List.of(routine.get("goalId"), routine.get("routineName"),
                routine.get("weekDay"), routine.get("startTime"), routine.get("endTime"), routine.get("endTimeNextDay"), routine.get("timeActive")));
        Map<?, ?> reminder = (Map<?, ?>) node("goals/notification").values().iterator().next();
        // The reminder fires at the end time, 01:00, one day after the routine's day. Its text
        // appends that time to the name.
        assertEquals(List.of(routine.get("routineId"), "Night read (01:00)", day(1) + HOUR), List.of(reminder.get("routineId"), reminder.get("notifContent"), reminder.get("notifTimeInMillis")));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        assertEquals(day(1) + HOUR, alarm.getTriggerAtMs());
        assertEquals("Read", alarms().get(0).getStringExtra("goalName"));
    }
}
