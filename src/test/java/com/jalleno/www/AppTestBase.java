package com.jalleno.www;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

/** Runs each test on an empty server and a new app process, with the clock at a fixed Wednesday noon. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestBase {
    /** Wednesday 2026-12-16 12:00 in the default time zone. */
    protected static final long NOW = new Calendar.Builder().setDate(2026, Calendar.DECEMBER, 16).setTimeOfDay(12, 0, 0).build().getTimeInMillis();

    @Before
    public void emptyServers() {
        FirebaseDatabase.reset();
        FirebaseAuth.reset();
        FirebaseStorage.reset();
    }

    /** Starts the app and signs in as the given account: the timeline shows. */
    protected AppHost signedIn(String email) {
        AppHost host = new AppHost(NOW);
        host.signIn(email);
        return host;
    }
}
