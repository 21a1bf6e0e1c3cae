/*
 * Adapts the archive map to list rows: position i reads map key i and shows the goal's name, its
 * status label and a background image found by name. Each row's button confirms a move back to
 * goals, clears goalAccomplished, calls the move helper and restarts the activity. Each row's
 * popup menu offers a confirmed delete through the shared helper.
 */
package com.jalleno.www.Goals;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalleno.www.R;
import com.jalleno.www.Shared.FirebaseUtils;
import com.jalleno.www.Shared.GoalInfo;
import com.jalleno.www.others._GlobalClassHolder;

import java.util.Map;

public class Goals_ArchiveTab_Adapter extends RecyclerView.Adapter<Goals_ArchiveTab_Adapter.MyViewHolder> {
    Activity activity;
    String currentUserUid;
    /**
     * Keyed by position. getItemCount uses the map's size, so the keys must run from 0 to n-1 for
     * every bound position to find an entry.
     */
    Map<Integer, GoalInfo> goalInfoMap;

    public Goals_ArchiveTab_Adapter(Activity activity, Map<Integer, GoalInfo> goalInfoMap, String currentUserUid) {
        this.activity = activity;
        this.goalInfoMap = goalInfoMap;
        this.currentUserUid = currentUserUid;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.goals_archive_tab_listview_temp, viewGroup, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, final int i) {
        // Name, status and image are set only for goals that have a name, while both click
        // listeners are set on every row.
        if (goalInfoMap.get(i).getGoalName() != null) {
            myViewHolder.archiveGoalName.setText(goalInfoMap.get(i).getGoalName());

            // An accomplished goal gets a bold green Accomplished label, and any other goal gets
            // the Archived label.
            if (goalInfoMap.get(i).getGoalAccomplished()) {
                myViewHolder.archiveGoalAccomplished.setText(R.string.Accomplished);
                myViewHolder.archiveGoalAccomplished.setTextColor(activity.getResources().getColor(R.color.green));
                myViewHolder.archiveGoalAccomplished.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                myViewHolder.archiveGoalAccomplished.setText(R.string.Archived);
            }

            // Looks up a drawable whose resource name equals the stored image name, and
            // getIdentifier returns 0 when there is none.
            int drawResourceID = activity.getResources().getIdentifier(goalInfoMap.get(i).getGoalImage(), "drawable", activity.getPackageName());
            myViewHolder.backgroundDrawableIV.setImageResource(drawResourceID);
        }

        // The handlers capture the holder rather than i, and read getAdapterPosition when clicked,
        // so they use the row's position at click time.
        myViewHolder.moveToGoalsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveToGoalsBtnClick(myViewHolder);
            }
        });

        myViewHolder.moreIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreIVClick(v, myViewHolder);
            }
        });

    }

    private void moveToGoalsBtnClick(final MyViewHolder myViewHolder) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setTitle(activity.getString(R.string.Move_to_Goals) + "?");
        alertDialog.setMessage(activity.getString(R.string.Would_you_like_to_move_this_goal_back_to));
        alertDialog.setPositiveButton(activity.getString(R.string.Move_to_Goals), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Sets goalAccomplished to false on the archived entry first, then asks the helper
                // to move the goal id from archive to goals.
                FirebaseUtils.getDatabase().getReference("users").child(currentUserUid).child("archive").child("goalInfo").child(goalInfoMap.get(myViewHolder.getAdapterPosition()).getGoalId()).child("goalAccomplished").setValue(false);
                _GlobalClassHolder.GlobalMoveGoal("archive", "goals", goalInfoMap.get(myViewHolder.getAdapterPosition()).getGoalId(), currentUserUid);
                Toast.makeText(activity, activity.getString(R.string.Goal_moved_to_goal_tab), Toast.LENGTH_SHORT).show();
                // Restarts the activity with its own intent, so both tabs reload from the
                // database, and closes this instance.
                Intent i = activity.getIntent();
                activity.startActivity(i);
                activity.finish();
            }
        });

        alertDialog.setNegativeButton(activity.getString(R.string.Cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alertDialog.show();
    }

    private void moreIVClick(View v, final MyViewHolder myViewHolder) {
        PopupMenu popupMenu = new PopupMenu(activity, v);
        popupMenu.getMenuInflater().inflate(R.menu.archive_popup_menu_more, popupMenu.getMenu());

        // The popup has its listener before any item can be chosen. Items other than
        // deleteGoalItem do nothing but are still reported as handled by returning true.
        popupMenu.show();

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.deleteGoalItem) {
                    AlertDialog alertDialogDeleteGoal = new AlertDialog.Builder(activity).create();
                    alertDialogDeleteGoal.setTitle(R.string.Delete_Goal);
                    alertDialogDeleteGoal.setMessage(activity.getString(R.string.Remember_that_all_related_data));

                    alertDialogDeleteGoal.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialogDeleteGoal.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.Delete), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Deletes from the archive node, using the goal at the row's position
                            // when Delete is confirmed.
                            _GlobalClassHolder.GlobalDeleteGoal(activity, "archive", goalInfoMap.get(myViewHolder.getAdapterPosition()).getGoalId(), currentUserUid);
                            dialog.dismiss();
                        }
                    });
                    alertDialogDeleteGoal.show();
                }
                return true;
            }
        });
    }


    @Override
    public int getItemCount() {
        return goalInfoMap.size();
    }

    /**
     * Holds one archive row's views, which ButterKnife fills when the holder is constructed.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.archiveGoalName)
        TextView archiveGoalName;
        @BindView(R.id.archiveGoalAccomplished)
        TextView archiveGoalAccomplished;
        @BindView(R.id.backgroundDrawableIV)
        ImageView backgroundDrawableIV;
        @BindView(R.id.moreIV)
        ImageView moreIV;
        @BindView(R.id.moveToGoalsBtn)
        Button moveToGoalsBtn;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
