/*
 * Covers sign-in and sign-up through the app host: a first Google sign-in, a returning user, a
 * failed Google result and a Facebook login result. After a first sign-in the tests check the
 * stored `userInfo`, the public record, the default settings and the notification tokens. For a
 * returning user they check that an edited name and settings survive, and for a failed sign-in
 * that the app stays on its screen. The `app.account` property names the account the sign-in
 * resolves to.
 */
package com.jalleno.www.SignInUp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginResult;
import com.google.firebase.auth.FirebaseAuth;
import com.jalleno.www.AppHost;
import com.jalleno.www.AppTestBase;
import com.jalleno.www.GetStarted.GetStarted_Activity;
import com.jalleno.www.Timeline.Timeline_Activity;
import com.jalleno.www.others._MyFirebaseInstanceIDService;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class SignInUpTest extends AppTestBase {

    @Test
    public void googleSignInSavesUserAndToken() {
        AppHost host = new AppHost(NOW);
        // The messaging service receives a token before anyone signs in. The sign-in must still
        // leave a `notificationTokens` node for the user.
        Robolectric.buildService(_MyFirebaseInstanceIDService.class).create().get().onNewToken("token");
        host.signIn("ann.lee@example.com");
        assertEquals(Timeline_Activity.class, host.top().getClass());
        Map<?, ?> info = (Map<?, ?>) read(host, user() + "/userInfo");
        assertEquals("Ann", info.get("userFirstName"));
        assertEquals("Lee", info.get("userLastName"));
        assertEquals("ann.lee@example.com", info.get("userEmail"));
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        assertEquals("ann.lee@example.com", ((Map<?, ?>) read(host, "publicUserData/" + uid)).get("userEmail"));
        // A first sign-in writes the 12-hour format as the default.
        assertEquals(false, read(host, user() + "/settingInfo/isTime24Hours"));
        assertNotNull(read(host, user() + "/notificationTokens"));
    }

    @Test
    public void returningUserKeepsEditedNameAndSettings() {
        AppHost host = signedIn("ann.lee@example.com");
        // These writes change a record that already exists. The second sign-in must keep them
        // rather than overwrite them with fresh defaults.
        write(host, user() + "/userInfo/userFirstName", "Annie");
        write(host, user() + "/settingInfo/isTime24Hours", true);
        host.open("drawer_layout");
        host.click("naviHeaderLL");
        host.click("moreIV");
        host.menu("signOutItem");
        assertEquals(GetStarted_Activity.class, host.top().getClass());

        host.signIn("ann.lee@example.com");
        // Signing in again leaves "Annie" in place, and the drawer header joins it with the last
        // name.
        assertEquals("Annie", read(host, user() + "/userInfo/userFirstName"));
        assertEquals(true, read(host, user() + "/settingInfo/isTime24Hours"));
        host.open("drawer_layout");
        assertTrue(AppHost.texts(host.view("naviHeaderLL")).contains("Annie Lee"));
    }

    @Test
    public void failedGoogleSignInStaysWithMessage() {
        AppHost host = new AppHost(NOW);
        // With no account named, the Google sign-in has nothing to resolve to.
        System.clearProperty("app.account");
        host.click("getStartedBtn");
        host.click("googleLoginButton");
        // The outside sign-in screen answers with no data, which is how a failed or cancelled
        // result arrives.
        host.answerOutside(null);
        assertEquals(SignInUp_Activity.class, host.top().getClass());
        assertTrue(host.screen().contains("toast: Something went wrong"));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void facebookLoginResultSignsIn() {
        AppHost host = new AppHost(NOW);
        host.click("getStartedBtn");
        assertEquals(List.of("Continue with Facebook"), AppHost.texts(host.view("FBloginButton")));
        // Facebook's servers can't be reached: the login result is handed to the button's callback.
        System.setProperty("app.account", "bob@example.com");
        // A token built locally with the SDK's application id and the same permissions that the
        // LoginResult reports as granted.
        AccessToken token = new AccessToken("fb-token", FacebookSdk.getApplicationId(), "fb-user", List.of("email", "public_profile"),
                null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        ((SignInUp_Activity) host.top()).facebookCallback.onSuccess(new LoginResult(token, Set.of("email", "public_profile"), Set.of()));
        host.settle();
        assertEquals(Timeline_Activity.class, host.top().getClass());
        assertEquals("bob@example.com", read(host, user() + "/userInfo/userEmail"));
    }
}
