/*
 * Drives the feedback screen from the timeline menu. Sending with no text shows a toast and stores
 * nothing. A sent message is stored twice: once under userFeedbacks/<reason>/<uid> and once as an
 * entry under userFeedbacksBackup/<uid>. The second test rewrites the premiumUser flags and
 * relaunches the app each round, then checks the isPremium value that travels with the feedback.
 */
package com.jalleno.www.Feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalleno.www.AppHost;
import com.jalleno.www.AppTestBase;
import com.jalleno.www.Timeline.Timeline_Activity;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class FeedbackTest extends AppTestBase {

    @Test
    public void emptyTextIsRefusedAndSentFeedbackIsStoredTwice() {
        AppHost host = signedIn("ann@example.com");
        host.menu("nav_feedback");
        host.click("sendFeedbackBtn");
        assertTrue(host.screen().contains("toast: Please write your feedback first"));
        assertNull(read(host, "userFeedbacksBackup"));

        // Spinner row 1 is the reason that the stored feedback is later filed under, "Feature
        // Request".
        host.row("feedbackReasonSpinner", 1, null);
        host.type("feedbackET", "Dark mode please");
        host.click("sendFeedbackBtn");
        assertEquals(Timeline_Activity.class, host.top().getClass());
        // The uid is the signed-in user's node path with its "users/" prefix cut off.
        String uid = user().substring("users/".length());
        Map<?, ?> byReason = (Map<?, ?>) read(host, "userFeedbacks/Feature Request/" + uid);
        Map<?, ?> sent = (Map<?, ?>) byReason.values().iterator().next();
        assertEquals("Dark mode please", sent.get("feedback"));
        assertEquals("ann@example.com", sent.get("userEmail"));
        assertEquals(false, sent.get("isPremium"));
        // The backup entry must equal the per-reason entry field for field, so both writes carry
        // the same map.
        assertEquals(sent, lastBackup(host));
    }

    @Test
    public void honoredFlagDecidesThePremiumSentAtLaunch() {
        // isPremium, isHonoredPremium (null: absent), the premium flag the app then holds
        Boolean[][] cases = {{true, null, true}, {true, false, false}, {false, true, true}, {null, null, false}};
        AppHost host = signedIn("ann@example.com");
        // The expected values show the rule: a present isHonoredPremium decides, as in true/false
        // giving false. Without it, isPremium decides, and an absent isPremium counts as false.
        for (Boolean[] flags : cases) {
            Map<String, Object> premiumUser = new HashMap<>();
            premiumUser.put("isPremium", flags[0]);
            premiumUser.put("isHonoredPremium", flags[1]);
            write(host, user() + "/premiumUser", premiumUser);
            // The app is launched again after each write so it reads the new flags at start, and
            // no sign-in step is repeated.
            host = new AppHost(NOW);
            host.menu("nav_feedback");
            host.type("feedbackET", "hello");
            host.click("sendFeedbackBtn");
            assertEquals(flags[0] + "/" + flags[1], flags[2], lastBackup(host).get("isPremium"));
        }
    }

    private static Map<?, ?> lastBackup(AppHost host) {
        Map<?, ?> backup = (Map<?, ?>) read(host, "userFeedbacksBackup/" + user().substring("users/".length()));
        // The TreeMap sorts the backup keys as strings, and the entry whose key sorts last is
        // taken as the newest.
        return (Map<?, ?>) new TreeMap<>(backup).lastEntry().getValue();
    }
}
