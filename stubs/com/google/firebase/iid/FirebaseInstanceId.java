// Stand-in for Firebase Instance ID's FirebaseInstanceId (not served; firebase-messaging 22 lacks
// it): a token per install, a random UUID kept for the life of the process.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private static final String TOKEN = UUID.randomUUID().toString();

    private FirebaseInstanceId() {}

    public static FirebaseInstanceId getInstance() { return INSTANCE; }

    public String getToken() { return TOKEN; }
}
