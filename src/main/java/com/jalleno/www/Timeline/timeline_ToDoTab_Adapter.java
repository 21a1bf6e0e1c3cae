/*
 * Shows a weekly timeline of routine rows and lets the user record a task result for one routine
 * on one date. Rows come from position-keyed maps: goalRoutineMap gives each row's routine or
 * header marker, dateInMillisMap its date, goalInfoMap the goals looked up by goal id, and
 * tasksMap the tasks already recorded. Tapping a row, or arriving from a widget click, runs
 * editOrNewTaskCheck, which looks for an existing task for that routine and date, loads it from
 * the database if found, and opens showTaskDialog. Saving writes the task, then adds the progress
 * change to the per-date goal progress, then to the goal's total, and finally shows an animated
 * progress dialog. The selected goal index, chosen date, status and earlier progress are kept in
 * fields shared across these steps.
 */
package com.jalleno.www.Timeline;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.jalleno.www.Goals_Add.GoalsAdd_Activity;
import com.jalleno.www.R;
import com.jalleno.www.Shared.CircleTransform;
import com.jalleno.www.Shared.FirebaseUtils;
import com.jalleno.www.Shared.GoalInfo;
import com.jalleno.www.Shared.GoalRoutine;
import com.jalleno.www.Shared.MyTask;
import com.jalleno.www.Widget.Widget_Provider;
import com.jalleno.www.others._GlobalClass;
import com.jalleno.www.others._GlobalClassHolder;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * Every map here is read by looping i from 0 to size() - 1 and calling get(i) on the result, so
 * each map's keys must run 0, 1, 2 … with no gaps.
 */
public class timeline_ToDoTab_Adapter extends RecyclerView.Adapter<timeline_ToDoTab_Adapter.MyTimelineViewHolder> {

    /**
     * Context for resources, dialogs and toasts; its launch intent also carries the widget click
     * extras read during binding.
     */
    Activity activity;
    /**
     * Goals by index; a routine row finds its goal here by matching goal id, not by its own row
     * position.
     */
    Map<Integer, GoalInfo> goalInfoMap;
    /**
     * Tasks already recorded, matched to a row by routine id together with date.
     */
    private HashMap<Integer, MyTask> tasksMap;
    /**
     * Row position to the day, in milliseconds, that the row belongs to; this is also the date a
     * task opened from that row is saved under.
     */
    Map<Integer, Long> dateInMillisMap;
    /**
     * Row position to the routine shown, or to a header marker whose goal id is "headerData" for a
     * day or "thisLastNextWeekHeaderData" for a week.
     */
    Map<Integer, GoalRoutine> goalRoutineMap;
    /**
     * Set in onBindViewHolder; the task and save code read it for the user id and time format, so
     * they rely on a bind having run first.
     */
    _GlobalClass globalVariable;
    /**
     * Week boundaries in milliseconds; setLastThisNextWeekBGColor compares each row's date against
     * them as half-open ranges.
     */
    private final long beginningOfLastWeekInMillis;
    private final long beginningOfThisWeekInMillis;
    private final long beginningOfNextWeekInMillis;
    private long endOfNextWeekInMillis;

    /**
     * Shared by every row and dialog. Each bind and each click reassigns it, so the task dialog,
     * its save and the progress dialog set it again from their own row before reading it.
     */
    Integer correctGoalInfoPosition = 0;

    /**
     * Status chosen in the task dialog, either the untranslated done or failed string; it is null
     * until the user or an existing task sets it, and save refuses while it is null.
     */
    String taskDoneFailed = null;

    /**
     * Reused by every bind to format a row's start and end times; only the hour, minute and AM/PM
     * fields are read.
     */
    Calendar startTimeCal = Calendar.getInstance();
    Calendar endTimeCal = Calendar.getInstance();

    /**
     * Progress the edited task already had. It is subtracted when the entered value is added to
     * the totals, so editing a task replaces its old amount instead of adding to it: old 3, new 5
     * adds 2.
     */
    Double originalTaskProgVal = 0.0;
    /**
     * Date the open task dialog works on; after a save it is also handed back to the timeline when
     * the progress dialog's OK is pressed.
     */
    Long correctDateInMillisLong;

    /**
     * Keeps references to the given maps, so changes the caller later makes to them are seen on
     * the next bind or click.
     */
    public timeline_ToDoTab_Adapter(Activity activity, Map<Integer, GoalInfo> goalInfoMap, Map<Integer, GoalRoutine> goalRoutineMap, HashMap<Integer, Long> dateInMillisMap, HashMap<Integer, MyTask> tasksMap, long beginningOfLastWeekInMillis, long beginningOfThisWeekInMillis, long beginningOfNextWeekInMillis, long endOfNextWeekInMillis) {
        this.activity = activity;
        this.goalInfoMap = goalInfoMap;
        this.goalRoutineMap = goalRoutineMap;
        this.dateInMillisMap = dateInMillisMap;
        this.tasksMap = tasksMap;

        this.beginningOfLastWeekInMillis = beginningOfLastWeekInMillis;
        this.beginningOfThisWeekInMillis = beginningOfThisWeekInMillis;
        this.beginningOfNextWeekInMillis = beginningOfNextWeekInMillis;
        this.endOfNextWeekInMillis = endOfNextWeekInMillis;
    }


