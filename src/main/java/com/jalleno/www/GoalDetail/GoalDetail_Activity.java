/*
 * Shows the detail screen for one goal. onCreate first checks for a signed-in user. It then takes
 * the owner from the userID extra, or the signed-in uid if there is none, and the goal from the
 * goalId extra. It keeps a live listener on users/<userID>/goals/goalInfo/<goalId> that fills the
 * toolbar title and the backdrop image. The same ids go as fragment arguments to a Stats tab and a
 * Tasks tab in a ViewPager tied to the TabLayout. goalId is also stored in a static field that
 * GoalDetail_CalView_Main reads. Leaving the screen rebuilds the caller from the refClassName and
 * currentTab extras.
 */
package com.jalleno.www.GoalDetail;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalleno.www.Goals.Goals_Activity;
import com.jalleno.www.Goals.Goals_MoreSettingMenu;
import com.jalleno.www.Goals_Add.GoalsAdd_Activity;
import com.jalleno.www.Profile.Profile_Activity;
import com.jalleno.www.R;
import com.jalleno.www.Shared.FirebaseUtils;
import com.jalleno.www.Shared.GoalInfo;
import com.jalleno.www.others._GlobalClass;
import com.jalleno.www.others._GlobalClassHolder;
import com.jalleno.www.others._LocaleHelper;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * onClick dispatches on the clicked view's id, covering the back icon, the more icon and the
 * tutorial icon.
 */
