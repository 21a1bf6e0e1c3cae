/*
 * Test helpers for the goal detail screens. start() signs a user in, and the seeding helpers write
 * goals, per-day progress and tasks straight to a user's goals node; uid() only works after
 * start(). The read helpers pull chart values and texts from the screen the host shows.
 */
package com.jalleno.www.GoalDetail;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.jalleno.www.AppHost;
import com.jalleno.www.AppTestBase;
import com.jalleno.www.Shared.FirebaseUtils;
import com.jalleno.www.Shared.GoalInfo;
import com.jalleno.www.Shared.MyTask;

import java.util.ArrayList;
import java.util.List;

/** Goals, progress and tasks seeded on the server, with days counted from today's midnight on the app's clock. */
public abstract class GoalTestBase extends AppTestBase {

    /** Signs in with the tutorials already seen. */
    protected AppHost start() {
        tutorialsSeen();
        return signedIn("ann@example.com");
    }

    protected static String uid() {
        // Firebase has no current user before sign-in, so calling this before start() fails.
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    protected static DatabaseReference goals(String user) {
        return FirebaseUtils.getDatabase().getReference("users").child(user).child("goals");
    }

    protected static void goal(String user, String id, String name, String unit, double total) {
        // Every seeded goal gets a target of 100, starts twenty days back and ends thirty days
        // ahead, which the detail tests expect in their texts.
        goals(user).child("goalInfo").child(id).setValue(new GoalInfo(id, name, "exercise_1", unit, false, 100, total, null, day(-20), day(30)));
    }

    protected static void progress(String user, String goalId, int dayOffset, String value) {
        // Progress is stored as text under the day's millisecond value, so a value such as "2,5"
        // reaches the app exactly as written.
        goals(user).child("goalProgress").child(goalId).child("" + day(dayOffset)).setValue(value);
    }

    protected static void task(String user, String taskId, String goalId, int dayOffset, double progress, String comment) {
        MyTask task = new MyTask();
        task.setTaskId(taskId);
        task.setGoalId(goalId);
        task.setRoutineId("r1");
        // Start and end fall at 08:00 and 09:00 on the offset day: 8 and 9 times 3,600,000 ms past
        // that day's start.
        task.setStartTime(day(dayOffset) + 8 * 3600000L);
        task.setEndTime(day(dayOffset) + 9 * 3600000L);
        task.setDateLong(day(dayOffset));
        task.setTaskProgress(progress);
        task.setTaskComment(comment);
        task.setFailedDone("done_no_translate");
        goals(user).child("tasks").child(taskId).setValue(task);
    }

    /** The y values of one data set of the shown chart. */
    protected static List<Float> values(AppHost host, int dataSet) {
        List<Float> out = new ArrayList<>();
        // Data set 0 is the selected week and data set 1 the week before it, as the stats tests
        // read them.
        for (Entry e : ((LineDataSet) ((LineChart) host.view("weeklyLineChart")).getData().getDataSetByIndex(dataSet)).getValues()) {
            out.add(e.getY());
        }
        return out;
    }

    /** The texts of the laid-out screen. */
    protected static List<String> screenTexts(AppHost host) {
        // host.screen() is called for its effect before the texts are read, and its returned dump
        // is dropped.
        host.screen();
        return AppHost.texts(host.top().getWindow().getDecorView());
    }

    protected static String text(AppHost host, String id) {
        return ((android.widget.TextView) host.view(id)).getText().toString();
    }

    /** From the timeline: the Goals screen, then row {@code position}'s goal detail. */
    protected static void openGoal(AppHost host, int position) {
        host.menu("nav_goal");
        host.row("goalsRV", position, "topHolderRL");
    }
}
