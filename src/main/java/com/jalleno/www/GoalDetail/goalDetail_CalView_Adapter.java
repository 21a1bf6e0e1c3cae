package com.jalleno.www.GoalDetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalleno.www.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

// extend ArrayAdapter
public class goalDetail_CalView_Adapter extends ArrayAdapter<Date> {
    /**
     * Keyed by a day's time in millis as a string, e.g. a key equal to daysCal.get(i).getTime() +
     * "".
     */
    private Map<String, Double> goalProgMap;
    private ArrayList<Date> daysCal;
    private LayoutInflater inflater;
    private Calendar currentDate;

    public goalDetail_CalView_Adapter(Context context, ArrayList<Date> daysCal, Map<String, Double> goalProgMap, Calendar currentDate) {
        super(context, R.layout.goal_detail_calendar_day, daysCal);
        this.daysCal = daysCal;
        this.goalProgMap = goalProgMap;
        inflater = LayoutInflater.from(context);
        this.currentDate = currentDate;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // get date according to position
        View v; // view
        // day in question
        Date dateItem = getItem(position);
        // Deprecated Date getters: month is 0-based and year counts from 1900, which is fine here
        // since they are only compared to other Date getters.
        int day = dateItem.getDate();
        int month = dateItem.getMonth();
        int year = dateItem.getYear();

        // today
        Date today = new Date();
        // Inflate/create view to customize calendar day list view

        if (view == null) {
            // Reuses the recycled view when one is passed in, otherwise inflates a new one.
            v = inflater.inflate(R.layout.goal_detail_calendar_day, parent, false);
        } else v = view;


        // textview
        TextView numberDate = v.findViewById(R.id.dateItemInCalendarTV);
        // main layout to customize
        RelativeLayout card = v.findViewById(R.id.mainCalendarRL);
        // textview which shows progress data
        TextView progValInCal = v.findViewById(R.id.progValInCalendarTV);
        // A recycled cell may still carry another day's look, so it starts again from the layout's.
        numberDate.setTextColor(android.graphics.Color.parseColor("#212121"));
        card.setBackgroundResource(0);
        progValInCal.setText("");
        progValInCal.setTextColor(android.graphics.Color.WHITE);

        if (goalProgMap != null) {
            // Scans every day to find the one matching this cell; it needs both a map entry and
            // the same day, month and year.
            for (int i = 0; i < daysCal.size(); i++) {
                // find if any days with progress on them exist - for text coloring
                if (goalProgMap.containsKey(daysCal.get(i).getTime() + "") && day == daysCal.get(i).getDate() && month == daysCal.get(i).getMonth() && year == daysCal.get(i).getYear()) {

                    // remove all commas - convert to periods
                    Double progDouble = Double.parseDouble(String.valueOf(goalProgMap.get(daysCal.get(i).getTime() + "")).replace(",","."));

                    // Zero progress leaves the cell unstyled.
                    if (progDouble != 0) {
                        progValInCal.setText(goalProgMap.get(daysCal.get(i).getTime() + "") + "");
                        // change bg
                        card.setBackgroundResource(R.drawable.circular_bg_green_dark_solid);
                        numberDate.setTextColor(android.graphics.Color.WHITE);
                    }
                }
            }
        }

        // Runs after the progress styling, so cells outside currentDate's month are hidden even if
        // they had progress.
        if(month != currentDate.getTime().getMonth() || year != currentDate.getTime().getYear()) {
            // if this day is outside the current month hide it - transparent text
            numberDate.setTextColor(android.graphics.Color.TRANSPARENT);
            card.setBackgroundResource(0);
            progValInCal.setTextColor(android.graphics.Color.TRANSPARENT);
        } else if (day == today.getDate() && month == today.getMonth() && year == today.getYear()) {
            // if it is today, blue stroke transparent center
            numberDate.setTextColor(android.graphics.Color.WHITE);
            // Today's cell gets the blue stroke, replacing any green progress background set
            // above.
            card.setBackgroundResource(R.drawable.circular_bg_blue_stroke);
        }

        // set day of month in textview
        numberDate.setText(String.valueOf(dateItem.getDate()));

        return v;
    }
}
