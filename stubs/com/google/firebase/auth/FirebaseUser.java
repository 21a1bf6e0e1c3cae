// Stand-in for Firebase Auth's FirebaseUser: the signed-in account. The uid is derived from the
// e-mail (or, lacking one, the provider's token), so the same account always gets the same uid.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FirebaseUser {
    private final String uid;
    private final String displayName;
    private final String email;
    private final String providerId;

    FirebaseUser(AuthCredential credential) {
        // 28 characters, as Firebase's uids have.
        this.uid = UUID.nameUUIDFromBytes(credential.identity.toLowerCase().getBytes(StandardCharsets.UTF_8))
                .toString().replace("-", "").substring(0, 28);
        this.displayName = credential.displayName;
        this.email = credential.email;
        this.providerId = credential.provider;
    }

    public String getUid() { return uid; }

    public String getDisplayName() { return displayName; }

    public String getEmail() { return email; }

    /** The stand-in accounts have no photo. */
    public Uri getPhotoUrl() { return null; }

    public String getProviderId() { return providerId; }

    /** Deletes the account: signs it out when it is the current user. */
    public Task<Void> delete() { return FirebaseAuth.getInstance().deleteUser(this); }
}
