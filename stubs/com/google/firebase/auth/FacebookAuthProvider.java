// Stand-in for Firebase Auth's FacebookAuthProvider. Facebook's servers can't be reached, so the
// profile comes from the system properties app.account (e-mail) and app.account.name (display
// name); without app.account the user is known by the access token alone (no e-mail, no name).
package com.google.firebase.auth;

public class FacebookAuthProvider {
    public static final String PROVIDER_ID = "facebook.com";

    private FacebookAuthProvider() {}

    public static AuthCredential getCredential(String accessToken) {
        String email = System.getProperty("app.account");
        if (email == null || email.isEmpty() || email.startsWith("${")) {
            return new AuthCredential(PROVIDER_ID, accessToken == null ? null : "facebook:" + accessToken, null, null);
        }
        return new AuthCredential(PROVIDER_ID, email, email, AuthCredential.nameOr(System.getProperty("app.account.name"), email));
    }
}
