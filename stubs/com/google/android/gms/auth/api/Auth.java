// Stand-in for play-services-auth's Auth (not served). Google can't be reached, so the account a
// sign-in returns comes from the system properties app.account (e-mail) and app.account.name
// (display name; by default made from the e-mail, "jane.doe@x" -> "Jane Doe"). Without
// app.account the sign-in ends as cancelled (status 12501, SIGN_IN_CANCELLED).
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class Auth {
    /** The action of the sign-in intent. */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<>("Auth.GOOGLE_SIGN_IN_API");

    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi() {
        @Override
        public Intent getSignInIntent(GoogleApiClient client) { return new Intent(ACTION_SIGN_IN); }

        @Override
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            if (data == null) return null;
            String email = System.getProperty("app.account");
            // An unset Maven property may arrive as its literal "${app.account}".
            if (email == null || email.isEmpty() || email.startsWith("${")) return new GoogleSignInResult(null, new Status(12501));
            String name = System.getProperty("app.account.name");
            if (name == null || name.isEmpty() || name.startsWith("${")) name = nameFrom(email);
            return new GoogleSignInResult(new GoogleSignInAccount(email, name), Status.RESULT_SUCCESS);
        }

        @Override
        public PendingResult<Status> signOut(GoogleApiClient client) { return new PendingResult<>(Status.RESULT_SUCCESS); }
    };

    private Auth() {}

    /** "jane.doe@x" -> "Jane Doe". */
    private static String nameFrom(String email) {
        StringBuilder b = new StringBuilder();
        for (String part : email.split("@")[0].split("[._+-]+")) {
            if (!part.isEmpty()) b.append(b.length() > 0 ? " " : "").append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        return b.toString();
    }
}
