// Stand-in for play-services-auth's GoogleSignInAccount (not served). The id token carries the
// account for the Firebase Auth stand-in's GoogleAuthProvider: "stub." + base64url("<e-mail>\n<name>").
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

public class GoogleSignInAccount {
    private final String email;
    private final String displayName;

    /** Stand-in only: the account with this e-mail and display name. */
    public GoogleSignInAccount(String email, String displayName) {
        this.email = email;
        this.displayName = displayName;
    }

    /** A stable number-like id for the e-mail. */
    public String getId() {
        return Long.toString(UUID.nameUUIDFromBytes(email.toLowerCase().getBytes(StandardCharsets.UTF_8)).getMostSignificantBits() & Long.MAX_VALUE);
    }

    public String getIdToken() {
        return "stub." + Base64.getUrlEncoder().encodeToString((email + "\n" + displayName).getBytes(StandardCharsets.UTF_8));
    }

    public String getEmail() { return email; }

    public String getDisplayName() { return displayName; }

    /** The display name's first word. */
    public String getGivenName() { return displayName.split(" ", 2)[0]; }

    /** The display name after its first word, or null. */
    public String getFamilyName() {
        String[] parts = displayName.split(" ", 2);
        return parts.length > 1 ? parts[1] : null;
    }

    /** The stand-in accounts have no photo. */
    public Uri getPhotoUrl() { return null; }
}
