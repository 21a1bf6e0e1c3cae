/*
 * Shows the signed-in user's friends and incoming friend requests, with search and invite offered
 * through a floating action menu. onCreate reads friendships/<uid> once and, for each entry,
 * fetches that user's profile from publicUserData. Accepted entries go to friendsPublicUserData
 * and pending ones to requestedFriendsPublicUserData. Each profile is appended as it arrives and
 * the matching adapter is set again, so the lists grow as answers come in. The static
 * unfriendSomeone and inviteFriends take any Activity, build their own dialogs and use no fields
 * of this screen.
 */
package com.jalleno.www.Friends;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.InviteEvent;
import com.github.clans.fab.FloatingActionMenu;
import com.jalleno.www.R;
import com.jalleno.www.Shared.FirebaseUtils;
import com.jalleno.www.Shared.PublicUserData;
import com.jalleno.www.others._GlobalClass;
import com.jalleno.www.others._GlobalClassHolder;
import com.jalleno.www.others._LocaleHelper;
import com.jalleno.www.others._naviShowDrawer;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.ArrayList;
import java.util.List;

public class Friends_Activity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsing_toolbar;
    @BindView(R.id.friendsEmptyTV)
    TextView friendsEmptyTV;
    @BindView(R.id.friendsRecycleView)
    RecyclerView friendsRecycleView;
    @BindView(R.id.requestedFriendRV)
    RecyclerView requestedFriendRV;
    @BindView(R.id.addFriendFAM)
    FloatingActionMenu addFriendFAM;
    /**
     * Both adapters are built over the two lists below and read them as the profile callbacks
     * append to them.
     */
    friends_Adapter myFriendAdapter;
    friends_RequestedAdapter myFriendRequestedAdapter;
    List<PublicUserData> friendsPublicUserData = new ArrayList<>();
    List<PublicUserData> requestedFriendsPublicUserData = new ArrayList<>();
    /**
     * Armed by the first back press and cleared two seconds later by a delayed task.
     */
    Boolean doubleBackToExitPressedOnce = false;
    _GlobalClass globalVariable;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(_LocaleHelper.onAttach(newBase, _LocaleHelper.getLanguage(newBase)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friend_activity);
        ButterKnife.bind(this);
        globalVariable = (_GlobalClass) getApplicationContext();
        // Without a signed-in uid the screen closes. The return matters because every read below
        // is keyed by that uid.
        if (globalVariable.isCurrentUserUidNull(this, globalVariable.getCurrentUserUid())) {
            finish();
            return;
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        collapsing_toolbar.setTitleEnabled(false);
        DatabaseReference myRef = FirebaseUtils.getDatabase().getReference("friendships").child(globalVariable.getCurrentUserUid());
        // Keeps the local copy of this user's friendships node synced, so the single read can be
        // answered from it.
        myRef.keepSynced(true);
        myRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Boolean hasFriend = false, hasRequests = false;
                // true marks a pending request, false an accepted friendship
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    // Each child value is cast to Boolean, so entries under this node are expected
                    // to be plain booleans.
                    if ((Boolean) child.getValue()) {
                        getRequestedFriendPublicData(child.getKey());
                        hasRequests = true;
                    } else {
                        getFriendPublicData(child.getKey());
                        hasFriend = true;
                    }
                }
                // The empty state is decided from the friendship entries alone, before any profile
                // has arrived.
                if (!hasFriend) {
                    friendsEmptyTV.setVisibility(View.VISIBLE);
                    friendsRecycleView.setVisibility(View.GONE);
                }
                // The request section is made visible only when at least one pending entry exists.
                if (hasRequests) {
                    findViewById(R.id.friendRequestHolderLL).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(Friends_Activity.this, getString(R.string.Something_went_wrong), Toast.LENGTH_LONG).show();
            }
        });
        // Both adapters share one storage root reference and the current uid.
        StorageReference mStorageRef = FirebaseStorage.getInstance().getReference();
        myFriendAdapter = new friends_Adapter(this, mStorageRef, globalVariable.getCurrentUserUid(), friendsPublicUserData);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        friendsRecycleView.setLayoutManager(layoutManager);
        myFriendRequestedAdapter = new friends_RequestedAdapter(this, mStorageRef, globalVariable.getCurrentUserUid(), requestedFriendsPublicUserData);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        requestedFriendRV.setLayoutManager(layoutManager2);
        new _naviShowDrawer().NavigationDrawer(toolbar, this, globalVariable.getCurrentUserUid());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        Boolean friendInfoTut = prefs.getBoolean("friendInfoTut", false);
        // The tutorial opens automatically until its stored flag is set. The info icon below can
        // reopen it at any time.
        if (!friendInfoTut) {
            _GlobalClassHolder.friendInfoTut(this);
        }
        findViewById(R.id.infoTutIV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _GlobalClassHolder.friendInfoTut(Friends_Activity.this);
            }
        });
    }

    /**
     * Asks for confirmation first; Cancel only closes the dialog. Confirming deletes the entry on
     * both sides, friendships/<current>/<other> and friendships/<other>/<current>, then starts a
     * new Friends_Activity so the list is read again.
     */
    public static void unfriendSomeone(Activity activity, String currentUserUid, PublicUserData publicUserData) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setTitle("Unfriend " + publicUserData.getUserFirstName() + " " + publicUserData.getUserLastName() + "?");
        alertDialog.setMessage("Would you like to unfriend " + publicUserData.getUserFirstName() + " " + publicUserData.getUserLastName() + "?");
        alertDialog.setNegativeButton(activity.getString(R.string.Cancel), null);
        alertDialog.setPositiveButton(activity.getString(R.string.Unfriend), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                //Unfriend someone
                DatabaseReference myRef = FirebaseUtils.getDatabase().getReference("friendships");
                //remove from you
                myRef.child(currentUserUid).child(publicUserData.getUserID()).removeValue();
                //remove from others
                myRef.child(publicUserData.getUserID()).child(currentUserUid).removeValue();
                Toast.makeText(activity, publicUserData.getUserFirstName() + " " + publicUserData.getUserLastName() + activity.getString(R.string.Unfriended), Toast.LENGTH_LONG).show();
                Intent intent = new Intent(activity, Friends_Activity.class);
                activity.startActivity(intent);
            }
        });
        alertDialog.show();
    }

    /**
     * Shows a dialog whose share text the user can edit. Tapping share logs an invite event and
     * offers the text through a plain-text ACTION_SEND chooser, while the dialog stays open until
     * its close icon is tapped.
     */
    public static void inviteFriends(Activity activity) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.friend_invite_dialog, null);
        ImageView closeIV = dialogView.findViewById(R.id.closeIV);
        EditText shareTextET = dialogView.findViewById(R.id.shareTextET);
        LinearLayout shareLL = dialogView.findViewById(R.id.shareLL);
        shareLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Answers.getInstance().logInvite(new InviteEvent()
                        .putMethod("InviteBtn"));
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareTextET.getText().toString());
                sendIntent.setType("text/plain");
                activity.startActivity(Intent.createChooser(sendIntent, activity.getString(R.string.send)));
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(dialogView);
        // The close listener is attached after show() because it needs the dialog that show()
        // returns.
        AlertDialog dialog = builder.show();
        closeIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    private void getFriendPublicData(String friendUID) {
        //Get public user data for friends
        DatabaseReference myRef = FirebaseUtils.getDatabase().getReference("publicUserData").child(friendUID);
        myRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Profiles arrive in response order, not friendship order. A missing profile node
                // (a deleted account) adds no entry.
                if (dataSnapshot.getValue() != null)
                    friendsPublicUserData.add(dataSnapshot.getValue(PublicUserData.class));
                // Setting the adapter again after each arrival redraws the list with the grown
                // data.
                friendsRecycleView.setAdapter(myFriendAdapter);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(Friends_Activity.this, getString(R.string.Something_went_wrong), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void getRequestedFriendPublicData(String friendUID) {
        //Get requested public user data for friends
        DatabaseReference myRef = FirebaseUtils.getDatabase().getReference("publicUserData").child(friendUID);
        myRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Appends whatever profile the snapshot maps to and refreshes the request list,
                // the same way as for friends.
                requestedFriendsPublicUserData.add(dataSnapshot.getValue(PublicUserData.class));
                requestedFriendRV.setAdapter(myFriendRequestedAdapter);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // While the menu is open, a touch that starts outside its visible area closes it. That
        // touch is then consumed without reaching any other view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (addFriendFAM.isOpened()) {
                Rect outRect = new Rect();
                addFriendFAM.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    addFriendFAM.close(true);
                    return false;
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        // Second press while armed: start the home screen in a new task and finish this screen.
        // Otherwise arm the flag and toast.
        if (doubleBackToExitPressedOnce) {
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startMain);
            finish();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, getString(R.string.Please_tab_BACK_again), Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    @Override
    public void onClick(View v) {
        // Only the two menu buttons are handled. Invite opens the share dialog and search opens
        // FriendSearch_Activity.
        switch (v.getId()) {
            case (R.id.inviteFriendsFAB):
                inviteFriends(this);
                break;
            case (R.id.searchFriendFAB):
                Intent intent = new Intent(this, FriendSearch_Activity.class);
                startActivity(intent);
                break;
        }
    }
}
