/*
 * Shows the user's weekly routine as seven weekday tabs, with bulk deletion and a chart of hours
 * per goal, all stored in Firebase Realtime Database under users, then the uid, then goals.
 * onCreate checks the signed-in user and sets up the floating menu, popup menu, tab listener,
 * drawer and tutorial. setupViewPager then reads goalInfo and afterwards goalRoutine, fills
 * goalInfoMap and a goalRoutineMap ordered by start time, and gives each weekday fragment its own
 * share. The clear actions read the notification node into notificationMap, delete matching
 * children, then restart the activity after a delay so the tabs reload. The radar dialog adds up
 * routine durations per goal from the same maps.
 */
package com.jalleno.www.Routine;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.jalleno.www.R;
import com.jalleno.www.Shared.FirebaseUtils;
import com.jalleno.www.Shared.GoalInfo;
import com.jalleno.www.Shared.GoalNotification;
import com.jalleno.www.Shared.GoalRoutine;
import com.jalleno.www.others._GlobalClass;
import com.jalleno.www.others._GlobalClassHolder;
import com.jalleno.www.others._LocaleHelper;
import com.jalleno.www.others._naviShowDrawer;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

/**
 * Loaded Firebase data is kept in maps keyed 0 to size minus 1, so loops index them with plain
 * counters; every loop below depends on those keys having no gaps.
 */