    @NonNull
    @Override
    public timeline_ToDoTab_Adapter.MyTimelineViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses one layout; onBindViewHolder shows either its header part or its item
        // part depending on the row's marker.
        return new timeline_ToDoTab_Adapter.MyTimelineViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.timeline_to_do_tab_item_temp, parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull final MyTimelineViewHolder myViewHolder, int position) {

        // Refreshed on each bind because the click, dialog and save code read it later.
        globalVariable = (_GlobalClass) activity.getApplicationContext();

        // When the check reports no current user id, the row is left unfilled.
        if (globalVariable.isCurrentUserUidNull(activity, globalVariable.getCurrentUserUid())) {
            Log.d("sj", "isCurrentUserUidNull true");
            return;
        }
        // Rows without a routine or goal id are left unfilled; the code below reads this row's
        // goal id without checking again.
        if (goalRoutineMap == null || goalRoutineMap.get(position) == null || goalRoutineMap.get(position).getGoalId() == null) {
            Log.d("sj", "6347goalRoutineMap is null ");
            return;
        }

        //handle a click on a widget item: open the task dialog of the clicked routine
        if (Objects.equals(activity.getIntent().getStringExtra("intentType"), "widgetItemClicked")) {
            // The marker is reset first, so the widget's dialog opens on the first bind only and
            // not again for each later row bound.
            activity.getIntent().putExtra("intentType", "no intent");
            String widgetRoutineId = activity.getIntent().getStringExtra("widgetRoutineId");
            // Defaults to 0 when the extra is absent; the value is still passed on as the task
            // date.
            Long widgetDateLong = activity.getIntent().getLongExtra("widgetDateLong", 0);

            Integer tempPosition = null;
            // Linear search for the first row whose routine id matches; when a routine appears on
            // more than one row, the earliest row is used.
            for (int i = 0; i < goalRoutineMap.size(); i++){
                if (widgetRoutineId.equals(goalRoutineMap.get(i).getRoutineId())) {
                    tempPosition = i;
                    break;
                }
            }

            Log.d("sj", "widget tempPosition " + tempPosition );
            // A routine deleted since the widget drew it has no row, and no dialog opens.
            if (tempPosition != null) {
                Log.d("sj", "widget widgetRoutineId " + goalRoutineMap.get(tempPosition).getRoutineId());
                Log.d("sj", "widget getWeekDay " + goalRoutineMap.get(tempPosition).getWeekDay());

                // The widget's date is passed, so the dialog uses it instead of the matched row's
                // own date.
                editOrNewTaskCheck(tempPosition, widgetDateLong);
            }

        }


        // Week header row: only the centred white title bar shows, without the day icon or
        // timeline lines.
        if (goalRoutineMap.get(position).getGoalId().equals("thisLastNextWeekHeaderData")) {

            myViewHolder.itemMainRL.setVisibility(View.GONE);
            myViewHolder.dayIconIV.setVisibility(View.GONE);
            myViewHolder.verticalLineTopV.setVisibility(View.GONE);
            myViewHolder.verticalLineBottomV .setVisibility(View.GONE);
            myViewHolder.headerMainRL.setVisibility(View.VISIBLE);
            myViewHolder.headerMainRL.setPadding(0, _GlobalClassHolder.dpToPx(10), 0, _GlobalClassHolder.dpToPx(10));
            myViewHolder.headerTitleTV.setText(goalRoutineMap.get(position).getWeekDay());
            myViewHolder.headerTitleTV.setGravity( Gravity.CENTER_HORIZONTAL);
            myViewHolder.headerTitleTV.setTextColor(Color.WHITE);

            // The title is compared with the localized week titles to choose the bar colour.
            if (goalRoutineMap.get(position).getWeekDay().equals(activity.getString(R.string.This_Week))) {
                myViewHolder.headerMainRL.setBackgroundColor(activity.getResources().getColor(R.color.darkGreen));
            }
            else if (goalRoutineMap.get(position).getWeekDay().equals(activity.getString(R.string.Next_Week))) {
                myViewHolder.headerMainRL.setBackgroundColor(activity.getResources().getColor(R.color.red));
            }
            else if (goalRoutineMap.get(position).getWeekDay().equals(activity.getString(R.string.Last_Week))) {
                myViewHolder.headerMainRL.setBackgroundColor(activity.getResources().getColor(R.color.darkBrown));
            }

        }
        else {
            // Day header row: the title is drawn on the left in red, with a day icon and the
            // background band of its week.
            if (goalRoutineMap.get(position).getGoalId().equals("headerData")) {

                myViewHolder.itemMainRL.setVisibility(View.GONE);
                myViewHolder.headerMainRL.setVisibility(View.VISIBLE);
                myViewHolder.headerMainRL.setPadding(_GlobalClassHolder.dpToPx(10), 0, _GlobalClassHolder.dpToPx(10), 0);

                if (goalRoutineMap.get(position).getStartTime() != null && 1 == goalRoutineMap.get(position).getStartTime()) {
                    myViewHolder.verticalLineTopV .setVisibility(View.GONE);
                }
                myViewHolder.verticalLineTopV .setVisibility(View.VISIBLE);
                myViewHolder.verticalLineBottomV .setVisibility(View.VISIBLE);

                myViewHolder.headerTitleTV.setText(goalRoutineMap.get(position).getWeekDay());
                myViewHolder.headerTitleTV.setTextColor(activity.getResources().getColor(R.color.red));
                myViewHolder.headerTitleTV.setGravity( Gravity.START);

                // the header's routine id names its day icon drawable
                int dayIconId = activity.getResources().getIdentifier((goalRoutineMap.get(position).getRoutineId()), "drawable"
                        , activity.getPackageName());

                // getIdentifier returns 0 when no drawable has the routine id's name.
                myViewHolder.dayIconIV.setVisibility(View.VISIBLE);
                myViewHolder.dayIconIV.setImageResource(dayIconId);
                setLastThisNextWeekBGColor(myViewHolder.headerMainRL, position);
            }
            else {
                // Routine row: the goal is found by goal id, so goalInfoMap may be ordered
                // differently from the rows. The index goes into the shared field, which later
                // binds and clicks overwrite.
                correctGoalInfoPosition = findCorrectGoalInfoPosition(position);
                // A row whose goal cannot be found is left unfilled.
                if (goalInfoMap.get(correctGoalInfoPosition) == null) {
                    Log.d("sj", "correctGoalInfoPosition is null gooz ");
                    return;
                }

                myViewHolder.headerMainRL.setVisibility(View.GONE);
                myViewHolder.itemMainRL.setVisibility(View.VISIBLE);
                setLastThisNextWeekBGColor(myViewHolder.itemMainRL, position);

                _GlobalClassHolder.MidnightMaker(startTimeCal);
                _GlobalClassHolder.MidnightMaker(endTimeCal);

                // The stored start and end times set both calendars; only their hour and minute
                // are displayed.
                startTimeCal.setTimeInMillis(goalRoutineMap.get(position).getStartTime());
                endTimeCal.setTimeInMillis(goalRoutineMap.get(position).getEndTime());

                // The time block is hidden only when the flag is explicitly false; a null flag
                // shows it.
                if (goalRoutineMap.get(position).getTimeActive() != null && !goalRoutineMap.get(position).getTimeActive()) {
                    myViewHolder.timeHolderLL.setVisibility(View.GONE);
                } else {
                    myViewHolder.timeHolderLL.setVisibility(View.VISIBLE);
                }

                // The goal image is looked up as a drawable name. getIdentifier gives 0 when no
                // drawable has that name, and the string is then turned into a bitmap by
                // GoalsAdd_Activity.StringToBitMap instead.
                int goalImageId = activity.getResources().getIdentifier((goalInfoMap.get(correctGoalInfoPosition).getGoalImage()), "drawable"
                        , activity.getPackageName());

                if (goalImageId == 0) {
                    myViewHolder.goalImageIV.setImageBitmap(GoalsAdd_Activity.StringToBitMap(goalInfoMap.get(correctGoalInfoPosition).getGoalImage()));

                } else {
                    Picasso.with(activity).load(goalImageId).transform(new CircleTransform()).into(myViewHolder.goalImageIV);
                }

                // A null 24-hour setting falls back to the 12-hour form below.
                if (globalVariable.getTime24Hours() != null && globalVariable.getTime24Hours()) {
                    myViewHolder.startTimeTV.setText(String.format("%02d:%02d", startTimeCal.get(Calendar.HOUR_OF_DAY), startTimeCal.get(Calendar.MINUTE)));
                    myViewHolder.endTimeTV.setText(String.format("%02d:%02d", endTimeCal.get(Calendar.HOUR_OF_DAY), endTimeCal.get(Calendar.MINUTE)));
                }
                else {

                    String amPmVarStart;
                    if (startTimeCal.get(Calendar.AM_PM) == Calendar.AM) {
                        amPmVarStart = "AM";
                    } else {
                        amPmVarStart = "PM";
                    }

                    String amPmVarEnd;
                    if (endTimeCal.get(Calendar.AM_PM) == Calendar.AM) {
                        amPmVarEnd = "AM";
                    } else {
                        amPmVarEnd = "PM";
                    }
                    // Calendar.HOUR runs 0 to 11, so noon shows as 00:00PM and 9:05 in the evening
                    // as 09:05PM.
                    myViewHolder.startTimeTV.setText(String.format("%02d:%02d" + amPmVarStart, startTimeCal.get(Calendar.HOUR), startTimeCal.get(Calendar.MINUTE)));
                    myViewHolder.endTimeTV.setText(String.format("%02d:%02d" + amPmVarEnd, endTimeCal.get(Calendar.HOUR), endTimeCal.get(Calendar.MINUTE)));
                }

                myViewHolder.goalNameTV.setText(goalInfoMap.get(correctGoalInfoPosition).getGoalName());
                myViewHolder.taskNameTV.setText(goalRoutineMap.get(position).getRoutineName());

                // The position is stored on the view under its own id and read back in the click,
                // so a recycled row reports the position of its latest bind.
                myViewHolder.mainRL.setTag(myViewHolder.mainRL.getId(), position);  // here setTag(id, value)
                myViewHolder.mainRL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Integer pos = (Integer) v.getTag(myViewHolder.mainRL.getId());
                        // A null date makes the dialog use this row's date from dateInMillisMap.
                        editOrNewTaskCheck(pos, null);
                    }
                });

                //show task Name and if done or failed (if available will display)

                //set task not done
                myViewHolder.taskDoneIV.setImageResource(R.drawable.ic_unchecked_dotty);

                // The unchecked icon is set first because rows are recycled. The loop then
                // replaces it and the task name with the first task matching this row's date and
                // routine; a status other than failed or done keeps the unchecked icon.
                for (int i = 0; i < tasksMap.size(); i++){
                    if (tasksMap.get(i).getDateLong().equals(dateInMillisMap.get(position)) && tasksMap.get(i).getRoutineId().equals(goalRoutineMap.get(position).getRoutineId())) {
                        myViewHolder.taskNameTV.setText(tasksMap.get(i).getTaskComment());
                        if(tasksMap.get(i).getFailedDone().equals(activity.getString(R.string.failed_no_translate))) {
                            myViewHolder.taskDoneIV.setImageResource(R.drawable.ic_cross_dusk);
                        }
                        else if(tasksMap.get(i).getFailedDone().equals(activity.getString(R.string.done_no_translate))) {
                            myViewHolder.taskDoneIV.setImageResource(R.drawable.ic_checked_dusk);
                        }
                        break;
                    }

                }


                // Routines that end the next day get weekday names added under the times in short
                // US English form, e.g. "(Mon)" under start and "(Tue)" under end.
                if (goalRoutineMap.get(position) != null) {
                    if (goalRoutineMap.get(position).getEndTimeNextDay() != null && goalRoutineMap.get(position).getEndTimeNextDay()) {
                        // show the day with the time
                        Calendar tempCal = Calendar.getInstance();
                        tempCal.setTimeInMillis(dateInMillisMap.get(position));
                        String startDay = tempCal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.US);
                        tempCal.add(Calendar.DAY_OF_YEAR, 1); //start day + 1 = endDay
                        String endDay = tempCal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.US);

                        myViewHolder.startTimeTV.setText(myViewHolder.startTimeTV.getText().toString() + "\n" + "("+startDay +")");
                        myViewHolder.endTimeTV.setText(myViewHolder.endTimeTV.getText().toString() + "\n" + "(" + endDay +")");

                    }
                }

            }
        }
    }


    /**
     * Picks the row background by which half-open week range holds the row's date. For example, a
     * date equal to beginningOfThisWeekInMillis counts as this week, not last week; dates outside
     * all three ranges get white.
     */
    private void setLastThisNextWeekBGColor(RelativeLayout layout, int position) {
        // Whole Week BG color when day is within this/last/next week:
        if (dateInMillisMap.get(position) >= beginningOfLastWeekInMillis && dateInMillisMap.get(position) < beginningOfThisWeekInMillis) {
            setBGColor(layout, R.color.transVeryLightOrange);
        } else if (dateInMillisMap.get(position) >= beginningOfThisWeekInMillis && dateInMillisMap.get(position) < beginningOfNextWeekInMillis) {
            setBGColor(layout, R.color.veryLightGreen);
        } else if (dateInMillisMap.get(position) >= beginningOfNextWeekInMillis && dateInMillisMap.get(position) < endOfNextWeekInMillis) {
            setBGColor(layout, R.color.translightRed);
        } else {
            setBGColor(layout, R.color.white);
        }
    }

    private void setBGColor(RelativeLayout layout, int color) {
        layout.setBackgroundColor(activity.getResources().getColor(color));
    }


    /**
     * Decides whether the row's routine already has a task on the chosen date, then opens the task
     * dialog. A new task opens the dialog at once. An existing one is first read once from the
     * tasks node by its id, and the dialog opens only when that read returns, so nothing shows if
     * the read is cancelled.
     */
    private void editOrNewTaskCheck(int tempPosition, Long dateLongFromWidget) {
        correctGoalInfoPosition = findCorrectGoalInfoPosition(tempPosition);
        // A new task starts with no status and no earlier progress.
        originalTaskProgVal = 0.0;
        taskDoneFailed = null;

        // a date passed from the widget wins over the row's own date
        if (dateLongFromWidget != null)  {
            correctDateInMillisLong = dateLongFromWidget;
        }
        else {
            correctDateInMillisLong = dateInMillisMap.get(tempPosition);
        }
        Boolean newTaskBool = true;
        Integer index = null;
        // The loop does not stop at a match, so if several tasks match, the last one's index and
        // progress are used.
        for (int i = 0; i < tasksMap.size(); i++) {
            if (tasksMap.get(i).getRoutineId().equals(goalRoutineMap.get(tempPosition).getRoutineId()) && Objects.equals(tasksMap.get(i).getDateLong(), correctDateInMillisLong)) {
                index = i;
                newTaskBool = false;
                originalTaskProgVal = tasksMap.get(i).getTaskProgress();
            }
        }
        // One-element array so the listener below can replace the task object from inside the
        // anonymous class.
        MyTask[] myTask = { new MyTask() };
        if (newTaskBool) {
            showTaskDialog(tempPosition, myTask[0], true);
        } else {
            // For an existing task the dialog is filled from a fresh read of the stored task, not
            // from the copy in tasksMap.
            DatabaseReference tasksDB = FirebaseUtils.getDatabase().getReference("users")
                    .child(globalVariable.getCurrentUserUid())
                    .child("goals").child("tasks")
                    .child(tasksMap.get(index).getTaskId());

            tasksDB.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    myTask[0] = dataSnapshot.getValue(MyTask.class);
                    showTaskDialog(tempPosition, myTask[0], false);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            });
        }
    }


    /**
     * Builds and shows the task dialog for one row. For an existing task it preselects the stored
     * status and fills in progress and comment. For a new one it prefills the comment with the
     * routine name and leaves the status null, so save cannot proceed until done or failed is
     * tapped. Save normalizes the number, writes the task, then updates the goal's progress nodes
     * through a chain of single reads.
     */
    private void showTaskDialog(int tempPosition, MyTask myTask, Boolean newTaskBool) {
        correctGoalInfoPosition = findCorrectGoalInfoPosition(tempPosition);
        Calendar dateCal = Calendar.getInstance();
        // Relies on editOrNewTaskCheck having set correctDateInMillisLong just before this call.
        dateCal.setTimeInMillis(correctDateInMillisLong);

        LayoutInflater li = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View taskDialog = li.inflate(R.layout.timeline_to_do_tab_task_dialog, null);

        EditText progValET = taskDialog.findViewById(R.id.progValET);
        TextView goalUnitTV = taskDialog.findViewById(R.id.goalUnitTV);
        Button taskFailedBtn = taskDialog.findViewById(R.id.taskFailedBtn);
        Button taskDoneBtn = taskDialog.findViewById(R.id.taskDoneBtn);
        Button cancelBtn = taskDialog.findViewById(R.id.cancelBtn);
        Button saveBtn = taskDialog.findViewById(R.id.saveBtn);
        EditText taskNameET = taskDialog.findViewById(R.id.taskNameET);


        goalUnitTV.setText(goalInfoMap.get(correctGoalInfoPosition).getGoalUnit());

        // Both buttons write the shared status field and restyle the pair, so the last one tapped
        // wins.
        taskFailedBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                taskDoneFailed = activity.getString(R.string.failed_no_translate);
                setTaskedFailedBtnColor(taskDoneBtn, taskFailedBtn);
            }
        });
        taskDoneBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                taskDoneFailed = activity.getString(R.string.done_no_translate);
                setTaskedDoneBtnColor(taskDoneBtn, taskFailedBtn);

            }
        });
        if (!newTaskBool) {
            // Any stored status other than failed is shown as done.
            if (myTask.getFailedDone().equals(activity.getString(R.string.failed_no_translate))) {

                taskDoneFailed = activity.getString(R.string.failed_no_translate);
                setTaskedFailedBtnColor(taskDoneBtn, taskFailedBtn);

            } else {

                taskDoneFailed = activity.getString(R.string.done_no_translate);
                setTaskedDoneBtnColor(taskDoneBtn, taskFailedBtn);

            }
            progValET.setText(myTask.getTaskProgress().toString());
            taskNameET.setText(myTask.getTaskComment());
        }
        else {
            taskNameET.setText(goalRoutineMap.get(tempPosition).getRoutineName());
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(taskDialog);

        // The dialog is shown before the cancel and save listeners are set, since both need the
        // shown dialog to dismiss it.
        final AlertDialog taskDialogShow = builder.show();

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                taskDialogShow.dismiss();
            }
        });

        saveBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.d("sj", "inside saveBtn.setOnClickListener");

                // Checks run in this order: status, then empty progress, then a number that fails
                // to parse further down. Each failure shows a toast and leaves the dialog open.
                if (taskDoneFailed == null) {
                    Toast.makeText(activity, activity.getString(R.string.Please_select_task_done_failed), Toast.LENGTH_LONG).show();
                }
                else if (progValET.getText().toString().equals("")) {
                    Toast.makeText(activity, activity.getString(R.string.Please_add_progress_If_no_progress_was_done), Toast.LENGTH_LONG).show();
                }
                else {
                    Log.d("sj", "inside saveBtn.setOnClickListener before change to plz wait");
                    saveBtn.setText(activity.getString(R.string.Please_wait));
                    // Looked up again because another row's bind or click may have changed the
                    // shared index since the dialog opened.
                    correctGoalInfoPosition = findCorrectGoalInfoPosition(tempPosition);
                    // After these two rewrites, "2,5" parses as 2.5. Text that is still not a
                    // number is refused below and nothing is saved.
                    progValET.setText(_GlobalClassHolder.arabicToDecimal(progValET.getText().toString()));
                    progValET.setText(progValET.getText().toString().replace(",", "."));

                    // The task takes its goal, routine and times from the row, and its date from
                    // the shared date field.
                    myTask.setGoalId(goalRoutineMap.get(tempPosition).getGoalId());
                    myTask.setRoutineId(goalRoutineMap.get(tempPosition).getRoutineId());

                    myTask.setDateLong(correctDateInMillisLong);
                    myTask.setFailedDone(taskDoneFailed);
                    myTask.setTaskComment(taskNameET.getText().toString());
                    try {
                        myTask.setTaskProgress(Double.parseDouble(progValET.getText().toString()));
                    } catch (NumberFormatException e) {
                        // Restores the label that was changed to the wait text above, since the
                        // dialog stays open.
                        saveBtn.setText(activity.getString(R.string.Save));
                        Toast.makeText(activity, activity.getString(R.string.Please_add_progress_If_no_progress_was_done), Toast.LENGTH_LONG).show();
                        return;
                    }
                    myTask.setStartTime(goalRoutineMap.get(tempPosition).getStartTime());
                    myTask.setEndTime(goalRoutineMap.get(tempPosition).getEndTime());


                    DatabaseReference tasksDB = FirebaseUtils.getDatabase().getReference("users")
                            .child(globalVariable.getCurrentUserUid())
                            .child("goals").child("tasks");

                    // A new task gets a fresh key from push(). An edited task keeps the id it was
                    // loaded with, so setValue below replaces it in place.
                    if (newTaskBool) {
                        String taskId = tasksDB.push().getKey();
                        myTask.setTaskId(taskId);
                    }

                    tasksDB.child(myTask.getTaskId()).setValue(myTask);

                    //update the goal's total progress, kept in its own node
                    DatabaseReference goalInfoTotalProgressDB = FirebaseUtils.getDatabase().getReference("users")
                            .child(globalVariable.getCurrentUserUid())
                            .child("goals").child("goalInfo")
                            .child(goalRoutineMap.get(tempPosition).getGoalId())
                            .child("goalTotProgressDouble");

                    // This goal's progress on this date, kept under the date in milliseconds and
                    // stored as a string.
                    DatabaseReference goalProgressDB = FirebaseUtils.getDatabase().getReference("users")
                            .child(globalVariable.getCurrentUserUid())
                            .child("goals").child("goalProgress")
                            .child(goalInfoMap.get(correctGoalInfoPosition).getGoalId())
                            .child(correctDateInMillisLong + "");



                    // Second step: reads the goal's total, writes it back with the change added,
                    // refreshes the widget, closes the task dialog and opens the progress dialog.
                    ValueEventListener goalInfoVEL = new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            Log.d("sj", "inside goalInfoValueEventList");

                            Double totalProgInitialValueDouble = Double.parseDouble(dataSnapshot.getValue() + "");
                            // Only the difference from the task's earlier progress is added. For
                            // example, total 10, earlier 3 and entered 5 give 12; a new task has
                            // earlier 0, so 10 becomes 15.
                            Double totalProgFinalValueDouble = totalProgInitialValueDouble + Double.parseDouble(progValET.getText().toString()) - originalTaskProgVal;

                            goalInfoTotalProgressDB.setValue(totalProgFinalValueDouble);

                            Widget_Provider.updateToDoListWidget(activity);

                            Toast.makeText(activity, activity.getString(R.string.Task_saved_in_Goal_Statistic), Toast.LENGTH_LONG).show();
                            taskDialogShow.dismiss();
                            // Set again because the shared index may have moved while the read was
                            // pending; the progress dialog reads it for unit, image and target.
                            correctGoalInfoPosition = findCorrectGoalInfoPosition(tempPosition);

                            progressPercentDoneDialog(Double.parseDouble(progValET.getText().toString()), totalProgInitialValueDouble, totalProgFinalValueDouble);

                        }
                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                        }
                    };

                    // First step: reads the date's progress, treating a missing node as 0 and a
                    // comma as the decimal point, writes it back with the change added, then
                    // starts the total read.
                    ValueEventListener goalProgressVEL = new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            Log.d("sj", "inside goalProgVEL");

                            Double goalProgDouble = 0.0;
                            if (dataSnapshot.getValue() != null) {
                                goalProgDouble = Double.parseDouble(( dataSnapshot.getValue() + "").replace(",", "."));
                            }
                            // Written as a string, while the total in the next step is written as
                            // a number.
                            goalProgressDB.setValue( (goalProgDouble + Double.parseDouble(progValET.getText().toString()) - originalTaskProgVal) + "");
                            // The total read starts only after the date update has been issued, so
                            // the two updates run one after the other.
                            goalInfoTotalProgressDB.addListenerForSingleValueEvent(goalInfoVEL);
                        }
                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                        }
                    };

                    // Starts the chain; if a read is cancelled, neither progress node is written
                    // and the task dialog stays open.
                    goalProgressDB.addListenerForSingleValueEvent(goalProgressVEL);
                }
            }
        });
    }

    /**
     * Marks done as chosen with the green outline and resets failed to the plain background;
     * setTaskedFailedBtnColor does the reverse, using red for failed.
     */
    private void setTaskedDoneBtnColor(Button taskDoneBtn, Button taskFailedBtn) {
        taskDoneBtn.setBackground(activity.getResources().getDrawable(R.drawable.custom_btn_extra_round_green_stroke));
        taskFailedBtn.setBackground(activity.getResources().getDrawable(R.drawable.custom_btn_white_bg));
    }

    private void setTaskedFailedBtnColor(Button taskDoneBtn, Button taskFailedBtn) {
        taskDoneBtn.setBackground(activity.getResources().getDrawable(R.drawable.custom_btn_white_bg));
        taskFailedBtn.setBackground(activity.getResources().getDrawable(R.drawable.custom_btn_extra_round_red_stroke));
    }

    /**
     * Shows the progress just saved and the goal total before it. It then animates the task figure
     * down to 0 while the total rises to its new value, and the circle moves from the old to the
     * new percent of the goal target. OK reopens the timeline activity at the saved date with no
     * transition.
     */
    private void progressPercentDoneDialog(Double progValDouble, Double totalProgInitialValueDouble, Double totalProgFinalValueDouble) {
        Log.d("sj", "progressPercentDoneDialog inside");
        LayoutInflater inflater = activity.getLayoutInflater();
        View viewLayout = inflater.inflate(R.layout.timeline_task_progress_percent_done_dialog, null);

        ((TextView) viewLayout.findViewById(R.id.progressTV)).setText(String.format("%.2f", progValDouble));
        ((TextView) viewLayout.findViewById(R.id.totalProgressTV)).setText(String.format("%.2f", totalProgFinalValueDouble - progValDouble));
        ((TextView) viewLayout.findViewById(R.id.unitTV)).setText(goalInfoMap.get(correctGoalInfoPosition).getGoalUnit());
        ImageView goalImageView = viewLayout.findViewById(R.id.cirularProgressBarIV);

        int goalImageId = activity.getResources().getIdentifier((goalInfoMap.get(correctGoalInfoPosition).getGoalImage()), "drawable"
                , activity.getPackageName());

        if (goalImageId == 0) {
            goalImageView.setImageBitmap(GoalsAdd_Activity.StringToBitMap(goalInfoMap.get(correctGoalInfoPosition).getGoalImage()));

        } else {
            Picasso.with(activity).load(goalImageId).transform(new CircleTransform()).into(goalImageView);
        }


        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
        builder.setView(viewLayout);
        builder.setPositiveButton(activity.getString(R.string.OK), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Static fields read by the timeline screen; they are set before the activity
                // starts so it can pick up the saved date.
                Timeline_ToDoTab.focusTodayTimelineBool = false;
                Timeline_ToDoTab.staticStartDateLong = correctDateInMillisLong;
                Intent intent = new Intent(activity, Timeline_Activity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(0, 0);

            }
        });
        // The views are looked up on the shown dialog, since an AlertDialog's content exists only
        // after show().
        android.app.AlertDialog alertDialog = builder.show();
        final TextView progressTV = alertDialog.findViewById(R.id.progressTV);
        final TextView totalProgressTV = alertDialog.findViewById(R.id.totalProgressTV);
        final CircleProgressBar cirularProgressBar = alertDialog.findViewById(R.id.cirularProgressBar);


        final TextView initialTotalPercentTV = alertDialog.findViewById(R.id.initialTotalPercentTV);
        final TextView finalTotalPercentTV = alertDialog.findViewById(R.id.finalTotalPercentTV);

        // the task's progress counts down to 0 while the total counts up
        float progInitialValue = Float.parseFloat("" + progValDouble);
        float progFinalValue = 0;

        float totalProgInitialValue = Float.parseFloat(totalProgInitialValueDouble + "");
        float totalProgFinalValue = Float.parseFloat(totalProgFinalValueDouble + "");

        Log.d("sj", "totalProgInitialValue " + totalProgInitialValueDouble );
        Log.d("sj", "totalProgFinalValue "  + totalProgFinalValueDouble );

        increaseProgressWithAnimation(progressTV, totalProgressTV, cirularProgressBar, initialTotalPercentTV, finalTotalPercentTV, progInitialValue, progFinalValue, totalProgInitialValue, totalProgFinalValue);

    }

    /**
     * Two delayed steps. After 1 second the task and total numbers animate over 2 seconds; after 3
     * seconds the circle and final percent animate from the old to the new percent over 3 seconds.
     * Each new Handler() uses the calling thread's looper, so this must run on a thread that has
     * one.
     */
    private void increaseProgressWithAnimation(final TextView progressTV, final TextView totalProgressTV, final CircleProgressBar cirularProgressBar, final TextView initialTotalPercentTV, final TextView finalTotalPercentTV, final float progInitialValue, final float progFinalValue, final float totalProgInitialValue, final float totalProgFinalValue) {
        new Handler().postDelayed(new Runnable() {
            public void run() {

                ValueAnimator valueAnimatorPro = ValueAnimator.ofFloat(progInitialValue, progFinalValue);
                valueAnimatorPro.setDuration(2000);
                valueAnimatorPro.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        progressTV.setText(String.format("%.2f", (float) animation.getAnimatedValue()));
                    }
                });
                valueAnimatorPro.start();

                ValueAnimator valueAnimatorTotalPro = ValueAnimator.ofFloat(totalProgInitialValue, totalProgFinalValue);
                valueAnimatorTotalPro.setDuration(2000);
                valueAnimatorTotalPro.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        totalProgressTV.setText(String.format("%.2f", (float) animation.getAnimatedValue()));
                    }
                });
                valueAnimatorTotalPro.start();
            }
        }, 1000);

        // Each percent is total × 100 / goal target: target 20 with totals 10 and 12 gives 50.00%
        // and 60.00%. A target of 0 gives infinity, or NaN for a zero total.
        Float goalTarget = Float.parseFloat(goalInfoMap.get(correctGoalInfoPosition).getGoalTargetInt() + "");
        final Float percentOriginalProgress = ((totalProgInitialValue * 100f) / goalTarget);
        final Float percentFinalProgress = ((totalProgFinalValue * 100f) / goalTarget);
        initialTotalPercentTV.setText(String.format("%.2f", percentOriginalProgress) + "%");
        // The final label starts at the original percent; the delayed animation below moves it to
        // the new one.
        finalTotalPercentTV.setText(String.format("%.2f", percentOriginalProgress) + "%");

        // loading progress bar to initial percentage
        cirularProgressBar.setProgress(Math.round(percentOriginalProgress));
        // loading progress bar with animation
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Runs 3 seconds after this method is called, when the number animations (started
                // at 1 second, lasting 2) have ended.
                ValueAnimator valueAnimatorProgress = ValueAnimator.ofFloat(percentOriginalProgress, percentFinalProgress);
                valueAnimatorProgress.setDuration(3000);
                valueAnimatorProgress.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        cirularProgressBar.setProgress(Math.round((float) animation.getAnimatedValue()));
                        finalTotalPercentTV.setText(String.format("%.2f", (float) animation.getAnimatedValue()) + "%");
                    }
                });
                valueAnimatorProgress.start();

            }
        }, 3000);
    }


    /**
     * Returns the index in goalInfoMap of the first goal whose id matches the row's goal id, or
     * null when none matches.
     */
    private Integer findCorrectGoalInfoPosition(Integer tempPosition) {
        for (int i = 0; i < goalInfoMap.size(); i++){
            if (goalInfoMap.get(i).getGoalId().equals(goalRoutineMap.get(tempPosition).getGoalId())) {
                return i;
            }
        }
        return null;
    }


    @Override
    public int getItemCount() {
        // Header rows are entries of goalRoutineMap too, so the count includes them.
        return goalRoutineMap.size();
    }

    /**
     * Holds the views of one row; ButterKnife fills the annotated fields from the layout ids when
     * the holder is built.
     */
    public static class MyTimelineViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.verticalLineTopV)
        View verticalLineTopV;
        @BindView(R.id.verticalLineBottomV)
        View verticalLineBottomV;
        @BindView(R.id.headerTitleTV)
        TextView headerTitleTV;
        @BindView(R.id.dayIconIV)
        ImageView dayIconIV;
        @BindView(R.id.goalImageIV)
        ImageView goalImageIV;
        @BindView(R.id.startTimeTV)
        TextView startTimeTV;
        @BindView(R.id.endTimeTV)
        TextView endTimeTV;
        @BindView(R.id.goalNameTV)
        TextView goalNameTV;
        @BindView(R.id.taskNameTV)
        TextView taskNameTV;
        @BindView(R.id.mainRL)
        RelativeLayout mainRL;
        @BindView(R.id.itemMainRL)
        RelativeLayout itemMainRL;
        @BindView(R.id.headerMainRL)
        RelativeLayout headerMainRL;
        @BindView(R.id.taskDoneIV)
        ImageView taskDoneIV;
        @BindView(R.id.timeHolderLL)
        LinearLayout timeHolderLL;


        public MyTimelineViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView, failing at once if any bound id is missing
            // from the row layout.
            ButterKnife.bind(this, itemView);
        }
    }


}
