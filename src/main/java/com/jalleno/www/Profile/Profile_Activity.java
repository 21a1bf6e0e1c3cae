/*
 * Shows a user profile, either the signed-in user's own or another user's, chosen from the
 * "userID" extra. onCreate reads the name from SignInUp_Activity's static fields or a one-time
 * read of users/<id>/userInfo, and the photo from Storage. For another user it keeps a listener on
 * friendships/<id>/<currentUid>, where null means not friends, false means friends and true means
 * a request was sent; each value sets the friend button and whether goals show. On the own
 * profile, the "more" menu edits the name or signs out, cancelling goal alarms first.
 */
package com.jalleno.www.Profile;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.login.LoginManager;
import com.jalleno.www.Alarm.AlarmReceiver;
import com.jalleno.www.Friends.Friends_Activity;
import com.jalleno.www.GetStarted.GetStarted_Activity;
import com.jalleno.www.Goals.Goals_Activity;
import com.jalleno.www.R;
import com.jalleno.www.Shared.CircleTransform;
import com.jalleno.www.Shared.FirebaseUtils;
import com.jalleno.www.Shared.GoalNotification;
import com.jalleno.www.Shared.MyUserInfo;
import com.jalleno.www.Shared.PublicUserData;
import com.jalleno.www.SignInUp.SignInUp_Activity;
import com.jalleno.www.others._GlobalClass;
import com.jalleno.www.others._LocaleHelper;
import com.jalleno.www.others._naviShowDrawer;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.squareup.picasso.Picasso;

import java.util.Iterator;

/**
 * Works as a click listener itself, but onClick below reacts only to messageHolderLL.
 */
public class Profile_Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The application context cast to _GlobalClass; every database path here takes the current uid
     * from it.
     */
    _GlobalClass globalVariable;

    /**
     * Uid of the profile being shown: the intent extra if present, otherwise the signed-in user's
     * uid.
     */
    String userID;
    @BindView(R.id.profileImageIV) ImageView profileImageIV;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.toolbarTitleTV) TextView toolbarTitleTV;
    @BindView(R.id.userNameTV) TextView userNameTV;

    @BindView(R.id.collapsing_toolbar) CollapsingToolbarLayout collapsing_toolbar;

    @BindView(R.id.moreIV) ImageView moreIV;

    @BindView(R.id.goalsRV) RecyclerView goalsRV;
    @BindView(R.id.messageHolderLL) LinearLayout messageHolderLL;
    @BindView(R.id.privateTV) TextView privateTV;
    @BindView(R.id.goalsMainRL) RelativeLayout goalsMainRL;

    @BindView(R.id.friendsAddFriendTV) TextView friendsAddFriendTV;
    @BindView(R.id.friendsAddFriendIconIV) ImageView friendsAddFriendIconIV;
    @BindView(R.id.friendsAddFriendDropDownIV) ImageView friendsAddFriendDropDownIV;
    @BindView(R.id.friendsAddFriendHolderLL) LinearLayout friendsAddFriendHolderLL;


    /**
     * True when the profile is the signed-in user's. It decides between the "more" menu and the
     * friend button, and whether goals load at once or wait for the friendship value.
     */
    Boolean isUserIDSameCurrentUser = false;

    /**
     * Filled only when the one-time userInfo read returns, so it is null before that; the unfriend
     * menu item reads its names.
     */
    MyUserInfo myFriendInfo;

    /** The lasting friendship listener of another user's profile, removed in onDestroy. */
    DatabaseReference friendshipRef;
    ValueEventListener friendshipListener;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through _LocaleHelper.onAttach with the language from
        // _LocaleHelper.getLanguage before anything else uses it.
        super.attachBaseContext(_LocaleHelper.onAttach(newBase,_LocaleHelper.getLanguage(newBase)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_activity);
        ButterKnife.bind(this);

        // Null when the launching intent carries no "userID" extra.
        userID = getIntent().getStringExtra("userID");

        globalVariable = (_GlobalClass) getApplicationContext();
        // Stops before any view or database work, since every path below is built from the current
        // uid.
        if (globalVariable.isCurrentUserUidNull(this,globalVariable.getCurrentUserUid())){
            finish();
            return;
        }

        //set user data from intent
        if(userID==null) {
            // A missing extra means the user opened their own profile.
            userID = globalVariable.getCurrentUserUid();
            isUserIDSameCurrentUser = true;
        }
        else if(userID.equals(globalVariable.getCurrentUserUid())) {
            isUserIDSameCurrentUser = true;
        }

        //---START Styling Toolbar-----------------------------------------------------------------------------
        setSupportActionBar(toolbar);
        // Safe to read here because setSupportActionBar just installed the toolbar as the action
        // bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        if(isUserIDSameCurrentUser) {
            toolbarTitleTV.setText(getString(R.string.My_Profile));
            // Own name comes from static fields, which the edit-name dialog below also updates.
            userNameTV.setText(SignInUp_Activity.userFirstName + " " + SignInUp_Activity.userLastName);
        }else{
            // A single read, not a lasting listener, so later name changes by that user do not
            // refresh this screen.
            FirebaseUtils.getDatabase().getReference("users").child(userID).child("userInfo").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    myFriendInfo = dataSnapshot.getValue(MyUserInfo.class);
                    userNameTV.setText(myFriendInfo.getUserFirstName() + " " +myFriendInfo.getUserLastName());
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            });

        }


        // With the collapsing title off, only toolbarTitleTV shows a title.
        collapsing_toolbar.setTitleEnabled(false);
