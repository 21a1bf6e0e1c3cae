/*
 * Creates or edits a routine: a named task linked to a goal, on one or more weekdays, with an
 * optional start and end time and an optional notification that repeats daily. onCreate resets the
 * start, end and notification calendars to a fixed base date. In edit mode it then fills them and
 * the form from the serialized GoalRoutine extra and looks up that routine's stored notification;
 * in new mode it only pre-checks a weekday passed in. Goals are read once from the database into
 * goalInfoMap, keyed by spinner position. On save the form is validated and one routine record is
 * written per checked weekday; when the notification block is shown and timing is on,
 * getNotifTimeAndContentText computes an offset time that becomes a dated notification record and
 * an AlarmManager alarm. The screen then returns to the one named by the parentActivity extra
 * after a short delay.
 */
package com.jalleno.www.Routine;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.jalleno.www.Alarm.AlarmReceiver;
import com.jalleno.www.Goals.Goals_Activity;
import com.jalleno.www.Predef.Predef_MainCat_Activity;
import com.jalleno.www.R;
import com.jalleno.www.Shared.FirebaseUtils;
import com.jalleno.www.Shared.GoalInfo;
import com.jalleno.www.Shared.GoalNotification;
import com.jalleno.www.Shared.GoalRoutine;
import com.jalleno.www.Timeline.Timeline_Activity;
import com.jalleno.www.Widget.Widget_Provider;
import com.jalleno.www.others._GlobalClass;
import com.jalleno.www.others._GlobalClassHolder;
import com.jalleno.www.others._LocaleHelper;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

/**
 * Shares form state between the click handlers and the database callbacks: goalRoutine is the
 * record being built, the three calendars carry times of day, and goalNotification is the
 * notification being edited or written.
 */
public class RoutineNew_Activity extends AppCompatActivity {
    @BindView(R.id.closeIV) ImageView closeIV;
    @BindView(R.id.toolbarTitleTV) TextView toolbarTitleTV;

    @BindView(R.id.startTimeTV) TextView startTimeTV;
    @BindView(R.id.endTimeTV) TextView endTimeTV;

    @BindView(R.id.timeSwitch) Switch timeSwitch;

    @BindView(R.id.startTimeLL) LinearLayout startTimeLL;
    @BindView(R.id.endTimeLL) LinearLayout endTimeLL;
    @BindView(R.id.notificationLL) LinearLayout notificationLL;

    @BindView(R.id.minuteTV) TextView minuteTV;
    @BindView(R.id.beforeAfterTV) TextView beforeAfterTV;
    @BindView(R.id.startEndTV) TextView startEndTV;

    @BindView(R.id.saveIV) ImageView saveIV;
    @BindView(R.id.routineNameET) EditText routineNameET;

    @BindView(R.id.goalSelectSpinner) Spinner goalSelectSpinner;
    @BindView(R.id.createNewGoalBtn) Button createNewGoalBtn;

    @BindView(R.id.mondayCHB)  CheckBox mondayCHB;
    @BindView(R.id.tuesdayCHB) CheckBox tuesdayCHB;
    @BindView(R.id.wednesdayCHB) CheckBox wednesdayCHB;
    @BindView(R.id.thursdayCHB) CheckBox thursdayCHB;
    @BindView(R.id.fridayCHB) CheckBox fridayCHB;
    @BindView(R.id.saturdayCHB) CheckBox saturdayCHB;
    @BindView(R.id.sundayCHB) CheckBox sundayCHB;
    /**
     * When checked, the end time is taken to fall on the day after the start. Save then skips the
     * end-before-start check and moves an end-anchored notification one day later.
     */
    @BindView(R.id.endTimeNextDayCHB) CheckBox endTimeNextDayCHB;


    /**
     * Goals keyed 0, 1, 2... in database order. The LinkedHashMap keeps insertion order, so its
     * keys match the spinner adapter's positions, and save looks the chosen goal up by
     * getSelectedItemPosition.
     */
    HashMap<Integer,GoalInfo> goalInfoMap = new LinkedHashMap<>();

    /**
     * The routine being created or, in edit mode, the instance deserialized from the goalRoutine
     * extra; save changes it and writes it once per selected weekday.
     */
    GoalRoutine goalRoutine = new GoalRoutine();
    /**
     * Looked up with findViewById after the edit branch instead of being bound. Both its own click
     * toggle and the edit-mode notification lookup change its icon.
     */
    ImageView addRemoveNotificationIV;

    /**
     * onCreate resets both calendars to Date(0) and passes them through MidnightMaker before any
     * time is set, so the start and end millis saved later are built on the same base date and
     * compare by time of day.
     */
    Calendar startTimeCal = Calendar.getInstance();
    Calendar endTimeCal = Calendar.getInstance();
    /**
     * Spinner position of the goal whose id equals goalRoutine's goal id. It stays 0 for a new
     * routine or when no goal matches, so the first goal is preselected.
     */
    Integer selectedGoalIndex = 0;