public class GoalDetail_Activity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.goalDetailToolbar)
    Toolbar goalDetailToolbar;
    @BindView(R.id.toolbarTitleTV)
    TextView toolbarTitleTV;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.moreIV)
    ImageView moreIV;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsing_toolbar;
    @BindView(R.id.backdropIV)
    ImageView backdropIV;
    _GlobalClass globalVariable;

    /**
     * Null until onCreate runs; after that it holds the uid whose goal is shown, which is the
     * signed-in user's own when no userID extra arrived.
     */
    String userID = null;
    /**
     * True when userID matches the signed-in uid. It decides whether the more menu is shown and is
     * passed on to the Stats tab.
     */
    Boolean isUserIDSameCurrentUser = false;
    GoalInfo goalInfo;
    /** The goal's node and its live listener, removed when the screen is destroyed. */
    DatabaseReference goalRef;
    ValueEventListener goalValEventListener;

    /**
     * Static so that GoalDetail_CalView_Main can read it. Each onCreate overwrites it, so it holds
     * the goal of the most recently created instance, or null after a missing extra.
     */
    public static String goalId = "";

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context in the saved app language before anything else, so that strings
        // such as Goal_not_found resolve in that locale.
        String appLang = _LocaleHelper.getLanguage(newBase);
        super.attachBaseContext(_LocaleHelper.onAttach(newBase, appLang));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goal_detail_activity);
        ButterKnife.bind(this);

        globalVariable = (_GlobalClass) getApplicationContext();
        // When this returns true, the activity finishes and returns before any view, tab or
        // database listener is set up.
        boolean closeActivity = globalVariable.isCurrentUserUidNull(this, globalVariable.getCurrentUserUid());
        if (closeActivity) {
            finish();
            return;
        }

        //if viewing someone else's profile
        userID = getIntent().getStringExtra("userID");
        if (userID == null) {
            //no one elses profile, it's ours
            userID = globalVariable.getCurrentUserUid();
            isUserIDSameCurrentUser = true;
        } else {
            //someone else's profile, need to hide some buttons if it's not the current user
            if (userID.equals(globalVariable.getCurrentUserUid())) {
                isUserIDSameCurrentUser = true;
            }
        }

        goalId = getIntent().getStringExtra("goalId");
        // Without a goal id no database path can be built, so the user is sent to the goals list
        // and this screen closes.
        if (goalId == null || goalId.equals("")) {
            Toast.makeText(GoalDetail_Activity.this, getString(R.string.Goal_not_found), Toast.LENGTH_LONG).show();
            Intent toGoal = new Intent(GoalDetail_Activity.this, Goals_Activity.class);
            startActivity(toGoal);
            finish();
            return;
        }

        // This is registered with addValueEventListener, so it fires on every
        // change and refreshes the title and backdrop after edits.
        goalValEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                // An absent node gives a null value, and then the title and backdrop are left as
                // they were.
                if (dataSnapshot.getValue() != null) {
                    goalInfo = dataSnapshot.getValue(GoalInfo.class);

                    setSupportActionBar(goalDetailToolbar);
                    //to set null so you don't have to update toolbar title manually after user edit it
                    getSupportActionBar().setDisplayShowTitleEnabled(false);
                    toolbarTitleTV.setText(goalInfo.getGoalName());
                    //to remove app name text from goal detail expanded toolbar
                    collapsing_toolbar.setTitleEnabled(false);

                    // getIdentifier returns 0 when goalImage names no drawable in this package. In
                    // that case the string is decoded as a bitmap by
                    // GoalsAdd_Activity.StringToBitMap; otherwise the named drawable resource is
                    // shown.
                    if (getResources().getIdentifier(goalInfo.getGoalImage()
                            , "drawable", getPackageName()) == 0) {
                        backdropIV.setImageBitmap(GoalsAdd_Activity.StringToBitMap(goalInfo.getGoalImage()));
                    } else {
                        backdropIV.setImageResource(getResources().getIdentifier(goalInfo.getGoalImage()
                                , "drawable", getPackageName()));
                    }

                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        };
        // Kept in a field so that onDestroy can detach the same listener from the same node.
        goalRef = FirebaseUtils.getDatabase().getReference("users").child(userID)
                .child("goals")
                .child("goalInfo")
                .child(goalId);
        goalRef.addValueEventListener(goalValEventListener);

        // Only the goal's owner gets the more menu; it is hidden when viewing another user's goal.
        if (isUserIDSameCurrentUser == false) {
            moreIV.setVisibility(View.GONE);
        }

        //add sub fragments into ViewPager
        setupViewPager(viewPager);

        //ViewPager magic, add ViewPager to TabLayout
        tabLayout.setupWithViewPager(viewPager);

        // Tabs 0 and 1 exist only because setupViewPager added two fragments before
        // setupWithViewPager built tabs from the adapter. Their order, Stats then Tasks, follows
        // the addFragment calls.
        tabLayout.getTabAt(0).setIcon(R.drawable.ic_stats_dusk).setText("Stats");
        tabLayout.getTabAt(1).setIcon(R.drawable.ic_list_dusk).setText("Tasks");


        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(this);
        //don't open tutorial view for every launch
        Boolean firstRun = prefs.getBoolean("goalDetailInfoTut", false);
        // The preference defaults to false, so the tutorial opens on each launch until
        // goalDetailInfoTut is stored as true; this class only reads the flag.
        if (!firstRun) {
            _GlobalClassHolder.goalDetailInfoTut(GoalDetail_Activity.this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // goalRef stays null when onCreate returned early, and this check skips removing a
        // listener that was never added.
        if (goalRef != null) {
            goalRef.removeEventListener(goalValEventListener);
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not call super. It runs the same explicit navigation as the back icon, which
        // starts the caller activity afresh and finishes this one.
        backToParent();
    }

    /**
     * The default target is Goals_Activity. A refClassName extra holding a fully qualified class
     * name replaces it through reflection, and an unknown name keeps the default. Returning to
     * Profile_Activity also passes userID so that the same profile reopens.
     */
    void backToParent() {
        Intent intent = new Intent(GoalDetail_Activity.this, Goals_Activity.class);

        if (getIntent().getExtras().get("refClassName") != null) {
            try {
                String refClassName = getIntent().getStringExtra("refClassName");
                Class<?> classToReturn = Class.forName(refClassName);
                intent = new Intent(GoalDetail_Activity.this, classToReturn);
                if (refClassName.equals(Profile_Activity.class.getCanonicalName())) {
                    intent.putExtra("userID", userID);
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        //this method is used to open corespondes tab in main/profile menu
        if (getIntent().getExtras().get("currentTab") != null) {
            // The cast expects currentTab to have been stored as an int extra; it is copied
            // through unchanged so the caller can reopen that tab.
            intent.putExtra("currentTab",
                    (int) getIntent().getExtras().get("currentTab"));
        }

        startActivity(intent);
        finish();
    }

    /**
     * The Stats tab gets the owner and the ownership flag; the Tasks tab gets the signed-in uid,
     * the owner and the goal id.
     */
    void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        GoalDetail_Stats_Tab goalDetail_stats_tab = new GoalDetail_Stats_Tab();
        Bundle bundle = new Bundle();
        bundle.putString("goalId", goalId);
        bundle.putString("userID", userID);
        bundle.putString("currentUserUid", globalVariable.getCurrentUserUid());
        bundle.putBoolean("isUserIDSameCurrentUser", isUserIDSameCurrentUser);
        goalDetail_stats_tab.setArguments(bundle);

        //pass data to sub fragment /// put tasks here

        GoalDetail_TasksTab goalDetail_tasks_tab = new GoalDetail_TasksTab();
        Bundle bundleTask = new Bundle();
        bundleTask.putString("currentUserUid", globalVariable.getCurrentUserUid());
        bundleTask.putString("userID", userID);
        bundleTask.putString("goalId", goalId);
        goalDetail_tasks_tab.setArguments(bundleTask);


        adapter.addFragment(goalDetail_stats_tab);
        adapter.addFragment(goalDetail_tasks_tab);
        viewPager.setAdapter(adapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backIV:
                backToParent();
                break;
            case R.id.moreIV:
                // Passes the latest goalInfo from the live listener, which is still null until the
                // first snapshot arrives.
                new Goals_MoreSettingMenu(GoalDetail_Activity.this, v, goalInfo, userID);
                break;
            case R.id.infoTutIV:
                _GlobalClassHolder.goalDetailInfoTut(GoalDetail_Activity.this);
                break;
        }
    }


    //Inserting sub fragments into a view pager is done here
    class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Holds the fragments in insertion order, so each position is a list index and the page
         * count is the list size.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment) {
            mFragmentList.add(fragment);
        }

    }
}
