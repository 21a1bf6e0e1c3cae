package com.jalleno.www.GoalDetail;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.jalleno.www.Goals.Goals_LogProgressDialog;
import com.jalleno.www.R;
import com.jalleno.www.Shared.GoalInfo;
import com.jalleno.www.others._GlobalClassHolder;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Builds a two-week comparison on the given LineChart, and does all its work in the constructor.
 * Each redraw creates a new instance, so the totals below start from zero every time.
 */
public class GoalDetail_MPAndroidChart {
    /**
     * Index i holds the date of day i of the selected week, and index 6 is its last day. The
     * value-selected listener maps a tapped x value back to a date through this array.
     */
    Date week1Dates[] = new Date[7];
    Date week2Dates[] = new Date[7];
    /**
     * Axis labels such as "Mar 5"; Locale.US fixes the month names whatever the device language.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("MMM d", Locale.US);

    //week 1 is the selected week, week 2 the week before it
    Double totalProgressWeek1;
    /**
     * The chained assignment sets both totals to 0.0 before the constructor adds to them.
     */
    Double totalProgressWeek2 = totalProgressWeek1 = 0.0;

    /**
     * One entry per day, so x runs from 0 to 6.
     */
    private Integer numChartEntryMax = 7;

    public GoalDetail_MPAndroidChart(final Context context, final LineChart goalProgLineChart, final Map<String, Double> goalProgMap, final GoalInfo goalInfo,
                                     Spinner weekPickSpinner, final String selectedWeek,
                                     final TextView totalProgressTV, TextView percentChangeTV,
                                     final Boolean isUserIDSameCurrentUser) {

        //Week Pick Spinner
        String[] spinnerItems = new String[]{context.getString(R.string.This_Week), context.getString(R.string.Last_Week),
                context.getString(R.string._2_Weeks_Ago), context.getString(R.string._3_Weeks_Ago),
                context.getString(R.string._4_Weeks_Ago)};

        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, R.layout.spinner_centered_white_text_blue_bg, spinnerItems);

