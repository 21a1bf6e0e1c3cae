package com.jalleno.www.Goals;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.jalleno.www.Goals_Add.GoalsAdd_Activity;
import com.jalleno.www.R;
import com.jalleno.www.Shared.GoalInfo;
import com.jalleno.www.others._GlobalClassHolder;

/**
 * The more menu of a goal row on the goals tab, shown as soon as it is built: edit the goal, move
 * it to the archive, or delete it. userID is the goal's owner, who is the signed-in user here.
 */
public class Goals_MoreSettingMenu {

    public Goals_MoreSettingMenu(final Activity activity, View v, final GoalInfo goalInfo, final String userID) {
        PopupMenu popupMenu = new PopupMenu(activity, v);
        popupMenu.getMenuInflater().inflate(R.menu.goals_more_setting_menu, popupMenu.getMenu());
        popupMenu.show();

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.editGoalItem) {
                    // GoalsAdd_Activity reads the goal back from "goalInfo" for "editGoal".
                    Intent intent = new Intent(activity, GoalsAdd_Activity.class);
                    intent.putExtra("intentType", "editGoal");
                    intent.putExtra("goalInfo", goalInfo);
                    activity.startActivity(intent);
                } else if (item.getItemId() == R.id.archiveGoalItem) {
                    archiveGoal(activity, goalInfo, userID);
                } else if (item.getItemId() == R.id.deleteGoalItem) {
                    deleteGoal(activity, goalInfo, userID);
                }
                return true;
            }
        });
    }

    /**
     * The mirror of the archive tab's move back: after confirming, the goal and everything tied
     * to it moves from "goals" to "archive", and the activity restarts so both tabs reload.
     */
    private void archiveGoal(final Activity activity, final GoalInfo goalInfo, final String userID) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setTitle(activity.getString(R.string.Archive) + "?");
        alertDialog.setMessage(goalInfo.getGoalName());
        alertDialog.setPositiveButton(activity.getString(R.string.Archive), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                _GlobalClassHolder.GlobalMoveGoal("goals", "archive", goalInfo.getGoalId(), userID);
                Toast.makeText(activity, activity.getString(R.string.Archived), Toast.LENGTH_SHORT).show();
                Intent i = activity.getIntent();
                activity.startActivity(i);
            }
        });
        alertDialog.setNegativeButton(activity.getString(R.string.Cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * After confirming, deletes the goal and everything tied to it from the "goals" branch.
     */
    private void deleteGoal(final Activity activity, final GoalInfo goalInfo, final String userID) {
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
                _GlobalClassHolder.GlobalDeleteGoal(activity, "goals", goalInfo.getGoalId(), userID);
                dialog.dismiss();
            }
        });
        alertDialogDeleteGoal.show();
    }
}