public class Routine_Activity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tabanim_tabs)
    TabLayout tabanim_tabs;
    @BindView(R.id.tabanim_viewpager)
    ViewPager tabanim_viewpager;
    @BindView(R.id.fabMainMenu)
    FloatingActionMenu fabMainMenu;
    @BindView(R.id.predefinedGoalFAB)
    FloatingActionButton predefinedGoalFAB;
    @BindView(R.id.addTaskFAB)
    FloatingActionButton addTaskFAB;
    @BindView(R.id.radarChartIV)
    ImageView radarChartIV;
    @BindView(R.id.moreIV)
    ImageView moreIV;

    /**
     * Receives one fragment per weekday inside the goalRoutine callback and is attached to the
     * pager only after all seven have been added.
     */
    routine_Tabs_ViewPager_Adapter adapter;

    _GlobalClass globalVariable;
    /**
     * Set once in onCreate after the uid check; setupViewPager builds its paths from it, while the
     * clear paths call getCurrentUserUid again.
     */
    String currentUserUid;
    /**
     * Goals in snapshot order, keyed from 0, holding only entries with a non-null goalId; the
     * radar chart uses each key as the axis index of that goal.
     */
    Map<Integer, GoalInfo> goalInfoMap = new LinkedHashMap<>();
    /**
     * Every routine of every weekday, keyed from 0 in ascending start-time order, as produced by
     * the TreeMap pass in setupViewPager.
     */
    Map<Integer, GoalRoutine> goalRoutineMap = new LinkedHashMap<>();
    /**
     * Filled by the read started from the popup menu and keyed by position in the notification
     * snapshot; each read writes keys from 0 upward over earlier entries.
     */
    final Map<Integer, GoalNotification> notificationMap = new HashMap<>();
    /**
     * Weekday passed to RoutineNew_Activity and used by the single-day clear; it stays "Monday"
     * until the tab listener reports a selection.
     */
    String selectedWeekDay = "Monday";
    /**
     * Static, so the last tab position is shared by every instance of this activity; it is also
     * used as the pager's starting page.
     */
    static Integer routineWeekdayTabNumber;

    /**
     * Set by the first back press and reset 2000 ms later; a second press inside that window
     * leaves the app.
     */
    Boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped with the language from _LocaleHelper before any resource is
        // read, so every getString below returns text in that language.
        super.attachBaseContext(_LocaleHelper.onAttach(newBase, _LocaleHelper.getLanguage(newBase)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.routine_activity);
        ButterKnife.bind(this);

        globalVariable = (_GlobalClass) getApplicationContext();

        // Check the currentUserUid
        if (globalVariable.isCurrentUserUidNull(this,globalVariable.getCurrentUserUid()))  {
            // Without a uid no Firebase path can be built, so the activity closes and onCreate
            // returns before any listener is set up.
            this.finish();
            return;
        } else {currentUserUid = globalVariable.getCurrentUserUid();}

        //Prepare Floating Action Buttons from menu
        _GlobalClassHolder.fabButtonConfig(this, fabMainMenu, predefinedGoalFAB, addTaskFAB, null,"Routine_Activity");

        addTaskFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent (Routine_Activity.this, RoutineNew_Activity.class);
                // The selected weekday and parent name go along so the new-routine screen can
                // start on the day being viewed.
                intent.putExtra("weekDayStr", selectedWeekDay);
                intent.putExtra("parentActivity", "Routine_Activity");
                startActivity(intent);
            }
        });

        //Create Popup menu on more icon.
        moreIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(Routine_Activity.this, v);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.routine_actionbar_popup_menu_more, popup.getMenu());
                popup.show();
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // The notification read below starts for either menu item, before the user
                        // confirms any dialog.
                        int id = menuItem.getItemId();

                        // map for notification to clear alarms.
                        // read data from firebase
                        final DatabaseReference mDatabaseNotification = FirebaseUtils.getDatabase().getReference("users").child(globalVariable.getCurrentUserUid()).child("goals").child("notification");
                        // The callback runs asynchronously and fills notificationMap from position
                        // 0; both confirm handlers later remove notifications using this map.
                        mDatabaseNotification.addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                Iterator<DataSnapshot> notificationIterator = dataSnapshot.getChildren().iterator();
                                // Counting up to getChildrenCount keeps the counter and the
                                // iterator in step, with one next() per child.
                                for (int number=0; number < dataSnapshot.getChildrenCount(); number++)  {
                                    GoalNotification goalNotification = notificationIterator.next().getValue(GoalNotification.class);
                                    notificationMap.put(number, goalNotification);
                                }
                            }
                            @Override
                            public void onCancelled(DatabaseError databaseError) {}
                        });

                        // deletes all routine records in selected weekday for current user in firebase
                        if (id == R.id.clearDayItem)  {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Routine_Activity.this);
                            builder.setTitle(getString(R.string.Clear_Routine) + " " + selectedWeekDay);
                            builder.setMessage(getString(R.string.Would_you_like_delete_all_routine) + " " + selectedWeekDay + "?");
                            builder.setNegativeButton(getString(R.string.Cancel), null);
                            builder.setPositiveButton(getString(R.string.clear_day), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    // Notifications are cleared first because the match uses
                                    // goalRoutineMap, which still holds the loaded routines at
                                    // this point.
                                    clearNotificationsForSelectedDay(mDatabaseNotification);
                                    clearRoutinesForSelectedDay();
                                }
                            });
                            builder.show();
                        }
                        // deletes all routine records for all day in firebase
                        else if (id == R.id.clearAllDays) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Routine_Activity.this);
                            builder.setTitle(getString(R.string.Clear_All_Routines));
                            builder.setMessage(getString(R.string.Would_you_like_to_delete_all_routine_tasks));
                            builder.setNegativeButton(getString(R.string.Cancel), null);
                            builder.setPositiveButton(getString(R.string.clear_day), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    clearNotificationsForAllDays(mDatabaseNotification);
                                    // Both kinds of removal are only issued here and nothing waits
                                    // for them to finish, so the toast shows as soon as the
                                    // requests are queued.
                                    clearRoutinesForAllDays();
                                    Toast.makeText(Routine_Activity.this, "All routine tasks were deleted", Toast.LENGTH_LONG).show();
                                }
                            });
                            builder.show();
                        }
                        return true;
                    }
                });
            }
        });

        // Set the support action bar
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Setting ViewPager for each Tabs
        tabanim_tabs.setupWithViewPager(tabanim_viewpager);
        // The tabs are linked before the adapter exists; the tab titles appear only once
        // setupViewPager sets the adapter inside its asynchronous callback.
        setupViewPager(tabanim_viewpager);

        // Track the weekday of the selected tab
        tabanim_tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Reads the position from the TabLayout rather than from the tab argument, then
                // turns it into the weekday string that the add and clear actions use.
                routineWeekdayTabNumber = tabanim_tabs.getSelectedTabPosition();
                selectedWeekDay = _GlobalClassHolder.convertWeekDayIntToString(Routine_Activity.this, routineWeekdayTabNumber);
            }
            @Override public void onTabReselected(TabLayout.Tab tab) { }
            @Override public void onTabUnselected(TabLayout.Tab tab) { }
        });

        // open drawer menu
        _naviShowDrawer navi = new _naviShowDrawer();
        // Attaches the navigation drawer to this toolbar for the current user.
        navi.NavigationDrawer(toolbar, Routine_Activity.this, globalVariable.getCurrentUserUid());

        // radar chart showing total hours per goal in the routines
        radarChartIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chart is rebuilt on each tap, so it shows the maps as currently loaded;
                // before setupViewPager's reads finish they may still be empty.
                createRadarAlert();
            }
        });

        // Tutorial explanation about routine
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        // The tutorial opens by itself only while the routineInfoTut preference is false; this
        // activity only reads that flag, and the info icon opens the tutorial again on demand.
        Boolean tut = settings.getBoolean("routineInfoTut", false);
        if (!tut) {
            _GlobalClassHolder.routineInfoTut(this);
        }
        findViewById(R.id.infoTutIV).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                _GlobalClassHolder.routineInfoTut(Routine_Activity.this);
            }
        });
    }

    /**
     * Removes each notification loaded by the popup menu, by its notificationId under the
     * notification node; an empty map removes nothing.
     */
    private void clearNotificationsForAllDays(DatabaseReference mDatabaseNotification) {
        for (int i=0; i < notificationMap.size(); i++)  {
            mDatabaseNotification.child(notificationMap.get(i).getNotificationId()).removeValue();
        }
    }

    /**
     * Compares every notification with every loaded routine, so 3 notifications and 5 routines
     * make 15 comparisons.
     */
    private void clearNotificationsForSelectedDay(DatabaseReference mDatabaseNotification) {
        for (int i=0; i < notificationMap.size(); i++) {

            for (int j=0; j < goalRoutineMap.size(); j++)  {

                // A notification is removed only when its routineId names a routine whose weekday
                // equals selectedWeekDay; notifications of other days stay.
                if (notificationMap.get(i).getRoutineId().equals(goalRoutineMap.get(j).getRoutineId()) && goalRoutineMap.get(j).getWeekDay().equals(selectedWeekDay)) {
                    mDatabaseNotification.child(notificationMap.get(i).getNotificationId()).removeValue();
                }
            }
        }
    }

    /**
     * Deletes each loaded routine by routineId, then shows a progress dialog that can't be
     * cancelled and restarts this activity, so setupViewPager reads the now empty node.
     */
    private void clearRoutinesForAllDays() {
        // get the reference to database.goalRoutine to delete all routines
        DatabaseReference mDatabase = FirebaseUtils.getDatabase().getReference("users").child(globalVariable.getCurrentUserUid()).child("goals").child("goalRoutine");
        for (int i = 0; i < goalRoutineMap.size(); i++) {
            mDatabase.child(goalRoutineMap.get(i).getRoutineId()).removeValue();
        }
        final ProgressDialog loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(getString(R.string.Please_wait));
        loadingDialog.setCancelable(false);
        loadingDialog.setInverseBackgroundForced(false);
        loadingDialog.show();
        // Example: 10 loaded routines give a 1500 ms wait before the restart; with none loaded the
        // restart is posted with zero delay.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Reusing getIntent keeps the currentTab extra this screen was started with, so
                // the restarted screen starts on that same tab.
                Intent intent = getIntent();
                startActivity(intent);
                loadingDialog.dismiss();
                finish();
            }
        // delay grows with the number of deleted routines
        }, (goalRoutineMap.size() * 150));
    }

    /**
     * Collects the routineIds whose weekday equals selectedWeekDay, deletes those children of
     * goalRoutine, then restarts the activity in the same way as the all-days clear.
     */
    private void clearRoutinesForSelectedDay() {

        // map for routineTasks to delete RoutineId
        Map<Integer, String> routineTaskToBeDeletedMap = new HashMap<>();

        for (int i = 0; i < goalRoutineMap.size(); i++) {
            if (goalRoutineMap.get(i).getWeekDay().equals(selectedWeekDay))  {
                // The current size is used as the next key, which keeps the keys gap-free from 0
                // for the deletion loop below.
                routineTaskToBeDeletedMap.put(routineTaskToBeDeletedMap.size(),goalRoutineMap.get(i).routineId);
            }
        }

        // get the reference to database.goalRoutine to delete the for particular weekday
        DatabaseReference mDatabase = FirebaseUtils.getDatabase().getReference("users").child(globalVariable.getCurrentUserUid()).child("goals").child("goalRoutine");
        for (int i = 0; i < routineTaskToBeDeletedMap.size(); i++) {
            mDatabase.child(routineTaskToBeDeletedMap.get(i)).removeValue();
        }
        final ProgressDialog loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(getString(R.string.Please_wait));
        loadingDialog.setCancelable(false);
        loadingDialog.setInverseBackgroundForced(false);
        loadingDialog.show();
        // Example: 4 routines on the cleared day give a 1000 ms wait; an empty day shows the toast
        // and restarts at once.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Toast.makeText(Routine_Activity.this, selectedWeekDay + " was cleared", Toast.LENGTH_LONG).show();
                Intent intent = getIntent();
                startActivity(intent);
                loadingDialog.dismiss();
                finish();
            }
        // delay grows with the number of deleted routines
        }, (routineTaskToBeDeletedMap.size() * 250));
    }

    private void createRadarAlert() {
        // The chart layout is inflated fresh for each dialog, so settings from a previous opening
        // are never carried over.
        View radarChartView = getLayoutInflater().inflate(R.layout.routine_radar_chart_template, null);
        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        //radar chart
        RadarChart radarChart;
        radarChart = radarChartView.findViewById(R.id.radarChart);
        radarChart.getDescription().setEnabled(false);
        radarChart.setWebLineWidth(1f);
        radarChart.setWebColor(getResources().getColor(R.color.lightOrange));
        radarChart.setWebLineWidthInner(1f);
        radarChart.setWebColorInner(Color.LTGRAY);
        radarChart.setWebAlpha(100);
        radarChart.getLegend().setEnabled(true);

        Legend l = radarChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        // The legend is drawn inside the chart area at its top left, in one horizontal row.
        l.setDrawInside(true);

        // set icon into chart data point
        MarkerView iconMarkerView = new z_RoutineRadarChartMarkerView(this, R.layout.routine_radar_chart_markerview);
        iconMarkerView.setChartView(radarChart);
        // The marker view is tied to this chart so that it can position itself when a data point
        // is touched.
        radarChart.setMarker(iconMarkerView);

        // call set data
        setRadarData(radarChart);
        // Data is set first so the animation has entries to grow; both axes animate over 1400 ms
        // with the same easing curve.
        radarChart.animateXY(1400, 1400, Easing.EasingOption.EaseInOutQuad, Easing.EasingOption.EaseInOutQuad);

        // Goal names are indexed by their goalInfoMap key, the same order setRadarData uses for
        // its entries, so point i gets the name of goal i.
        final String[] goalName = new String[goalInfoMap.size()];
        for (int i = 0; i < goalInfoMap.size(); i++ ) {
            goalName[i] = goalInfoMap.get(i).getGoalName();
        }

        XAxis xAxis = radarChart.getXAxis();
        xAxis.setCenterAxisLabels(true);
        xAxis.setTextSize(12);
        xAxis.setYOffset(0f);
        xAxis.setXOffset(0f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The axis value is the entry index; the modulo keeps larger values inside the
                // array, so value 5 with 4 goals shows the name of goal 1.
                return goalName[(int) value % goalName.length];
            }
        });
        xAxis.setTextColor(Color.BLACK);
        // Hides the radial scale labels, since each point already prints its hour value.
        radarChart.getYAxis().setDrawLabels(false);

        alert.setView(radarChartView);

        alert.setNegativeButton(getString(R.string.Close), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });

        alert.show();
    }

    private void setupViewPager(final ViewPager viewPager) {

        // Tab titles in Monday-to-Sunday order; title i goes with the fragment built for weekday
        // index i below.
        final String [] weekdaysStr = {getString(R.string.Monday_no_translate), getString(R.string.Tuesday_no_translate), getString(R.string.Wednesday_no_translate), getString(R.string.Thursday_no_translate), getString(R.string.Friday_no_translate), getString(R.string.Saturday_no_translate), getString(R.string.Sunday_no_translate)};

        adapter = new routine_Tabs_ViewPager_Adapter(getSupportFragmentManager());

        // read goalInfo data from firebase database
        final DatabaseReference mDatabaseGoalInfo = FirebaseUtils.getDatabase().getReference("users").child(currentUserUid).child("goals").child("goalInfo");
        // The goalRoutine read starts only inside this callback, so goalInfoMap is complete before
        // any fragment receives it.
        mDatabaseGoalInfo.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Iterator<DataSnapshot> goalInfoIterator = dataSnapshot.getChildren().iterator();
                int goalInfoMapKeyGenerator = 0;
                for (int i = 0; i < dataSnapshot.getChildrenCount(); i++)  {
                    GoalInfo goalInfo = goalInfoIterator.next().getValue(GoalInfo.class);
                    // Entries that fail to map or lack a goalId are skipped, and the key counter
                    // advances only for kept entries, so the keys stay gap-free.
                    if (goalInfo != null && goalInfo.getGoalId() != null) {
                        goalInfoMap.put(goalInfoMapKeyGenerator, goalInfo);
                        goalInfoMapKeyGenerator++;
                    }
                }

                // read goalRutine data from firebase database
                final DatabaseReference mDatabaseGoalRoutine = FirebaseUtils.getDatabase().getReference("users").child(currentUserUid).child("goals").child("goalRoutine");
                mDatabaseGoalRoutine.addListenerForSingleValueEvent(new ValueEventListener() {
                    // sort the goalRoutineMap for each weekday by routineStartTime for future tasks in the fragment
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Keyed by start time, so iterating it yields routineIds in ascending
                        // start-time order.
                        TreeMap<Long, String> routineSortMap = new TreeMap<>();
                        Iterator<DataSnapshot> goalRoutineIterator = dataSnapshot.getChildren().iterator();

                        for (int i = 0; i < dataSnapshot.getChildrenCount(); i++) {
                            GoalRoutine goalRoutine = goalRoutineIterator.next().getValue(GoalRoutine.class);

                            // check if routineMap contains the same time wanted to put in.
                            if (routineSortMap.containsKey(goalRoutine.getStartTime()))    {
                                // generate random value to add routineTime so that the time is different but blocks to be added in order
                                Random r = new Random();
                                // The offset is 0 to 9998, added to the start time only to tell
                                // equal keys in routineSortMap apart while keeping them next to
                                // each other.
                                int randAdd = r.nextInt(9999);
                                Long addToRoutineTime = Long.parseLong(""+randAdd);
                                goalRoutine.setStartTime(goalRoutine.getStartTime() + addToRoutineTime);
                            }
                            routineSortMap.put(goalRoutine.getStartTime(), goalRoutine.getRoutineId());
                        }
                        int goalRoutineMapKeyGenerator = 0;
                        for (Map.Entry<Long, String> routineSortMapEntry : routineSortMap.entrySet()) {
                            // Each routine is read again from the snapshot by its routineId, so
                            // the stored start time is the original one; the random offset
                            // affected only the ordering.
                            goalRoutineMap.put(goalRoutineMapKeyGenerator, dataSnapshot.child(routineSortMapEntry.getValue()).getValue(GoalRoutine.class));
                            goalRoutineMapKeyGenerator++;
                        }

                        // Builds one fragment per weekday index 0 to 6, giving each the full goal
                        // map and only that day's routines, keyed again from 0 in start-time
                        // order.
                        for (int i = 0; i < 7; i++) {
                            String weekDay = _GlobalClassHolder.convertWeekDayIntToString(Routine_Activity.this, i);
                            Map<Integer, GoalRoutine> goalCurrentRoutineMap = new LinkedHashMap<>();
                            int mapcount = 0;
                            for (int j = 0; j < goalRoutineMap.size(); j++) {
                                if (goalRoutineMap.get(j).getWeekDay().equals(weekDay)) {
                                    goalCurrentRoutineMap.put(mapcount, goalRoutineMap.get(j));
                                    mapcount++;
                                }
                            }
                            Bundle bundle = new Bundle();
                            // Both maps are LinkedHashMap instances, which are Serializable, so
                            // the casts succeed.
                            bundle.putSerializable("goalInfoMap", (Serializable) goalInfoMap);
                            bundle.putSerializable("goalRoutineMap", (Serializable) goalCurrentRoutineMap);
                            Routine_Tabs_Fragment routine_tabs_fragment = new Routine_Tabs_Fragment();
                            routine_tabs_fragment.setArguments(bundle);
                            adapter.addFrag(routine_tabs_fragment, weekdaysStr[i], i);
                        }
                        // The adapter is attached only after all seven fragments exist, which is
                        // the point where the linked tabs fill in.
                        viewPager.setAdapter(adapter);

                        // call activity with current tab display
                        routineWeekdayTabNumber = getIntent().getIntExtra("currentTab", 0);

                        // without a given tab, fall back to today's weekday
                        if (routineWeekdayTabNumber == 0) {
                            // The day name is formatted with Locale.US, so it doesn't depend on
                            // the device language before it is converted to a tab index.
                            Calendar calendar = Calendar.getInstance();
                            SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.US);
                            String currentDateStr = sdf.format(calendar.getTime());
                            routineWeekdayTabNumber = _GlobalClassHolder.convertWeekDayStringToInt(Routine_Activity.this, currentDateStr);
                        }
                        // get currentItem of the tabs -- the weekday
                        viewPager.setCurrentItem(routineWeekdayTabNumber);
                    }
                    public void onCancelled(DatabaseError databaseError) { }
                });
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {}
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (fabMainMenu.isOpened()) {
                Rect outRect = new Rect();
                fabMainMenu.getGlobalVisibleRect(outRect);
                // close the open fab menu on a touch outside of it
                if(!outRect.contains((int)event.getRawX(), (int)event.getRawY())) {
                    fabMainMenu.close(true);
                    // Returning false without calling super keeps this touch from reaching any
                    // view, so the tap only closes the menu.
                    return false;
                }
            }
        }
        // All other touches, and any touch while the menu is closed, go through normal dispatch.
        return super.dispatchTouchEvent( event );
    }

    /**
     * Builds one RadarEntry per goal, in goalInfoMap key order, whose value is the total whole
     * hours of that goal's routines across all weekdays, then gives the data to the chart.
     */
    public void setRadarData(RadarChart radarChart) {
        ArrayList<RadarEntry> goalTotalRoutineList = new ArrayList<>();

        // loop for number of goals
        for (int i = 0; i < goalInfoMap.size(); i++) {
            Long goalTotalRoutineMinutes = (long) 0;

            // loop for routines to compare with goals done
            for (int j = 0; j < goalRoutineMap.size(); j++) {
                // Routines belong to a goal by goalId, and a goal without routines gets a 0-hour
                // point. Example: start 79,200,000 ms, end 3,600,000 ms, next-day flag true gives
                // 3,600,000 − 79,200,000 + 86,400,000 = 10,800,000 ms, or 180 minutes.
                if (goalInfoMap.get(i).getGoalId().equals(goalRoutineMap.get(j).getGoalId())) {
                    // Accumulates minutes. Each routine adds end minus
                    // start, converted from milliseconds, plus a day when it ends on the next day.
                    goalTotalRoutineMinutes += TimeUnit.MILLISECONDS.toMinutes(goalRoutineMap.get(j).getEndTime() - goalRoutineMap.get(j).getStartTime() + (Boolean.TRUE.equals(goalRoutineMap.get(j).getEndTimeNextDay()) ? TimeUnit.DAYS.toMillis(1) : 0));
                }
            }
            // Minutes are cut down to whole hours, so 150 minutes gives 2; the long is then turned
            // into an int through its decimal string.
            goalTotalRoutineList.add(new RadarEntry(Integer.parseInt(""+TimeUnit.MINUTES.toHours(goalTotalRoutineMinutes))));
        }

        RadarDataSet set1 = new RadarDataSet(goalTotalRoutineList, getString(R.string.Unit_Hours));
        set1.setColor(Color.rgb(121, 162, 175));
        set1.setFillColor(Color.rgb(121, 162, 175));
        set1.setDrawFilled(true);
        set1.setFillAlpha(180);
        set1.setLineWidth(2f);
        set1.setDrawHighlightCircleEnabled(true);
        set1.setDrawHighlightIndicators(false);

        // Prints values with no decimal places, to match the whole hours in the entries.
        set1.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return (String.format("%.0f", value));
            }
        });

        ArrayList<IRadarDataSet> sets = new ArrayList<>();
        sets.add(set1);
        RadarData data = new RadarData(sets);
        data.setValueTextSize(10f);
        data.setDrawValues(true);
        data.setValueTextColor(Color.BLACK);

        radarChart.setData(data);
        // invalidate makes the chart redraw with the new data.
        radarChart.invalidate();
    }

    @Override
    public void onBackPressed() {
        // Example: a press at 0 ms sets the flag and shows the toast; a second press before 2000
        // ms goes to the home screen, and a later one starts the cycle again.
        if (doubleBackToExitPressedOnce) {
            Intent a = new Intent(Intent.ACTION_MAIN);
            a.addCategory(Intent.CATEGORY_HOME);
            // An ACTION_MAIN intent with the home category opens the launcher in a new task;
            // finish then removes this screen.
            a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(a);
            finish();
        } else {
            doubleBackToExitPressedOnce = true;
            Toast.makeText(this, getString(R.string.Please_tab_BACK_again), Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }
}
