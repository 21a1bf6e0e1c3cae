/*
 * Tests how stored reminders come back after a boot broadcast, driven through the host from
 * PlannerTestBase: the alarm time chosen, the notification that fires, where tapping it leads, and
 * that sign-out clears alarms. Each test calls start(true), stores reminders, then calls
 * host.boot(), so the boot broadcast is what schedules them.
 */
package com.jalleno.www.Alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.jalleno.www.GetStarted.GetStarted_Activity;
import com.jalleno.www.GoalDetail.GoalDetail_Activity;
import com.jalleno.www.Timeline.PlannerTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

public class ReminderTest extends PlannerTestBase {

    @Test
    public void savedReminderIsRescheduledAtBootPostedOnTheChannelAndCancelledAtSignOut() {
        start(true);
        // A weekly reminder for today's weekday, first saved a week ago, whose time came two minutes ago.
        long due = (System.currentTimeMillis() / 60000 - 2) * 60000;
        // Saved exactly seven days before the due time, so only the week's gap separates them.
        reminder("n1", "r1", "g1", 21, due - 7 * DAY, "Morning run (08:00)");
        host.boot();
        // All activities share the application's alarm service, so this shadow sees every alarm
        // the app set.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // Today's time is still within the 5 minutes allowed, so the next time is today's, not next week's.
        assertEquals(due / 1000, alarm.getTriggerAtMs() / 1000);

        // passTime fires any alarm whose trigger is at or before the end time, so the one due two
        // minutes ago fires at once.
        host.passTime(Duration.ofMinutes(1));
        NotificationManager notifications = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(List.of("MyChannelId_01", "Run", "Morning run (08:00)"), List.of(shown.getChannelId(),
                shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString(), shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString()));
        assertEquals("MyChannelId_01", notifications.getNotificationChannel("MyChannelId_01").getId());
        // The alarm repeats daily; the stored time decides on which days it shows.
        assertEquals(alarm.getTriggerAtMs() + DAY, alarms.peekNextScheduledAlarm().getTriggerAtMs());

        // Sign-out goes through the drawer header, its more icon and a menu item, the way a user
        // reaches it.
        host.open("drawer_layout");
        host.click("naviHeaderLL");
        host.click("moreIV");
        host.menu("signOutItem");
        host.passTime(Duration.ofSeconds(1));
        // A null next alarm means sign-out cancelled every scheduled alarm.
        assertEquals(null, alarms.peekNextScheduledAlarm());
        assertEquals(GetStarted_Activity.class, host.top().getClass());
    }

    @Test
    public void olderReminderTapOpensItsOwnGoal() {
        start(true);
        // Rounds up to the start of the next minute: at 10:05:30 it gives 10:06:00.
        long due = (System.currentTimeMillis() / 60000 + 1) * 60000;
        reminder("n1", "r1", "g1", 11, due, "Morning run (08:00)");
        reminder("n2", "r2", "g2", 12, due + 60000, "Night read (22:00)");
        host.boot();
        // Thirty minutes passes both due times, so both notifications are posted.
        host.passTime(Duration.ofMinutes(30));
        List<String> titles = shadowOf((NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().stream()
                .map(n -> n.extras.getCharSequence(Notification.EXTRA_TITLE).toString()).collect(Collectors.toList());
        // Read's reminder came after Run's; tapping Run's still opens Run.
        host.notification(titles.indexOf("Run"));
        assertEquals(GoalDetail_Activity.class, host.top().getClass());
        assertEquals("g1", host.top().getIntent().getStringExtra("goalId"));
    }

    @Test
    public void bootReschedulesRemindersPastOneWithoutGoal() {
        start(true);
        long due = (System.currentTimeMillis() / 60000 + 1) * 60000;
        // Passing a null goal id checks that a reminder without a goal does not stop the others
        // from being rescheduled.
        reminder("a0", "r0", null, 10, due, "Old reminder");
        reminder("n1", "r1", "g1", 11, due, "Morning run (08:00)");
        host.boot();
        List<String> scheduled = shadowOf((AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().stream()
                .map(alarm -> shadowOf(alarm.operation).getSavedIntent().getStringExtra("notificationId")).collect(Collectors.toList());
        assertTrue(scheduled.contains("n1"));
    }
}
