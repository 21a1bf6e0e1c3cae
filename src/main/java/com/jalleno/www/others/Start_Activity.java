/*
 * Serves as the launch screen and routes the user by Firebase sign-in state. A signed-out user
 * goes to GetStarted_Activity. For a signed-in user it stores the uid and names and saves
 * notification tokens. It then reads premium status and settings into the shared _GlobalClass
 * through a chain of single-value reads. On the first run, marked by a default shared preference,
 * it also loads every goal and its progress entries, writes each goal's summed progress back to
 * Firebase, and waits before opening Timeline_Activity; later runs open Timeline_Activity right
 * after the settings read.
 */
package com.jalleno.www.others;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.dd.processbutton.iml.ActionProcessButton;
import com.jalleno.www.GetStarted.GetStarted_Activity;
import com.jalleno.www.R;
import com.jalleno.www.Shared.FirebaseUtils;
import com.jalleno.www.Shared.GoalInfo;
import com.jalleno.www.SignInUp.SignInUp_Activity;
import com.jalleno.www.Timeline.Timeline_Activity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import io.fabric.sdk.android.Fabric;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class Start_Activity extends Activity {

    /**
     * The application object, cast in onCreate; the callbacks below store the uid, premium flags,
     * clock format and language on it.
     */
    _GlobalClass globalVariable;
    /**
     * Held in a field so that onDestroy removes the same instance that onCreate registered.
     */
    FirebaseAuth.AuthStateListener authStateListener;

    /**
     * Goals from goalInfo, keyed by their 0-based position in the snapshot; calculateGoalTotProg
     * looks them up with indices 0 to size-1, so the keys must stay contiguous.
     */
    Map<Integer, GoalInfo> goalInfoMap = new LinkedHashMap<>();
    /**
     * Progress nodes keyed by goal id, which is the child key under goalProgress; each value maps
     * an entry key to an amount.
     */
    Map<String, Map<String, Long>> goalProgContainer = new LinkedHashMap<>();
    /**
     * Filled by ButterKnife.bind in onCreate.
     */
    @BindView(R.id.pleaseWaitBtn) ActionProcessButton pleaseWaitBtn;

    /**
     * Computes a SHA digest of each signing certificate of this package, Base64-encodes it and
     * logs it under tag sj; any failure, including an unavailable algorithm, is only logged.
     */
    public static void printHashKey(Context pContext) {
        try {
            PackageInfo info = pContext.getPackageManager().getPackageInfo(pContext.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String hashKey = new String(Base64.encode(md.digest(), Base64.DEFAULT));
                Log.i("sj", "printHashKey() Hash Key: " + hashKey);
            }
        } catch (NoSuchAlgorithmException e) {
            Log.e("sj", "printHashKey()", e);
        } catch (Exception e) {
            Log.e("sj", "printHashKey()", e);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through _LocaleHelper with the language it returns, before any
        // resources are loaded.
        super.attachBaseContext(_LocaleHelper.onAttach(newBase, _LocaleHelper.getLanguage(newBase)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity);
        // Must come after setContentView so the button id can be found in the inflated layout.
        ButterKnife.bind(this);

        Log.d("sj", "Dear hacker who is trying to hack Goal Meter. Please don't waste your life on destructive activities. As a hacker, you must have great talents and skills. Why not putting them in good use? Start a new goal, set a new path for your life and make your mark upon the world. If anyone ever read this message, please email me via developer@mail.example. I'm curious if anyone ever reads this message :)");

        // Set up Crashlytics
        Crashlytics crashlyticsKit = new Crashlytics.Builder()
                .core(new CrashlyticsCore.Builder().disabled(false).build())
                .build();
        // Registers the Crashlytics kit with Fabric, with the core explicitly enabled.
        Fabric.with(this, crashlyticsKit);

        // The cast only succeeds because the application object is a _GlobalClass.
        globalVariable = (_GlobalClass) getApplicationContext();

        pleaseWaitBtn.setMode(ActionProcessButton.Mode.ENDLESS);
        // A progress of 1 in endless mode keeps the button animating as a wait indicator while the
        // reads run.
        pleaseWaitBtn.setProgress(1);

        // Firebase calls this listener once on registration with the current user, and again on
        // each later sign-in or sign-out.
        FirebaseAuth.getInstance().addAuthStateListener(authStateListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
                FirebaseUser user = firebaseAuth.getCurrentUser();

                if (user != null) {

                    // User is signed in
                    SignInUp_Activity.userFirstName = user.getDisplayName();
                    SignInUp_Activity.userEmail = user.getEmail();
                    // The uid must be stored first, because getUserInfo, the token save and every
                    // read below build their paths from getCurrentUserUid.
                    globalVariable.setCurrentUserUid(user.getUid());
                    // Runs in parallel with the premium chain. When it returns, it may replace the
                    // auth display name with the stored first name and may set the last name.
                    getUserInfo();

                    SignInUp_Activity.saveNotificationTokensInFirebase(Start_Activity.this, globalVariable.getCurrentUserUid());

                    FirebaseDatabase database = FirebaseUtils.getDatabase();
                    // Reads users/<uid>/premiumUser, and the settings are read only after this
                    // read returns.
                    DatabaseReference userInfoRef = database.getReference("users").child(globalVariable.getCurrentUserUid()).child("premiumUser");
                    // Keeps this path synced locally, so later reads can be answered from the
                    // local cache.
                    userInfoRef.keepSynced(true);
                    userInfoRef.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            // A missing child gives null, which is why both values are
                            // null-checked before use.
                            Boolean isPremium = (Boolean) dataSnapshot.child("isPremium").getValue();
                            Boolean isHonoredPremium = (Boolean) dataSnapshot.child("isHonoredPremium").getValue();
                            if (isPremium != null) {
                                globalVariable.setPremium(isPremium);
                            } else {
                                globalVariable.setPremium(false);
                            }

                            // When present, isHonoredPremium overrides isPremium. For example,
                            // isPremium true with isHonoredPremium false leaves premium false.
                            if (isHonoredPremium != null) {
                                globalVariable.setHonoredPremium(isHonoredPremium);
                                globalVariable.setPremium(isHonoredPremium);
                            } else {
                                globalVariable.setHonoredPremium(false);
                            }

                            FirebaseDatabase database = FirebaseUtils.getDatabase();
                            final DatabaseReference userInfoRef = database.getReference("users").child(globalVariable.getCurrentUserUid()).child("settingInfo");
                            userInfoRef.addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {
                                    // Defaults: a missing isTime24Hours means 12-hour time, and a
                                    // missing language means "en".
                                    if (dataSnapshot.child("isTime24Hours").getValue() != null) {
                                        globalVariable.setTime24Hours((Boolean) dataSnapshot.child("isTime24Hours").getValue());
                                    } else {
                                        globalVariable.setTime24Hours(false);
                                    }

                                    if (dataSnapshot.child("language").getValue() != null) {
                                        globalVariable.setLanguage((String) dataSnapshot.child("language").getValue());
                                    } else {
                                        globalVariable.setLanguage("en");
                                    }

                                    Boolean onetimeGoalTotProgUpdate = PreferenceManager.getDefaultSharedPreferences(Start_Activity.this).getBoolean("onetimeGoalTotProgUpdate", false);
                                    // The flag is false until the first goal-total pass finishes.
                                    // Only then does the longer goal chain run; otherwise the app
                                    // goes straight to the timeline.
                                    if (!onetimeGoalTotProgUpdate) {
                                        getGoalInfoMap();
                                    } else {
                                        redirectToNextActivity();
                                    }
                                }

                                @Override
                                public void onCancelled(DatabaseError pError) {
                                    // A failed read ends the chain here: the toast is shown and no
                                    // redirect happens.
                                    Toast.makeText(Start_Activity.this, getString(R.string.Something_went_wrong), Toast.LENGTH_LONG).show();
                                }
                            });
                        }

                        @Override
                        public void onCancelled(DatabaseError pError) {
                            Toast.makeText(Start_Activity.this, getString(R.string.Something_went_wrong), Toast.LENGTH_LONG).show();
                        }
                    });
                } else {
                    /** User is signed out */
                    startActivity(new Intent(Start_Activity.this, GetStarted_Activity.class));
                    // Finishing removes the launch screen, so Back from GetStarted_Activity does
                    // not return to it.
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // A finished launch screen must not route again on a later sign-in.
        FirebaseAuth.getInstance().removeAuthStateListener(authStateListener);
        super.onDestroy();
    }

    /**
     * Reads users/<uid>/userInfo once. A null or empty first or last name leaves the static field
     * unchanged, so the first name stays the auth display name set just before this call.
     */
    private void getUserInfo() {
        FirebaseDatabase database = FirebaseUtils.getDatabase();
        final DatabaseReference ref = database.getReference("users").child(globalVariable.getCurrentUserUid()).child("userInfo");
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // if value in firebase is null fall back on fire auth displayName (using first last name)
                String displayName = (String) dataSnapshot.child("displayName").getValue();
                String userFirstName = (String) dataSnapshot.child("userFirstName").getValue();
                String userLastName = (String) dataSnapshot.child("userLastName").getValue();

                if (userFirstName != null) {
                    if (userFirstName.equals("")) {
                        // default to fire auth user displayName
                    } else {
                        SignInUp_Activity.userFirstName = userFirstName;
                    }
                }
                if (userLastName != null) {
                    if (userLastName.equals("")) {
                        // default to fire auth user displayName
                    } else {
                        SignInUp_Activity.userLastName = userLastName;
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError pError) {

            }
        });
    }

    /**
     * Step one of the first-run chain. It loads every goal under goals/goalInfo into goalInfoMap,
     * then calls getGoalProgMap.
     */
    private void getGoalInfoMap() {
        FirebaseDatabase database = FirebaseUtils.getDatabase();
        final DatabaseReference ref = database.getReference("users").child(globalVariable.getCurrentUserUid()).child("goals").child("goalInfo");
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Iterator dataSnapIt = dataSnapshot.getChildren().iterator();

                // The iterator is advanced once per counted child, so position i gets the i-th
                // child in snapshot order, which Firebase sorts by key.
                for (int i = 0; i < dataSnapshot.getChildrenCount(); i++) {
                    DataSnapshot dataSnap2 = (DataSnapshot) dataSnapIt.next();
                    // Maps the child's fields onto a GoalInfo object.
                    goalInfoMap.put(i, dataSnap2.getValue(GoalInfo.class));
                }

                // Progress is loaded only after the goals, because calculateGoalTotProg needs both
                // maps filled.
                getGoalProgMap();
            }

            @Override
            public void onCancelled(DatabaseError pError) {

            }
        });
    }

    /**
     * Step two of the chain. It stores each child of goals/goalProgress in goalProgContainer under
     * its goal id, then calls calculateGoalTotProg.
     */
    private void getGoalProgMap() {
        FirebaseDatabase database = FirebaseUtils.getDatabase();
        DatabaseReference ref = database.getReference("users").child(globalVariable.getCurrentUserUid()).child("goals").child("goalProgress");
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                for (DataSnapshot goalProgData : dataSnapshot.getChildren()) {
                    // The values are later read as plain Objects through toString, so any numeric
                    // type Firebase returns can be summed.
                    Map<String, Long> goalProgInfo = (HashMap) goalProgData.getValue();
                    goalProgContainer.put(goalProgData.getKey(), goalProgInfo);
                }

                calculateGoalTotProg();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * Step three of the chain. For each goal it sums the progress amounts, writes the sum to
     * goalInfo/<goalId>/goalTotProgressDouble, then waits before redirecting.
     */
    private void calculateGoalTotProg() {
        FirebaseDatabase database = FirebaseUtils.getDatabase();
        DatabaseReference ref = database.getReference("users").child(globalVariable.getCurrentUserUid()).child("goals").child("goalInfo");

        for (int i = 0; i < goalInfoMap.size(); i++) {

            Double goalTotProgress = 0.0;
            Map<String, Long> goalProgInfo = goalProgContainer.get(goalInfoMap.get(i).getGoalId());

            // A goal with no progress node gets no write and keeps its stored total.
            if (goalProgInfo != null) {
                for (Object obj : goalProgInfo.values()) {
                    // Commas become decimal points before parsing: entries 3 and "2,5" give 3.0 +
                    // 2.5 = 5.5.
                    goalTotProgress = goalTotProgress + Double.parseDouble(obj.toString().replace(",", "."));
                }
                // setValue returns at once and is not awaited; the delay below is the only pause
                // before the activity moves on.
                ref.child(goalInfoMap.get(i).getGoalId()).child("goalTotProgressDouble").setValue(goalTotProgress);
            }
        }

        // wait 200 ms per goal, at most 8 seconds, before moving on
        int delayTimeInMillis = goalInfoMap.size() * 200;
        // With 12 goals the wait is 2,400 ms. With 50 goals it would be 10,000 ms, which is capped
        // at 8,000.
        if (delayTimeInMillis > 8000) {
            delayTimeInMillis = 8000;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The flag is set only when the delay ends, so later launches skip straight from
                // the settings read to the timeline.
                PreferenceManager.getDefaultSharedPreferences(Start_Activity.this).edit().putBoolean("onetimeGoalTotProgUpdate", true).apply();

                redirectToNextActivity();
            }
        }, delayTimeInMillis);
    }

    /**
     * This is the single destination for signed-in users, reached from both the first-run path and
     * the later-run path.
     */
    private void redirectToNextActivity() {
        Intent myIntent = new Intent(Start_Activity.this, Timeline_Activity.class);
        startActivity(myIntent);
    }
}
