/*
 * Drives the settings screen of a signed-in user. The tests check that the time format and
 * language are written under `settingInfo` and read back by a new launch. They also cover account
 * deletion removing both user records and signing out, and the outside links, credits dialog,
 * version text and the tutorial's round trip.
 */
package com.jalleno.www.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;

import com.google.firebase.auth.FirebaseAuth;
import com.jalleno.www.AppHost;
import com.jalleno.www.AppTestBase;
import com.jalleno.www.GetStarted.GetStarted_Activity;
import com.jalleno.www.Intro_Tutorial.IntroTutorial_Activity;
import com.jalleno.www.R;
import com.jalleno.www.others._LocaleHelper;

import org.junit.Test;

import java.util.List;

public class SettingsTest extends AppTestBase {

    @Test
    public void timeFormatIsSavedAndReadBackAtLaunch() {
        AppHost host = signedIn("ann@example.com");
        host.menu("nav_settings");
        // A new user starts with the 12-hour format.
        assertTrue(marked(host, "_12HourBtn"));
        host.click("_24HourBtn");
        assertTrue(marked(host, "_24HourBtn"));
        assertEquals(true, read(host, user() + "/settingInfo/isTime24Hours"));
        // A fresh host stands for a new launch, which must read the saved format back.
        host = new AppHost(NOW);
        host.menu("nav_settings");
        assertTrue(marked(host, "_24HourBtn"));
        assertFalse(marked(host, "_12HourBtn"));
    }

    /** The chosen format's button wears the red stroke. */
    private static boolean marked(AppHost host, String button) {
        // Compares the button background's constant state by identity. That holds when both
        // drawables come from the same cached red-stroke resource.
        Drawable.ConstantState red = host.top().getDrawable(R.drawable.custom_btn_extra_round_red_stroke).getConstantState();
        return host.view(button).getBackground().getConstantState() == red;
    }

    @Test
    public void languagePickIsSavedAndShown() {
        AppHost host = signedIn("ann@example.com");
        host.menu("nav_settings");
        host.row("languagePickSpinner", 1, null);
        assertEquals("Español", read(host, user() + "/settingInfo/language"));
        // Picking "Español" also switches the app locale to es-ES, so the screen's own texts
        // change at once.
        assertEquals("es-ES", _LocaleHelper.getLanguage(host.app));
        assertTrue(host.screen().contains("Eliminar cuenta"));
        // The next launch reads the language back from settingInfo.
        host = new AppHost(NOW);
        host.menu("nav_settings");
        assertEquals(List.of("Español"), AppHost.texts(host.view("languagePickSpinner")));
    }

    @Test
    public void deleteAccountRemovesDataAndSignsOut() {
        AppHost host = signedIn("ann@example.com");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        host.menu("nav_settings");
        host.click("removeAccountLL");
        host.dialogButton("positive");
        assertEquals(GetStarted_Activity.class, host.top().getClass());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // Both the private node and the public record of the deleted user are gone.
        assertNull(read(host, "users/" + uid));
        assertNull(read(host, "publicUserData/" + uid));
    }

    @Test
    public void linksDialogsAndVersion() {
        AppHost host = signedIn("ann@example.com");
        host.menu("nav_settings");
        assertEquals(List.of("1.0"), AppHost.texts(host.view("appVersionTV")));
        host.click("settingsRateGoalMeterLL");
        // Rating opens the store page for the app's package as an outside intent.
        assertEquals("market://details?id=com.jalleno.www", host.outsideIntent().getDataString());
        host.click("settingsGoalMeterWebsiteLL");
        assertEquals(host.app.getString(R.string.goalmeter_website_link), host.outsideIntent().getDataString());
        host.click("settingsThirdPartyLL");
        assertTrue(host.screen().contains("dialog: Credits |"));
        host.dialogButton("positive");
        host.click("tutorialLL");
        assertEquals(IntroTutorial_Activity.class, host.top().getClass());
        // Eight taps on the next button step through the tutorial, after which it closes back to
        // settings.
        for (int slide = 0; slide < 8; slide++) {
            host.click("button1");
        }
        assertEquals(Settings_Activity.class, host.top().getClass());
    }
}
