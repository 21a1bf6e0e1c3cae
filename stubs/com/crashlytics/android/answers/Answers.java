// Stand-in for Answers (not served): events only go to the log.
package com.crashlytics.android.answers;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Answers extends Kit<Boolean> {
    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() { return INSTANCE; }

    @Override
    public String getIdentifier() { return "com.crashlytics.sdk.android:answers"; }

    /**
     * Answers sends events to its service, but these only log them.
     */
    public void logCustom(CustomEvent event) { Log.i("Answers", "logCustom " + event); }

    public void logInvite(InviteEvent event) { Log.i("Answers", "logInvite " + event); }

    public void logRating(RatingEvent event) { Log.i("Answers", "logRating " + event); }
}
