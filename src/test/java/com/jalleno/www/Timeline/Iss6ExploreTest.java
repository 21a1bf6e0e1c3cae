package com.jalleno.www.Timeline;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.jalleno.www.AppHost;
import com.jalleno.www.AppTestBase;
import com.jalleno.www.Routine.RoutineNew_Activity;
import com.jalleno.www.Shared.GoalInfo;
import com.jalleno.www.Shared.GoalNotification;

import org.junit.Test;

import java.util.Calendar;
import java.util.Date;

public class Iss6ExploreTest extends AppTestBase {
    @Test
    public void explore() {
        AppHost host = signedIn("ann@example.com");
        System.out.println("CLOCK sys=" + new Date(System.currentTimeMillis()) + " cal=" + Calendar.getInstance().getTime() + " date=" + new Date() + " NOW=" + new Date(NOW));
        GoalNotification n = new GoalNotification();
        n.setNotificationUniqueId(77);
        n.setNotifTimeInMillis(NOW + 600000);
        n.setNotificationId("n1");
        GoalInfo g = new GoalInfo("g1", "Run", "exercise_1", "km", false, 100, 9.0, null, NOW, NOW);
        RoutineNew_Activity.phoneScheduleRepeatingAlarm(host.app, n, "u", g);
        AlarmManager am = (AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE);
        System.out.println("ALARMS " + shadowOf(am).getScheduledAlarms().size() + " next " + shadowOf(am).peekNextScheduledAlarm());
    }
}
