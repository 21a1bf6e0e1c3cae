/*
 * Drives both sign-in routes into one path. Google's result arrives in onActivityResult and
 * Facebook's in its callback, and each hands a credential to firebaseSignIn. firebaseSignIn shows
 * a blocking dialog and, on success, passes the user to saveUserDataAndContinue. That method fills
 * the static name fields, reads the user's node once, and writes only the missing parts plus the
 * push token. It then closes the dialog and this screen.
 */
package com.jalleno.www.SignInUp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.jalleno.www.R;
import com.jalleno.www.Shared.FirebaseUtils;
import com.jalleno.www.Shared.MyUserInfo;
import com.jalleno.www.Shared.PublicUserData;
import com.jalleno.www.others.Start_Activity;
import com.jalleno.www.others._GlobalClass;
import com.jalleno.www.others._LocaleHelper;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Sign-in with Google or Facebook. Either account is turned into a Firebase Auth credential; after
 * signing in, a first-time user gets userInfo, publicUserData and settingInfo written, and the app
 * goes back through Start_Activity, which loads the settings and opens the timeline.
 */
public class SignInUp_Activity extends AppCompatActivity {
    /**
     * Tags the Google sign-in request so onActivityResult can tell its result apart from the
     * Facebook button's, which go to mCallbackManager.
     */
    private static final int RC_SIGN_IN = 9001;

    @BindView(R.id.termsAgreementTV) TextView termsAgreementTV;
    @BindView(R.id.googleLoginButton) SignInButton googleLoginButton;
    @BindView(R.id.FBloginButton) LoginButton FBloginButton;

    /**
     * The signed-in user's names and e-mail, shown across the app. Start_Activity fills them at
     * every launch; the profile screen changes the names.
     */
    public static String userFirstName, userLastName, userEmail;
    /**
     * Kept after this screen closes, so signing out (profile screen) can sign out of Google too.
     * Null when the user never opened this screen in this process.
     */
    public static GoogleApiClient mGoogleApiClient;

