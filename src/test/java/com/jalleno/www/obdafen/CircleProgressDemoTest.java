/*
 * Runs the circle progress bar demo activity and checks the texts its four bars expose as content
 * descriptions: the second starts at 3/357KB, and after ten seconds of main-looper time the first
 * reads DONE, the second 357/357KB and the last two 100.
 */
package com.jalleno.www.obdafen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.obdafen.circleprogressbar.MainActivity;
import com.obdafen.circleprogressbar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CircleProgressDemoTest {

    @Test
    public void barsCountToTheirLimits() {
        Activity demo = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("3/357KB", text(demo, R.id.progressBar2));
        // idleFor runs the delayed posts falling within those ten seconds, which advance the bars.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("DONE", text(demo, R.id.progressBar1));
        assertEquals("357/357KB", text(demo, R.id.progressBar2));
        assertEquals("100", text(demo, R.id.progressBar3));
        assertEquals("100", text(demo, R.id.progressBar4));
    }

    private static String text(Activity activity, int id) {
        return activity.findViewById(id).getContentDescription().toString();
    }
}
