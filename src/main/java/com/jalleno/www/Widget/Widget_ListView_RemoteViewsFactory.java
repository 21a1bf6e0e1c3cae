/*
 * Supplies the rows of a home-screen list widget that shows today's goal routines, each with its
 * goal name, image, time span and today's task state. When the static flag is false,
 * onDataSetChanged clears the three maps and starts a chain of single-value Firebase reads: tasks
 * first, then goal info, then goal routines, each read started from the previous one's
 * onDataChange. The last step keeps only routines for today's weekday, orders them by start time,
 * sets the flag to true and notifies the widget list. The next onDataSetChanged then keeps the
 * filled maps, and getViewAt renders rows from them; Widget_Provider resets the flag to force a
 * new fetch.
 */
package com.jalleno.www.Widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.facebook.FacebookSdk;
import com.jalleno.www.Alarm.AlarmReceiver;
import com.jalleno.www.GetStarted.GetStarted_Activity;
import com.jalleno.www.Goals_Add.GoalsAdd_Activity;
import com.jalleno.www.R;
import com.jalleno.www.Shared.FirebaseUtils;
import com.jalleno.www.Shared.GoalInfo;
import com.jalleno.www.Shared.GoalRoutine;
import com.jalleno.www.Shared.MyTask;
import com.jalleno.www.others._GlobalClass;
import com.jalleno.www.others._GlobalClassHolder;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.TreeMap;

class Widget_ListView_RemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {

    _GlobalClass globalVariable;

    /**
     * Static, so it is shared by every factory instance and written by Widget_Provider; true means
     * the maps already hold fetched data and onDataSetChanged must not clear them.
     */
    static Boolean isUpdatedDataFetchedFromFirebase = false;
    // Get tasks
    final HashMap<Integer, MyTask> tasksMap = new LinkedHashMap<>();

    // Get goalInfo map
    Map<Integer, GoalInfo> goalInfoMap = new LinkedHashMap<>();


    // Get goalRoutine map
    HashMap<Integer, GoalRoutine> goalRoutineMap = new LinkedHashMap<>();

    /**
     * Reused by every getViewAt call to split a routine's millis into hour and minute.
     */
    Calendar startTimeCal = Calendar.getInstance();
    Calendar endTimeCal = Calendar.getInstance();

    RemoteViews rv;

    private Context context = null;
    private int appWidgetId;

    /**
     * Index in goalInfoMap of the goal that matched the current row, written by the search loop in
     * getViewAt.
     */
    int correctGoalInfoPosition = 0;

    // The auth listener of the latest fetch; each fetch replaces it, so only one ever listens.
    FirebaseAuth.AuthStateListener authStateListener;

    public Widget_ListView_RemoteViewsFactory(Context context, Intent intent) {
        this.context = context;
        // Falls back to INVALID_APPWIDGET_ID when the extra is absent; the id is only logged.
        appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        Log.d("AppWidgetId", String.valueOf(appWidgetId));
    }

    @Override
    public void onCreate() {
        // The application object is cast to _GlobalClass, which stores the signed-in user's uid
        // used in every database path.
        globalVariable = (_GlobalClass) FacebookSdk.getApplicationContext();
        // A new factory holds no data yet, so its first onDataSetChanged must fetch.
        isUpdatedDataFetchedFromFirebase = false;
    }


    @Override
    public void onDestroy() {
        // Without this removal, a later sign-in change could start another fetch into a destroyed
        // factory.
        if (authStateListener != null) FirebaseAuth.getInstance().removeAuthStateListener(authStateListener);
        goalRoutineMap.clear();
        goalInfoMap.clear();
        tasksMap.clear();
    }

    @Override
    public int getCount() {
        // Stays 0 until the routine read finishes, so the provider's empty view shows during
        // loading and when today has no routines.
        return (goalRoutineMap.size());
    }

