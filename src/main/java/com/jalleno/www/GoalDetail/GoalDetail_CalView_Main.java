/*
 * Draws a six-week month grid for one goal and lets the goal's owner log progress for a tapped
 * day. updateCalendar must run first. It stores the progress map and user ids it is given, builds
 * 42 dates from currentDate and sets a new adapter on the grid. The previous and next buttons
 * shift currentDate by a month and call updateCalendar again with the stored values. A tap reads
 * the goal once through the static GoalDetail_Activity.goalId, then opens the progress dialog with
 * that day's value.
 */
package com.jalleno.www.GoalDetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalleno.www.Goals.Goals_LogProgressDialog;
import com.jalleno.www.R;
import com.jalleno.www.Shared.FirebaseUtils;
import com.jalleno.www.Shared.GoalInfo;
import com.jalleno.www.others._GlobalClassHolder;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class GoalDetail_CalView_Main extends LinearLayout {
    @BindView(R.id.calPrevBtnIV)
    ImageView calPrevBtnIV;
    @BindView(R.id.calNextBtnIV)
    ImageView calNextBtnIV;
    @BindView(R.id.calDateTitleTV)
    TextView calDateTitleTV;
    @BindView(R.id.calExpHeightGrid)
    GoalDetail_CalExpHeightGridView calExpHeightGrid;

    /**
     * Six rows of seven days, which is enough for any month plus its leading and trailing days.
     */
    private static final int DAYS_COUNT = 42;
    /**
     * Keys are a day's Date.getTime() value as a string, and values are that day's progress.
     */
    Map<String, Double> goalProgMap;
    View mainView;
    String userID;
    String currentUserUid;

    //currentDate needs to be refreshed when buttons are clicked.
    private Calendar currentDate = Calendar.getInstance();
    /**
     * The title shows the full month name and year in US English, whatever the app language.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("MMMM yyyy", Locale.US);
    ArrayList<Date> days = new ArrayList<Date>();

    public GoalDetail_CalView_Main(Context context) {
        super(context);
    }

    /**
     * Only this constructor, the one used for XML inflation, inflates the layout and wires the
     * click handlers.
     */
    public GoalDetail_CalView_Main(Context context, AttributeSet attrs) {
        super(context, attrs);
        initControl(context, attrs);
    }

    private void initControl(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.goal_detail_calendar_main, this);
        ButterKnife.bind(this);
        assignClickHandlers();
    }

    private void assignClickHandlers() {
        calNextBtnIV.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // Calendar.add rolls the year over, so December plus one month becomes January of
                // the next year.
                currentDate.add(Calendar.MONTH, 1);
                updateCalendar(goalProgMap, mainView, userID, currentUserUid);
            }
        });

        calPrevBtnIV.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                currentDate.add(Calendar.MONTH, -1);
                updateCalendar(goalProgMap, mainView, userID, currentUserUid);
            }
        });

        calExpHeightGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                ValueEventListener goalInfoValEventListener = new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        GoalInfo goalInfo = dataSnapshot.getValue(GoalInfo.class);
                        if (goalInfo != null) {

                            String dailyProg = "0";
                            // A missing key for the tapped date means no progress was logged, and
                            // dailyProg stays "0".
                            if (goalProgMap.get(days.get(position).getTime() + "") != null) {

                                String tmpGoalProgress = (goalProgMap.get(days.get(position).getTime() + "") + "");
                                // Commas become dots before parsing, so a comma decimal separator
                                // still parses. Locale.US then formats 1.5 as "1.50".
                                tmpGoalProgress = tmpGoalProgress.replace(",", ".");
                                double dblGoalProgress = Double.parseDouble(tmpGoalProgress);

                                dailyProg = String.format(Locale.US, "%.2f", dblGoalProgress);
                            }

                            //allow users to set progress only for their profile
                            if (userID != null && userID.equals(currentUserUid)) {
                                new Goals_LogProgressDialog(getContext(), dailyProg, days.get(position).getTime(),
                                        goalInfo.getGoalId());
                            }
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }
                };
                // A single read, so no listener stays attached after the tap.
                FirebaseUtils.getDatabase().getReference("users").child(userID).child("goals").child("goalInfo")
                        .child(GoalDetail_Activity.goalId).addListenerForSingleValueEvent(goalInfoValEventListener);
            }
        });
    }

    public void updateCalendar(final Map<String, Double> goalProgMap, View mainView, String userID, String currentUserUid) {
        this.goalProgMap = goalProgMap;
        this.mainView = mainView;
        this.userID = userID;
        this.currentUserUid = currentUserUid;

        // drop the previous month's cells so the grid shows the current month
        days.clear();

        _GlobalClassHolder.MidnightMaker(currentDate);

        Calendar monthCalendar = (Calendar) currentDate.clone();
        // determine the cell for current month's beginning
        monthCalendar.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK is 1 for Sunday, so this counts the leading cells from the previous month; a
        // month starting on Wednesday (4) gets 3.
        int monthBeginningCell = monthCalendar.get(Calendar.DAY_OF_WEEK) - 1;
        // move calendar backwards to the beginning of the week
        monthCalendar.add(monthCalendar.DAY_OF_MONTH, -monthBeginningCell);

        // fill cells
        while (days.size() < DAYS_COUNT) {
            days.add(monthCalendar.getTime());
            monthCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }
//          keep changing on buttons click/
        goalDetail_CalView_Adapter monthAdapter = new goalDetail_CalView_Adapter(getContext(), days, goalProgMap, currentDate);
        // Setting a fresh adapter on each call is what redraws the grid after a month change.
        calExpHeightGrid.setAdapter(monthAdapter);
        calExpHeightGrid.setExpanded(true);
        calExpHeightGrid.setVisibility(View.VISIBLE);
        // update title
        calDateTitleTV.setText(sdf.format(currentDate.getTime()));
    }
}