    /**
     * Notification time of day before it is placed on a real date. getNotifTimeAndContentText
     * fills it from the start or end time and applies the minute offset, and save reads its hour,
     * minute and date.
     */
    Calendar notifTimeWithoutDateCal = Calendar.getInstance();
    /**
     * Notification body built by getNotifTimeAndContentText; when the routine has a name it
     * becomes that name plus the anchor time.
     */
    String notifContentText;
    /**
     * In edit mode this is replaced by the stored notification whose routineId matches. On save
     * its fields are overwritten and it is written under a new push key for each weekday.
     */
    GoalNotification goalNotification = new GoalNotification();

    /**
     * Schedules a wake-up alarm that starts at the notification's stored time and repeats every
     * AlarmManager.INTERVAL_DAY, delivering the goal and notification details to AlarmReceiver as
     * extras. The notification's unique id is the PendingIntent request code. FLAG_CANCEL_CURRENT
     * cancels any pending broadcast with the same code and target, so a second call with one id
     * reschedules that alarm instead of adding another.
     */
    public static void phoneScheduleRepeatingAlarm(Context context, GoalNotification notification, String userId, GoalInfo goalInfo) {

        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("goalImageNameStr",goalInfo.getGoalImage());
        intent.putExtra("goalName",goalInfo.getGoalName());
        intent.putExtra("notifContentText",notification.getNotifContent());
        intent.putExtra("goalId",goalInfo.getGoalId());
        intent.putExtra("notificationId",notification.getNotificationId());
        intent.putExtra("userID",userId);
        intent.putExtra("intentUniqueNumber",notification.getNotificationUniqueId());

        intent.putExtra("notifTimeLong",notification.getNotifTimeInMillis());

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), notification.getNotificationUniqueId(), intent, PendingIntent.FLAG_CANCEL_CURRENT);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The first trigger is at notifTimeInMillis and later triggers follow every 24 hours; a
        // first time already in the past fires promptly.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, notification.getNotifTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the language chosen in _LocaleHelper, so every getString on
        // this screen uses that locale. The before/after and start/end labels compared later come
        // from those same strings.
        super.attachBaseContext(_LocaleHelper.onAttach(newBase, _LocaleHelper.getLanguage(newBase)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.routine_new_task_activity);
        // Binding must follow setContentView and come before any bound view is used, such as
        // minuteTV on the next line.
        ButterKnife.bind(this);
        // Default offset label. getNotifTimeAndContentText parses its leading number, so the text
        // keeps the form "<minutes> <word>".
        minuteTV.setText("0" + " " + getString(R.string.minutes));



        final _GlobalClass globalVariable = (_GlobalClass) getApplicationContext();
        // Without a signed-in user id no database path can be built, so the screen closes before
        // any listener is attached.
        if (globalVariable.isCurrentUserUidNull(this,globalVariable.getCurrentUserUid())) {
            finish();
            return;
        }



        // The reset runs before the edit branch, so stored times then replace it, while a new
        // routine keeps this base date until a time is picked.
        Date zeroTime = new Date(0);

        startTimeCal.setTime(zeroTime);
        endTimeCal.setTime(zeroTime);
        notifTimeWithoutDateCal.setTime(zeroTime);
        _GlobalClassHolder.MidnightMaker(startTimeCal);
        _GlobalClassHolder.MidnightMaker(endTimeCal);
        _GlobalClassHolder.MidnightMaker(notifTimeWithoutDateCal);

        // In edit mode the whole routine arrives serialized in the intent, so only its
        // notification needs a database read.
        if ("editActivity".equals(getIntent().getStringExtra("intentType"))) {
            toolbarTitleTV.setText(getString(R.string.Edit_Task));
            goalRoutine = (GoalRoutine) getIntent().getSerializableExtra("goalRoutine");
            startTimeCal.setTimeInMillis(goalRoutine.getStartTime());
            endTimeCal.setTimeInMillis(goalRoutine.getEndTime());

            routineNameET.setText(goalRoutine.getRoutineName());
            // getEndTimeNextDay and getTimeActive may be null and are checked before unboxing, so
            // records without these fields still load.
            if(goalRoutine.getEndTimeNextDay() != null) {
                endTimeNextDayCHB.setChecked(goalRoutine.getEndTimeNextDay());
            }

            // setStartTime and setEndTime update the calendars and write the HH:mm labels that the
            // time pickers later parse back.
            setStartTime(startTimeCal.get(Calendar.HOUR_OF_DAY), startTimeCal.get(Calendar.MINUTE));
            setEndTime(endTimeCal.get(Calendar.HOUR_OF_DAY), endTimeCal.get(Calendar.MINUTE));
            // The weekday row is hidden while editing because a routine record carries one
            // weekDay. Its box is still checked below, so save writes that single day back under
            // the same id.
            findViewById(R.id.whichDayOfWeekMainLL).setVisibility(View.GONE);
            setProperDayCheckBoxChecked();

            if(goalRoutine.getTimeActive() != null) {
                timeSwitch.setChecked(goalRoutine.getTimeActive());
                // With timing off the time block is hidden. Save also adds no notification in that
                // case, since it needs timeSwitch checked.
                if (goalRoutine.getTimeActive() == false) {
                    findViewById(R.id.timeBodyHolderLL).setVisibility(View.GONE);
                }
            }
            DatabaseReference goalNotifDb = FirebaseUtils.getDatabase().getReference("users").child(globalVariable.getCurrentUserUid()).child("goals").child("notification");
            // Reads all of the user's notifications once and keeps the one whose routineId
            // matches; if several match, the last one read wins. Only its stored minute,
            // before/after and start/end texts are shown. With no match, the block collapses to
            // the add prompt with a plus icon, the same state the toggle below produces.
            goalNotifDb.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    long counterForDatabase = dataSnapshot.getChildrenCount();
                    Iterator<DataSnapshot> goalNotifListDb = dataSnapshot.getChildren().iterator();
                    Boolean notifExists = false;
                    for (int i = 0; i < counterForDatabase; i++) {
                        GoalNotification goalNotif = goalNotifListDb.next().getValue(GoalNotification.class);
                        if(goalNotif.getRoutineId().equals(goalRoutine.getRoutineId())) {
                            goalNotification = goalNotif;
                            minuteTV.setText(goalNotification.getTimeMinutes());
                            beforeAfterTV.setText(goalNotification.getBeforeAfter());
                            startEndTV.setText(goalNotification.getStartEnd());
                            notifExists = true;
                        }
                    }
                    if(notifExists == false) {
                        findViewById(R.id.notificationHolderLL).setVisibility(View.GONE);
                        findViewById(R.id.addNotificationTV).setVisibility(View.VISIBLE);
                        addRemoveNotificationIV.setImageResource(R.drawable.ic_plus_dusk);
                    }
                }
                @Override
                public void onCancelled(DatabaseError databaseError) { }
            });

        } else {
            toolbarTitleTV.setText(getString(R.string.New_Task));
            //fill in proper day from intent if one was passed
            if (!Objects.equals(getIntent().getExtras().getString("weekDayStr"), null)) {
                String weekDayStr = getIntent().getExtras().getString("weekDayStr");
                goalRoutine.setWeekDay(weekDayStr);
                setProperDayCheckBoxChecked();
            }
        }

        // close btn
        closeIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToParentActivity();
            }
        });

        addRemoveNotificationIV = findViewById(R.id.removeNotificationIV);

        // Toggles the notification block. When it is visible, it is hidden and the add prompt
        // shown with a plus icon; otherwise the reverse, with a delete icon. Save uses this
        // visibility to decide whether to write a notification.
        addRemoveNotificationIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (findViewById(R.id.notificationHolderLL).getVisibility() == View.VISIBLE){
                    findViewById(R.id.notificationHolderLL).setVisibility(View.GONE);
                    findViewById(R.id.addNotificationTV).setVisibility(View.VISIBLE);
                    addRemoveNotificationIV.setImageResource(R.drawable.ic_plus_dusk);
                } else {
                    findViewById(R.id.notificationHolderLL).setVisibility(View.VISIBLE);
                    findViewById(R.id.addNotificationTV).setVisibility(View.GONE);
                    addRemoveNotificationIV.setImageResource(R.drawable.ic_delete_dusk);
                }
            }
        });

        // Only shows or hides the time inputs. Save reads isChecked directly, so the switch state,
        // not the visibility, decides timing.
        timeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.d("sj","switch is " + isChecked);
                if(isChecked == true) {
                    findViewById(R.id.timeBodyHolderLL).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.timeBodyHolderLL).setVisibility(View.GONE);
                }
            }
        });

        // goals
        DatabaseReference databaseGoalInfo = FirebaseUtils.getDatabase().getReference("users").child(globalVariable.getCurrentUserUid()).child("goals").child("goalInfo");
        // Goals are read once. Entries that fail to map or lack a goal id are skipped without
        // using up a key, so keys stay dense from 0. Example: children A, an unmappable child and
        // B give A key 0 and B key 1, and if B's id equals the routine's goal id the spinner is
        // set to 1.
        databaseGoalInfo.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                long counterForDatabase = dataSnapshot.getChildrenCount();
                int counter = 0;

                Iterator<DataSnapshot> goalInfoListDb = dataSnapshot.getChildren().iterator();

                for (int i = 0; i < counterForDatabase; i++) {
                    GoalInfo goalInfoLocalIt = goalInfoListDb.next().getValue(GoalInfo.class);
                    if ( !(goalInfoLocalIt == null || goalInfoLocalIt.getGoalId() == null) ) {
                        goalInfoMap.put(counter, goalInfoLocalIt);
                        if(goalInfoMap.get(counter).getGoalId().equals(goalRoutine.getGoalId())) {
                            selectedGoalIndex=counter;
                        }
                        counter = counter+1;
                    }
                }
                routineNew_Spinner_Adapter spinnerAdapter = new routineNew_Spinner_Adapter(getApplicationContext(), goalInfoMap);
                goalSelectSpinner.setAdapter(spinnerAdapter);
                goalSelectSpinner.setSelection(selectedGoalIndex);

                // With no goals, the spinner is replaced by a message and a button that opens the
                // predefined category screen and closes this one. Save checks that button's
                // visibility to refuse saving.
                if (goalInfoMap.size() == 0) {
                    goalSelectSpinner.setVisibility(View.GONE);
                    findViewById(R.id.noGoalMsgTV).setVisibility(View.VISIBLE);
                    createNewGoalBtn.setVisibility(View.VISIBLE);
                    createNewGoalBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent y = new Intent(RoutineNew_Activity.this, Predef_MainCat_Activity.class);
                            startActivity(y);
                            finish();
                        }
                    });
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) { }
        });

        saveIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving is refused while the create-goal button shows, because goalInfoMap would
                // have no entry for the spinner position read below.
                if(createNewGoalBtn.getVisibility() == View.VISIBLE) {
                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), getString(R.string.Error_You_need_create_goal_first), Snackbar.LENGTH_LONG).setAction(getString(R.string.OK), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
                    textView.setMaxLines(4);  // show multiple line
                    snackbar.setDuration(Snackbar.LENGTH_INDEFINITE);
                    snackbar.show();
                    return;
                }
                // One string per checked weekday box, collected by routine_Adapter; each becomes
                // its own routine record below.
                ArrayList<String> weekdayStrList = routine_Adapter.addCheckedDaysToList(RoutineNew_Activity.this, mondayCHB,tuesdayCHB,wednesdayCHB,thursdayCHB,fridayCHB,saturdayCHB,sundayCHB);

                Log.d("sj", "weekDayStr " + weekdayStrList.size());
                for (int i = 0; i < weekdayStrList.size(); i++) {
                    Log.d("sj", "weekDayStr " + weekdayStrList.get(i));
                }
                // Each check here shows an indefinite Snackbar and returns before anything is
                // written to the database.
                if (weekdayStrList.size() == 0) {
                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), getString(R.string.Error_Pick_least_one_day), Snackbar.LENGTH_LONG).setAction(getString(R.string.OK), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    snackbar.setDuration(Snackbar.LENGTH_INDEFINITE);
                    snackbar.show();
                    return;
                }

                // Only an exactly empty name is rejected; a name made only of spaces passes.
                if (routineNameET.getText().toString().equals("")) {
                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), getString(R.string.Please_enter_routine_name), Snackbar.LENGTH_LONG).setAction(getString(R.string.OK), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    snackbar.setDuration(Snackbar.LENGTH_INDEFINITE);
                    snackbar.show();
                    return;
                }

                if (endTimeNextDayCHB.isChecked()) {
                    goalRoutine.setEndTimeNextDay(true);
                } else {
                    goalRoutine.setEndTimeNextDay(false);
                }

                // The spinner position works as the goalInfoMap key because the map was filled
                // with consecutive keys in adapter order.
                goalRoutine.setGoalId(goalInfoMap.get(goalSelectSpinner.getSelectedItemPosition()).getGoalId());
                goalRoutine.setRoutineName(routineNameET.getText().toString());
                goalRoutine.setTimeActive(timeSwitch.isChecked());
                // if goal timer is off, set start and end to 11:59:59
                if(timeSwitch.isChecked() == false) {
                    startTimeCal.set(Calendar.HOUR_OF_DAY, 11);
                    startTimeCal.set(Calendar.MINUTE, 59);
                    startTimeCal.set(Calendar.SECOND, 59);
                    endTimeCal = startTimeCal;
                }
                // Saved as millis on the calendars' shared base date, so only the time of day
                // carries meaning.
                goalRoutine.setStartTime(startTimeCal.getTimeInMillis());
                goalRoutine.setEndTime(endTimeCal.getTimeInMillis());

                // With the next-day box checked, an end earlier than the start is accepted;
                // otherwise save stops. Example: start 22:00 and end 01:00 save only when the box
                // is checked.
                if (endTimeNextDayCHB.isChecked()) {

                } else {
                    if (goalRoutine.getEndTime() < goalRoutine.getStartTime()) {
                        Snackbar.make(getWindow().getDecorView().getRootView(), getString(R.string.The_end_time_must_equal_greater_than_start_time), Snackbar.LENGTH_LONG)
                                .setAction(getString(R.string.OK), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                }).show();
                        return;
                    }
                }

                // Each of the user's routines is a child of users/<uid>/goals/goalRoutine, keyed
                // by its routine id.
                DatabaseReference databaseRef = FirebaseUtils.getDatabase().getReference("users").child(globalVariable.getCurrentUserUid()).child("goals").child("goalRoutine");

                // A new routine gets a push key here, so the loop reads a non-null id on its first
                // pass. An edited routine keeps its id, and its old notification record is deleted
                // so the loop's write takes its place.
                if (!Objects.equals(getIntent().getStringExtra("intentType"), "editActivity")) {
                    goalRoutine.setRoutineId(databaseRef.push().getKey());
                } else {
                    if(goalNotification != null && goalNotification.getNotificationId() != null) {
                        FirebaseUtils.getDatabase().getReference("users").child(globalVariable.getCurrentUserUid()).child("goals").child("notification").child(goalNotification.getNotificationId()).removeValue();
                    }
                }
                String saveForEditIntentForMultipleRoutinesRebuild = null;
                // In new mode each day gets a fresh push key, so checking Monday and Friday writes
                // two routines that differ only in weekDay and id. In edit mode each pass writes
                // to the same id.
                for (int i = 0; i < weekdayStrList.size(); i++) {
                    goalRoutine.setWeekDay(weekdayStrList.get(i));
                    if (saveForEditIntentForMultipleRoutinesRebuild == null) {
                        saveForEditIntentForMultipleRoutinesRebuild = goalRoutine.getRoutineId();
                    }
                    if (!Objects.equals(getIntent().getStringExtra("intentType"), "editActivity")) {
                        goalRoutine.setRoutineId(databaseRef.push().getKey());
                    }
                    databaseRef.child(goalRoutine.getRoutineId()).setValue(goalRoutine);
                    // The to-do widget is refreshed after each routine write.
                    Widget_Provider.updateToDoListWidget(RoutineNew_Activity.this);


                    // A notification is written only when its block is shown and timing is on;
                    // each weekday gets its own notification record and alarm.
                    if (findViewById(R.id.notificationHolderLL).getVisibility() == View.VISIBLE && timeSwitch.isChecked()) {
                        // Refreshes notifTimeWithoutDateCal and notifContentText from the current
                        // labels before the time is placed on a date.
                        getNotifTimeAndContentText();

                        // Starts from today after MidnightMaker; today itself counts when its
                        // weekday already matches.
                        Calendar calendarNotifTimeWithDateFinal = Calendar.getInstance();
                        _GlobalClassHolder.MidnightMaker(calendarNotifTimeWithDateFinal);
                        String dayFormatString = calendarNotifTimeWithDateFinal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.US);
                        // Moves forward one day at a time until the Locale.US full day name equals
                        // weekDay, which therefore must be a full English day name such as Friday.
                        // Example: on a Wednesday with weekDay Friday the loop adds two days.
                        while(!dayFormatString.equals(goalRoutine.getWeekDay())) {
                            calendarNotifTimeWithDateFinal.add(Calendar.DAY_OF_MONTH, 1);
                            dayFormatString = calendarNotifTimeWithDateFinal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.US);
                        }

                        // The hour and minute of the offset time are added to the weekday's
                        // midnight, and an offset that crosses midnight moves it a day. For
                        // example, start 00:10 with "15 minutes before" gives 23:55, and the
                        // notification is set for 23:55 on the day before the routine's weekday.
                        calendarNotifTimeWithDateFinal.add(Calendar.HOUR_OF_DAY,  notifTimeWithoutDateCal.get(Calendar.HOUR_OF_DAY));
                        calendarNotifTimeWithDateFinal.add(Calendar.MINUTE,  notifTimeWithoutDateCal.get(Calendar.MINUTE));
                        if (notifTimeWithoutDateCal.get(Calendar.DATE) != startTimeCal.get(Calendar.DATE)) {
                            calendarNotifTimeWithDateFinal.add(Calendar.DATE, notifTimeWithoutDateCal.before(startTimeCal) ? -1 : 1);
                        }
                        // An end-anchored notification on a routine that ends the next day moves
                        // one more day forward, because the end time of day falls after midnight.
                        if(endTimeNextDayCHB.isChecked() && startEndTV.getText().toString().equals(getString(R.string.end))) {
                            Log.d("sj","notif at end and next day detected");
                            calendarNotifTimeWithDateFinal.add(Calendar.DAY_OF_YEAR,  1); // notif will set for next day
                        }


                        // Random value from 1 to Integer.MAX_VALUE (0 marks a deprecated
                        // notification), used as the alarm's request code and stored with the
                        // notification as notificationUniqueId.
                        int notificationUniqueId = 1 + new Random().nextInt(Integer.MAX_VALUE);
                        // goalNotification is reused across weekdays. Each pass sets every field
                        // again and takes a new push key, so each weekday's notification is stored
                        // under its own child.
                        DatabaseReference goalNotifDb = FirebaseUtils.getDatabase().getReference("users").child(globalVariable.getCurrentUserUid()).child("goals").child("notification");
                        goalNotification.setGoalId(goalRoutine.getGoalId());
                        goalNotification.setRoutineId(goalRoutine.getRoutineId());
                        goalNotification.setBeforeAfter(beforeAfterTV.getText().toString());
                        goalNotification.setStartEnd(startEndTV.getText().toString());
                        goalNotification.setTimeMinutes(minuteTV.getText().toString());
                        goalNotification.setNotificationId(goalNotifDb.push().getKey());
                        goalNotification.setNotifTimeInMillis(calendarNotifTimeWithDateFinal.getTimeInMillis());
                        goalNotification.setNotifContent(notifContentText);
                        goalNotification.setNotificationUniqueId(notificationUniqueId);
                        goalNotifDb.child(goalNotification.getNotificationId()).setValue(goalNotification);

                        // The alarm carries the goal selected in the spinner and the notification
                        // just written.
                        phoneScheduleRepeatingAlarm(RoutineNew_Activity.this, goalNotification, globalVariable.getCurrentUserUid(), goalInfoMap.get(goalSelectSpinner.getSelectedItemPosition()));
                    }

                }
                // A non-cancelable progress dialog covers a fixed wait of 200 ms per saved weekday
                // before leaving, for example 600 ms for three days. It is a timer, not a callback
                // on the database writes.
                final ProgressDialog dialog3 = new ProgressDialog(RoutineNew_Activity.this);
                dialog3.setMessage(getString(R.string.Please_wait));
                dialog3.setCancelable(false);
                dialog3.setInverseBackgroundForced(false);
                dialog3.show();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(RoutineNew_Activity.this, getString(R.string.New_task_created), Toast.LENGTH_LONG).show();
                        // The isNewActivSaveClicked flag is set to true in default shared
                        // preferences just before navigating back.
                        PreferenceManager.getDefaultSharedPreferences(RoutineNew_Activity.this).edit().putBoolean("isNewActivSaveClicked", true).apply();
                        backToParentActivity();
                        dialog3.dismiss();
                    }
                }, weekdayStrList.size() * 200);
            }
        });

        // Seeds the picker from the HH:mm label, so the label must keep the colon-separated form
        // that setStartTime writes. The final false asks TimePickerDialog for a 12-hour display.
        startTimeLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String timeStr = startTimeTV.getText().toString();
                String parts[] = timeStr.split(":");
                int hourOfDay = Integer.parseInt(parts[0]);
                int minute = Integer.parseInt(parts[1]);
                TimePickerDialog timePickerDialog = new TimePickerDialog(RoutineNew_Activity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        setStartTime(hourOfDay, minute);
                    }
                },hourOfDay,minute,false);
                timePickerDialog.setTitle(getString(R.string.Select_Start_Time));
                timePickerDialog.show();
            }
        });

        // Same as the start picker, but the result goes through setEndTime.
        endTimeLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String timeStr = endTimeTV.getText().toString();
                String parts[] = timeStr.split(":");
                int hourOfDay = Integer.parseInt(parts[0]);
                int minute = Integer.parseInt(parts[1]);
                TimePickerDialog timePickerDialog = new TimePickerDialog(RoutineNew_Activity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        setEndTime(hourOfDay, minute);
                    }
                },hourOfDay,minute,false);
                timePickerDialog.setTitle(getString(R.string.Select_End_Time));
                timePickerDialog.show();
            }
        });

        // When the notification block is shown, opens a dialog with three spinners preset to the
        // current labels; Save copies the chosen texts back to minuteTV, beforeAfterTV and
        // startEndTV, and Cancel changes nothing. When the block is hidden, a tap shows it
        // instead, as the toggle icon does.
        View.OnClickListener createOrEditNotificationOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (findViewById(R.id.notificationHolderLL).getVisibility() == View.VISIBLE){

                    //notification settings dialog
                    View notificationAlertView = getLayoutInflater().inflate(R.layout.routine_new_task_notification_alert_temp, null);

                    // Allowed offsets. Each entry is a number, a space and the localized minutes
                    // word, the same form as minuteTV, so the preset loop can find the current
                    // value and getNotifTimeAndContentText can parse the number.
                    List<String> minuteList = new ArrayList<>();
                    minuteList.add("0" + " " + getString(R.string.minutes));
                    minuteList.add("5" + " " + getString(R.string.minutes));
                    minuteList.add("10" + " " + getString(R.string.minutes));
                    minuteList.add("15" + " " + getString(R.string.minutes));
                    minuteList.add("20" + " " + getString(R.string.minutes));
                    minuteList.add("30" + " " + getString(R.string.minutes));
                    minuteList.add("45" + " " + getString(R.string.minutes));
                    minuteList.add("60" + " " + getString(R.string.minutes));

                    final Spinner minuteSpinner = notificationAlertView.findViewById(R.id.minuteSpinner);
                    ArrayAdapter<String> minuteAdapter = new ArrayAdapter<String>(RoutineNew_Activity.this, R.layout.spinner_centered_black, minuteList);
                    minuteSpinner.setAdapter(minuteAdapter);
                    // If the label matches no entry, the spinner stays on its first item, 0
                    // minutes.
                    for(int i = 0; i < minuteList.size(); i++) {
                        if(minuteList.get(i).equals(minuteTV.getText().toString())) {
                            minuteSpinner.setSelection(i);
                            break;
                        }
                    }

                    // Localized labels; getNotifTimeAndContentText compares the same strings to
                    // choose between subtracting and adding the offset.
                    List<String> beforeAfterList = new ArrayList<>();
                    beforeAfterList.add(getString(R.string.before));
                    beforeAfterList.add(getString(R.string.after));

                    final Spinner beforeAfterSpinner = notificationAlertView.findViewById(R.id.beforeAfterSpinner);
                    ArrayAdapter<String> beforeAfterSpinnerAdapter = new ArrayAdapter<String>(RoutineNew_Activity.this, R.layout.spinner_centered_black, beforeAfterList);
                    beforeAfterSpinner.setAdapter(beforeAfterSpinnerAdapter);
                    for(int i = 0; i < beforeAfterList.size(); i++) {
                        if(beforeAfterList.get(i).equals(beforeAfterTV.getText().toString())) {
                            beforeAfterSpinner.setSelection(i);
                            break;
                        }
                    }

                    // The chosen label decides whether the offset counts from the start time or
                    // the end time.
                    List<String> startEndList = new ArrayList<>();
                    startEndList.add(getString(R.string.start));
                    startEndList.add(getString(R.string.end));

                    final Spinner startEndSpinner = notificationAlertView.findViewById(R.id.startEndSpinner);
                    ArrayAdapter<String> startEndSpinnerAdapter = new ArrayAdapter<String>(RoutineNew_Activity.this, R.layout.spinner_centered_black, startEndList);
                    startEndSpinner.setAdapter(startEndSpinnerAdapter);
                    for(int i = 0; i < startEndList.size(); i++) {
                        if(startEndList.get(i).equals(startEndTV.getText().toString())) {
                            startEndSpinner.setSelection(i);
                            break;
                        }
                    }

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(RoutineNew_Activity.this);
                    alertDialogBuilder.setView(notificationAlertView);
                    alertDialogBuilder.setPositiveButton(getString(R.string.Save),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    minuteTV.setText(minuteSpinner.getSelectedItem().toString());
                                    beforeAfterTV.setText(beforeAfterSpinner.getSelectedItem().toString());
                                    startEndTV.setText(startEndSpinner.getSelectedItem().toString());
                                }
                            });
                    alertDialogBuilder.setNegativeButton(getString(R.string.Cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                }
                            });
                    alertDialogBuilder.show();

                } else {
                    findViewById(R.id.notificationHolderLL).setVisibility(View.VISIBLE);
                    findViewById(R.id.addNotificationTV).setVisibility(View.GONE);
                    addRemoveNotificationIV.setImageResource(R.drawable.ic_delete_dusk);
                }
            }
        };
        notificationLL.setOnClickListener(createOrEditNotificationOnClickListener);
    }

    //set the day checkbox row to the proper checked day on screen
    private void setProperDayCheckBoxChecked() {
        if (goalRoutine.getWeekDay().equals(getString(R.string.Monday_no_translate))) {
            mondayCHB.setChecked(true);
        } else if (goalRoutine.getWeekDay().equals(getString(R.string.Tuesday_no_translate))) {
            tuesdayCHB.setChecked(true);
        } else if (goalRoutine.getWeekDay().equals(getString(R.string.Wednesday_no_translate))) {
            wednesdayCHB.setChecked(true);
        } else if (goalRoutine.getWeekDay().equals(getString(R.string.Thursday_no_translate))) {
            thursdayCHB.setChecked(true);
        } else if (goalRoutine.getWeekDay().equals(getString(R.string.Friday_no_translate))) {
            fridayCHB.setChecked(true);
        } else if (goalRoutine.getWeekDay().equals(getString(R.string.Saturday_no_translate))) {
            saturdayCHB.setChecked(true);
        } else if (goalRoutine.getWeekDay().equals(getString(R.string.Sunday_no_translate))) {
            sundayCHB.setChecked(true);
        }
    }

    /**
     * Both the close button and the back key come here. It opens the screen named by the
     * parentActivity extra and otherwise falls back to Routine_Activity on its weekday tab.
     */
    void backToParentActivity() {
        if ("Goals_Activity".equals(getIntent().getStringExtra("parentActivity"))) {
            Intent x = new Intent(RoutineNew_Activity.this, Goals_Activity.class);
            startActivity(x);
        } else if ("Timeline_Activity".equals(getIntent().getStringExtra("parentActivity"))) {
            Intent x = new Intent(RoutineNew_Activity.this, Timeline_Activity.class);
            startActivity(x);
        } else {
            Intent x = new Intent(RoutineNew_Activity.this, Routine_Activity.class);
            x.putExtra("currentTab", Routine_Activity.routineWeekdayTabNumber);
            startActivity(x);
        }
    }

    @Override
    public void onBackPressed() {
        backToParentActivity();
    }

    /**
     * Seconds are zeroed so saved times differ only by hour and minute. The label uses %02d:%02d,
     * so 7 and 5 give 07:05, which the picker handlers split on the colon.
     */
    void setStartTime(int hour, int minute) {
        startTimeCal.set(Calendar.HOUR_OF_DAY, hour);
        startTimeCal.set(Calendar.MINUTE, minute);
        startTimeCal.set(Calendar.SECOND, 0);
        startTimeTV.setText(String.format("%02d:%02d",hour,minute));
    }
    /**
     * Mirrors setStartTime for the end calendar and label.
     */
    void setEndTime(int hour, int minute) {
        endTimeCal.set(Calendar.HOUR_OF_DAY, hour);
        endTimeCal.set(Calendar.MINUTE, minute);
        endTimeCal.set(Calendar.SECOND, 0);
        endTimeTV.setText(String.format("%02d:%02d",hour,minute));
    }

    /**
     * Derives the notification's time of day and text from the current labels. It copies
     * startTimeCal, takes the hour and minute from the start or end time according to startEndTV,
     * then subtracts or adds the parsed offset. Example: end 18:30 with 15 minutes after gives
     * 18:45; start 00:10 with 15 before gives 23:55 on the previous date, which the save loop
     * detects. An unknown start/end or before/after label logs an Answers event and returns early
     * without applying the offset.
     */
    public void getNotifTimeAndContentText() {
        String notificationTimeStr = null;
        // Starts on the start time's date each call, so the offset below shows a day change.
        notifTimeWithoutDateCal.setTimeInMillis(startTimeCal.getTimeInMillis());

        if(startEndTV.getText().toString().equals(getString(R.string.start)) ) {
            notificationTimeStr = startTimeTV.getText().toString();
        } else if (startEndTV.getText().toString().equals(getString(R.string.end))) {
            notificationTimeStr = endTimeTV.getText().toString();
        } else {
            Answers.getInstance().logCustom(new CustomEvent("Error").putCustomAttribute("Error notificationTime is ", notificationTimeStr));
        }

        // Seconds and milliseconds are cleared so the time compares with startTimeCal only by
        // date, hour and minute.
        notifTimeWithoutDateCal.set(Calendar.SECOND, 0);
        notifTimeWithoutDateCal.set(Calendar.MILLISECOND, 0);
        if(startEndTV.getText().toString().equals(getString(R.string.start)) ) {
            notifContentText = getString(R.string.Begin_at) + " " + notificationTimeStr;
            notifTimeWithoutDateCal.set(Calendar.HOUR_OF_DAY, startTimeCal.get(Calendar.HOUR_OF_DAY));
            notifTimeWithoutDateCal.set(Calendar.MINUTE, startTimeCal.get(Calendar.MINUTE));
        } else if (startEndTV.getText().toString().equals(getString(R.string.end))) {
            notifContentText = getString(R.string.Stop_at) + " " + notificationTimeStr;
            notifTimeWithoutDateCal.set(Calendar.HOUR_OF_DAY, endTimeCal.get(Calendar.HOUR_OF_DAY));
            notifTimeWithoutDateCal.set(Calendar.MINUTE, endTimeCal.get(Calendar.MINUTE));
        }
        else {
            Answers.getInstance().logCustom(new CustomEvent("Error").putCustomAttribute("Error notifContentText is ", notifContentText));
            Toast.makeText(RoutineNew_Activity.this, "Error #110", Toast.LENGTH_LONG).show();
            return;
        }

        // On save the name is already set and non-empty, so the stored text takes this form, for
        // example "Run (07:00)", in place of the Begin at or Stop at text.
        if(goalRoutine.getRoutineName() != null) {
            notifContentText = goalRoutine.getRoutineName() + " (" + notificationTimeStr + ")" ;
        }
        // Splits the label on whitespace and parses the first token, for example 15 from "15
        // minutes", so minuteTV must begin with a plain integer.
        String[] splited = minuteTV.getText().toString().split("\\s+");
        if(beforeAfterTV.getText().toString().equals(getString(R.string.before))) {
            notifTimeWithoutDateCal.add(Calendar.MINUTE,  -Integer.parseInt(splited[0]));
        } else if (beforeAfterTV.getText().toString().equals(getString(R.string.after))) {
            notifTimeWithoutDateCal.add(Calendar.MINUTE,  Integer.parseInt(splited[0]));
        } else {
            Answers.getInstance().logCustom(new CustomEvent("Error").putCustomAttribute("Error beforeAfterTV is ", beforeAfterTV.getText().toString()));
            return;
        }

    }
}