        weekPickSpinner.setAdapter(arrayAdapter);
        weekPickSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // redraw the chart for a newly selected week
                if (!selectedWeek.equals(weekPickSpinner.getSelectedItem().toString())) {
                    String spinnerSelectedItem = weekPickSpinner.getSelectedItem().toString();
                    new GoalDetail_MPAndroidChart(context, goalProgLineChart, goalProgMap, goalInfo,
                            weekPickSpinner, spinnerSelectedItem, totalProgressTV, percentChangeTV, isUserIDSameCurrentUser);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Selected once this chart's listener is set, so a selection reported at once does not reach
        // the listener of the chart drawn before, which would redraw for its own week.
        weekPickSpinner.setSelection(arrayAdapter.getPosition(selectedWeek));

        //Line Chart
        goalProgLineChart.getAxisRight().setEnabled(false);
        goalProgLineChart.getAxisLeft().setEnabled(false);
        goalProgLineChart.getDescription().setEnabled(false);
        goalProgLineChart.setHighlightPerDragEnabled(false);
        goalProgLineChart.setDragEnabled(true);
        goalProgLineChart.setScaleEnabled(false);
        goalProgLineChart.getLegend().setEnabled(false);

        XAxis xAxis = goalProgLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(12f);
        // The range 0..6 with granularity 1 gives one label per day index.
        xAxis.setAxisMaximum(numChartEntryMax - 1);
        xAxis.setAxisMinimum(0);
        xAxis.setGranularity(1f);
        xAxis.setLabelRotationAngle(-45);
        xAxis.setGridLineWidth(0.1f);
        xAxis.setTextColor(Color.WHITE);

        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();

        // Map lookups below match keys by exact millisecond value, so both calendars must carry
        // the same time of day as the stored keys.
        _GlobalClassHolder.MidnightMaker(c1);
        _GlobalClassHolder.MidnightMaker(c2);

        // c1 ends on the last day of the selected week, and c2 sits seven days earlier. For "Last
        // Week", c1 = today-7 and c2 = today-14, so week 1 covers today-13..today-7 and week 2
        // covers today-20..today-14. If selectedWeek matches none of these strings, neither
        // calendar is shifted.
        if (selectedWeek.equals(context.getString(R.string.This_Week))) {
            c2.add(Calendar.DAY_OF_YEAR, -7);
        } else if (selectedWeek.equals(context.getString(R.string.Last_Week))) {
            c1.add(Calendar.DAY_OF_YEAR, -7);
            c2.add(Calendar.DAY_OF_YEAR, -14);
        } else if (selectedWeek.equals(context.getString(R.string._2_Weeks_Ago))) {
            c1.add(Calendar.DAY_OF_YEAR, -14);
            c2.add(Calendar.DAY_OF_YEAR, -21);
        } else if (selectedWeek.equals(context.getString(R.string._3_Weeks_Ago))) {
            c1.add(Calendar.DAY_OF_YEAR, -21);
            c2.add(Calendar.DAY_OF_YEAR, -28);
        } else if (selectedWeek.equals(context.getString(R.string._4_Weeks_Ago))) {
            c1.add(Calendar.DAY_OF_YEAR, -28);
            c2.add(Calendar.DAY_OF_YEAR, -35);
        }

        List<Entry> entries1 = new ArrayList<Entry>();
        List<Entry> entries2 = new ArrayList<Entry>();

        //zero entries for every day of both weeks
        for (int i = 0; i < numChartEntryMax; i++) {
            // Days without progress plot as 0, and set(i) below can replace any slot.
            entries1.add(new Entry(i, 0));
            entries2.add(new Entry(i, 0));
        }

        final String[] xAxisShownDates = new String[numChartEntryMax];

        //walk back day by day from the last day of each week
        final int max7DaysAgo = numChartEntryMax - 1;
        // Fills from index 6 down to 0 while stepping both calendars back one day, so the latest
        // day always lands at index 6.
        for (int i = max7DaysAgo; i > -1; i--) {

            Float progVal1;

            if (goalProgMap != null && goalProgMap.containsKey("" + c1.getTimeInMillis())) {
                // The value goes through String.valueOf so any numeric type in the map can be
                // parsed. A decimal comma is turned into a dot, since parseFloat rejects commas.
                progVal1 = Float.parseFloat(String.valueOf(goalProgMap.get("" + c1.getTimeInMillis())).replace(",", "."));
                entries1.set(i, new Entry(i, progVal1));
                totalProgressWeek1 += progVal1;
            }

            week1Dates[i] = c1.getTime();
            xAxisShownDates[i] = sdf.format(c1.getTime());

            c1.add(Calendar.DATE, -1);

            Float progVal2;

            if (goalProgMap != null && goalProgMap.containsKey("" + c2.getTimeInMillis())) {
                // The earlier week is drawn as the comparison line and summed for the change.
                progVal2 = Float.valueOf(String.valueOf(goalProgMap.get("" + c2.getTimeInMillis())).replace(",", "."));
                entries2.set(i, new Entry(i, progVal2));
                totalProgressWeek2 += progVal2;
            }

            week2Dates[i] = c2.getTime();

            c2.add(Calendar.DATE, -1);

        }

        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The modulo keeps the index within 0..6 when the axis asks for values past the
                // last day, e.g. 7 gives 0.
                return xAxisShownDates[(int) value % xAxisShownDates.length];
            }
        });

        // String.format uses the default locale, so the decimal separator may be a comma.
        totalProgressTV.setText(String.format("%.2f",totalProgressWeek1)); //2f: two decimal numbers

        Double diff = totalProgressWeek1 - totalProgressWeek2;
        Double changeProg = 0.0;

        // The change is relative to the earlier week: week2 = 10, week1 = 15 gives +50.0%, and
        // week2 = 15, week1 = 10 gives -33.3%. A zero divisor leaves the text empty.
        if (diff >= 0) { //increase compared to the week before
            if (totalProgressWeek2 != 0) {
                changeProg = (diff / totalProgressWeek2) * 100;
                percentChangeTV.setTextColor(context.getResources().getColor(R.color.darkGreen));
                percentChangeTV.setText("+" + String.format("%.1f", changeProg) + "%"); //1f: one decimal number
            } else {
                percentChangeTV.setText("");
            }
        } else { //decrease compared to the week before
            diff = totalProgressWeek2 - totalProgressWeek1;
            if (totalProgressWeek2 != 0) {
                changeProg = (diff / totalProgressWeek2) * 100;
                percentChangeTV.setTextColor(context.getResources().getColor(R.color.red));
                percentChangeTV.setText("-" + String.format("%.1f", changeProg) + "%"); //1f: one decimal number
            } else {
                percentChangeTV.setText("");
            }
        }

        //datasets
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();

        LineDataSet set1;
        LineDataSet set2;

        // create a dataset and give it a type
        set1 = new LineDataSet(entries1, "Legend");
        // The selected week is drawn in orange with value labels; the earlier week is grey and
        // dashed.
        set1.setColor(Color.rgb(255, 69, 0));
        set1.setLineWidth(2.5f);
        set1.setDrawValues(true);
        set1.setValueTextSize(16f);
        set1.setValueTextColor(Color.WHITE);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setFillAlpha(100);
        set1.setDrawFilled(true);
        set1.setFillColor(Color.rgb(255, 69, 0));
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set1.setValueFormatter(new MyValueFormatter());
        set1.setDrawCircles(true);
        set1.setCircleRadius(4f);
        set1.setCircleColor(Color.rgb(255, 69, 0));
        set1.setDrawCircleHole(false); //fills the circles with color (if enabled when set to false)

        // create a dataset and give it a type
        set2 = new LineDataSet(entries2, "Legend");
        set2.enableDashedLine(10f, 5f, 0f);
        set2.enableDashedHighlightLine(127, 127, 127);
        set2.setColor(Color.rgb(127, 127, 127));
        set2.setLineWidth(2.5f);
        set2.setDrawValues(false);
        set2.setAxisDependency(YAxis.AxisDependency.LEFT);
        set2.setFillAlpha(100);
        set2.setDrawFilled(true);
        set2.setFillColor(Color.rgb(127, 127, 127));
        set2.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set2.setValueFormatter(new MyValueFormatter());
        set2.setDrawCircles(false);
        set2.setDrawCircleHole(false); //fills the circles with color (if enabled when set to false)


        // add the datasets
        dataSets.add(set1);
        dataSets.add(set2);

        // create a data object with the data sets
        LineData data = new LineData(dataSets);

        // set data
        goalProgLineChart.setData(data);
        // Resets any zoom from a previous draw before scrolling to the last day.
        goalProgLineChart.fitScreen();
        goalProgLineChart.zoom(1f, 1f, 1f, 1f);
        goalProgLineChart.moveViewToX(7f); //move to the last entry of the dataset
        goalProgLineChart.invalidate();

        // Only the goal's owner can log progress by tapping a point.
        if(isUserIDSameCurrentUser) {
            // tapping a point of the selected week opens the log progress dialog for that day
            goalProgLineChart.setOnChartValueSelectedListener(
                    new OnChartValueSelectedListener() {
                        @Override
                        public void onValueSelected(Entry e, Highlight h) {

                            if (h.getDataSetIndex() == 0) {//first dataset: the selected week
                                // Rounding x gives an index 0..6 into week1Dates. The day's
                                // timestamp is passed as the date to log.
                                Long tappedDayDate = week1Dates[Math.round(e.getX())].getTime(); //e.getX() == the day of the week

                                // The current value as text, e.g. "3.5", used to prefill the
                                // dialog.
                                String yValText = e.getY() + "";

                                new Goals_LogProgressDialog(context, yValText, tappedDayDate, goalInfo.getGoalId());
                            }
                        }

                        @Override
                        public void onNothingSelected() {

                        }
                    }
            );
        }
    }

    //To write formatted float values
    public class MyValueFormatter implements IValueFormatter {

        private DecimalFormat mFormat;

        MyValueFormatter() {
            mFormat = new DecimalFormat("###,###,##0.00"); // use two decimals
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                        ViewPortHandler viewPortHandler) {
            return mFormat.format(value);
        }
    }
}