    /**
     * The application object, cast in onCreate; it holds the current uid and the language chosen
     * before sign-in.
     */
    _GlobalClass globalVariable;
    CallbackManager mCallbackManager;
    /**
     * Each firebaseSignIn call creates a new one. It is dismissed on failure, after the database
     * read, or when that read is cancelled.
     */
    ProgressDialog progressDialog;
    /** The Facebook login button's callback: the access token becomes a Firebase credential. */
    final FacebookCallback<LoginResult> facebookCallback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            // FacebookAuthProvider needs the token string of the new Facebook session; from here
            // the path is the same as Google's.
            firebaseSignIn(FacebookAuthProvider.getCredential(loginResult.getAccessToken().getToken()));
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onError(FacebookException error) {
            Toast.makeText(SignInUp_Activity.this, getString(R.string.Something_went_wrong), Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Copies the push token that _MyFirebaseInstanceIDService keeps in the default preferences to
     * users/<uid>/notificationTokens. Nothing is written before a token has arrived.
     */
    public static void saveNotificationTokensInFirebase(Context context, String uid) {
        String notificationTokens = PreferenceManager.getDefaultSharedPreferences(context).getString("notificationTokens", null);
        if (notificationTokens != null) {
            // setValue replaces whatever was under notificationTokens, so only the latest stored
            // token is kept.
            FirebaseUtils.getDatabase().getReference("users").child(uid).child("notificationTokens").setValue(notificationTokens);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // With getLanguage as the default, the screen uses the stored language, or the device
        // language when none is stored yet, and its strings are read through the wrapped context.
        super.attachBaseContext(_LocaleHelper.onAttach(newBase, _LocaleHelper.getLanguage(newBase)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_in_up_activity);
        // Must follow setContentView: the binding looks the views up in the window, and a missing
        // view makes it throw.
        ButterKnife.bind(this);
        // The cast throws ClassCastException unless the manifest's application class is
        // _GlobalClass.
        globalVariable = (_GlobalClass) getApplicationContext();

        termsAgreementTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.goalmeter_website_link))));
            }
        });

        //-----Google
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        googleLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The account comes back in onActivityResult.
                Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
                startActivityForResult(signInIntent, RC_SIGN_IN);
            }
        });

        //-----Facebook
        mCallbackManager = CallbackManager.Factory.create();
        // Facebook asks the user for the e-mail address and public profile before returning a
        // token.
        FBloginButton.setPermissions("email", "public_profile");
        // The callback fires only once onActivityResult forwards Facebook's result to
        // mCallbackManager.
        FBloginButton.registerCallback(mCallbackManager, facebookCallback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            // A null result, a cancelled Google dialog and any other failure all end in the same
            // toast, before any progress dialog is shown.
            if (result != null && result.isSuccess()) {
                GoogleSignInAccount account = result.getSignInAccount();
                // The ID token is the credential's first argument; the access-token argument is
                // left null.
                firebaseSignIn(GoogleAuthProvider.getCredential(account.getIdToken(), null));
            } else {
                Toast.makeText(this, getString(R.string.Something_went_wrong), Toast.LENGTH_LONG).show();
            }
        } else {
            // The Facebook login button's own request codes.
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void firebaseSignIn(AuthCredential credential) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.Please_wait));
        // Not cancellable, so the user cannot dismiss it and act on this screen while the sign-in
        // and database read run.
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The listener is registered with this activity, so the Tasks API drops it when the
        // activity stops, and the callback does not run after that.
        FirebaseAuth.getInstance().signInWithCredential(credential).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                if (!task.isSuccessful()) {
                    progressDialog.dismiss();
                    Toast.makeText(SignInUp_Activity.this, getString(R.string.Something_went_wrong), Toast.LENGTH_LONG).show();
                    return;
                }
                saveUserDataAndContinue(task.getResult().getUser());
            }
        });
    }

    /**
     * The auth display name is split at its first space into first and last name. Existing nodes
     * are left alone, so a returning user keeps edited names and settings. Start_Activity is opened
     * only after the writes, so it reads the settings written here.
     */
    private void saveUserDataAndContinue(FirebaseUser user) {
        final String uid = user.getUid();
        // Stored in the application object before anything is read or written for this user.
        globalVariable.setCurrentUserUid(uid);

        // A missing display name becomes an empty string, which yields an empty first name and an
        // empty last name.
        String displayName = user.getDisplayName() == null ? "" : user.getDisplayName().trim();
        // The limit of 2 keeps every later word in the last name: "first middle last" gives
        // "first" and "middle last", and a single word gives an empty last name.
        String[] names = displayName.split(" ", 2);
        userFirstName = names[0];
        userLastName = names.length > 1 ? names[1] : "";
        userEmail = user.getEmail();

        final DatabaseReference userRef = FirebaseUtils.getDatabase().getReference("users").child(uid);
        // One read of the whole users/<uid> node, children included, decides which defaults are
        // still missing.
        userRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // userInfo and publicUserData are created together but keyed only on userInfo, so
                // an existing publicUserData node is replaced here whenever userInfo is missing.
                if (!dataSnapshot.hasChild("userInfo")) {
                    MyUserInfo myUserInfo = new MyUserInfo();
                    myUserInfo.setDisplayName(displayName);
                    myUserInfo.setUserFirstName(userFirstName);
                    myUserInfo.setUserLastName(userLastName);
                    myUserInfo.setUserEmail(userEmail);
                    userRef.child("userInfo").setValue(myUserInfo);

                    PublicUserData publicUserData = new PublicUserData();
                    publicUserData.setUserID(uid);
                    publicUserData.setDisplayName(displayName);
                    publicUserData.setUserFirstName(userFirstName);
                    publicUserData.setUserLastName(userLastName);
                    publicUserData.setUserEmail(userEmail);
                    FirebaseUtils.getDatabase().getReference("publicUserData").child(uid).setValue(publicUserData);
                }
                // The language is the display name the get-started spinner stored.
                if (!dataSnapshot.hasChild("settingInfo")) {
                    Map<String, Object> settingInfo = new HashMap<>();
                    settingInfo.put("isTime24Hours", false);
                    // Falls back to the R.string.English text, which is read in the screen's
                    // current language.
                    settingInfo.put("language", globalVariable.getLanguage() != null ? globalVariable.getLanguage() : getString(R.string.English));
                    userRef.child("settingInfo").setValue(settingInfo);
                }
                // Runs on every sign-in, not only the first, so a returning user's node also gets
                // the current token.
                saveNotificationTokensInFirebase(SignInUp_Activity.this, uid);

                progressDialog.dismiss();
                startActivity(new Intent(SignInUp_Activity.this, Start_Activity.class));
                // finish removes this screen, so Back from the next screen does not return to
                // sign-in.
                finish();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // The Firebase Auth sign-in has already succeeded here, so the user is signed in
                // yet stays on this screen.
                progressDialog.dismiss();
                Toast.makeText(SignInUp_Activity.this, getString(R.string.Something_went_wrong), Toast.LENGTH_LONG).show();
            }
        });
    }
}
