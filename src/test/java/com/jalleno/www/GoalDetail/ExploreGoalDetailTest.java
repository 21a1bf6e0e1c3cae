package com.jalleno.www.GoalDetail;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.jalleno.www.AppHost;
import com.jalleno.www.AppTestBase;
import com.jalleno.www.Shared.FirebaseUtils;
import com.jalleno.www.Shared.GoalInfo;
import com.jalleno.www.Shared.MyTask;

import org.junit.Test;

import java.io.File;

public class ExploreGoalDetailTest extends AppTestBase {
    static final long DAY = 86400000L;

    static Object read(AppHost host, DatabaseReference ref) {
        Object[] out = new Object[1];
        ref.addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener() {
            public void onDataChange(com.google.firebase.database.DataSnapshot s) { out[0] = s.getValue(); }
            public void onCancelled(com.google.firebase.database.DatabaseError e) { }
        });
        host.settle();
        return out[0];
    }

    @Test
    public void explore() throws Exception {
        android.preference.PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication()).edit()
            .putBoolean("goalDetailInfoTut", true).putBoolean("goalsInfoTut", true).putBoolean("timeLineInfoTut", true).putBoolean("getStartedIntroTut", true).putBoolean("reportInfoTut", true).putBoolean("tut0ShowCase1", true).commit();
        AppHost host = signedIn("ann@example.com");
        System.out.println("CLOCK " + new java.util.Date(System.currentTimeMillis()) + " NOW " + new java.util.Date(NOW) + " cal " + java.util.Calendar.getInstance().getTime());
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        DatabaseReference goals = FirebaseUtils.getDatabase().getReference("users").child(uid).child("goals");
        long today = NOW - 12 * 3600000L;
        goals.child("goalInfo").child("g1").setValue(new GoalInfo("g1", "Run", "exercise_1", "km", false, 100, 9.0, null, today - 20 * DAY, today + 30 * DAY));
        goals.child("goalProgress").child("g1").child("" + today).setValue("3.5");
        goals.child("goalProgress").child("g1").child("" + (today - DAY)).setValue("2.5");
        goals.child("goalProgress").child("g1").child("" + (today - 8 * DAY)).setValue("3");
        MyTask t = new MyTask();
        t.setTaskId("t1"); t.setGoalId("g1"); t.setStartTime(today + 8 * 3600000L); t.setEndTime(today + 9 * 3600000L);
        t.setTaskComment("Morning run"); t.setTaskProgress(2.0); t.setDateLong(today); t.setFailedDone("done_no_translate");
        goals.child("tasks").child("t1").setValue(t);
        host.settle();
        System.out.println(host.screen());
        host.menu("nav_goal");
        System.out.println(host.screen());
        host.row("goalsRV", 0, "topHolderRL");
        System.out.println(host.screen());
        host.snapshot(new File("/tmp/screens-iss5/t-detail.png"));
        host.row("weekPickSpinner", 1, null);
        System.out.println(host.screen());
        com.github.mikephil.charting.charts.LineChart ch = (com.github.mikephil.charting.charts.LineChart) host.view("weeklyLineChart");
        System.out.println("chart " + ((com.github.mikephil.charting.data.LineDataSet) ch.getData().getDataSetByIndex(0)).getValues().stream().map(e -> e.getX() + ":" + e.getY()).collect(java.util.stream.Collectors.toList()) + " total " + ((android.widget.TextView) host.view("totalProgress2TV")).getText() + " " + ((android.widget.TextView) host.view("percentChangeTV")).getText());
        host.row("calExpHeightGrid", 20, null);
        System.out.println(host.screen());
        host.back();
        host.tab(1);
        System.out.println(host.screen());
        host.snapshot(new File("/tmp/screens-iss5/t-tasks.png"));
        host.row("tasksRV", 0, "taskMoreIV");
        System.out.println(host.screen());
        host.menu("deleteTaskItem");
        System.out.println(host.screen());
        host.dialogButton("positive");
        System.out.println(host.screen());
        System.out.println("DB goals: " + read(host, goals));
        host.back();
        host.menu("nav_report");
        System.out.println(host.screen());
        host.snapshot(new File("/tmp/screens-iss5/t-report.png"));
    }
}
