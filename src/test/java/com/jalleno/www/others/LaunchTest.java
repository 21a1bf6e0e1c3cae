package com.jalleno.www.others;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;

import com.jalleno.www.AppHost;
import com.jalleno.www.AppTestBase;
import com.jalleno.www.Timeline.Timeline_Activity;

import org.junit.Test;

import java.time.Duration;
import java.util.Map;

public class LaunchTest extends AppTestBase {

    @Test
    public void firstSignInOpensOneTimeline() {
        // The launch screen that gave way to get-started must not open a second timeline on sign-in.
        String screen = signedIn("ann@example.com").screen();
        assertEquals(screen, 1, screen.split("dialog: Tutorials\\?").length - 1);
    }

    @Test
    public void launchRecomputesGoalTotalsOnce() {
        AppHost host = signedIn("ann@example.com");
        String goals = user() + "/goals/";
        write(host, goals + "goalInfo/g1", Map.of("goalId", "g1", "goalName", "Run", "goalTotProgressDouble", 0.0));
        write(host, goals + "goalInfo/g2", Map.of("goalId", "g2", "goalName", "Read", "goalTotProgressDouble", 7.0));
        write(host, goals + "goalProgress/g1", Map.of("1765000000000", "1", "1765086400000", "2,5"));
        // An install from before the recompute existed.
        PreferenceManager.getDefaultSharedPreferences(host.app).edit().remove("onetimeGoalTotProgUpdate").commit();

        host = new AppHost(NOW);
        host.passTime(Duration.ofSeconds(1));
        assertEquals(Timeline_Activity.class, host.top().getClass());
        assertEquals(3.5, read(host, goals + "goalInfo/g1/goalTotProgressDouble"));
        // A goal without progress entries keeps its total.
        assertEquals(7L, read(host, goals + "goalInfo/g2/goalTotProgressDouble"));

        // Later launches leave the totals alone.
        write(host, goals + "goalProgress/g1/1765172800000", "4");
        host = new AppHost(NOW);
        assertEquals(Timeline_Activity.class, host.top().getClass());
        assertEquals(3.5, read(host, goals + "goalInfo/g1/goalTotProgressDouble"));
    }
}
