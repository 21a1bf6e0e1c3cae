/*
 * Shows one month of a goal's daily progress as a six-week grid, lets the user page between
 * months, and opens a progress-logging dialog for a tapped day. updateCalendar stores the progress
 * map, a view and two user ids in fields. It builds 42 day dates starting at the Sunday on or
 * before the 1st and hands them to CalendarAdapter, whose constructor also puts that list in the
 * outer days field. The month buttons shift currentDate and rerun updateCalendar with the stored
 * arguments, and the grid click reads days and goalProgMap, so updateCalendar must run before any
 * button or cell is used.
 */
package com.jalleno.www.GoalDetail;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalleno.www.Goals.Goals_LogProgressDialog;
import com.jalleno.www.R;
import com.jalleno.www.Shared.FirebaseUtils;
import com.jalleno.www.Shared.GoalInfo;
import com.jalleno.www.others._GlobalClassHolder;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class GoalDetail_CalendarView extends LinearLayout {

    private static final String DATE_FORMAT = "MMM yyyy";
    /**
     * Six rows of seven days cover any month, since a month spans at most six calendar weeks.
     */
    private static final int DAYS_COUNT = 42;

    @BindView(R.id.calExpHeightGrid)
    GoalDetail_CalExpHeightGridView calExpHeightGrid;
    @BindView(R.id.calPrevBtnIV)
    ImageView calPrevBtnIV;
    @BindView(R.id.calDateTitleTV)
    TextView calDateTitleTV;
    @BindView(R.id.calNextBtnIV)
    ImageView calNextBtnIV;

    /**
     * The shown month; the arrow buttons change it in place, and its month and year decide which
     * cells are visible and what the title says.
     */
    private Calendar currentDate = Calendar.getInstance();
    /**
     * Lookups use a day's epoch milliseconds as a decimal string, so an entry is found only if its
     * key equals a cell's Date.getTime() exactly.
     */
    Map<String, Double>goalProgMap;
    View mainView;
    String userID, currentUserUid;
    /**
     * Assigned only in CalendarAdapter's constructor, so it holds the cells built by the latest
     * updateCalendar call.
     */
    ArrayList<Date> days;

    /**
     * Only the AttributeSet constructor inflates and binds, so a view made through this one has no
     * child views or click handlers.
     */
    public GoalDetail_CalendarView(Context context) {
        super(context);
    }

    public GoalDetail_CalendarView(Context context, AttributeSet attrs){
        super(context, attrs);
        initControl(context, attrs);
    }

    private void initControl(Context context, AttributeSet attrs){

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root attaches the layout's children to this view, which
        // ButterKnife.bind then searches for the annotated ids.
        inflater.inflate(R.layout.goal_detail_calendar_day, this);

        ButterKnife.bind(this);

        assignClickHandlers();
    }

    private void assignClickHandlers() {
        //Add one month and refresh UI
        calNextBtnIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentDate.add(Calendar.MONTH, 1);
                updateCalendar(goalProgMap, mainView, userID, currentUserUid);
            }
        });

        //Subtract one month and refresh UI
        calPrevBtnIV.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                currentDate.add(Calendar.MONTH, -1);
                updateCalendar(goalProgMap, mainView, userID, currentUserUid);
            }
        });


        calExpHeightGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The goal's info is read once per tap; nothing happens if the node is absent or
                // the read is cancelled.
                ValueEventListener goalInfoValEventListener = new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        GoalInfo goalInfo = dataSnapshot.getValue(GoalInfo.class);

                        if (goalInfo != null) {
                            String progValue = "0";
                            // Days with no map entry keep the value 0.
                            if(goalProgMap.get(""+days.get(position).getTime()) != null){
                                // The value is turned into text, commas are swapped for dots, and
                                // it is parsed and reformatted with two decimals in US locale, so
                                // a stored 2.5 becomes 2.50.
                                String tempGoalProg = (""+String.valueOf(goalProgMap.get(""+days.get(position).getTime()))).replace(",", ".");
                                progValue = String.format(Locale.US,"%.2f", (Double.parseDouble(tempGoalProg)));
                            }

                            // The dialog opens only when userID equals currentUserUid.
                            if (userID != null && userID.equals(currentUserUid)) {
                                new Goals_LogProgressDialog(getContext(), progValue, days.get(position).getTime(),
                                        goalInfo.getGoalId());
                            }
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                };
                // The goal id comes from GoalDetail_Activity's static field, not from this view.
                DatabaseReference goalInfoRef = FirebaseUtils.getDatabase().getReference("users").
                        child(userID).
                        child("goals").
                        child("goalInfo").child(GoalDetail_Activity.goalId);
                goalInfoRef.addListenerForSingleValueEvent(goalInfoValEventListener);

            }
        });
    }

    public void updateCalendar(Map<String, Double>_goalProgMap, View _mainView, String _userID, String _currentUserUid){
        goalProgMap = _goalProgMap;
        mainView = _mainView;
        userID = _userID;
        currentUserUid = _currentUserUid;

        ArrayList<Date> cells = new ArrayList<>();

        // MidnightMaker is applied to currentDate before it is cloned, so whatever it does to the
        // time of day carries into every cell's getTime and into the map keys those cells must
        // match.
        _GlobalClassHolder.MidnightMaker(currentDate);

        // determine the cell for current month's beginning
        Calendar calendar = (Calendar)currentDate.clone();

        calendar.set(Calendar.DATE, 1);

        // DAY_OF_WEEK counts Sunday as 1, so backing up (day - 1) days lands on the Sunday on or
        // before the 1st; if the 1st is a Wednesday (4), the grid starts three days earlier.
        calendar.add(Calendar.DATE, - (calendar.get(Calendar.DAY_OF_WEEK) - 1));

        //fill cells
        while(cells.size() < DAYS_COUNT){
            // Each cell is a new Date snapshot, so advancing calendar afterwards leaves the cells
            // already added unchanged.
            cells.add(calendar.getTime());
            calendar.add(Calendar.DATE, 1);
        }

        // update grid
        calExpHeightGrid.setAdapter(new CalendarAdapter(getContext(), cells, goalProgMap));
        calExpHeightGrid.setExpanded(true);
        calExpHeightGrid.setVisibility(View.VISIBLE);

        // update title
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        // The title shows currentDate's month abbreviation and four-digit year in English.
        calDateTitleTV.setText(sdf.format(currentDate.getTime()));


    }


    /**
     * Each cell is styled in order: progress highlight, then today marker, then hiding of days
     * outside the month, so later steps override earlier ones.
     */
    private class CalendarAdapter extends ArrayAdapter<Date> {

        private LayoutInflater inflater;
        private Map<String, Double> goalProgMap;

        public CalendarAdapter(Context context, ArrayList<Date> _days, Map<String, Double>goalProgMap){
            super(context, R.layout.goal_detail_activity, _days);

            // Writing the outer days field here gives the click handler the cell list it indexes
            // by position.
            days = _days;
            this.goalProgMap = goalProgMap;
            inflater = LayoutInflater.from(context);

        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            Date date = getItem(position);
            // The Date getters give day of month, zero-based month and year minus 1900; every
            // comparison below uses the same getters, so these offsets cancel.
            int day = date.getDate();
            int month = date.getMonth();
            int year = date.getYear();
            Date today = new Date(); //today

            if(convertView == null)
                convertView = inflater.inflate(R.layout.goal_detail_activity, parent, false);

            TextView dateItemInCalendarTV = convertView.findViewById(R.id.dateItemInCalendarTV);
            RelativeLayout mainCalendarRL = convertView.findViewById(R.id.mainCalendarRL);
            TextView progValInCalendarTV= convertView.findViewById(R.id.progValGoalUnitTV);


            if(goalProgMap != null){
                // Scans every cell for one with a map entry, on the same day as this cell and with
                // nonzero progress; only such a match shows the value and the filled background.
                for(int i=0; i<days.size(); i++){
                    if(goalProgMap.containsKey(""+days.get(i).getTime())){
                        if(day == days.get(i).getDate()
                                && month == days.get(i).getMonth()
                                && year == days.get(i).getYear()
                                && (Double.parseDouble((""+String.valueOf(goalProgMap.get(""+days.get(i).getTime()))).replace(",", ".")) != 0)){
                            progValInCalendarTV.setText(""+String.valueOf(goalProgMap.get(""+days.get(i).getTime())));
                            mainCalendarRL.setBackgroundResource(R.drawable.circular_bg_green_dark_solid);
                            dateItemInCalendarTV.setTextColor(Color.WHITE);
                        }
                    }
                }
            }

            // add today marker
            // if it is in current month
            if(month == currentDate.getTime().getMonth() && year == currentDate.getTime().getYear()){
                // if it is today
                if(day == today.getDate() && month == today.getMonth() && year == today.getYear()
                        ) {
                    dateItemInCalendarTV.setTextColor(Color.WHITE);

                    // This is set after the progress highlight, so on today's cell it replaces the
                    // filled background.
                    mainCalendarRL.setBackgroundResource(R.drawable.circular_bg_blue_stroke);
                }
            }else{
                // Cells from neighbouring months stay in the grid but are made invisible with
                // transparent text and no background.
                dateItemInCalendarTV.setTextColor(Color.TRANSPARENT);
                mainCalendarRL.setBackgroundResource(0);
                progValInCalendarTV.setTextColor(Color.TRANSPARENT);
            }


            //day in cell
            dateItemInCalendarTV.setText(String.valueOf(date.getDate()));

            return convertView;

        }
    }

}
