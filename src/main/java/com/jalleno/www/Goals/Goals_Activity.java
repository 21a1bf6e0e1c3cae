/*
 * Runs the goals screen: it binds the views and closes right away when there is no current user
 * uid. Otherwise it shows the new-goal message, then sets up the toolbar, the button menu, the
 * drawer and a two-page pager whose goals and archive tabs each get the uid. The static
 * createListOfGoals listens to the user's goalInfo node and builds a position-indexed map. After
 * each goalInfo snapshot it re-attaches a goalProgress listener, which builds the list adapter and
 * switches the empty view. Back must be pressed twice within 2000 ms to leave, and a tutorial flag
 * lets outside touches close an open button menu.
 */
package com.jalleno.www.Goals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.jalleno.www.R;
import com.jalleno.www.Shared.FirebaseUtils;
import com.jalleno.www.Shared.GoalInfo;
import com.jalleno.www.others._GlobalClass;
import com.jalleno.www.others._GlobalClassHolder;
import com.jalleno.www.others._LocaleHelper;
import com.jalleno.www.others._naviShowDrawer;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Goals_Activity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.loveGoalMeterIV)
    ImageView loveGoalMeterIV;
    @BindView(R.id.addTaskFAB)
    FloatingActionButton addTaskFAB;
    @BindView(R.id.predefinedGoalFAB) FloatingActionButton predefinedGoalFAB;
    @BindView(R.id.fabMainMenu)
    FloatingActionMenu fabMainMenu;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsing_toolbar;

    /**
     * Set in onCreate only after the uid check passes, so it stays null when the screen finishes
     * early.
     */
    Context context;
    _GlobalClass globalVariable;
    /**
     * The first back press sets this to true, and a runnable posted for 2000 ms later sets it back
     * to false.
     */
    Boolean doubleBackToExitPressedOnce = false;


    public Context getContext() {
        return context;
    }

    /**
     * Returns at once and fills goalsRV later, from database callbacks. The activity must be a
     * LifecycleOwner because of the cast below, and its layout must hold goalsMainRL and
     * goalsLVEmptyTV. userID picks the database path, while currentUserUid is only passed on to
     * the adapter.
     */
    public static void createListOfGoals(Activity activity, String userID, RecyclerView goalsRV, String currentUserUid) {
        // Maps each goal id to its progress entries (day key to logged value), as delivered by the
        // goalProgress snapshot.
        Map<String, Map<String, Long>> goalProgContainer = new HashMap<>();
        // Points at users/{userID}/goals, whose goalInfo and goalProgress children are each
        // watched by a listener below.
        DatabaseReference goalsRef = FirebaseUtils.getDatabase().getReference("users").child(userID).child("goals");
        // Shared by both listeners: the goalInfo listener fills it and each new adapter receives
        // it, and its insertion order follows the keys 0, 1, 2 and so on.
        HashMap<Integer, GoalInfo> goalInfoMap = new LinkedHashMap<>();
        ValueEventListener goalProgValEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Unchecked cast: each goalProgress child is a map of day keys to values. The
                // adapter only turns the values into strings.
                for (DataSnapshot e : dataSnapshot.getChildren()) {
                    goalProgContainer.put(e.getKey(), (Map<String, Long>) e.getValue());
                }

                // Each progress snapshot builds a fresh adapter from the current two maps and
                // swaps it in, instead of updating the old one.
                Goals_GoalsTab_Adapter goals_goalsTab_adapter = new Goals_GoalsTab_Adapter(activity, goalInfoMap, goalProgContainer, userID,currentUserUid);
                goalsRV.setAdapter(goals_goalsTab_adapter);

                // With no rows, the screen gets a white background and the empty-text view
                // replaces the list. Otherwise the text is hidden and the list is shown again.
                if (goals_goalsTab_adapter.getItemCount() == 0) {
                    RelativeLayout goalsMainRL = activity.findViewById(R.id.goalsMainRL);
                    goalsMainRL.setBackgroundColor(Color.WHITE);
                    TextView goalsLVEmptyTV = activity.findViewById(R.id.goalsLVEmptyTV);
                    goalsLVEmptyTV.setVisibility(View.VISIBLE);
                    goalsRV.setVisibility(View.GONE);
                } else {
                    activity.findViewById(R.id.goalsLVEmptyTV).setVisibility(View.GONE);
                    goalsRV.setVisibility(View.VISIBLE);
                }

                // Hides the window's indeterminate progress indicator once the list has been set.
                activity.setProgressBarIndeterminateVisibility(false);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        };

        ValueEventListener goalInfoListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Keys are assigned in snapshot order, with a counter kept apart from the loop
                // variable. Entries without a goal name are skipped without leaving gaps. For
                // example, children A (named), B (no name) and C (named) become keys 0 and 1, so
                // the adapter can look up a row by its position. The map is emptied first, so goals
                // removed since the last snapshot leave no rows behind.
                goalInfoMap.clear();
                Iterator<DataSnapshot> childList = dataSnapshot.getChildren().iterator();
                int index = 0;
                // One next() call per counted child keeps the iterator and the count in step.
                for (int i = 0; i < dataSnapshot.getChildrenCount(); i++) {
                    GoalInfo goalInfo = childList.next().getValue(GoalInfo.class);
                    if (goalInfo != null && goalInfo.getGoalName() != null) {
                        goalInfoMap.put(index, goalInfo);
                        index++;
                    }
                }

                // Attached only after goalInfoMap is filled, so the adapter never sees progress
                // without goal info. Removed first, so each goal info change leaves one registration.
                goalsRef.child("goalProgress").removeEventListener(goalProgValEventListener);
                goalsRef.child("goalProgress").addValueEventListener(goalProgValEventListener);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        };

        // Only the goalInfo listener is attached here, and the progress listener is attached from
        // inside its callback.
        goalsRef.child("goalInfo").addValueEventListener(goalInfoListener);

        // Both listeners go when the hosting screen is destroyed.
        ((LifecycleOwner) activity).getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    goalsRef.child("goalInfo").removeEventListener(goalInfoListener);
                    goalsRef.child("goalProgress").removeEventListener(goalProgValEventListener);
                }
            }
        });
    }



    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with the stored language before the activity is built, so every
        // resource lookup, including setContentView, uses that locale.
        super.attachBaseContext(_LocaleHelper.onAttach(base, _LocaleHelper.getLanguage(base)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goals_main_activity);

        ButterKnife.bind(this);
        globalVariable = (_GlobalClass) getApplicationContext();

        // Without a current user uid the activity finishes, and the return skips all remaining
        // setup.
        if (globalVariable.isCurrentUserUidNull(this, globalVariable.getCurrentUserUid())) {
            finish();
            return;
        }

        context = this;

        //CHECKING TO SEE IF NEW GOAL WAS JUST ADDED. GETTING NEW GOAL NAME
        if (getIntent().getExtras() != null) {
            // getBoolean returns false when the extra is absent, so only an explicit true shows
            // the message.
            if (getIntent().getExtras().getBoolean("isNewGoal")) {
                _GlobalClassHolder.buildNewGoalCongratsAlert(this, getIntent().getExtras().getString("goalName"));
                // Archive and move back restart this screen with its own intent: no new goal then.
                getIntent().removeExtra("isNewGoal");
            }
        }

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        collapsing_toolbar.setTitleEnabled(false);

        _GlobalClassHolder.fabButtonConfig(this, fabMainMenu, predefinedGoalFAB, addTaskFAB, null, "Goals_Activity");

        _naviShowDrawer naviShowDrawer = new _naviShowDrawer();
        naviShowDrawer.NavigationDrawer(toolbar, this, globalVariable.getCurrentUserUid());

        // Must run before setupWithViewPager and the getTabAt calls: the tabs are created from the
        // adapter's pages, and getTabAt(0) and getTabAt(1) exist only once both pages are added.
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setIcon(R.drawable.ic_goal_dusk).setText(getString(R.string.Goals));
        tabLayout.getTabAt(1).setIcon(R.drawable.ic_archive_color).setText(getString(R.string.Archive));

        // The tutorial shows on every creation until the goalsInfoTut preference reads true, and
        // an unset preference counts as false.
        Boolean goalsTutPref = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("goalsInfoTut", false);
        if (!goalsTutPref) {
            _GlobalClassHolder.goalsInfoTut(this);
        }
    }

    @Override
    public void onBackPressed() {
        // A second press while the flag is set opens the home screen in a new task and finishes
        // this activity.
        if (doubleBackToExitPressedOnce) {
            Intent a = new Intent(Intent.ACTION_MAIN);
            a.addCategory(Intent.CATEGORY_HOME);
            a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(a);
            finish();
            return;
        }

        // For example, presses at 0 ms and 1500 ms leave the screen. Presses at 0 ms and 2500 ms
        // do not, because the flag was reset at 2000 ms and the second press only arms it again.
        doubleBackToExitPressedOnce = true;
        Toast.makeText(this, getString(R.string.Please_tab_BACK_again), Toast.LENGTH_SHORT).show();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The preference is read on every touch event, and the outside-touch handling below
        // applies only while it is true.
        Boolean tut0ShowCase1Bool = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("tut0ShowCase1", false);

        if (tut0ShowCase1Bool) {
            int x = (int) ev.getRawX();
            int y = (int) ev.getRawY();
            // On a finger-down while the menu is open, raw screen coordinates are tested against
            // the menu's global visible rect. A touch outside closes the menu with animation and
            // returns false, so the touch is not passed on to the views below.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                if (fabMainMenu.isOpened()) {
                    Rect outRrect = new Rect();
                    fabMainMenu.getGlobalVisibleRect(outRrect);

                    if (!outRrect.contains(x, y)) {
                        fabMainMenu.close(true);
                        return false;
                    }
                }
            }
            return super.dispatchTouchEvent(ev);
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Both tabs receive the uid under the key currentUserUid. The order of addFragment makes page
     * 0 the goals tab and page 1 the archive tab, which matches the tab labels set in onCreate.
     */
    void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        Goals_GoalsTab goals = new Goals_GoalsTab();
        Bundle b1 = new Bundle();
        b1.putString("currentUserUid", globalVariable.getCurrentUserUid());
        goals.setArguments(b1);

        Goals_ArchiveTab archive = new Goals_ArchiveTab();
        Bundle b2 = new Bundle();
        b2.putString("currentUserUid", globalVariable.getCurrentUserUid());
        archive.setArguments(b2);

        adapter.addFragment(goals);
        adapter.addFragment(archive);
        viewPager.setAdapter(adapter);
    }


    /**
     * Pages are served from a plain list, so position n is the nth fragment added, and all pages
     * must be added before setAdapter.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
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

    /**
     * Dispatches on the clicked view's id: the info icon replays the tutorial, the meter icon
     * shows its alert and the menu button toggles the menu with animation. Other ids are ignored.
     */
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.infoTutIV) {
            _GlobalClassHolder.goalsInfoTut(this);

        } else if (i == R.id.loveGoalMeterIV) {
            _GlobalClassHolder.loveGoalMeterAlert(this);

        } else if (i == R.id.fabMainMenu) {
            if (fabMainMenu.isOpened()) {
                fabMainMenu.close(true);
            } else {
                fabMainMenu.open(true);
            }

        }
    }


}
