/*
 * Shows a month grid of goal routines for the current user. onCreateView starts a chain of three
 * single reads, goal info, then routines, then tasks, and each fills its map with keys 0 to n-1 in
 * snapshot order before starting the next. Only after the last read does fillCalendarWithData
 * attach the navigation and day-click listeners and draw the first month. updateCalendar rebuilds
 * the 42 visible days from currentDateCal, and setupRoutines groups routines by weekday name for
 * the cell adapter. A tapped day reaches the to-do tab through its static start date.
 */
package com.jalleno.www.Timeline;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalleno.www.GoalDetail.GoalDetail_CalExpHeightGridView;
import com.jalleno.www.R;
import com.jalleno.www.Shared.FirebaseUtils;
import com.jalleno.www.Shared.GoalInfo;
import com.jalleno.www.Shared.GoalRoutine;
import com.jalleno.www.Shared.MyTask;
import com.jalleno.www.others._GlobalClassHolder;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class Timeline_CalendarTab extends Fragment {

    @BindView(R.id.calPrevBtnIV)
    ImageView calPrevBtnIV;
    @BindView(R.id.calNextBtnIV)
    ImageView calNextBtnIV;
    @BindView(R.id.calExpHeightGrid)
    GoalDetail_CalExpHeightGridView calExpHeightGrid;
    @BindView(R.id.calDateTitleTV)
    TextView calDateTitleTV;

    String currentUserUid;
    Context context;


    /**
     * Keyed by position in the snapshot, not by database key; the adapters read these maps by
     * looping from 0 to size-1, which relies on the keys being contiguous.
     */
    final Map<Integer, GoalInfo> goalInfoMap = new HashMap<>();
    final Map<Integer, GoalRoutine> goalRoutineMap = new HashMap<>();
    final Map<Integer, MyTask> goalTaskMap = new HashMap<>();
    /**
     * Holds the month being shown; only its month and year shape the grid, and the next and
     * previous buttons move it by one month.
     */
    final Calendar currentDateCal = Calendar.getInstance();
    /**
     * Replaced on every updateCalendar, so a day click always reads the dates of the month on
     * screen.
     */
    ArrayList<Date> days;

    /**
     * Six rows of seven days, which is enough for any month plus its leading and trailing days.
     */
    private static final int DAYS_COUNT = 42;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View tabView = inflater.inflate(R.layout.timeline_calendar_tab, container, false);
        ButterKnife.bind(this, tabView);

        // Set by the hosting activity's setupViewPager, and needed by every database path below.
        currentUserUid = getArguments().getString("currentUserUid");

        FirebaseUtils.getDatabase().getReference("users").child(currentUserUid).child("goals").child("goalInfo")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {

                        Iterator<DataSnapshot> iterator = snapshot.getChildren().iterator();
                        // A reload refills the maps from empty, so no deleted item stays behind.
                        goalInfoMap.clear();
                        // The count and the iterator come from the same snapshot, so next() is
                        // called exactly once per child.
                        for (int index = 0; index < snapshot.getChildrenCount(); index++) {

                            goalInfoMap.put(index, iterator.next().getValue(GoalInfo.class));

                        }

                        // Routines are requested only after goal info has been stored, so the
                        // first map is complete before the grid can render.
                        getGoalRoutineFirebase();
                    }

                    // A cancelled read ends the chain here, so the later reads and the grid setup
                    // do not happen.
                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });


        return tabView;
    }

    private void getGoalRoutineFirebase() {
        FirebaseUtils.getDatabase().getReference("users").child(currentUserUid).child("goals").child("goalRoutine")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        Iterator<DataSnapshot> iterator = snapshot.getChildren().iterator();
                        goalRoutineMap.clear();

                        for (int index = 0; index < snapshot.getChildrenCount(); index++) {
                            goalRoutineMap.put(index, iterator.next().getValue(GoalRoutine.class));
                        }

                        getGoalTaskFirebase();
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {

                    }
                });
    }

    private void getGoalTaskFirebase() {
        FirebaseUtils.getDatabase().getReference("users").child(currentUserUid).child("goals").child("tasks")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        Iterator<DataSnapshot> iterator = snapshot.getChildren().iterator();
                        goalTaskMap.clear();

                        for (int index = 0; index < snapshot.getChildrenCount(); index++) {
                            goalTaskMap.put(index, iterator.next().getValue(MyTask.class));
                        }

                        // The listeners and the first drawing wait for all three maps, so the
                        // navigation buttons have no handler until the data arrives.
                        fillCalendarWithData();
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });
    }


    private void fillCalendarWithData() {

        calNextBtnIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calendar.add clamps the day, so the 31st of January plus one month becomes the
                // last day of February. The grid uses only month and year, so this does not shift
                // the view.
                currentDateCal.add(Calendar.MONTH, 1);
                updateCalendar();
            }
        });

        calPrevBtnIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentDateCal.add(Calendar.MONTH, -1);
                updateCalendar();
            }
        });


        calExpHeightGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int clickedPos, long id) {

                Log.d("sj", "clicked days " + String.valueOf(days.get(clickedPos)));
                // The clicked cell's position maps straight into days, and that date's millisecond
                // value becomes the to-do tab's shared start date.
                Timeline_ToDoTab.staticStartDateLong = days.get(clickedPos).getTime();
                Timeline_ToDoTab.focusTodayTimelineBool = false;

                // The tab layout belongs to the hosting activity, where it is linked to the pager,
                // so selecting tab 0 switches the pager to the to-do page.
                TabLayout tabLayoutTmp = getActivity().findViewById(R.id.tabLayout);
                tabLayoutTmp.getTabAt(0).select();
            }
        });

        updateCalendar();
    }


    public void updateCalendar() {
        _GlobalClassHolder.MidnightMaker(currentDateCal);
        // Works on a clone so that walking back to the first grid day leaves currentDateCal on its
        // month.
        Calendar cal = (Calendar) currentDateCal.clone();

        cal.set(Calendar.DAY_OF_MONTH, 1);
        // Calendar.SUNDAY is 1, so this counts the days before the 1st in a Sunday-first week; a
        // month starting on Wednesday (4) gets 3 leading days from the previous month.
        int calPrevDays = cal.get(Calendar.DAY_OF_WEEK) - 1;
        cal.add(Calendar.DAY_OF_MONTH, -calPrevDays);

        days = new ArrayList<>();
        // Each entry keeps the time of day the clone inherited from currentDateCal after
        // MidnightMaker.
        while (days.size() < DAYS_COUNT) {
            days.add(cal.getTime());
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        SimpleDateFormat df = new SimpleDateFormat("MMM yyyy", Locale.US);
        calDateTitleTV.setText(df.format(currentDateCal.getTime()));

        setupRoutines(days);
    }


    private void setupRoutines(ArrayList<Date> days) {
        String currentWeekDay;

        Map<Integer, GoalRoutine> sundayRoutineMap = new LinkedHashMap<>();
        Map<Integer, GoalRoutine> mondayRoutineMap = new LinkedHashMap<>();
        Map<Integer, GoalRoutine> tuesdayRoutineMap = new LinkedHashMap<>();
        Map<Integer, GoalRoutine> wednesdayRoutineMap = new LinkedHashMap<>();
        Map<Integer, GoalRoutine> thursdayRoutineMap = new LinkedHashMap<>();
        Map<Integer, GoalRoutine> fridayRoutineMap = new LinkedHashMap<>();
        Map<Integer, GoalRoutine> saturdayRoutineMap = new LinkedHashMap<>();

        // Each weekday map gets keys 0 to n-1 in goalRoutineMap order, the same contiguous-key
        // form the adapters loop over. Weekday names must match these English strings exactly, and
        // any other value is skipped.
        for (int routinePosIndex = 0; routinePosIndex < goalRoutineMap.size(); routinePosIndex++) {
            currentWeekDay = goalRoutineMap.get(routinePosIndex).getWeekDay();

            switch (currentWeekDay) {
                case "Monday":
                    mondayRoutineMap.put(mondayRoutineMap.size(), goalRoutineMap.get(routinePosIndex));
                    break;
                case "Tuesday":
                    tuesdayRoutineMap.put(tuesdayRoutineMap.size(), goalRoutineMap.get(routinePosIndex));
                    break;
                case "Wednesday":
                    wednesdayRoutineMap.put(wednesdayRoutineMap.size(), goalRoutineMap.get(routinePosIndex));
                    break;
                case "Thursday":
                    thursdayRoutineMap.put(thursdayRoutineMap.size(), goalRoutineMap.get(routinePosIndex));
                    break;
                case "Friday":
                    fridayRoutineMap.put(fridayRoutineMap.size(), goalRoutineMap.get(routinePosIndex));
                    break;
                case "Saturday":
                    saturdayRoutineMap.put(saturdayRoutineMap.size(), goalRoutineMap.get(routinePosIndex));
                    break;
                case "Sunday":
                    sundayRoutineMap.put(sundayRoutineMap.size(), goalRoutineMap.get(routinePosIndex));
                    break;
                default:
                    break;
            }
        }

        // A new adapter is built on each update and receives the full maps along with the seven
        // per-day routine maps.
        calExpHeightGrid.setAdapter(new timeline_CalendarTab_Cell_Adapter(getContext(), days, currentDateCal, goalRoutineMap, goalInfoMap, mondayRoutineMap, tuesdayRoutineMap, wednesdayRoutineMap, thursdayRoutineMap, fridayRoutineMap, saturdayRoutineMap, sundayRoutineMap, goalTaskMap));
        calExpHeightGrid.setExpanded(true);

    }


}
