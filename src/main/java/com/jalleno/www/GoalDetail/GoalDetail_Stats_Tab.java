/*
 * Shows a goal's statistics tab, kept live from two Firebase nodes under the goal owner's userID.
 * Each change to the goal's info node replaces goalInfo, defaults a null total progress to 0.0 and
 * (re)attaches a listener on the progress node. Each progress change redraws the weekly chart,
 * refreshes the monthly calendar, and fills the dates, target, total progress and a read-only seek
 * bar from goalInfo. The progress listener depends on goalInfo set by the info listener, and
 * onDestroyView detaches both listeners before unbinding the views.
 */
package com.jalleno.www.GoalDetail;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.mikephil.charting.charts.LineChart;
import com.jalleno.www.R;
import com.jalleno.www.Shared.FirebaseUtils;
import com.jalleno.www.Shared.GoalInfo;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GoalDetail_Stats_Tab extends Fragment {

    private Unbinder unbinder;

    @BindView(R.id.goalDetailMonthlyCalendarView)
    GoalDetail_CalView_Main goalDetailMonthlyCalendarView;

    @BindView(R.id.weekPickSpinner) Spinner weekPickSpinner;

    @BindView(R.id.weeklyLineChart) LineChart weeklyLineChart;

    @BindView(R.id.totalProgress2TV) TextView totalProgress2TV;
    @BindView(R.id.percentChangeTV) TextView percentChangeTV;
    @BindView(R.id.graphUnitTV) TextView graphUnitTV;
    @BindView(R.id.goalStartDateTV) TextView goalStartDateTV;
    @BindView(R.id.goalTargetTV) TextView goalTargetTV;
    @BindView(R.id.totalProgressTV) TextView totalProgressTV;
    @BindView(R.id.totalProgressUnitTV) TextView totalProgressUnitTV;
    @BindView(R.id.progSeekBar) SeekBar progSeekBar;
    @BindView(R.id.seekBarTooltipTV) TextView seekBarTooltipTV;
    @BindView(R.id.goalEndDateTV) TextView goalEndDateTV;

    View rootView;

    /**
     * Passed to the chart on every progress change and never reassigned here, so each update
     * redraws for this label; the chart picks its week by comparing the label with the localized
     * week strings.
     */
    String selectedWeek = "This Week";

    GoalInfo goalInfo;

    /** The goal's info and progress nodes and their live listeners, removed when the view is destroyed. */
    DatabaseReference goalInfoRef, goalProgRef;
    ValueEventListener goalInfoValEventListener, goalProgValEventListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.goal_detail_stats_tab, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // The arguments bundle is required; a missing isUserIDSameCurrentUser key reads as false,
        // which leaves the chart's tap-to-log listener off.
        final String goalId = getArguments().getString("goalId");
        final String userID = getArguments().getString("userID");
        final String currentUserUid = getArguments().getString("currentUserUid");
        final Boolean isUserIDSameCurrentUser = getArguments().getBoolean("isUserIDSameCurrentUser");

        // goal progress: weekly chart, monthly calendar and goal stats
        goalProgValEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                if(getActivity() == null || dataSnapshot.getValue() == null) { //fragment detached or no progress yet
                    return;
                }

                // Keys are progress days as millisecond strings, which the chart looks up by each
                // day's midnight time and the start-date search below parses as longs.
                Map<String, Double> goalProgMap = (HashMap<String, Double>) dataSnapshot.getValue();

                // Only this line guards goalInfo; the date and stats code below reads it directly,
                // relying on the info listener having set it before attaching this listener.
                if(goalInfo != null && goalInfo.getGoalUnit() != null) {
                    graphUnitTV.setText("Graph Unit: " + goalInfo.getGoalUnit());
                }

                Window window = null;
                View view = null;

                if(getActivity() != null) {
                    window = getActivity().getWindow();
                    view = window.getDecorView();
                    view = view.getRootView();
                }

                // A new chart object per change: it resets the spinner, recomputes both weeks'
                // totals and the percent change, and replaces the chart's data.
                new GoalDetail_MPAndroidChart(getContext(), weeklyLineChart, goalProgMap, goalInfo,
                        weekPickSpinner,  selectedWeek, totalProgress2TV, percentChangeTV, isUserIDSameCurrentUser);

                goalDetailMonthlyCalendarView.updateCalendar(goalProgMap, view, userID, currentUserUid);

                //bind the dates to their respective strings
                Calendar c1 = Calendar.getInstance();
                if(goalInfo.getStartDate() != null)  {
                    c1.setTimeInMillis(goalInfo.getStartDate());
                }
                else {
                    // no start date: use the earliest progress date
                    Iterator goalProgMapIterator = goalProgMap.keySet().iterator();
                    // A non-null snapshot holds at least one entry, so next() has a first key; the
                    // loop keeps the smallest, e.g. keys 300, 100, 200 leave 100.
                    Long earliestProgDate = Long.parseLong(goalProgMapIterator.next() + "");
                    while (goalProgMapIterator.hasNext()) {
                        Long goalProgDate = Long.parseLong(goalProgMapIterator.next() + "");
                        if (earliestProgDate > goalProgDate) {
                            earliestProgDate = goalProgDate;
                        }
                    }
                    c1.setTimeInMillis(earliestProgDate);
                }
                CharSequence s1 = DateFormat.format("MMM, dd yyyy", c1);
                goalStartDateTV.setText(s1.toString());

                if(goalInfo.getEndDate() != null) {
                    Log.d("sj", "goalInfo.getEndDate() " + goalInfo.getEndDate());
                    Calendar c2 = Calendar.getInstance();
                    c2.setTimeInMillis(goalInfo.getEndDate());
                    CharSequence s2 = DateFormat.format("MMM, dd yyyy", c2);
                    goalEndDateTV.setText(s2.toString());
                }

                //goal vals
                goalTargetTV.setText(goalInfo.getGoalTargetInt().toString() + " " + goalInfo.getGoalUnit());
                // Formatted in the device's default locale, so 12.5 shows as 12.50, or 12,50 where
                // the decimal mark is a comma; the tooltip below prints the raw double, 12.5.
                totalProgressTV.setText(String.format("%.2f",goalInfo.getGoalTotProgressDouble())); //2f: two decimal numbers
                Log.d("sj", "goalInfo.getGoalTotProgressDouble() " + goalInfo.getGoalTotProgressDouble());
                seekBarTooltipTV.setText(goalInfo.getGoalTotProgressDouble() + " " + goalInfo.getGoalUnit());
                totalProgressUnitTV.setText(" " + goalInfo.getGoalUnit());

                //seek bar vals
                progSeekBar.setMax(goalInfo.getGoalTargetInt());
                // The bar only holds whole units: the total is rounded half up against the integer
                // target, so 12.5 gives 13 and 12.4 gives 12.
                progSeekBar.setProgress(Integer.parseInt(Math.round(goalInfo.getGoalTotProgressDouble()) + ""));
                progSeekBar.setOnTouchListener(new View.OnTouchListener() { //disable touch
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                int thumbPos = progSeekBar.getThumb().getBounds().left;
                seekBarTooltipTV.setX(thumbPos);

                // if textview value would be too close to the start screen value, move over
                if (seekBarTooltipTV.getX() + seekBarTooltipTV.getLayoutParams().width < 50) {
                    seekBarTooltipTV.setX(50);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };

        goalInfoValEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A removed goal node returns here, leaving the previous goalInfo and progress
                // listener in place.
                if(dataSnapshot.getValue() == null) {
                    return;
                }
                // Replaced on every goal change, and then the progress listener is attached again.
                goalInfo = dataSnapshot.getValue(GoalInfo.class);

                // Defaulting to 0.0 keeps the formatting and rounding in the progress listener
                // from unboxing null.
                if(goalInfo.getGoalTotProgressDouble() == null) {
                    goalInfo.setGoalTotProgressDouble(0.0);
                }

                goalProgRef = FirebaseUtils.getDatabase().getReference("users").child(userID)
                        .child("goals").child("goalProgress").child(goalId);
                // Removing first keeps one registration across repeated info changes; adding again
                // makes Firebase deliver the current progress at once, so the stats redraw with
                // the new goalInfo.
                goalProgRef.removeEventListener(goalProgValEventListener);
                goalProgRef.addValueEventListener(goalProgValEventListener);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };

        // Attaching this starts the chain: the progress listener is added only from the info
        // callback, so progress is never drawn before goalInfo is set.
        goalInfoRef = FirebaseUtils.getDatabase().getReference("users").child(userID)
                .child("goals").child("goalInfo").child(goalId);
        goalInfoRef.addValueEventListener(goalInfoValEventListener);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        goalInfoRef.removeEventListener(goalInfoValEventListener);
        // goalProgRef is set only once goal info has arrived, so it may still be null when the
        // view goes away early.
        if (goalProgRef != null) {
            goalProgRef.removeEventListener(goalProgValEventListener);
        }
        // Unbinding comes after the listeners are removed, so no later callback writes to the
        // cleared view fields.
        unbinder.unbind();
    }
}
