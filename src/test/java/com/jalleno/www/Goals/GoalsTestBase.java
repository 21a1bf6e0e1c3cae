package com.jalleno.www.Goals;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.jalleno.www.AppHost;
import com.jalleno.www.AppTestBase;
import com.jalleno.www.Shared.FirebaseUtils;
import com.jalleno.www.Shared.GoalInfo;

import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Signs Ann in with the tutorials already seen, seeds her goals and opens the goals screen from the drawer. */
abstract class GoalsTestBase extends AppTestBase {
    static final long DAY = 24 * 3600 * 1000L;
    /** Midnight of the day the app sees, the key of its progress for today. */
    static final long TODAY = day(0);
    String uid;
    AppHost host;
    /** Goals to seed in the archive before the screen opens. */
    final List<GoalInfo> archived = new ArrayList<>();

    AppHost goalsScreen(boolean premium, GoalInfo... goals) {
        tutorialsSeen();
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
        return read(host, ref(path));
    }

    List<String> texts(String view) {
        return AppHost.texts(host.view(view));
    }

    void pass(int seconds) {
        host.passTime(Duration.ofSeconds(seconds));
    }

    void tab(int position) {
        host.tab(position);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