    @Override
    public RemoteViews getViewAt(int i) {
        // A fresh row layout for each position, so text and icons from another row cannot carry
        // over.
        rv = new RemoteViews(context.getPackageName(), R.layout.widget_item_temp);

        Boolean goalInfoMatched = false;
        // The loop never breaks, so if several goals share the routine's goal id, the last one
        // wins.
        for (int goalInfoPosition = 0; goalInfoPosition < goalInfoMap.size(); goalInfoPosition++) {
            if (goalInfoMap != null) {
                if (goalInfoMap.get(goalInfoPosition) != null && goalInfoMap.get(goalInfoPosition).getGoalId() != null) {
                    if (goalInfoMap.get(goalInfoPosition).getGoalId().equals(goalRoutineMap.get(i).getGoalId())) {
                        // save goalInfo position, to get its values later (no find function in hashMap)
                        correctGoalInfoPosition = goalInfoPosition;
                        goalInfoMatched = true;
                    }
                }
            }
        }
        // A routine whose goal is missing from goalInfoMap is shown as the bare layout rather than
        // causing a null dereference below.
        if (!goalInfoMatched) {
            return rv; // if not matched, return the empty item view, avoid error
        }

        // set goal name view
        rv.setTextViewText(R.id.goalNameTV, goalInfoMap.get(correctGoalInfoPosition).getGoalName());

        // if not empty, get routine name
        if (goalRoutineMap.get(i).getRoutineName() != null) {
            rv.setTextViewText(R.id.taskNameTV, goalRoutineMap.get(i).getRoutineName());
        }

        // set start time view
        startTimeCal.setTimeInMillis(goalRoutineMap.get(i).getStartTime()); // convert long to calendar
        // Zero-padded 24-hour time; for example, 9:05 pm becomes "21:05".
        String startTime = String.format("%02d:%02d", startTimeCal.get(Calendar.HOUR_OF_DAY), startTimeCal.get(Calendar.MINUTE));
        rv.setTextViewText(R.id.startTimeTV, startTime);

        // set end time view
        endTimeCal.setTimeInMillis(goalRoutineMap.get(i).getEndTime()); // convert long to calendar
        String endTime = String.format("%02d:%02d", endTimeCal.get(Calendar.HOUR_OF_DAY), endTimeCal.get(Calendar.MINUTE));
        rv.setTextViewText(R.id.endTimeTV, endTime);

        // set image
        int imageResourceId = context.getResources().getIdentifier(goalInfoMap.get(correctGoalInfoPosition).getGoalImage(), "drawable", context.getPackageName());
        // 0 means goalImage is no drawable name but an uploaded image encoded as a string.
        Bitmap imageBitmap = imageResourceId != 0 ? BitmapFactory.decodeResource(context.getResources(), imageResourceId) : GoalsAdd_Activity.StringToBitMap(goalInfoMap.get(correctGoalInfoPosition).getGoalImage());
        rv.setImageViewBitmap(R.id.goalImageIV, AlarmReceiver.getCircleBitmap(imageBitmap));

        Calendar currentDate = Calendar.getInstance();
        // The resulting millis are compared exactly with each task's dateLong and sent with the
        // click, so a task counts for today only if it was stored with this same value.
        _GlobalClassHolder.MidnightMaker(currentDate);


        // onCLick view
        Bundle extras = new Bundle();
        // The routine id and date are merged into the provider's click template for the list,
        // which opens Timeline_Activity.
        Intent fillInIntent = new Intent();
        fillInIntent.putExtra("intentType", "widgetItemClicked");
        fillInIntent.putExtra("widgetRoutineId", goalRoutineMap.get(i).getRoutineId());
        fillInIntent.putExtra("widgetDateLong", currentDate.getTimeInMillis());
        fillInIntent.putExtras(extras);


        // set done undone tasks views
        rv.setOnClickFillInIntent(R.id.mainRL, fillInIntent);
        // The unchecked icon is the default; it changes only when a task for this routine on this
        // date is found.
        rv.setImageViewResource(R.id.taskDoneIV, R.drawable.ic_unchecked_dotty);
        // Only the first matching task is used because of the break; its comment replaces the
        // routine name in the row.
        for (int tasksPosition = 0; tasksPosition < tasksMap.size(); tasksPosition++) {

            // Check if task for current day already exists
            if (tasksMap.get(tasksPosition).routineId.equals(goalRoutineMap.get(i).routineId)) {
                if ((Objects.equals(tasksMap.get(tasksPosition).getDateLong(), currentDate.getTimeInMillis()))) {

                    rv.setTextViewText(R.id.taskNameTV, tasksMap.get(tasksPosition).getTaskComment());

                    // failedDone is compared with untranslated marker strings; any other value
                    // leaves the unchecked icon.
                    if (tasksMap.get(tasksPosition).getFailedDone().equals(context.getString(R.string.failed_no_translate))) {
                        rv.setImageViewResource(R.id.taskDoneIV, R.drawable.ic_cross_dusk);
                    } else if (tasksMap.get(tasksPosition).getFailedDone().equals(context.getString(R.string.done_no_translate))) {
                        rv.setImageViewResource(R.id.taskDoneIV, R.drawable.ic_checked_dusk);
                    }

                    break;
                }
            }
        }


        return rv;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null makes the list use its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions and not stable, because a refetch can reorder or renumber the rows.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public void onDataSetChanged() {
        // The fetch is asynchronous, so this call returns with empty maps; rows appear after the
        // final notify in the routine listener.
        if (!isUpdatedDataFetchedFromFirebase) {
            goalRoutineMap.clear();
            goalInfoMap.clear();
            tasksMap.clear();
            createTimeLineList();
        }
    }

    public void createTimeLineList() {


        // Checking Firebase Authentication
        if (authStateListener != null) FirebaseAuth.getInstance().removeAuthStateListener(authStateListener);
        // Firebase calls an auth listener once when it is added and again on each sign-in change,
        // so each change reruns the whole read chain.
        FirebaseAuth.getInstance().addAuthStateListener(authStateListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(FirebaseAuth firebaseAuth) {
                FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();


                // The context is not an Activity, so NEW_TASK is needed to open the sign-in
                // screen; no data is read in this case.
                if (firebaseUser == null) { // not sign in
                    Intent intent = new Intent(context, GetStarted_Activity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return;
                } else { //signed in
                    // currentUserUid
                    globalVariable.setCurrentUserUid(firebaseUser.getUid());
                }


                // 5 - Goal Routines
                final TreeMap<Long, GoalRoutine> goalRoutineTreeMap = new TreeMap<>();
                ValueEventListener goalRoutinesListener = new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot goalRoutinesDataSnapshot) {

                        Iterator<DataSnapshot> goalRoutinesIterator = goalRoutinesDataSnapshot.getChildren().iterator();

                        int goalRoutinesSize = (int) goalRoutinesDataSnapshot.getChildrenCount();

                        Calendar calendarForDayNames = Calendar.getInstance();
                        // The English day name, for example "Monday", is compared with each
                        // routine's stored weekDay.
                        String currentDay = calendarForDayNames.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.US);

                        int goalRoutineMapPosition = 0;

                        for (int goalRoutinesFirebasePosition = 0; goalRoutinesFirebasePosition < goalRoutinesSize; goalRoutinesFirebasePosition++) {
                            GoalRoutine singleGoalRoutine = goalRoutinesIterator.next().getValue(GoalRoutine.class);

                            // Two routines with the same start time would overwrite each other in
                            // the TreeMap, so the later one is shifted by a random 0 to 9998 ms.
                            // For example, a second 09:00 routine becomes 09:00 plus up to about
                            // 10 s, which still displays as 09:00.
                            if (goalRoutineTreeMap.containsKey(singleGoalRoutine.getStartTime())) { // if key exists
                                Long addition = Long.parseLong(String.valueOf(new Random().nextInt(9999)));
                                singleGoalRoutine.setStartTime(singleGoalRoutine.getStartTime() + addition);
                            }

                            // Filter days according to today
                            if (singleGoalRoutine.getWeekDay().equals(currentDay)) {
                                goalRoutineTreeMap.put(singleGoalRoutine.getStartTime(), singleGoalRoutine);
                            }
                        }

                        // form hashmap
                        for (Map.Entry<Long, GoalRoutine> entry : goalRoutineTreeMap.entrySet()) {
                            // Null routines are skipped, so positions in goalRoutineMap stay
                            // consecutive.
                            if (entry.getValue() == null) {
                                continue;
                            }

                            goalRoutineMap.put(goalRoutineMapPosition, entry.getValue());

                            goalRoutineMapPosition++;
                        }

                        Intent intent = new Intent(context, Widget_Provider.class);
                        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                        intent.putExtra("trueNotifyAppWidgetViewDataChanged", true);
                        // The provider reads the missing isUpdatedDataFetchedFromFirebase extra as
                        // true, so this broadcast rebuilds the layouts without starting another
                        // fetch.
                        context.sendBroadcast(intent);

                        // This is set before the notify so that the onDataSetChanged it triggers
                        // keeps the maps instead of clearing them and fetching again.
                        isUpdatedDataFetchedFromFirebase = true;

                        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetManager.getAppWidgetIds(new ComponentName(context, Widget_Provider.class)), R.id.listViewWidget);
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        // On failure the flag stays false and the maps stay empty, so the widget
                        // shows its empty view.
                        Log.d("sj", "firebase db error 1");
                    }
                };

                // 3 - Goal Info Map
                ValueEventListener goalInfoMapListener = new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot goalInfoDataSnapshot) {

                        Iterator<DataSnapshot> goalInfoDataSnapshotIterator = goalInfoDataSnapshot.getChildren().iterator();

                        int goalInfoSize = (int) goalInfoDataSnapshot.getChildrenCount();

                        for (int goalInfoPosition = 0; goalInfoPosition < goalInfoSize; goalInfoPosition++) {
                            GoalInfo singleGoalInfo = goalInfoDataSnapshotIterator.next().getValue(GoalInfo.class);
                            goalInfoMap.put(goalInfoPosition, singleGoalInfo);
                        }


                        // The third read starts only after goal info is stored, so getViewAt never
                        // sees routines without their goals having been loaded.
                        FirebaseUtils.getDatabase().getReference("users")
                                .child(globalVariable.getCurrentUserUid())
                                .child("goals")
                                .child("goalRoutine")
                                .addListenerForSingleValueEvent(goalRoutinesListener);
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        Log.d("sj", "firebase db error 2");
                    }
                };

                // 2 - Tasks Map
                ValueEventListener tasksMapListener = new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot tasksDataSnapshot) {

                        Iterator<DataSnapshot> tasksDataSnapshotIterator = tasksDataSnapshot.getChildren().iterator();

                        int tasksSize = (int) tasksDataSnapshot.getChildrenCount();

                        for (int i = 0; i < tasksSize; i++) {
                            MyTask singleTask = tasksDataSnapshotIterator.next().getValue(MyTask.class);

                            tasksMap.put(i, singleTask);
                        }


                        // The second read starts only after all tasks are stored.
                        FirebaseUtils.getDatabase().getReference("users")
                                .child(globalVariable.getCurrentUserUid())
                                .child("goals")
                                .child("goalInfo")
                                .addListenerForSingleValueEvent(goalInfoMapListener);
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        Log.d("sj", "firebase db error 3");
                    }
                };


                // This is the first link of the chain; it reads the signed-in user's tasks.
                FirebaseUtils.getDatabase().getReference("users")
                        .child(globalVariable.getCurrentUserUid())
                        .child("goals")
                        .child("tasks")
                        .addListenerForSingleValueEvent(tasksMapListener);
            }
        });


    }


}
