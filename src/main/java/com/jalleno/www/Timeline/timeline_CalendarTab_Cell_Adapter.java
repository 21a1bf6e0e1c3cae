/*
 * Builds each cell of a month grid: for the date at a position in days it shows the day number,
 * colours the cell by whether the date falls in the shown month and whether it is today, and fills
 * a nested list with that weekday's routines and the tasks dated that day. getView picks one of
 * the seven weekday maps by the date's English weekday name, filters goalTaskMap through
 * findTasksOnDate, and passes both with goalInfoMap to Timeline_CalendarTab_GoalNames_Adapter. The
 * maps are held by reference, so later changes the caller makes to them show up in cells drawn
 * afterwards.
 */
package com.jalleno.www.Timeline;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalleno.www.R;
import com.jalleno.www.Shared.GoalInfo;
import com.jalleno.www.Shared.GoalRoutine;
import com.jalleno.www.Shared.MyTask;
import com.jalleno.www.others._GlobalClassHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class timeline_CalendarTab_Cell_Adapter extends ArrayAdapter<Date> {

    //for month view
    Map<Integer, GoalInfo> goalInfoMap = new HashMap<>();
    Map<Integer, GoalRoutine> goalRoutineMap = new HashMap<>();
    /**
     * Keys are read as positions 0 to size-1 by findTasksOnDate, so the caller must fill this map
     * with consecutive keys from 0.
     */
    private final Map<Integer, MyTask> goalTaskMap;
    /**
     * One map per weekday; a cell shows only the map whose weekday matches its date, whatever week
     * the date is in.
     */
    private final Map<Integer, GoalRoutine> goalRoutineMapMon;
    private final Map<Integer, GoalRoutine> goalRoutineMapTue;
    private final Map<Integer, GoalRoutine> goalRoutineMapWed;
    private final Map<Integer, GoalRoutine> goalRoutineMapThu;
    private final Map<Integer, GoalRoutine> goalRoutineMapFri;
    private final Map<Integer, GoalRoutine> goalRoutineMapSat;
    private final Map<Integer, GoalRoutine> goalRoutineMapSun;

    /**
     * One date per grid position; the same list backs the ArrayAdapter, so its size sets the
     * number of cells.
     */
    ArrayList<Date> days;
    /**
     * Only its MONTH and YEAR fields are read, to tell the shown month's days from the padding
     * days around it.
     */
    private Calendar currentDateCal;
    Context context;
    private LayoutInflater inflater;


    public timeline_CalendarTab_Cell_Adapter(Context context, ArrayList<Date> days, Calendar currentDateCal, Map<Integer,GoalRoutine> goalRoutineMap, Map<Integer,GoalInfo> goalInfoMap, Map<Integer, GoalRoutine> goalRoutineMapMon, Map<Integer, GoalRoutine> goalRoutineMapTue, Map<Integer, GoalRoutine> goalRoutineMapWed, Map<Integer, GoalRoutine> goalRoutineMapThu, Map<Integer, GoalRoutine> goalRoutineMapFri, Map<Integer, GoalRoutine> goalRoutineMapSat, Map<Integer, GoalRoutine> goalRoutineMapSun, Map<Integer, MyTask> goalTaskMap) {

        super(context, R.layout.timeline_calendar_tab_day_item, days);

        this.context = context;
        inflater = LayoutInflater.from(context);
        this.days=days;
        this.currentDateCal = currentDateCal;
        this.goalRoutineMap = goalRoutineMap;
        this.goalInfoMap = goalInfoMap;
        this.goalTaskMap = goalTaskMap;
        this.goalRoutineMapMon = goalRoutineMapMon;
        this.goalRoutineMapTue = goalRoutineMapTue;
        this.goalRoutineMapWed = goalRoutineMapWed;
        this.goalRoutineMapThu = goalRoutineMapThu;
        this.goalRoutineMapFri = goalRoutineMapFri;
        this.goalRoutineMapSat = goalRoutineMapSat;
        this.goalRoutineMapSun = goalRoutineMapSun;

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell keeps its old colours and list, so every branch below resets them
        // instead of relying on the layout defaults.
        if (convertView == null){
            convertView = inflater.inflate(R.layout.timeline_calendar_tab_day_item, parent, false);
        }

        // Binding on each call points the shared view fields at this cell's views; they must be
        // rebound before any use below, or they would still refer to the previous cell.
        ButterKnife.bind(this, convertView);
        // day in question
        Calendar dateCal = Calendar.getInstance();
        dateCal.setTime(days.get(position));
        // The result is compared by exact milliseconds in findTasksOnDate, so task dates must be
        // stored in the same normalized form.
        _GlobalClassHolder.MidnightMaker(dateCal);

        // today
        Calendar todayCal = Calendar.getInstance();

        // days outside the shown month (currentDateCal) are red
        if (dateCal.get(Calendar.MONTH) == currentDateCal.get(Calendar.MONTH) && dateCal.get(Calendar.YEAR) == currentDateCal.get(Calendar.YEAR)){
            // if it is today, set it to blue color
            if (dateCal.get(Calendar.DATE) == todayCal.get(Calendar.DATE) && dateCal.get(Calendar.MONTH) == todayCal.get(Calendar.MONTH) && dateCal.get(Calendar.YEAR) == todayCal.get(Calendar.YEAR)){
                // Today is matched on DATE, MONTH and YEAR, so the time of day in todayCal has no
                // effect.
                dateItemInCalendarTV.setTextColor(Color.BLUE);
                mainCalendarLL.setBackgroundResource(R.color.blue);
            } else {
                // the layout's colours, as a recycled cell may still carry today's or another month's
                dateItemInCalendarTV.setTextColor(Color.parseColor("#212121"));
                mainCalendarLL.setBackgroundResource(R.color.white);
            }
        }
        else{
            // The background is reset too, since a recycled cell may have carried today's blue.
            dateItemInCalendarTV.setTextColor(Color.RED);
            mainCalendarLL.setBackgroundResource(R.color.white);
        }

        dateItemInCalendarTV.setText(String.valueOf(dateCal.get(Calendar.DATE)));

        // If no weekday name matches below, this stays an empty map and the cell lists no
        // routines.
        Map<Integer, GoalRoutine> tempGoalRoutineMap = new LinkedHashMap<>();
        //which routine to choose to search for tasks, depending on the day of the week
        if (dateCal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG_FORMAT, Locale.US).equals(context.getString( R.string.Monday_no_translate))){
            tempGoalRoutineMap = goalRoutineMapMon;
        }
        else if (dateCal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG_FORMAT, Locale.US).equals(context.getString( R.string.Tuesday_no_translate))){
            tempGoalRoutineMap = goalRoutineMapTue;
        }
        else if (dateCal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG_FORMAT, Locale.US).equals(context.getString( R.string.Wednesday_no_translate))){
            tempGoalRoutineMap = goalRoutineMapWed;
        }
        else if (dateCal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG_FORMAT, Locale.US).equals(context.getString( R.string.Thursday_no_translate))){
            tempGoalRoutineMap = goalRoutineMapThu;
        }
        else if (dateCal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG_FORMAT, Locale.US).equals(context.getString( R.string.Friday_no_translate))){
            tempGoalRoutineMap = goalRoutineMapFri;
        }
        else if (dateCal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG_FORMAT, Locale.US).equals(context.getString( R.string.Saturday_no_translate))){
            tempGoalRoutineMap = goalRoutineMapSat;
        }
        else if (dateCal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG_FORMAT, Locale.US).equals(context.getString( R.string.Sunday_no_translate))){
            tempGoalRoutineMap = goalRoutineMapSun;
        }

        // return all tasks for that date.
        Map<Integer, MyTask> tempGoalTaskMap = findTasksOnDate(goalTaskMap, goalRoutineMap, dateCal);

        Timeline_CalendarTab_GoalNames_Adapter timeline_calendarTab_goalNames_adapter = new Timeline_CalendarTab_GoalNames_Adapter(context, tempGoalRoutineMap, tempGoalTaskMap, goalInfoMap);

        tasksHolderLV.setAdapter(timeline_calendarTab_goalNames_adapter);
        // Disabled and not clickable, so the nested list does not respond to taps inside the grid
        // cell.
        tasksHolderLV.setEnabled(false);
        tasksHolderLV.setClickable(false);

        return convertView;
    }

    /**
     * Returns the tasks whose date equals dateCal in milliseconds, rekeyed from 0. E.g. tasks {0:
     * Mar 3, 1: Mar 4, 2: Mar 3} with dateCal Mar 3 give {0: task 0, 1: task 2}; an empty
     * goalTaskMap gives an empty map.
     */
    Map<Integer, MyTask> findTasksOnDate(Map<Integer, MyTask> goalTaskMap, Map<Integer, GoalRoutine> tempGoalRoutineMap, Calendar dateCal) {
        //create new map for the tasks found for that date.
        Map<Integer, MyTask> newGoalTaskMap = new HashMap<>();

        // Next free key in the result, so matches get consecutive keys no matter where they sat in
        // goalTaskMap.
        int i = 0;
        //for every task in the map.
        for (int j = 0; j < goalTaskMap.size(); j++) {

            // if the task's date equals the date, add the task to the new map.
            if (goalTaskMap.get(j).getDateLong().equals(dateCal.getTimeInMillis())) {
                newGoalTaskMap.put(i, goalTaskMap.get(j));
                i++;
            }

        }
        return newGoalTaskMap;
    }

    // references to the views in the XML file
    @BindView(R.id.dateItemInCalendarTV) TextView dateItemInCalendarTV;
    /**
     * Filled by the ButterKnife binding in getView and reassigned for each cell drawn.
     */
    @BindView(R.id.mainCalendarLL) LinearLayout mainCalendarLL;
    @BindView(R.id.tasksHolderLV) ListView tasksHolderLV;
}
