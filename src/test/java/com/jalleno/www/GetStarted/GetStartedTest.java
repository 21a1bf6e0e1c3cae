/*
 * Starts the app signed out, picks the second language, and checks that the screen and the stored
 * locale switch to Spanish. It then signs in with Google, answered from outside the app with the
 * account named in "app.account". Finally it checks that the timeline is in Spanish and the
 * language is saved under settingInfo.
 */
package com.jalleno.www.GetStarted;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.jalleno.www.AppHost;
import com.jalleno.www.AppTestBase;
import com.jalleno.www.SignInUp.SignInUp_Activity;
import com.jalleno.www.others._LocaleHelper;

import org.junit.Test;

public class GetStartedTest extends AppTestBase {

    @Test
    public void languagePickShowsAndIsKeptOnSignIn() {
        AppHost host = new AppHost(NOW);
        host.row("languagePickSpinner", 1, null);
        assertEquals("Comenzar", ((TextView) host.view("getStartedBtn")).getText().toString());
        assertEquals("es-ES", _LocaleHelper.getLanguage(host.app));

        host.click("getStartedBtn");
        assertEquals(SignInUp_Activity.class, host.top().getClass());
        host.click("googleLoginButton");
        // The property must be set before answerOutside, which completes the outside sign-in with
        // that account.
        System.setProperty("app.account", "ann@example.com");
        host.answerOutside(null);
        assertTrue(host.screen().contains("Lista de tareas"));
        assertEquals("Español", read(host, user() + "/settingInfo/language"));
    }
}
