// Stand-in for play-services-auth's GoogleSignInApi (not served); Auth.GoogleSignInApi implements it.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public interface GoogleSignInApi {
    /** The intent to start for a result; whoever answers it returns any Intent as the data. */
    Intent getSignInIntent(GoogleApiClient client);

    /** The result for the returned data; null for no data. */
    GoogleSignInResult getSignInResultFromIntent(Intent data);

    PendingResult<Status> signOut(GoogleApiClient client);
}
