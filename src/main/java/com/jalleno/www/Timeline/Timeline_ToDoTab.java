package com.jalleno.www.Timeline;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalleno.www.R;
import com.jalleno.www.Shared.FirebaseUtils;
import com.jalleno.www.Shared.GoalInfo;
import com.jalleno.www.Shared.GoalRoutine;
import com.jalleno.www.Shared.MyTask;
import com.jalleno.www.others._GlobalClassHolder;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

/**
 * Tab listing a timeline of days from the Monday of the week before the focus date, each day with
 * its routines in start time order. Data is read once per build, with no live updates.
 */
public class Timeline_ToDoTab extends Fragment {

    Calendar focusDateCal;

    String currentUserUid;

    //data for the focused date
    public static Long staticStartDateLong;
    /**
     * Shared by all instances. null makes the list open at today; false with staticStartDateLong
     * set makes the next build focus that date once, after which it becomes true.
     */
    public static Boolean focusTodayTimelineBool;

    //data for this, last and next week headers
    Calendar beginningOfThisWeekCal;
    Calendar beginningOfNextWeekCal;
    Calendar endOfNextWeekCal;
    Calendar beginningOfLastWeekCal;

    /**
     * The fragment must be created with a "currentUserUid" argument. Called before every build, so
     * the focus date goes back to today unless a one-time chosen date is pending.
     */
    void initializeVariables() {
        currentUserUid = getArguments().getString("currentUserUid");

        focusDateCal = Calendar.getInstance();
        _GlobalClassHolder.MidnightMaker(focusDateCal);

        if (staticStartDateLong != null && focusTodayTimelineBool != null && !focusTodayTimelineBool) {
            // focus on the chosen start date once
            focusDateCal.setTimeInMillis(staticStartDateLong);
            // Consumed so later builds return to today.
            focusTodayTimelineBool = true;
        }
    }

    public Timeline_ToDoTab() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Make sure that we are currently visible
        if (this.getView() != null && isVisibleToUser) {

            // getView() is null before onCreateView, which builds the list itself; this path
            // rebuilds it when the tab becomes visible again.
            initializeVariables();
            // Normalizes again because a chosen start date is applied after MidnightMaker; the
            // build compares dates by exact millis, so both sides must be normalized alike.
            _GlobalClassHolder.MidnightMaker(focusDateCal);
            createTimeLineList(getActivity(), currentUserUid, focusDateCal);
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.timeline_to_do_tab, container, false);

        initializeVariables();
        // As in setUserVisibleHint, a chosen start date is normalized like the dates it is compared with.
        _GlobalClassHolder.MidnightMaker(focusDateCal);

