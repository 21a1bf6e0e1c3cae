/*
 * Maps a navigation-drawer menu item id to a screen. Each known item starts its activity as a new
 * task, and the translate item shows a help dialog instead. An id that matches no branch does
 * nothing.
 */
package com.jalleno.www.others;

import android.app.Activity;
import android.content.Intent;

import com.jalleno.www.Feedback.Feedback_Activity;
import com.jalleno.www.Goals.Goals_Activity;
import com.jalleno.www.Premium.Premium_Activity;
import com.jalleno.www.R;
import com.jalleno.www.Report.Report_Activity;
import com.jalleno.www.Routine.Routine_Activity;
import com.jalleno.www.Settings.Settings_Activity;
import com.jalleno.www.Timeline.Timeline_Activity;

public class _naviSharedClass {

    public void itemClicked(int id, Activity pActivity, String pCurrentUserUid) {
        // Each branch builds a fresh intent for one screen. The timeline item opens
        // Timeline_Activity even when the caller is already that screen.
        if (id == R.id.nav_timeline) {
            Intent nextScreenIntent = new Intent(pActivity, Timeline_Activity.class);
            // setFlags replaces any flags on the intent, so FLAG_ACTIVITY_NEW_TASK is the only
            // flag sent.
            nextScreenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            pActivity.startActivity(nextScreenIntent);
        } else if (id == R.id.nav_goal) {
            Intent nextScreenIntent = new Intent(pActivity, Goals_Activity.class);
            nextScreenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            pActivity.startActivity(nextScreenIntent);
        } else if (id == R.id.nav_routine) {
            Intent nextScreenIntent = new Intent(pActivity, Routine_Activity.class);
            nextScreenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            pActivity.startActivity(nextScreenIntent);
        } else if (id == R.id.nav_report) {
            Intent nextScreenIntent = new Intent(pActivity, Report_Activity.class);
            nextScreenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            pActivity.startActivity(nextScreenIntent);
        } else if (id == R.id.nav_settings) {
            Intent nextScreenIntent = new Intent(pActivity, Settings_Activity.class);
            nextScreenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            pActivity.startActivity(nextScreenIntent);
        } else if (id == R.id.nav_feedback) {
            Intent nextScreenIntent = new Intent(pActivity, Feedback_Activity.class);
            nextScreenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            pActivity.startActivity(nextScreenIntent);
        }
        else if (id == R.id.nav_premium) {
            // The premium item opens Premium_Activity in the same way as the other screens.
            Intent nextScreenIntent = new Intent(pActivity, Premium_Activity.class);
            nextScreenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            pActivity.startActivity(nextScreenIntent);
        }
        else if (id == R.id.nav_translate) {
            // Translate opens a dialog through _GlobalClassHolder rather than starting an
            // activity.
            _GlobalClassHolder.showHelpTranslateDialog(pActivity);
        }
    }
}
