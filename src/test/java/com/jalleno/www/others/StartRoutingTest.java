/*
 * Checks where a launch goes: with no one signed in the first screen is get-started, and both the
 * sign-in launch and the next launch land on the timeline.
 */
package com.jalleno.www.others;

import static org.junit.Assert.assertEquals;

import com.jalleno.www.AppHost;
import com.jalleno.www.AppTestBase;
import com.jalleno.www.GetStarted.GetStarted_Activity;
import com.jalleno.www.Timeline.Timeline_Activity;

import org.junit.Test;

public class StartRoutingTest extends AppTestBase {

    @Test
    public void signedOutLaunchShowsGetStarted() {
        assertEquals(GetStarted_Activity.class, new AppHost(NOW).top().getClass());
    }

    @Test
    public void signedInLaunchGoesToTimeline() {
        assertEquals(Timeline_Activity.class, signedIn("ann@example.com").top().getClass());
        // The next launch finds the user signed in and skips the get-started screen.
        assertEquals(Timeline_Activity.class, new AppHost(NOW).top().getClass());
    }
}
