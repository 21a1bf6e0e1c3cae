package com.jalleno.www;

import android.preference.PreferenceManager;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.jalleno.www.Shared.FirebaseUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;

/** Runs each test on an empty server and a new app process. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestBase {
    /** The machine's time, which the app's own classes read: the host sets the framework's clock to it. */
    protected static final long NOW = System.currentTimeMillis();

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

    /** Marks the first-run tutorials as seen, so no tutorial dialog covers the screens. */
    protected static void tutorialsSeen() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("getStartedIntroTut", true).putBoolean("timeLineInfoTut", true).putBoolean("goalsInfoTut", true)
                .putBoolean("goalDetailInfoTut", true).putBoolean("reportInfoTut", true).putBoolean("friendInfoTut", true)
                .putBoolean("routineInfoTut", true).commit();
    }

    /** Midnight of today, on the app's clock, plus {@code offset} days. */
    protected static long day(int offset) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_YEAR, offset);
        return c.getTimeInMillis();
    }

    /** What the server holds at this reference, read as the app's own single reads are. */
    protected static Object read(AppHost host, DatabaseReference ref) {
        Object[] value = new Object[1];
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        host.settle();
        return value[0];
    }

    protected static Object read(AppHost host, String path) {
        return read(host, FirebaseUtils.getDatabase().getReference(path));
    }

    protected static void write(AppHost host, String path, Object value) {
        FirebaseUtils.getDatabase().getReference(path).setValue(value);
        host.settle();
    }

    /** The signed-in user's node. */
    protected static String user() {
        return "users/" + FirebaseAuth.getInstance().getCurrentUser().getUid();
    }
}
