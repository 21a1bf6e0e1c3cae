// Stand-in for play-services-auth's GoogleSignInOptions (not served). The stand-in account always
// has its e-mail, profile and id token, so the requests are only noted.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Api;

/**
 * Keeps any id, even an empty one, and a later call replaces it; the library rejects an empty id
 * or a second, different one.
 */
public class GoogleSignInOptions implements Api.ApiOptions.Optional {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new Builder().build();

    private final String serverClientId;
    private final boolean email;

    private GoogleSignInOptions(String serverClientId, boolean email) {
        this.serverClientId = serverClientId;
        this.email = email;
    }

    public String getServerClientId() { return serverClientId; }

    public static final class Builder {
        private String serverClientId;
        private boolean email;

        public Builder() {}

        public Builder(GoogleSignInOptions options) {
            serverClientId = options.serverClientId;
            email = options.email;
        }

        public Builder requestIdToken(String serverClientId) {
            this.serverClientId = serverClientId;
            return this;
        }

        public Builder requestEmail() {
            email = true;
            return this;
        }

        public GoogleSignInOptions build() { return new GoogleSignInOptions(serverClientId, email); }
    }
}
