/*
 * Renders each task of the position-keyed map as a row with its start and end time, comment,
 * progress and date, and gives the goal's owner a more menu with a delete action. Confirming the
 * delete sends three separate requests under the uid held by _GlobalClass: a one-time read that
 * lowers the goal's total progress by the task's progress, a one-time read that lowers the
 * matching day's progress the same way, and removal of the task itself. A successful removal
 * restarts the activity with its own intent.
 */
package com.jalleno.www.GoalDetail;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.FacebookSdk;
import com.jalleno.www.R;
import com.jalleno.www.Shared.FirebaseUtils;
import com.jalleno.www.Shared.MyTask;
import com.jalleno.www.others._GlobalClass;
import com.jalleno.www.others._GlobalClassHolder;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class GoalDetail_TasksTab_Adapter extends RecyclerView.Adapter<GoalDetail_TasksTab_Adapter.MyViewHolder> {
    /**
     * Shared with the fragment, which clears and refills this same map in place.
     */
    private Map<Integer, MyTask> myTaskMap;

    /**
     * One pair of calendars is shared by all rows, so each bind sets them from its task's millis
     * before reading hour and minute.
     */
    Calendar startTimeCal = Calendar.getInstance();
    Calendar endTimeCal = Calendar.getInstance();
    private FragmentActivity activity;
    /** False on another user's goal: the rows then show no delete button. */
    Boolean isOwner = true;

    public GoalDetail_TasksTab_Adapter(FragmentActivity activity, Map<Integer, MyTask> myTaskMap) {
        this.activity = activity;
        this.myTaskMap = myTaskMap;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.startTimeTV)
        TextView startTimeTV;
        @BindView(R.id.endTimeTV)
        TextView endTimeTV;
        @BindView(R.id.taskNameTV)
        TextView taskNameTV;
        @BindView(R.id.dateTV)
        TextView dateTV;
        @BindView(R.id.progressDataTV)
        TextView progressDataTV;
        @BindView(R.id.taskMoreIV)
        ImageView taskMoreIV;

        public MyViewHolder(View v) {
            super(v);
            // Binding in the constructor fills the six view fields once per inflated row, before
            // any bind call uses them.
            ButterKnife.bind(this, v);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.goal_detail_tasks_item_temp, parent, false);
        MyViewHolder vh = new MyViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, int position) {
        _GlobalClassHolder.MidnightMaker(startTimeCal);
        _GlobalClassHolder.MidnightMaker(endTimeCal);
        // setTimeInMillis replaces the calendar's whole time, so each row reads its own task's
        // start and end; a start of 9:05 shows as 09:05 through the zero-padded format.
        startTimeCal.setTimeInMillis(myTaskMap.get(myViewHolder.getAdapterPosition()).getStartTime());
        endTimeCal.setTimeInMillis(myTaskMap.get(myViewHolder.getAdapterPosition()).getEndTime());

        myViewHolder.startTimeTV.setText(String.format("%02d:%02d", startTimeCal.get(Calendar.HOUR_OF_DAY), startTimeCal.get(Calendar.MINUTE)));
        myViewHolder.endTimeTV.setText(String.format("%02d:%02d", endTimeCal.get(Calendar.HOUR_OF_DAY), endTimeCal.get(Calendar.MINUTE)));
        myViewHolder.taskNameTV.setText(myTaskMap.get(myViewHolder.getAdapterPosition()).getTaskComment());
        // Progress shows with two decimals, so 1.5 becomes 1.50; no locale is passed, so the
        // decimal separator follows the default locale.
        myViewHolder.progressDataTV.setText(String.format("%.2f", myTaskMap.get(myViewHolder.getAdapterPosition()).getTaskProgress()));
        // A new US-locale formatter per row turns the task's date millis into an abbreviated month
        // with a period, a two-digit day and a four-digit year.
        String dateString = new SimpleDateFormat("MMM. dd, yyyy", Locale.US).format(myTaskMap.get(myViewHolder.getAdapterPosition()).getDateLong());
        myViewHolder.dateTV.setText(dateString);


        // Visibility is set both ways on every bind because holders are reused between rows.
        myViewHolder.taskMoreIV.setVisibility(isOwner ? View.VISIBLE : View.GONE);
        myViewHolder.taskMoreIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taskMoreIVClick(v, myViewHolder);
            }
        });
    }

    /**
     * The holder rather than a position is captured, so each later callback looks the task up
     * again by the holder's adapter position at the moment it runs.
     */
    private void taskMoreIVClick(View v, final MyViewHolder myViewHolder) {
        PopupMenu popup = new PopupMenu(activity, v);
        popup.getMenuInflater().inflate(R.menu.goal_detail_task_popup_menu_more, popup.getMenu());
        popup.show();
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the delete item acts; any other item does nothing but is still reported as
                // handled by the return at the end.
                switch (item.getItemId()) {
                    case R.id.deleteTaskItem:
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle(activity.getString(R.string.Delete_Task));
                        builder.setMessage(activity.getString(R.string.Do_you_want_delete_task));
                        builder.setNegativeButton(activity.getString(R.string.Cancel), null);
                        builder.setPositiveButton(activity.getString(R.string.Delete_Task), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                final _GlobalClass globalClassVar = (_GlobalClass) FacebookSdk.getApplicationContext();
                                // When isCurrentUserUidNull returns true, the activity is finished
                                // and nothing is deleted or changed.
                                if (globalClassVar.isCurrentUserUidNull(activity, globalClassVar.getCurrentUserUid())) {
                                    activity.finish();
                                } else {
                                    // All three paths use the uid from _GlobalClass: the task node
                                    // by task id, the goal's per-day progress node, and the goal's
                                    // total progress value.
                                    final DatabaseReference dRef = FirebaseUtils.getDatabase().getReference("users").child(globalClassVar.getCurrentUserUid()).child("goals").child("tasks").child(myTaskMap.get(myViewHolder.getAdapterPosition()).getTaskId());
                                    final DatabaseReference progRef = FirebaseUtils.getDatabase().getReference("users").child(globalClassVar.getCurrentUserUid()).child("goals").child("goalProgress").child(myTaskMap.get(myViewHolder.getAdapterPosition()).getGoalId());
                                    final DatabaseReference goalRef = FirebaseUtils.getDatabase().getReference("users").child(globalClassVar.getCurrentUserUid()).child("goals").child("goalInfo").child(myTaskMap.get(myViewHolder.getAdapterPosition()).getGoalId()).child("goalTotProgressDouble");

                                    // The goal total is read once and lowered by this task's
                                    // progress, and the result is written back as a number. A
                                    // missing value counts as 0.0, so with a task progress of 2.0
                                    // a total of 10.5 becomes 8.5 and a missing total becomes
                                    // -2.0.
                                    goalRef.addListenerForSingleValueEvent(new ValueEventListener() {
                                        @Override
                                        public void onDataChange(DataSnapshot dataSnapshot) {
                                            Double goalOriProg = 0.0;
                                            if ((dataSnapshot.getValue()) != null) {
                                                goalOriProg = Double.parseDouble(dataSnapshot.getValue() + "");
                                            }
                                            Double newProg = goalOriProg - myTaskMap.get(myViewHolder.getAdapterPosition()).getTaskProgress();
                                            goalRef.setValue(newProg);
                                        }

                                        @Override
                                        public void onCancelled(DatabaseError databaseError) {

                                        }
                                    });

                                    // The per-day progress children are keyed by day millis and
                                    // hold their values as text.
                                    progRef.addListenerForSingleValueEvent(new ValueEventListener() {
                                        @Override
                                        public void onDataChange(DataSnapshot dataSnapshot) {
                                            Iterator<DataSnapshot> child = dataSnapshot.getChildren().iterator();
                                            for (int i = 0; i < dataSnapshot.getChildrenCount(); i++) {
                                                DataSnapshot nextChild = child.next();
                                                // Each key is parsed as a long and compared with the
                                                // task's date millis, and a non-numeric key throws.
                                                // Only the first match is changed: with task
                                                // progress 2.0, stored text 3.0 is written back as
                                                // the text 1.0, which keeps the stored string form.
                                                if (Long.parseLong(nextChild.getKey()) == (myTaskMap.get(myViewHolder.getAdapterPosition()).getDateLong())) {
                                                    Log.d("sj", " -------- \n found date progress " + (new Date(myTaskMap.get(myViewHolder.getAdapterPosition()).getDateLong())));
                                                    Double dailyProgress = Double.parseDouble((String) nextChild.getValue());
                                                    Double newTempProgValue = dailyProgress - myTaskMap.get(myViewHolder.getAdapterPosition()).getTaskProgress();
                                                    Log.d("sj", "getTaskProgress " + myTaskMap.get(myViewHolder.getAdapterPosition()).getTaskProgress());
                                                    Log.d("sj", "newTempProgValue " + newTempProgValue);
                                                    progRef.child(nextChild.getKey()).setValue(newTempProgValue + "");
                                                    break;
                                                }
                                            }
                                        }

                                        @Override
                                        public void onCancelled(DatabaseError databaseError) {

                                        }
                                    });

                                    // The removal does not wait for the two reads above, so the
                                    // three requests complete in whatever order the database
                                    // answers them.
                                    dRef.removeValue(new DatabaseReference.CompletionListener() {
                                        @Override
                                        public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                                            // On failure the database's message is shown and the
                                            // activity is left as it is.
                                            if (databaseError != null) {
                                                Toast.makeText(activity, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
                                                return;
                                            }

                                            Toast.makeText(activity, activity.getString(R.string.Task_Deleted), Toast.LENGTH_SHORT).show();
                                            Intent intent = activity.getIntent();
                                            // Relaunches the activity with its own intent so its
                                            // data loads again, in place of this one.
                                            activity.startActivity(intent);
                                            activity.finish();
                                        }
                                    });
                                }
                            }
                        });
                        builder.show();
                        break;
                    default:
                        break;
                }

                return true;
            }
        });
    }


    @Override
    public int getItemCount() {
        // The row count is the map size, so the map's keys must cover 0 to size-1 with no gaps for
        // every position lookup to find a task.
        return myTaskMap.size();
    }
}
