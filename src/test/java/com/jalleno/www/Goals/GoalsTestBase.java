package com.jalleno.www.Goals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.jalleno.www.AppHost;
import com.jalleno.www.AppTestBase;
import com.jalleno.www.Shared.FirebaseUtils;
import com.jalleno.www.Shared.GoalInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Signs Ann in with the tutorials already seen, seeds her goals and opens the goals screen from the drawer. */
abstract class GoalsTestBase extends AppTestBase {
    static final long DAY = 24 * 3600 * 1000L;
    /** Midnight of the day the app sees, the key of its progress for today. */
    static final long TODAY;
    static {
        // The app's classes read the machine's clock, not the host's NOW.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        TODAY = today.getTimeInMillis();
    }
    String uid;
    AppHost host;
    /** Goals to seed in the archive before the screen opens. */
    final List<GoalInfo> archived = new ArrayList<>();

    AppHost goalsScreen(boolean premium, GoalInfo... goals) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("getStartedIntroTut", true).putBoolean("timeLineInfoTut", true).putBoolean("goalsInfoTut", true).apply();
        signedIn("ann@example.com");
        uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        ref("premiumUser/isPremium").setValue(premium);
        for (GoalInfo goal : goals) {
            ref("goals/goalInfo/" + goal.getGoalId()).setValue(goal);
        }
        for (GoalInfo goal : archived) {
            ref("archive/goalInfo/" + goal.getGoalId()).setValue(goal);
        }
        // The next launch reads the premium flag, as the app does at start.
        host = new AppHost(NOW);
        host.menu("nav_goal");
        return host;
    }

    static GoalInfo goal(String id, String name, int target, double total, Long endDate) {
        return new GoalInfo(id, name, "diet_2", "times", false, target, total, null, endDate == null ? null : endDate - 7 * DAY, endDate);
    }

    DatabaseReference ref(String path) {
        return FirebaseUtils.getDatabase().getReference("users/" + uid + "/" + path);
    }

    Object read(String path) {
        Object[] value = new Object[1];
        ref(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        host.settle();
        return value[0];
    }

    List<String> texts(String view) {
        return AppHost.texts(host.view(view));
    }

    void pass(int seconds) {
        host.passTime(Duration.ofSeconds(seconds));
    }

    /** Selects a tab and lets the pager's scroll run to its end: only a drawing pass moves it there. */
    void tab(int position) {
        host.tab(position);
        pass(1);
        View decor = host.top().getWindow().getDecorView();
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        host.settle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