        createTimeLineList(getActivity(), currentUserUid, focusDateCal);
        return view;
    }

    /**
     * Chains three single reads: tasks, then goalInfo, then goalRoutine. The adapter is only built
     * once all three maps are filled. If any read is cancelled the chain stops and no list is
     * shown. Every map here is keyed by position 0..n-1 in insertion order.
     */
    void createTimeLineList(final Activity activity, String currentUserUid, final Calendar focusDateCal){//the key in each map is the list position
        final HashMap<Integer, GoalRoutine> goalRoutineMap = new LinkedHashMap<>();
        final HashMap<Integer, Long> dateInMillisMap = new LinkedHashMap<>();
        final HashMap<Integer, GoalInfo> goalInfoMap = new LinkedHashMap<>();
        final HashMap<Integer, MyTask> tasksMap = new LinkedHashMap<>(); //a map created for showing tasks' data on GoalRoutine
        //each of the following hashmaps stores the routines of a particular week day
        final HashMap<Integer, GoalRoutine> goalRoutineMapMon = new LinkedHashMap<>();
        final HashMap<Integer, GoalRoutine> goalRoutineMapTue = new LinkedHashMap<>();
        final HashMap<Integer, GoalRoutine> goalRoutineMapWed = new LinkedHashMap<>();
        final HashMap<Integer, GoalRoutine> goalRoutineMapThu = new LinkedHashMap<>();
        final HashMap<Integer, GoalRoutine> goalRoutineMapFri = new LinkedHashMap<>();
        final HashMap<Integer, GoalRoutine> goalRoutineMapSat = new LinkedHashMap<>();
        final HashMap<Integer, GoalRoutine> goalRoutineMapSun = new LinkedHashMap<>();

        // Orders routines by start time; values are routine ids.
        TreeMap<Long, String> routineIdTimestampMap = new TreeMap<>();

        final ValueEventListener goalRoutineVEL = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The tab was closed or recreated while the reads ran; its strings and views are gone.
                if (!isAdded()) return;
                Iterator i = dataSnapshot.getChildren().iterator();
                for(int j = 0; j<dataSnapshot.getChildrenCount(); j++){
                    GoalRoutine goalRoutine = ((DataSnapshot)i.next()).getValue(GoalRoutine.class);
                    //add the GoalRoutines to a map to show them by time as time:goalRoutineId

                    if(routineIdTimestampMap.containsKey(goalRoutine.getStartTime())){
                        //offset a duplicate start time by a random number so the TreeMap key stays unique
                        Long randomOffset = Long.parseLong(""+new Random().nextInt(9999));
                        // Changes only this local copy. The second loop re-reads routines from the
                        // snapshot, so they keep their stored start times and the offset only
                        // affects ordering.
                        goalRoutine.setStartTime(goalRoutine.getStartTime()+randomOffset);
                    }

                    routineIdTimestampMap.put(goalRoutine.getStartTime(),goalRoutine.getRoutineId());
                }

                for (Map.Entry entry : routineIdTimestampMap.entrySet()) {
                    // goalRoutineId
                    String goalRoutineId = (String) entry.getValue();
                    //get routine data in the order given by the TreeMap
                    GoalRoutine goalRoutine = dataSnapshot.child(goalRoutineId).getValue(GoalRoutine.class);

                    // child(goalRoutineId) finds the routine only when its key equals its
                    // routineId; otherwise it reads null and is skipped.
                    if (goalRoutine != null) {
                        // weekDay must be an English day name, or the routine is left out of every
                        // day. Each day map is filled in start time order with keys 0..n-1.
                        switch (goalRoutine.getWeekDay()) {
                            case "Monday":
                                goalRoutineMapMon.put(goalRoutineMapMon.size(), goalRoutine);
                                break;
                            case "Tuesday":
                                goalRoutineMapTue.put(goalRoutineMapTue.size(), goalRoutine);
                                break;
                            case "Wednesday":
                                goalRoutineMapWed.put(goalRoutineMapWed.size(), goalRoutine);
                                break;
                            case "Thursday":
                                goalRoutineMapThu.put(goalRoutineMapThu.size(), goalRoutine);
                                break;
                            case "Friday":
                                goalRoutineMapFri.put(goalRoutineMapFri.size(), goalRoutine);
                                break;
                            case "Saturday":
                                goalRoutineMapSat.put(goalRoutineMapSat.size(), goalRoutine);
                                break;
                            case "Sunday":
                                goalRoutineMapSun.put(goalRoutineMapSun.size(), goalRoutine);
                                break;
                        }
                    }
                }

                SimpleDateFormat dateformat_month = new SimpleDateFormat("MMM. dd", Locale.US);//Month. Date -> e.g. Jul. 03

                //these two are made to show Today or Tomorrow in the day header cell
                Calendar todayCal = Calendar.getInstance();
                _GlobalClassHolder.MidnightMaker(todayCal);
                Calendar tomorrowCal = Calendar.getInstance();
                tomorrowCal.add(Calendar.DATE, 1);
                _GlobalClassHolder.MidnightMaker(tomorrowCal);

                beginningOfThisWeekCal = Calendar.getInstance();
                beginningOfNextWeekCal = Calendar.getInstance();
                endOfNextWeekCal = Calendar.getInstance();
                beginningOfLastWeekCal = Calendar.getInstance();// The last week's monday midnight

                _GlobalClassHolder.MidnightMaker(beginningOfThisWeekCal);

                // Weeks start on Monday whatever the locale, or a Sunday would belong to the next week.
                beginningOfThisWeekCal.setFirstDayOfWeek(Calendar.MONDAY);
                beginningOfThisWeekCal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                beginningOfNextWeekCal.setTimeInMillis(beginningOfThisWeekCal.getTimeInMillis());
                endOfNextWeekCal.setTimeInMillis(beginningOfThisWeekCal.getTimeInMillis());
                beginningOfLastWeekCal.setTimeInMillis(beginningOfThisWeekCal.getTimeInMillis());

                // These bounds go to the adapter and to the header checks in
                // addRoutineDayToGoalRoutineMap, which match a day's millis exactly.
                beginningOfNextWeekCal.add(Calendar.DAY_OF_YEAR, 7);
                endOfNextWeekCal.add(Calendar.DAY_OF_YEAR, 14);
                beginningOfLastWeekCal.add(Calendar.DAY_OF_YEAR, -7);
                //these 3 cals are derived from beginningOfThisWeekCal and are used for the this, next and last week headers

                //the list is built over 23 iterations, starting from the Monday of the week before the focus date
                Calendar lastWeekCal = Calendar.getInstance();
                _GlobalClassHolder.MidnightMaker(lastWeekCal);//lastWeekCal is set by focusDateCal because if time is focused by calendar, it must start from there
                // Overwrites the time just set, so its normalization comes from focusDateCal.
                lastWeekCal.setTimeInMillis(focusDateCal.getTimeInMillis());
                lastWeekCal.setFirstDayOfWeek(Calendar.MONDAY);
                lastWeekCal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                // Monday of the week before the focus week.
                lastWeekCal.add(Calendar.DAY_OF_YEAR, -7);

                String weekDayString = lastWeekCal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG_FORMAT, Locale.US);
                // weekDayInt picks the day map and icon, while lastWeekCal supplies the name and
                // date. Both advance together and must stay aligned.
                int weekDayInt = _GlobalClassHolder.convertWeekDayStringToInt(activity, weekDayString);

                int listViewPositionInt = 0;
                // If Monday converts to 0, iterations 7 and 15 only reset the counter, so 21 days
                // are built: Monday of last week through Sunday of next week.
                for (int k = 0; k < 23; k++) {
                    String dueTimeForOverWeekList = "";

                    //staticStartDateLong is set only if a date is chosen
                    if (staticStartDateLong != null && (focusDateCal.getTimeInMillis() == lastWeekCal.getTimeInMillis())){
                        // The size before this day is added is the index of its first row. Days
                        // without routines add no rows, so the index then lands on the next listed
                        // day.
                        listViewPositionInt = goalRoutineMap.size();//this is the item's index to open the list at
                    }
                    Boolean isItToday = false;
                    if (lastWeekCal.getTimeInMillis() == todayCal.getTimeInMillis()){
                        if(focusTodayTimelineBool == null){
                            // Today overrides the focus date only when no focus mode has been set.
                            listViewPositionInt = goalRoutineMap.size();//this is the item's index to open the list at

                        }
                        isItToday = true;
                        // getString needs the fragment to still be attached, as checked at the
                        // top of this callback.
                        dueTimeForOverWeekList = getString(R.string.Today)+ " - ";
                    }
                    else if (lastWeekCal.getTimeInMillis() == tomorrowCal.getTimeInMillis()){
                        isItToday = false;
                        dueTimeForOverWeekList = getString( R.string.Tomorrow)+ " - ";
                    }
                    dueTimeForOverWeekList += lastWeekCal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG_FORMAT, Locale.US);
                    if (weekDayInt == 0) {
                        addRoutineDayToGoalRoutineMap(dateInMillisMap, goalRoutineMap, goalRoutineMapMon, dueTimeForOverWeekList + " (" + dateformat_month.format(lastWeekCal.getTime()) + ")", "ic_mon_dusk", isItToday, lastWeekCal.getTimeInMillis());
                    } else if (weekDayInt == 1) {
                        addRoutineDayToGoalRoutineMap(dateInMillisMap, goalRoutineMap, goalRoutineMapTue, dueTimeForOverWeekList + " (" + dateformat_month.format(lastWeekCal.getTime()) + ")", "ic_tue_dusk", isItToday, lastWeekCal.getTimeInMillis());
                    } else if (weekDayInt == 2) {
                        addRoutineDayToGoalRoutineMap(dateInMillisMap, goalRoutineMap, goalRoutineMapWed, dueTimeForOverWeekList + " (" + dateformat_month.format(lastWeekCal.getTime()) + ")", "ic_wed_dusk", isItToday, lastWeekCal.getTimeInMillis());
                    } else if (weekDayInt == 3) {
                        addRoutineDayToGoalRoutineMap(dateInMillisMap, goalRoutineMap, goalRoutineMapThu, dueTimeForOverWeekList + " (" + dateformat_month.format(lastWeekCal.getTime()) + ")", "ic_thu_dusk", isItToday, lastWeekCal.getTimeInMillis());
                    } else if (weekDayInt == 4) {
                        addRoutineDayToGoalRoutineMap(dateInMillisMap, goalRoutineMap, goalRoutineMapFri, dueTimeForOverWeekList + " (" + dateformat_month.format(lastWeekCal.getTime()) + ")", "ic_fri_dusk", isItToday, lastWeekCal.getTimeInMillis());
                    } else if (weekDayInt == 5) {
                        addRoutineDayToGoalRoutineMap(dateInMillisMap, goalRoutineMap, goalRoutineMapSat, dueTimeForOverWeekList + " (" + dateformat_month.format(lastWeekCal.getTime()) + ")", "ic_sat_dusk", isItToday, lastWeekCal.getTimeInMillis());
                    } else if (weekDayInt == 6) {
                        addRoutineDayToGoalRoutineMap(dateInMillisMap, goalRoutineMap, goalRoutineMapSun, dueTimeForOverWeekList + " (" + dateformat_month.format(lastWeekCal.getTime()) + ")", "ic_sun_dusk", isItToday, lastWeekCal.getTimeInMillis());
                    } else {
                        //past Sunday: start the week over without moving to the next day in this iteration
                        weekDayInt = 0;
                        // Skipping the date advance keeps the calendar on the Monday that follows.
                        continue;
                    }

                    lastWeekCal.add(Calendar.DATE, 1);//add one day for every iteration for the for loop
                    weekDayInt++;
                }

                timeline_ToDoTab_Adapter timeline_to_do_tab_adapter = new timeline_ToDoTab_Adapter(activity, goalInfoMap, goalRoutineMap, dateInMillisMap, tasksMap, beginningOfLastWeekCal.getTimeInMillis(), beginningOfThisWeekCal.getTimeInMillis(), beginningOfNextWeekCal.getTimeInMillis(), endOfNextWeekCal.getTimeInMillis());
                // Views are found through the activity, so the tab's layout must be in the
                // activity's hierarchy by the time the reads finish.
                final RecyclerView recyclerView = activity.findViewById(R.id.timelineRV);
                recyclerView.setLayoutManager(new LinearLayoutManager (activity));
                recyclerView.setAdapter(timeline_to_do_tab_adapter);
                recyclerView.scrollToPosition(listViewPositionInt);

                // No day had routines.
                if(timeline_to_do_tab_adapter.getItemCount() == 0){
                    final TextView listViewEmptyTV = activity.findViewById(R.id.LVEmptyTV);
                    listViewEmptyTV.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
            // A failed read leaves the list unbuilt.
            @Override public void onCancelled     (DatabaseError databaseError) { }
        };

        final ValueEventListener goalInfoVEL = new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Iterator i = dataSnapshot.getChildren().iterator();
                int j = 0;//children without a goalId are skipped, so a separate counter is used for the map keys

                for(int k = 0; k<dataSnapshot.getChildrenCount(); k++){
                    GoalInfo goalInfo = ((DataSnapshot)i.next()).getValue(GoalInfo.class);
                    if(goalInfo != null){
                        if(goalInfo.getGoalId() != null){
                            goalInfoMap.put(j, goalInfo);
                            j++;
                        }
                    }
                }

                // Started here so goalRoutineVEL runs only after goalInfoMap is complete.
                FirebaseUtils.getDatabase().getReference("users").child(currentUserUid).child("goals").child("goalRoutine").addListenerForSingleValueEvent(goalRoutineVEL);
            }

            @Override public void onCancelled     (DatabaseError databaseError) { }
        };

        final ValueEventListener tasksVEL = new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Iterator i = dataSnapshot.getChildren().iterator();
                for(int j = 0; j<dataSnapshot.getChildrenCount(); j++){
                    MyTask  currentMytask = ((DataSnapshot)i.next()).getValue(MyTask.class);

                    //add the tasks
                    tasksMap.put(j, currentMytask);
                }
                // Next step in the chain, started only after tasksMap is complete.
                FirebaseUtils.getDatabase().getReference("users").child(currentUserUid).child("goals").child("goalInfo").addListenerForSingleValueEvent(goalInfoVEL);
            }

            @Override public void onCancelled     (DatabaseError databaseError) { }
        };

        // First read of the chain; the callbacks capture currentUserUid from this call.
        FirebaseUtils.getDatabase().getReference("users").child(currentUserUid).child("goals").child("tasks").addListenerForSingleValueEvent(tasksVEL);
    }

    //dataInMillisMap holds the date of every item in goalRoutineMap, under the same key
    void addRoutineDayToGoalRoutineMap(HashMap<Integer, Long> dataInMillisMap, HashMap<Integer, GoalRoutine> goalRoutineMap, HashMap<Integer, GoalRoutine>goalRoutineMapFragment, String itemString, String goalIconName, Boolean isItToday, long millis){
        // Appends one day: an optional week header, a day header, then the day's routines, and
        // nothing when the day has none. Example: this week's Monday with 2 routines adds 4 rows
        // at keys n..n+3, each with the same millis in dataInMillisMap. Both maps must be the same
        // size on entry.
        for (int j = 0; j<goalRoutineMapFragment.size(); j++){
            if (j == 0) {//if beginning of each day item, add a header to say This Week Next Week or Last Week
                // Exact millis match, so the week start and the day must be normalized alike.
                if(beginningOfThisWeekCal.getTimeInMillis() == millis) {
                    GoalRoutine thisLastNextWeekHeaderData = new GoalRoutine();//a new object per header, so headers already in the map are not changed
                    thisLastNextWeekHeaderData.setGoalId("thisLastNextWeekHeaderData");
                    thisLastNextWeekHeaderData.setWeekDay( getString(  R.string.This_Week));
                    goalRoutineMap.put(goalRoutineMap.size(), thisLastNextWeekHeaderData);
                    dataInMillisMap.put(dataInMillisMap.size(), millis);
                }
                else if (beginningOfNextWeekCal.getTimeInMillis() == millis) {
                    GoalRoutine thisLastNextWeekHeaderData = new GoalRoutine();
                    thisLastNextWeekHeaderData.setGoalId("thisLastNextWeekHeaderData");
                    thisLastNextWeekHeaderData.setWeekDay( getString(  R.string.Next_Week));
                    goalRoutineMap.put(goalRoutineMap.size(), thisLastNextWeekHeaderData);
                    dataInMillisMap.put(dataInMillisMap.size(), millis);
                }
                else if (beginningOfLastWeekCal.getTimeInMillis() == millis) {
                    GoalRoutine thisLastNextWeekHeaderData = new GoalRoutine();
                    thisLastNextWeekHeaderData.setGoalId("thisLastNextWeekHeaderData");
                    thisLastNextWeekHeaderData.setWeekDay( getString(  R.string.Last_Week));
                    goalRoutineMap.put(goalRoutineMap.size(), thisLastNextWeekHeaderData);
                    dataInMillisMap.put(dataInMillisMap.size(), millis);
                }

                GoalRoutine newGoalRoutine = new GoalRoutine();
                // Rows are marked by goalId: this marker, the week header marker, or a routine's
                // own id.
                newGoalRoutine.setGoalId("headerData");

                //informationInTimeline
                //startTime == 1, isItToday
                //weekDay == itemString, weekdayName
                //routineId == goalIconName, goalIconText

                newGoalRoutine.setWeekDay(itemString);
                newGoalRoutine.setRoutineId(goalIconName);

                // Left unset for other days.
                if (isItToday)newGoalRoutine.setStartTime(1L);

                goalRoutineMap.put(goalRoutineMap.size(), newGoalRoutine);
                dataInMillisMap.put(dataInMillisMap.size(), millis);
            }

            goalRoutineMap.put(goalRoutineMap.size(), goalRoutineMapFragment.get(j));
            dataInMillisMap.put(dataInMillisMap.size(), millis);
        }
    }

}
