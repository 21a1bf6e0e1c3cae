/*
 * Hosts the timeline screen: a toolbar with shortcut icons, a floating action menu, and a two-page
 * pager holding the to-do tab and the calendar tab, each built with the current user's id as an
 * argument. The page order in setupViewPager fixes which tab gets which icon and label in
 * onCreate. The today shortcut and the calendar tab steer the to-do tab through its static
 * start-date field rather than through arguments. Back presses use a two-second double-tap window,
 * and touches outside an open action menu close it.
 */
package com.jalleno.www.Timeline;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.jalleno.www.Premium.Premium_Activity;
import com.jalleno.www.R;
import com.jalleno.www.others._GlobalClass;
import com.jalleno.www.others._GlobalClassHolder;
import com.jalleno.www.others._LocaleHelper;
import com.jalleno.www.others._naviShowDrawer;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class Timeline_Activity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.loveGoalMeterIV)
    ImageView loveGoalMeterIV;
    @BindView(R.id.premiumIV)
    ImageView premiumIV;
    @BindView(R.id.todayIV)
    ImageView todayIV;
    @BindView(R.id.fabMainMenu)
    FloatingActionMenu fabMainMenu;
    @BindView(R.id.predefinedGoalFAB)
    FloatingActionButton predefinedGoalFAB;
    @BindView(R.id.addTaskFAB)
    FloatingActionButton addTaskFAB;
    _GlobalClass globalVariable;

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context through _LocaleHelper, using the language it reports for that
        // same context, so every resource this activity resolves goes through the wrapped context.
        super.attachBaseContext(_LocaleHelper.onAttach(base, _LocaleHelper.getLanguage(base)));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.timeline_main_activity);
        // Binding must follow setContentView so the annotated fields find their views in the
        // inflated layout.
        ButterKnife.bind(this);

        globalVariable = (_GlobalClass) getApplicationContext();

        // If the user-id check reports true, the activity closes before any listener, drawer or
        // tab is built, and the return keeps the rest of onCreate from running on a finishing
        // activity.
        if (globalVariable.isCurrentUserUidNull(this, globalVariable.getCurrentUserUid())) {
            finish();
            return;
        }


        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        loveGoalMeterIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _GlobalClassHolder.loveGoalMeterAlert(Timeline_Activity.this);
            }
        });

        premiumIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent premiumActivityIntent = new Intent(Timeline_Activity.this, Premium_Activity.class);
                startActivity(premiumActivityIntent);
            }
        });

        todayIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the shared start date of the to-do tab to today's midnight. It then
                // relaunches this activity with its own intent so the tabs are rebuilt, and
                // closes this copy.
                Calendar timeLineStartDate = Calendar.getInstance();
                _GlobalClassHolder.MidnightMaker(timeLineStartDate);
                Timeline_ToDoTab.staticStartDateLong = (timeLineStartDate.getTimeInMillis());

                Intent refreshActivity = getIntent();
                startActivity(refreshActivity);
                finish();

                // Both %1$tb and %1$te take the one argument, timeLineStartDate, which gives the
                // US-English month abbreviation and the unpadded day of month, for example Mar 5
                // after the translated Today label.
                String todayDateStr = String.format(Locale.US, getString(R.string.Today) + ": %1$tb %1$te", timeLineStartDate);
                Toast.makeText(Timeline_Activity.this, todayDateStr, Toast.LENGTH_SHORT).show();
            }
        });

        _GlobalClassHolder.fabButtonConfig(this, fabMainMenu, predefinedGoalFAB, addTaskFAB, null, "Timeline_Activity");

        _naviShowDrawer navigation = new _naviShowDrawer();
        navigation.NavigationDrawer(toolbar, this, globalVariable.getCurrentUserUid());

        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        // Tabs 0 and 1 exist only because setupViewPager added exactly two fragments, to-do first,
        // and setupWithViewPager made one tab per page; reordering the addFragment calls would
        // mislabel them.
        tabLayout.getTabAt(0).setIcon(R.drawable.ic_timeline_color).setText(getString(R.string.To_Do_List));
        tabLayout.getTabAt(1).setIcon(R.drawable.ic_calendar_color).setText(getString(R.string.Calendar));

        //tutorial prompts.
        Boolean timeLineInfoTutShown = PreferenceManager.getDefaultSharedPreferences(Timeline_Activity.this)
                .getBoolean("timeLineInfoTut", false);

        Boolean getStartedIntroTutShown = PreferenceManager.getDefaultSharedPreferences(Timeline_Activity.this)
                .getBoolean("getStartedIntroTut",false);


        // At most one prompt runs per creation: the intro comes first, and the timeline info
        // prompt runs only once the intro flag is stored as true.
        if (!getStartedIntroTutShown) {
            _GlobalClassHolder.getStartedIntroTut(Timeline_Activity.this);
        } else {
            if (!timeLineInfoTutShown) {
                _GlobalClassHolder.timeLineInfoTut(Timeline_Activity.this);
            }
        }
    }




    /**
     * Set by the first back press and cleared by a delayed runnable two seconds later.
     */
    Boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onBackPressed() {
        // On a second press inside the window, the user is sent to the home screen as a new task
        // and this activity closes instead of taking the default back behaviour.
        if (doubleBackToExitPressedOnce) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, getString(R.string.Please_tab_BACK_again), Toast.LENGTH_SHORT).show();
        // The Handler is created here on the main thread, so the reset also runs there; 2000 ms is
        // the window for the second press.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);

    }

    /**
     * Gives both tabs the current user id, and the to-do tab also gets the staticStartDateLong
     * extra from this activity's intent, or 0 when the intent has none.
     */
    void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());

        Timeline_ToDoTab toDoTab = new Timeline_ToDoTab();
        Bundle timeline_toDo_bundle = new Bundle();
        timeline_toDo_bundle.putString("currentUserUid", globalVariable.getCurrentUserUid());
        timeline_toDo_bundle.putLong("staticStartDateLong", getIntent().getLongExtra("staticStartDateLong", 0L));
        toDoTab.setArguments(timeline_toDo_bundle);

        Timeline_CalendarTab calendarTab = new Timeline_CalendarTab();
        Bundle timeline_Calendar_bundle = new Bundle();
        timeline_Calendar_bundle.putString("currentUserUid", globalVariable.getCurrentUserUid());
        calendarTab.setArguments(timeline_Calendar_bundle);


        viewPagerAdapter.addFragment(toDoTab);
        viewPagerAdapter.addFragment(calendarTab);
        viewPager.setAdapter(viewPagerAdapter);
    }

    /**
     * Serves a fixed list of fragments by position, so getItem is valid only for positions below
     * the number of fragments added.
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



    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Only a press that starts outside an open menu is intercepted: the menu closes with
        // animation, and returning false without calling super keeps the event from reaching any
        // view, so the tap does not also trigger what lies under it. Every other event follows
        // normal dispatch.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (fabMainMenu.isOpened()) {
                Rect outRect = new Rect();
                fabMainMenu.getGlobalVisibleRect(outRect);

                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    fabMainMenu.close(true);
                    return false;
                }
            }
            return super.dispatchTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }


}
