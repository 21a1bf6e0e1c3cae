package com.jalleno.www.Timeline;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.jalleno.www.AppHost;
import com.jalleno.www.AppTestBase;
import com.jalleno.www.Shared.FirebaseUtils;
import com.jalleno.www.Shared.GoalInfo;
import com.jalleno.www.Shared.GoalNotification;
import com.jalleno.www.Shared.GoalRoutine;
import com.jalleno.www.Shared.MyTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static org.robolectric.Shadows.shadowOf;

/**
 * Ann signed in with the tutorials seen, her goals Run (km) and Read (pages), and helpers to seed
 * routines, tasks and reminders. The app reads the machine's clock, so days are counted from today.
 */
public abstract class PlannerTestBase extends AppTestBase {
    public static final long DAY = 24 * 3600 * 1000L, HOUR = 3600 * 1000L;
    protected AppHost host;
    protected String uid;

    public static String weekDay(long millis) {
        return new SimpleDateFormat("EEEE", Locale.US).format(millis);
    }

    /** How the to-do tab and the widget write a date, e.g. "Dec. 18". */
    public static String shortDate(long millis) {
        return new SimpleDateFormat("MMM. dd", Locale.US).format(millis);
    }

    protected AppHost start(boolean withGoals) {
        tutorialsSeen();
        // Statics outlive an app process here: the to-do tab starts at today, as in a new process.
        Timeline_ToDoTab.staticStartDateLong = null;
        Timeline_ToDoTab.focusTodayTimelineBool = null;
        host = signedIn("ann@example.com");
        uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        if (withGoals) {
            seedGoals();
        }
        return host;
    }

    protected void seedGoals() {
        ref("goals/goalInfo/g1").setValue(new GoalInfo("g1", "Run", "exercise_1", "km", false, 100, 10.0, null, day(-30), null));
        ref("goals/goalInfo/g2").setValue(new GoalInfo("g2", "Read", "diet_2", "pages", false, 200, 20.0, null, day(-30), null));
    }

    protected DatabaseReference ref(String path) {
        return FirebaseUtils.getDatabase().getReference("users/" + uid + "/" + path);
    }

    protected Object read(String path) {
        return read(host, ref(path));
    }

    /** A routine from start to end hour (an end before the start ends on the next day). */
    protected void routine(String id, String goalId, String name, String weekDay, int startHour, int endHour) {
        GoalRoutine routine = new GoalRoutine();
        routine.setRoutineId(id);
        routine.setGoalId(goalId);
        routine.setRoutineName(name);
        routine.setWeekDay(weekDay);
        routine.setStartTime(startHour * HOUR);
        routine.setEndTime(endHour * HOUR);
        routine.setTimeActive(true);
        routine.setEndTimeNextDay(endHour < startHour);
        ref("goals/goalRoutine/" + id).setValue(routine);
    }

    protected void task(String id, String routineId, String goalId, long date, String failedDone, double progress) {
        MyTask task = new MyTask();
        task.setTaskId(id);
        task.setRoutineId(routineId);
        task.setGoalId(goalId);
        task.setDateLong(date);
        task.setFailedDone(failedDone);
        task.setTaskProgress(progress);
        task.setTaskComment("Note " + id);
        ref("goals/tasks/" + id).setValue(task);
    }

    protected void reminder(String id, String routineId, String goalId, int uniqueId, long time, String content) {
        GoalNotification notification = new GoalNotification();
        notification.setNotificationId(id);
        notification.setRoutineId(routineId);
        notification.setGoalId(goalId);
        notification.setNotificationUniqueId(uniqueId);
        notification.setNotifTimeInMillis(time);
        notification.setNotifContent(content);
        ref("goals/notification/" + id).setValue(notification);
    }

    /** Row {@code i} of the to-do list, scrolled into view. */
    protected android.view.View timelineRow(int i) {
        RecyclerView list = (RecyclerView) host.view("timelineRV");
        list.scrollToPosition(i);
        host.screen();
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Texts of every row of the to-do list, each joined with " | ". */
    protected List<String> timelineRows() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < ((RecyclerView) host.view("timelineRV")).getAdapter().getItemCount(); i++) {
            rows.add(String.join(" | ", AppHost.texts(timelineRow(i))));
        }
        return rows;
    }

    /** The drawable resource an image view was last given. */
    public static int imageOf(android.view.View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