//---END Styling Toolbar----------------------------------------------------------------------------------

        // Reference to an image file in Firebase Storage 'profileImages/userID.jpg'
        StorageReference storageRef = FirebaseStorage.getInstance().getReference();
        // For userID "u42" this points at "profileImages/u42.jpg".
        StorageReference imageRef = storageRef.child("profileImages/"+userID+".jpg");

        // Only success is handled; if the URL lookup fails, profileImageIV keeps whatever the
        // layout gives it.
        imageRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
            @Override
            public void onSuccess(final Uri uri) {
                // Got the download URL for 'profileImages/userID.jpg'
                Picasso.with(Profile_Activity.this).load(uri).transform(new CircleTransform()).into(profileImageIV);
            }
        });

        LinearLayoutManager aManager = new LinearLayoutManager(this);
        goalsRV.setLayoutManager(aManager);


        if(isUserIDSameCurrentUser){
            // Own goals list at once; another user's goals are listed only after the friendship
            // value reads false.
            moreIVOnClickListener(moreIV);
            //create list of goals
            Goals_Activity.createListOfGoals(this,userID,goalsRV, globalVariable.getCurrentUserUid());
        }else {
            // For other users the menu is hidden and the message area shown instead.
            moreIV.setVisibility(View.GONE);
            messageHolderLL.setVisibility(View.VISIBLE);
        }

