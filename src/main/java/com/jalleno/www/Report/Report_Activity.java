/*
 * Shows a progress chart for one of the signed-in user's goals, chosen in a spinner. onCreate
 * reads the goal list once from users/<uid>/goals/goalInfo, keeps the valid goals in goalInfoMap
 * under positions 0, 1, 2…, and fills pickGoalSpinner with them. Each selection stores the
 * position and reattaches a live listener on users/<uid>/goals/goalProgress. Every delivery on
 * that listener refreshes goalProgContainer and passes the selected goal's progress and info to
 * GoalDetail_MPAndroidChart, together with the chart, week spinner and text views. onDestroy
 * detaches that listener, and pressing back twice within two seconds leaves to the home screen.
 */
package com.jalleno.www.Report;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.jalleno.www.GoalDetail.GoalDetail_MPAndroidChart;
import com.jalleno.www.R;
import com.jalleno.www.Routine.routineNew_Spinner_Adapter;
import com.jalleno.www.Shared.FirebaseUtils;
import com.jalleno.www.Shared.GoalInfo;
import com.jalleno.www.others._GlobalClass;
import com.jalleno.www.others._GlobalClassHolder;
import com.jalleno.www.others._naviShowDrawer;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class Report_Activity extends AppCompatActivity {
    /**
     * Maps each spinner position to its goal; keys run 0..n-1 without gaps, in the order the goals
     * were read.
     */
    HashMap<Integer, GoalInfo> goalInfoMap = new LinkedHashMap<>();
    /**
     * Spinner position of the goal on screen, used as the key into goalInfoMap each time progress
     * data arrives.
     */
    int selectedGoalIndex = 0;
    /**
     * Maps each goal id to its progress map from the latest goalProgress delivery; each delivery
     * overwrites entries by key and never clears earlier ones.
     */
    Map<String, Map<String, Double>> goalProgContainer = new LinkedHashMap<>();
    Boolean doubleBackToExitPressedOnce = false;
    _GlobalClass globalVariable;
    /** The goals' progress node and its live listener, removed when the screen is destroyed. */
    DatabaseReference goalProgRef;
    ValueEventListener goalProgValEventListener;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsing_toolbar;
    @BindView(R.id.weeklyLineChart)
    LineChart weeklyLineChart;
    @BindView(R.id.dailyWeeklySpinner)
    Spinner dailyWeeklySpinner;
    @BindView(R.id.weekPickSpinner)
    Spinner weekPickSpinner;
    @BindView(R.id.totalProgressTV)
    TextView totalProgressTV;
    @BindView(R.id.percentChangeTV)
    TextView percentChangeTV;
    @BindView(R.id.graphUnitTV)
    TextView graphUnitTV;
    @BindView(R.id.pickGoalSpinner)
    Spinner pickGoalSpinner;
    @BindView(R.id.noGoalFoundTV)
    TextView noGoalFoundTV;
    @BindView(R.id.loveGoalMeterIV)
    ImageView loveGoalMeterIV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_activity);
        ButterKnife.bind(this);
        // The cast requires the application object to be a _GlobalClass; otherwise onCreate throws
        // ClassCastException.
        globalVariable = (_GlobalClass) getApplicationContext();
        if(globalVariable.isCurrentUserUidNull(Report_Activity.this, globalVariable.getCurrentUserUid())) {
            finish();
            return;
        } // if not logged in/not valid, do not run below code. Or else, error.

        final String selectedWeek = getString(R.string.This_Week);
        String[] daily_weekly = {getString(R.string.Daily), getString(R.string.Weekly)};

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        collapsing_toolbar.setTitleEnabled(false);

        ArrayAdapter<String> daily_weeklyDataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_centered_black, daily_weekly);
        dailyWeeklySpinner.setAdapter(daily_weeklyDataAdapter);

        // Fires once on each attach and again on every change under goalProgress, so the chart
        // follows remote edits for the selected goal.
        goalProgValEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                for(DataSnapshot oneGoalSnapshot : dataSnapshot.getChildren()) { // goalID : progress map
                    goalProgContainer.put(oneGoalSnapshot.getKey(), (HashMap<String, Double>) oneGoalSnapshot.getValue());
                } // GoalProgress snapshot

                // get returns null when the selected goal has no entry under goalProgress, and
                // that null is passed on unchanged.
                GoalDetail_MPAndroidChart goalDetailMPAndroidChart =
                        new GoalDetail_MPAndroidChart(
                                Report_Activity.this,
                                weeklyLineChart,
                                goalProgContainer.get(goalInfoMap.get(selectedGoalIndex).getGoalId()),
                                goalInfoMap.get(selectedGoalIndex), weekPickSpinner, selectedWeek,
                                totalProgressTV, percentChangeTV, true
                        );

                graphUnitTV.setText(getString(R.string.Graph_unit) + " " + goalInfoMap.get(selectedGoalIndex).getGoalUnit());
            } @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        }; // goalProgValEventListener

        ValueEventListener userAllGoalsSingleValueListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                int userAllGoalsCount = (int) dataSnapshot.getChildrenCount();
                Iterator<DataSnapshot> goalValSnapshotIterator = dataSnapshot.getChildren().iterator();
                int goalInfoCount = 0;
                for(int i = 0; i < userAllGoalsCount; i++) {
                    DataSnapshot goalInfoSnapshot = goalValSnapshotIterator.next();
                    GoalInfo goalInfo = goalInfoSnapshot.getValue(GoalInfo.class);
                    // Goals that fail to map or lack an id are dropped, and goalInfoCount advances
                    // only for kept ones. With three children where the second lacks an id, the
                    // keys are 0 and 1, matching spinner positions without a gap.
                    if(goalInfo == null || goalInfo.getGoalId() == null) continue;
                    goalInfoMap.put(goalInfoCount, goalInfo);
                    goalInfoCount++;
                } // each goal loop (goalInfo)

                routineNew_Spinner_Adapter routineNew_spinner_adapter = new routineNew_Spinner_Adapter(Report_Activity.this.getApplicationContext(), goalInfoMap);
                pickGoalSpinner.setAdapter(routineNew_spinner_adapter);
                // Android also reports the spinner's initial selection, and that call is what
                // first attaches the progress listener.
                pickGoalSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        selectedGoalIndex = position;
                        // All goals share this one node; the listener picks the selected goal out
                        // of it through selectedGoalIndex.
                        goalProgRef = FirebaseUtils.getDatabase().getReference("users").child(globalVariable.getCurrentUserUid()).child("goals").child("goalProgress");
                        // Removing before adding keeps repeated selections from stacking the same
                        // listener on the node. The fresh add delivers the current data again,
                        // which redraws the chart for the new selectedGoalIndex.
                        goalProgRef.removeEventListener(goalProgValEventListener);
                        goalProgRef.addValueEventListener(goalProgValEventListener);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

                // Uses the raw child count, so the empty-state view appears only when the node has
                // no children at all.
                if(userAllGoalsCount == 0) {     // no goal found
                    findViewById(R.id.mainHolderLL).setVisibility(View.GONE);
                    noGoalFoundTV.setVisibility(View.VISIBLE);
                }
            } @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(Report_Activity.this, getString(R.string.Something_went_wrong), Toast.LENGTH_LONG).show();
            }
        }; // userAllGoalsSingleValueListener

        // This is a one-time read, so goals added or removed elsewhere appear only after this
        // activity is created again.
        FirebaseUtils.getDatabase().getReference("users").child(globalVariable.getCurrentUserUid()).child("goals").child("goalInfo")
                .addListenerForSingleValueEvent(userAllGoalsSingleValueListener);

        loveGoalMeterIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {_GlobalClassHolder.loveGoalMeterAlert(Report_Activity.this);
            }
        });
        new _naviShowDrawer().NavigationDrawer(toolbar, Report_Activity.this, globalVariable.getCurrentUserUid());

        /*reportInfo tut*/
        Boolean reportInfoTutSpRes= PreferenceManager.getDefaultSharedPreferences(this).getBoolean("reportInfoTut", false);
        if(!reportInfoTutSpRes) _GlobalClassHolder.reportInfoTut(Report_Activity.this);

        findViewById(R.id.infoTutIV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _GlobalClassHolder.reportInfoTut(Report_Activity.this);
            }
        });

    } // onCreate

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // goalProgRef stays null until a spinner selection happens, as when the user has no goals,
        // the read fails, or onCreate finished early.
        if (goalProgRef != null) {
            goalProgRef.removeEventListener(goalProgValEventListener);
        }
    }

    @Override
    public void onBackPressed() {if (doubleBackToExitPressedOnce) {
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startMain);
            finish();
            return;        } this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, getString(R.string.Please_tab_BACK_again), Toast.LENGTH_SHORT).show();

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {                doubleBackToExitPressedOnce=false;
            }
        }, 2000);

    }

}
