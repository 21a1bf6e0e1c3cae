// Stand-in for Firebase Auth's GoogleAuthProvider. The id token is the one the play-services-auth
// stand-in's GoogleSignInAccount hands out: "stub." + base64url("<e-mail>\n<display name>").
package com.google.firebase.auth;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class GoogleAuthProvider {
    public static final String PROVIDER_ID = "google.com";

    private GoogleAuthProvider() {}

    /** A credential for the account in the token; a token of another form gives one that fails to sign in. */
    public static AuthCredential getCredential(String idToken, String accessToken) {
        if (idToken == null || !idToken.startsWith("stub.")) return new AuthCredential(PROVIDER_ID, null, null, null);
        String[] account = new String(Base64.getUrlDecoder().decode(idToken.substring(5)), StandardCharsets.UTF_8).split("\n", 2);
        return new AuthCredential(PROVIDER_ID, account[0], account[0], AuthCredential.nameOr(account.length > 1 ? account[1] : null, account[0]));
    }
}