//-----------------------CHECK IF USERS ARE FRIENDS -------------------------------------------------
        if(!isUserIDSameCurrentUser) {
            // The path is profile owner first, viewer second; for example, viewer "a" on profile
            // "b" watches friendships/b/a.
            friendshipRef = FirebaseUtils.getDatabase().getReference("friendships").child(userID).child(globalVariable.getCurrentUserUid());
            // keepSynced keeps this path cached locally and up to date even while nothing is
            // reading it.
            friendshipRef.keepSynced(true);
            // A lasting listener fires on every change, so the button updates live, for example
            // right after "Add Friend" writes true; each call replaces the click listener through
            // createFriendsAddFriendListener.
            friendshipRef.addValueEventListener(friendshipListener = new ValueEventListener() {

                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    // Shown in every branch; it stays hidden until the first value arrives.
                    friendsAddFriendHolderLL.setVisibility(View.VISIBLE);
                    //User are not friends
                    if (dataSnapshot.getValue() == null) {
                        friendsAddFriendTV.setText(getString(R.string.Add_Friend));
                        friendsAddFriendIconIV.setImageResource(R.drawable.ic_add_friend_dusk);
                        friendsAddFriendDropDownIV.setVisibility(View.GONE);

                        createFriendsAddFriendListener(friendsAddFriendHolderLL,"notFriends");

                        //Hide goals because not friends
                        privateTV.setVisibility(View.VISIBLE);
                        // White background with privateTV shown stands in for the goal list.
                        goalsMainRL.setBackground(getResources().getDrawable(R.color.white));
                    }
                    //Users are friends
                    else if ((Boolean) dataSnapshot.getValue() == false) {
                        friendsAddFriendTV.setText(getString(R.string.Friends));
                        friendsAddFriendIconIV.setImageResource(R.drawable.ic_shake_hands_dusk);
                        friendsAddFriendDropDownIV.setVisibility(View.VISIBLE);

                        createFriendsAddFriendListener(friendsAddFriendHolderLL,"friends");
                        privateTV.setVisibility(View.GONE);
                        // 0xFFEEEEEE is an opaque light grey in ARGB.
                        goalsMainRL.setBackgroundColor(0xFFEEEEEE);

                        // CREATE LIST OF GOALS -------------------------------------------------------------------------------------------------------
                        Goals_Activity.createListOfGoals(Profile_Activity.this, userID, goalsRV, globalVariable.getCurrentUserUid());



                    }
                    //USER REQUEST already sent
                    else if ((Boolean) dataSnapshot.getValue() == true) {
                        friendsAddFriendIconIV.setImageResource(R.drawable.ic_add_friend_dusk);
                        friendsAddFriendTV.setText(getString(R.string.Request_sent));

                        createFriendsAddFriendListener(friendsAddFriendHolderLL,"requested");

                        //HIDE goals because not friends
                        privateTV.setVisibility(View.VISIBLE);
                        goalsMainRL.setBackground(getResources().getDrawable(R.color.white));
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }

            });
        }else{
            // No friend button on one's own profile.
            friendsAddFriendHolderLL.setVisibility(View.GONE);
        }
