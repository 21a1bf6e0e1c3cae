/*
 * Stores the Firebase messaging token in default shared preferences under "notificationTokens"
 * whenever a new token is issued.
 */
package com.jalleno.www.others;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;

public class _MyFirebaseInstanceIDService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String refreshedToken) {
        // The token is fetched from FirebaseInstanceId rather than taken from the refreshedToken
        // parameter.
        String notificationTokens = FirebaseInstanceId.getInstance().getToken();
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        sharedPref.edit().putString("notificationTokens", notificationTokens).apply();
    }

}