//-----END CHECKING IF USERS ARE FRiENDS -------------------------------------------------------------------

        _naviShowDrawer naviShowDrawer = new _naviShowDrawer();
        // Builds the navigation drawer on the toolbar for the current uid.
        naviShowDrawer.NavigationDrawer(toolbar,this,globalVariable.getCurrentUserUid());

    }

    /**
     * Sets the friend button's click handler for one of three status strings: "notFriends",
     * "friends" or "requested". Any other string makes the click do nothing. The friendship
     * listener calls this again on every change, so the newest status wins.
     */
    private void createFriendsAddFriendListener (LinearLayout friendsAddFriendLL, String friendStatus){
        friendsAddFriendLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if(friendStatus.equals("notFriends")){
                    // Writing true here is read back by the friendship listener as "requested",
                    // which redraws the button and swaps this handler.
                    FirebaseUtils.getDatabase().getReference("friendships").child(userID).child(globalVariable.getCurrentUserUid()).setValue(true);
                    friendsAddFriendTV.setText(getString(R.string.Request_sent));
                }else if (friendStatus.equals("friends")){
                    PopupMenu popup = new PopupMenu(Profile_Activity.this,v);
                    MenuInflater inflater = popup.getMenuInflater();
                    inflater.inflate(R.menu.profile_unfriend_menu,popup.getMenu());
                    popup.show();
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()){
                                case R.id.unfriendItem:
                                    // unfriendSomeone takes a PublicUserData, so one is built from
                                    // the uid and the names in myFriendInfo.
                                    PublicUserData publicUserData = new PublicUserData();
                                    publicUserData.setUserID(userID);
                                    publicUserData.setUserFirstName(myFriendInfo.getUserFirstName());
                                    publicUserData.setUserLastName(myFriendInfo.getUserLastName());
                                    Friends_Activity.unfriendSomeone(Profile_Activity.this,globalVariable.getCurrentUserUid(),publicUserData);
                                    break;
                            }
                            return true;
                        }
                    });
                }else if (friendStatus.equals("requested")){
                    // A pending request can only be waited on; clicking just shows a toast.
                    Toast.makeText(Profile_Activity.this, getString(R.string.Friend_request_sent_Please_wait), Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    /**
     * Own-profile menu with two actions: edit name, and sign out.
     */
    private void moreIVOnClickListener (ImageView moreIV) {

        moreIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                PopupMenu popup = new PopupMenu(Profile_Activity.this,v);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.profile_popup_menu_more,popup.getMenu());
                popup.show();
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()){
                            case R.id.editNameItem:
                                // Inflated once per menu click; the EditTexts inside are read only
                                // when Save is pressed.
                                final View tempView = getLayoutInflater().inflate(R.layout.profile_edit_name_dialog, null);
                                AlertDialog.Builder editNameDialog = new AlertDialog.Builder(Profile_Activity.this);
                                editNameDialog.setTitle(getString(R.string.Edit_My_Name));
                                editNameDialog.setView(tempView);
                                editNameDialog.setNegativeButton(getString(R.string.Cancel), null);
                                editNameDialog.setPositiveButton(getString(R.string.Save), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        final EditText firstNameEditText = tempView.findViewById(R.id.firstNameET);
                                        EditText lastNameEditText = tempView.findViewById(R.id.lastNameET);

                                        //---------START changing user name in '/users'------------------------
                                        DatabaseReference userInfoRef = FirebaseUtils.getDatabase()
                                                .getReference("users").child(globalVariable.getCurrentUserUid()).child("userInfo");
                                        // Each setValue is a separate write. displayName joins the
                                        // two fields with a space, so "Ana" and "Ruiz" give "Ana
                                        // Ruiz".
                                        userInfoRef.child("userFirstName").setValue(firstNameEditText.getText().toString());
                                        userInfoRef.child("userLastName").setValue(lastNameEditText.getText().toString());
                                        userInfoRef.child("displayName").setValue(firstNameEditText.getText().toString() + " "+lastNameEditText.getText().toString());

                                        //---------START changing user name in '/publicUserData'------------------------
                                        DatabaseReference publicUserDataRef = FirebaseUtils.getDatabase()
                                                .getReference("publicUserData").child(globalVariable.getCurrentUserUid());
                                        // The same three values are mirrored under
                                        // publicUserData/<uid>, where other users read names.
                                        publicUserDataRef.child("userFirstName").setValue(firstNameEditText.getText().toString());
                                        publicUserDataRef.child("userLastName").setValue(lastNameEditText.getText().toString());
                                        publicUserDataRef.child("displayName").setValue(firstNameEditText.getText().toString() + " "+lastNameEditText.getText().toString());

                                        // Updated so the own-profile header, which reads these
                                        // static fields, shows the new name.
                                        SignInUp_Activity.userFirstName = firstNameEditText.getText().toString();
                                        SignInUp_Activity.userLastName = lastNameEditText.getText().toString();
                                        Toast.makeText(Profile_Activity.this, getString(R.string.Name_changed), Toast.LENGTH_LONG).show();
                                        // Opens a fresh profile for the current uid so the new
                                        // name is displayed.
                                        Intent goToProfileActIntent = new Intent(Profile_Activity.this, Profile_Activity.class);
                                        goToProfileActIntent.putExtra("userID",globalVariable.getCurrentUserUid());
                                        startActivity(goToProfileActIntent);
                                    }
                                });
                                editNameDialog.show();
                                break;

                            case R.id.signOutItem:
                                // Signs out of Firebase, then Facebook, then Google.
                                FirebaseAuth.getInstance().signOut();

                                LoginManager.getInstance().logOut();
                                // Google sign-out runs only after the client reports it is
                                // connected, so the client is connected first.
                                if(SignInUp_Activity.mGoogleApiClient!=null) {
                                    SignInUp_Activity.mGoogleApiClient.connect();
                                    SignInUp_Activity.mGoogleApiClient.registerConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                                        @Override
                                        public void onConnected(@Nullable Bundle bundle) {
                                            //Check if Google API client is initiated correctly
                                            if (SignInUp_Activity.mGoogleApiClient.isConnected()) {
                                                Auth.GoogleSignInApi.signOut(SignInUp_Activity.mGoogleApiClient);
                                            }
                                        }

                                        @Override
                                        public void onConnectionSuspended(int i) {
                                            Log.d("sj", "Google API Client Connection Suspended");
                                        }
                                    });
                                }

                                // Each alarm is found again from an AlarmReceiver intent plus a
                                // request code taken from the stored notification.
                                AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                                final Intent intent = new Intent(Profile_Activity.this, AlarmReceiver.class);

                                //canceling due notifications
                                FirebaseUtils.getDatabase().getReference("users").child(globalVariable.getCurrentUserUid()).child("goals").child("notification").addListenerForSingleValueEvent(new ValueEventListener() {

                                    @Override
                                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                                        if(dataSnapshot!=null){
                                            if(dataSnapshot.getValue()!=null) {

                                                Iterator<DataSnapshot> iteratorNotif = dataSnapshot.getChildren().iterator();

                                                // Steps the iterator once per child, so the loop and
                                                // iterator stay in step over all children.
                                                for (int i = 0; i < dataSnapshot.getChildrenCount(); i++) {
                                                    GoalNotification goalNotification;
                                                    goalNotification = iteratorNotif.next().getValue(GoalNotification.class);

                                                    PendingIntent alarmIntent = null;
                                                    if (goalNotification != null) {
                                                        // A uniqueId of 0 leaves alarmIntent null.
                                                        if(goalNotification.getNotificationUniqueId()!=0)
                                                        alarmIntent = PendingIntent.getBroadcast(getApplicationContext(), goalNotification.getNotificationUniqueId(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
                                                    }
                                                    // Any exception from cancel is only logged, and the
                                                    // loop goes on to the next notification.
                                                    try {
                                                        alarmManager.cancel(alarmIntent);
                                                        Log.d("sj", "AlarmManager canceled. Notif id "+goalNotification.getNotificationId());
                                                    } catch (Exception e) {
                                                        Log.d("sj", "AlarmManager update was not canceled. " + e.toString());
                                                    }
                                                }
                                            }

                                                // Runs whether or not any notifications were found,
                                                // so sign-out always finishes here.
                                                final ProgressDialog loadingDialog = new ProgressDialog(Profile_Activity.this);
                                                loadingDialog.setMessage(getString(R.string.Please_wait));
                                                loadingDialog.setCancelable(false);
                                                loadingDialog.setInverseBackgroundForced(false);
                                                loadingDialog.show();
                                                // The delay grows by 20 ms per notification, for
                                                // example 5 notifications wait 100 ms; with none it
                                                // runs on the next turn of the handler.
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        loadingDialog.dismiss();
                                                        Toast.makeText(Profile_Activity.this, getString(R.string.signed_out), Toast.LENGTH_LONG).show();
                                                        Intent intent = new Intent(Profile_Activity.this, GetStarted_Activity.class);
                                                        // GetStarted_Activity starts in a new task that
                                                        // replaces the signed-out user's screens.
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                        startActivity(intent);
                                                    }
                                                }, dataSnapshot.getChildrenCount() * 20);

                                        }

                                    }

                                    @Override
                                    public void onCancelled(@NonNull DatabaseError databaseError) {

                                    }
                                });
                                break;
                        }
                        return true;
                    }
                });

            }
        });
    }

    @Override
    protected void onDestroy() {
        // The listener exists only for another user's profile, so the null check skips the
        // own-profile case.
        if (friendshipListener != null) friendshipRef.removeEventListener(friendshipListener);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back always opens Friends_Activity rather than going to the previous screen.
        Intent startMyMainActivity = new Intent(Profile_Activity.this, Friends_Activity.class);
        startActivity(startMyMainActivity);
    }

    @Override
    public void onClick(View v) {
        // Only the message area reacts, with an "under development" toast.
        if(v.getId()==R.id.messageHolderLL)
            Toast.makeText(this, getString(R.string.This_part_still_under_development), Toast.LENGTH_LONG).show();
    }
}
