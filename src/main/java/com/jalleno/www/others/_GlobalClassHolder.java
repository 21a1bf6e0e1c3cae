/*
 * Static helpers shared by the app's screens. They cover dialogs, the floating action menu, moving
 * or deleting one goal's data in Firebase Realtime Database under users/<uid>/<location>, and a
 * few plain conversions. Every dialog except the hire one inflates tutorial_dialog_template, fills
 * its title, message and top image, and creates the AlertDialog before wiring the buttons so each
 * listener can dismiss it. Eight of them store a boolean under their own key in default
 * SharedPreferences when acknowledged. The goal helpers read nodes once with single-value
 * listeners and issue removals or copy-then-remove writes without waiting for them. Delete chains
 * its tasks read into its routines read, and only then shows a wait dialog and navigates after a
 * delay.
 */
package com.jalleno.www.others;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.RatingEvent;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.jalleno.www.Feedback.Feedback_Activity;
import com.jalleno.www.Friends.FriendSearch_Activity;
import com.jalleno.www.Friends.Friends_Activity;
import com.jalleno.www.GoalDetail.GoalDetail_Activity;
import com.jalleno.www.Goals.Goals_Activity;
import com.jalleno.www.Intro_Tutorial.IntroTutorial_Activity;
import com.jalleno.www.Predef.Predef_MainCat_Activity;
import com.jalleno.www.Premium.Premium_Activity;
import com.jalleno.www.R;
import com.jalleno.www.Report.Report_Activity;
import com.jalleno.www.Routine.RoutineNew_Activity;
import com.jalleno.www.Routine.Routine_Activity;
import com.jalleno.www.Shared.FirebaseUtils;
import com.jalleno.www.Shared.GoalNotification;
import com.jalleno.www.Shared.GoalRoutine;
import com.jalleno.www.Shared.MyTask;
import com.jalleno.www.SignInUp.SignInUp_Activity;
import com.jalleno.www.Timeline.Timeline_Activity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * Holds only static helpers, so nothing is kept between calls. The helpers that show UI or read
 * app strings take the Activity or Context they work with as a parameter.
 */
public class _GlobalClassHolder extends Activity {

    /**
     * Wires a floating action menu and two of its buttons. The menu button toggles the menu, the
     * predefined-goal button opens Predef_MainCat_Activity, and the custom-goal button opens
     * RoutineNew_Activity. parentActivity is forwarded to both screens as the "parentActivity"
     * extra, while weekDayStr goes only to the custom-goal screen.
     */
    public static void fabButtonConfig(final Activity activity, final FloatingActionMenu fabMainMenu,
                                       FloatingActionButton fabPreDef, FloatingActionButton fabCustomGoal,
                                       final String weekDayStr, final String parentActivity) {
        // get the margin info
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) fabMainMenu.getLayoutParams();
        // set the margin (dp -> pixel)
        int topRightMargin = dpToPx(20);
        // setMargins takes left, top, right, bottom, so the 20 dp value lands on the right and
        // bottom edges; at density 3.0, dpToPx(20) gives 60 px. The cast just above throws
        // ClassCastException unless the menu's parent is a CoordinatorLayout.
        layoutParams.setMargins(0, 0, topRightMargin, topRightMargin);
        // set the layout info
        fabMainMenu.setLayoutParams(layoutParams);
        // allow touch outside to close it
        fabMainMenu.setClosedOnTouchOutside(true);

        // The toggle is driven by hand from the current state: isOpened decides whether this tap
        // closes or opens, and passing true animates the change.
        fabMainMenu.setOnMenuButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fabMainMenu.isOpened()) {
                    fabMainMenu.close(true);
                } else {
                    fabMainMenu.open(true);
                }
            }
        });

        // The predefined-goal screen receives parentActivity but never weekDayStr.
        fabPreDef.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, Predef_MainCat_Activity.class);
                intent.putExtra("parentActivity", parentActivity);
                activity.startActivity(intent);
            }
        });

        // Objects.equals tolerates a null parentActivity, which counts as some other screen, so
        // the listener is still attached. When called from Routine_Activity, the custom-goal
        // button gets no click listener from this method.
        if (!Objects.equals(parentActivity, "Routine_Activity")) {
            fabCustomGoal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("sj", "inside fab weekDayStr " + weekDayStr);
                    Intent intent = new Intent(activity, RoutineNew_Activity.class);
                    // weekDayStr is forwarded exactly as given, null included, under the key
                    // "weekDayStr".
                    intent.putExtra("weekDayStr", weekDayStr);
                    intent.putExtra("parentActivity", parentActivity);
                    activity.startActivity(intent);
                }
            });
        }
    }

    /**
     * Two-button prompt on the shared template. Btn1 only dismisses; Btn2 opens Feedback_Activity
     * with intentType "Help Translate" and then dismisses. The second message view is set to an
     * empty string so it shows nothing.
     */
    public static void showHelpTranslateDialog(final Activity context){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        // Inflating with a null root is acceptable here because the view is handed to the dialog,
        // which provides its own container; the layout root's own layout params are ignored as a
        // result.
        View itemView = LayoutInflater.from(context).inflate(R.layout.tutorial_dialog_template, null);
        TextView title = itemView.findViewById(R.id.titleTV);
        title.setText(context.getString(R.string.Help_translate_Goal_Meter));
        TextView messageTV = itemView.findViewById(R.id.contentMsgTV);
        messageTV.setText(context.getString(R.string.Translate_Goal_Meter_get_prize));
        TextView messageTV2 = itemView.findViewById(R.id.contentMsg2TV);
        messageTV2.setText("");
        ImageView imageView = itemView.findViewById(R.id.topIV);
        imageView.setImageResource(R.drawable.help_translate);
        dialogBuilder.setView(itemView);
        // The dialog must exist before the listeners below are attached, because each listener
        // captures this final reference to dismiss it.
        final AlertDialog dialog = dialogBuilder.create();

        Button btnNO = itemView.findViewById(R.id.Btn1);
        btnNO.setText(context.getString(R.string.Later));
        Button btnYES = itemView.findViewById(R.id.Btn2);
        btnYES.setText(context.getString(R.string.I_help));

        btnNO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No
                dialog.dismiss();
            }
        });

        btnYES.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yes
                Intent intent = new Intent(context, Feedback_Activity.class);
                intent.putExtra("intentType", "Help Translate");
                context.startActivity(intent);
                // The new screen is started before the dismiss; the calling activity stays
                // underneath it with the dialog already gone.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Dialog built from dialog_hire rather than the shared template. Two apply buttons both record
     * an application through saveApplicationInFireBase, and only the close icon dismisses it
     * explicitly. setCancelable is not called, so the default cancel behavior of back press and
     * outside tap also applies.
     */
    public static void showHireDialog(final Activity activity, final String currentUserUid){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        View itemView = LayoutInflater.from(activity).inflate(R.layout.dialog_hire, null);
        dialogBuilder.setView(itemView);
        final AlertDialog dialog = dialogBuilder.create();

        final Button swiftApplyBtn = itemView.findViewById(R.id.swiftApplyBtn);
        final Button androidApplyBtn = itemView.findViewById(R.id.androidApplyBtn);
        final TextView thankYouMessageTV = itemView.findViewById(R.id.thankYouMessageTV);
        ImageView closeIV = itemView.findViewById(R.id.closeIV);
        final EditText emailET = itemView.findViewById(R.id.emailET);
        // Prefilled from the static SignInUp_Activity.userEmail; a null value leaves the field
        // empty, since TextView treats null text as empty.
        emailET.setText(SignInUp_Activity.userEmail);
        emailET.clearFocus();

        swiftApplyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field at tap time, so an address the user edited is what gets sent.
                // Each tap writes another record because every write gets a fresh push key. Both
                // apply buttons send the same three fields.
                saveApplicationInFireBase(currentUserUid, emailET.getText().toString());
                // The tapped button turns into a green "applied" label and the thank-you text
                // appears, but the dialog stays open.
                swiftApplyBtn.setText(activity.getString(R.string.Applied));
                swiftApplyBtn.setTextColor(activity.getResources().getColor(R.color.green));
                thankYouMessageTV.setVisibility(View.VISIBLE);
            }
        });

        androidApplyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveApplicationInFireBase(currentUserUid, emailET.getText().toString());
                androidApplyBtn.setText(activity.getString(R.string.Applied));
                androidApplyBtn.setTextColor(activity.getResources().getColor(R.color.green));
                thankYouMessageTV.setVisibility(View.VISIBLE);
            }
        });

        closeIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Stores one application record holding the formatted date, the uid and the email. The write
     * is queued and not awaited, and nothing reports success or failure back to the caller.
     */
    private static void saveApplicationInFireBase(String currentUserUid, String email){
        Calendar calendar = Calendar.getInstance();
        // The pattern gives the full weekday and month names, the unpadded day, the four-digit
        // year, the literal word at, and a 12-hour time with minutes and an AM/PM marker.
        // Locale.US keeps the names and the marker in English whatever the device language is.
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMMM d, yyyy 'at' h:mm a", Locale.US);
        String date = (sdf.format(calendar.getTime()));
        Map<Object, String> valuesMap = new HashMap<>();
        valuesMap.put("date", date);
        valuesMap.put("currentUserUid", currentUserUid);
        valuesMap.put("email", email);

        // Records are grouped per user under userFeedbacks/apply/<uid>, one child per submission.
        DatabaseReference applyRef = FirebaseUtils.getDatabase().getReference("userFeedbacks").child("apply").child(currentUserUid);
        // push() generates a new unique key on the client without a server round trip, so repeated
        // submissions never overwrite each other.
        String messageKey = applyRef.push().getKey();
        DatabaseReference applyRef2 = applyRef.child(messageKey);
        // setValue only queues the write, so the log line below means "sent to the client
        // library", not "stored on the server".
        applyRef2.setValue(valuesMap);
        Log.d("sj", "application sent");
    }

    /**
     * Same template and button roles as the translate prompt: Btn1 dismisses, and Btn2 opens
     * Premium_Activity and then dismisses. This method checks no goal count itself; it only shows
     * the prompt.
     */
    public static void maxGoalNumberReachedDialog(final Activity activity) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        View itemView = activity.getLayoutInflater().inflate(R.layout.tutorial_dialog_template, null);
        TextView title = itemView.findViewById(R.id.titleTV);
        title.setText(activity.getString(R.string.Oops_max_goal_limit_reached));
        TextView messageTV = itemView.findViewById(R.id.contentMsgTV);
        messageTV.setText(activity.getString(R.string.Free_users_can_have_up));
        TextView messageTV2 = itemView.findViewById(R.id.contentMsg2TV);
        messageTV2.setText(activity.getString(R.string.Check_out_all_premium_features));
        ImageView imageView = itemView.findViewById(R.id.topIV);
        imageView.setImageResource(R.drawable.max_goals_number_reached_dialog);
        dialogBuilder.setView(itemView);
        final AlertDialog dialog = dialogBuilder.create();

        Button btnNO = itemView.findViewById(R.id.Btn1);
        btnNO.setText(activity.getString(R.string.Later));
        Button btnYES = itemView.findViewById(R.id.Btn2);
        btnYES.setText(activity.getString(R.string.Premium_Features));

        btnNO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No
                dialog.dismiss();
            }
        });

        btnYES.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yes
                Intent intent = new Intent(activity, Premium_Activity.class);
                activity.startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Welcome dialog whose only way out is the Get Started button. setCancelable(false) blocks
     * back presses and outside taps, and Btn1 is set to GONE so it takes no space in the row.
     * Tapping Get Started opens IntroTutorial_Activity and records getStartedIntroTut as true.
     */
    public static void getStartedIntroTut(final Timeline_Activity timelineActivity){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(timelineActivity);
        View itemView = timelineActivity.getLayoutInflater().inflate(R.layout.tutorial_dialog_template, null);
        TextView title = itemView.findViewById(R.id.titleTV);
        // getText returns a CharSequence. Concatenating it with "?" turns it into a plain String,
        // so any styling in the resource is dropped.
        title.setText(timelineActivity.getText(R.string.Tutorials) + "?");
        TextView messageTV = itemView.findViewById(R.id.contentMsgTV);
        messageTV.setText(timelineActivity.getString(R.string.Learn_how_use_Goal_Meter));
        TextView messageTV2 = itemView.findViewById(R.id.contentMsg2TV);
        messageTV2.setText("");
        ImageView imageView = itemView.findViewById(R.id.topIV);
        imageView.setImageResource(R.drawable.tutorial_intro_welcome);
        dialogBuilder.setView(itemView);
        dialogBuilder.setCancelable(false);
        final AlertDialog tutorialDialog = dialogBuilder.create();
        Button btnLater = itemView.findViewById(R.id.Btn1);
        btnLater.setVisibility(View.GONE);
        Button btnGetStart = itemView.findViewById(R.id.Btn2);
        btnGetStart.setText(timelineActivity.getString(R.string.Get_Started));
        btnGetStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tutorialDialog.dismiss();

                Intent intent = new Intent(timelineActivity, IntroTutorial_Activity.class);
                timelineActivity.startActivity(intent);
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so this does not block the click handler.
                PreferenceManager.getDefaultSharedPreferences(timelineActivity).edit().putBoolean("getStartedIntroTut", true).apply();
            }
        });

        tutorialDialog.show();
    }

    /**
     * Same one-button, non-cancelable layout as getStartedIntroTut. Got it only dismisses and
     * records timeLineInfoTut.
     */
    public static void timeLineInfoTut(final Timeline_Activity timelineActivity){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(timelineActivity);
        View itemView = timelineActivity.getLayoutInflater().inflate(R.layout.tutorial_dialog_template, null);
        TextView title = itemView.findViewById(R.id.titleTV);
        title.setText(timelineActivity.getText(R.string.To_Do_List));
        TextView messageTV = itemView.findViewById(R.id.contentMsgTV);
        messageTV.setText(timelineActivity.getString(R.string.In_To_Do_List_page_you_can_see_your_tasks));
        TextView messageTV2 = itemView.findViewById(R.id.contentMsg2TV);
        messageTV2.setText("");
        ImageView imageView = itemView.findViewById(R.id.topIV);
        imageView.setImageResource(R.drawable.tutorial_page_timeline);
        dialogBuilder.setView(itemView);
        dialogBuilder.setCancelable(false);
        final AlertDialog tutorialDialog = dialogBuilder.create();
        Button btnLater = itemView.findViewById(R.id.Btn1);
        btnLater.setVisibility(View.GONE);
        Button btnGotIt = itemView.findViewById(R.id.Btn2);
        btnGotIt.setText(timelineActivity.getString(R.string.Got_it));
        btnGotIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tutorialDialog.dismiss();
                // save the flag in sharedPreference to make sure this is viewed only once
                PreferenceManager.getDefaultSharedPreferences(timelineActivity).edit().putBoolean("timeLineInfoTut", true).apply();
            }
        });
        tutorialDialog.show();
    }

    /**
     * Non-cancelable congratulation dialog that uses only Btn2, whose listener just dismisses.
     * Unlike the tutorial dialogs it stores no preference flag, so it appears on every call.
     */
    public static void buildNewGoalCongratsAlert(final Goals_Activity goalsActivity, String GoalName){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(goalsActivity);
        View itemView = goalsActivity.getLayoutInflater().inflate(R.layout.tutorial_dialog_template, null);
        TextView title = itemView.findViewById(R.id.titleTV);
        title.setText(goalsActivity.getString(R.string.Goal_Created_Congrats));
        TextView messageTV = itemView.findViewById(R.id.contentMsgTV);
        messageTV.setText(goalsActivity.getString(R.string.The_first_step_is_always_the_hardest));
        TextView messageTV2 = itemView.findViewById(R.id.contentMsg2TV);
        // fill the user's first name and the goal name into the message
        String goalMessage = goalsActivity.getString(R.string.your_journey_towards_your_goal, SignInUp_Activity.userFirstName, GoalName);
        messageTV2.setText(goalMessage);
        ImageView imageView = itemView.findViewById(R.id.topIV);
        imageView.setImageResource(R.drawable.tutorial_man_search_success);
        dialogBuilder.setView(itemView);
        dialogBuilder.setCancelable(false);
        final AlertDialog tutorialDialog = dialogBuilder.create();
        Button btnLater = itemView.findViewById(R.id.Btn1);
        Button btnOK = itemView.findViewById(R.id.Btn2);
        // Btn1 keeps its space in the row but shows empty text and has no listener;
        // getStartedIntroTut hides the same button with GONE instead.
        btnLater.setText("");
        btnOK.setText(goalsActivity.getString(R.string.OK_Thanks));
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tutorialDialog.dismiss();
            }
        });
        tutorialDialog.show();
    }

    /**
     * One-button, non-cancelable tutorial for the goals screen. Got it dismisses it and records
     * goalsInfoTut. Only Btn2 gets a listener here.
     */
    public static void goalsInfoTut(final Goals_Activity goalsActivity){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(goalsActivity);
        View itemView = goalsActivity.getLayoutInflater().inflate(R.layout.tutorial_dialog_template, null);
        TextView title = itemView.findViewById(R.id.titleTV);
        title.setText(goalsActivity.getString(R.string.Goals));
        TextView messageTV = itemView.findViewById(R.id.contentMsgTV);
        messageTV.setText(goalsActivity.getString(R.string.To_create_goal_tab_on_plus_button));
        TextView messageTV2 = itemView.findViewById(R.id.contentMsg2TV);
        messageTV2.setText("");
        ImageView imageView = itemView.findViewById(R.id.topIV);
        imageView.setImageResource(R.drawable.tutorial_goals_tab);
        dialogBuilder.setView(itemView);
        dialogBuilder.setCancelable(false);
        final AlertDialog Dialog = dialogBuilder.create();
        Button btnGotIt = itemView.findViewById(R.id.Btn2);
        btnGotIt.setText(goalsActivity.getString(R.string.Got_it));
        btnGotIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog.dismiss();
                // Each flag key is the method's own name. Giving two dialogs the same key would
                // make one stored flag cover both.
                PreferenceManager.getDefaultSharedPreferences(goalsActivity).edit().putBoolean("goalsInfoTut", true).apply();
            }
        });
        Dialog.show();
    }

    /**
     * Same pattern as goalsInfoTut, shown on the routine screen and keyed routineInfoTut.
     */
    public static void routineInfoTut(final Routine_Activity routineActivity){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(routineActivity);
        View itemView = routineActivity.getLayoutInflater().inflate(R.layout.tutorial_dialog_template, null);
        TextView title = itemView.findViewById(R.id.titleTV);
        title.setText(routineActivity.getString(R.string.Routine));
        TextView messageTV = itemView.findViewById(R.id.contentMsgTV);
        messageTV.setText(routineActivity.getString(R.string.In_Routine_page_you_can_add_tasks_your_daily_routine));
        TextView messageTV2 = itemView.findViewById(R.id.contentMsg2TV);
        messageTV2.setText("");
        ImageView imageView = itemView.findViewById(R.id.topIV);
        imageView.setImageResource(R.drawable.tutorial_intro_routine);
        dialogBuilder.setView(itemView);
        dialogBuilder.setCancelable(false);
        final AlertDialog Dialog = dialogBuilder.create();
        Button btnGotIt = itemView.findViewById(R.id.Btn2);
        btnGotIt.setText(routineActivity.getString(R.string.Got_it));
        btnGotIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog.dismiss();
                PreferenceManager.getDefaultSharedPreferences(routineActivity).edit().putBoolean("routineInfoTut", true).apply();
            }
        });
        Dialog.show();
    }

    /**
     * Same pattern, keyed goalDetailInfoTut. contentMsg2TV is never set here, so it shows whatever
     * the template layout defines.
     */
    public static void goalDetailInfoTut(final GoalDetail_Activity goalDetailActivity){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(goalDetailActivity);
        View itemView = goalDetailActivity.getLayoutInflater().inflate(R.layout.tutorial_dialog_template, null);
        TextView title = itemView.findViewById(R.id.titleTV);
        title.setText(goalDetailActivity.getString(R.string.Goal_Statistics));
        TextView messageTV = itemView.findViewById(R.id.contentMsgTV);
        messageTV.setText(goalDetailActivity.getString(R.string.To_log_register_your_goal_progress));
        ImageView imageView = itemView.findViewById(R.id.topIV);
        imageView.setImageResource(R.drawable.tutorial_goal_statistics);
        dialogBuilder.setView(itemView);
        dialogBuilder.setCancelable(false);
        final AlertDialog Dialog = dialogBuilder.create();
        Button btnGotIt = itemView.findViewById(R.id.Btn2);
        btnGotIt.setText(goalDetailActivity.getString(R.string.Got_it));
        btnGotIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog.dismiss();
                PreferenceManager.getDefaultSharedPreferences(goalDetailActivity).edit().putBoolean("goalDetailInfoTut", true).apply();
            }
        });
        Dialog.show();
    }

    /**
     * Same pattern for the friends screen, keyed friendInfoTut. Like goalDetailInfoTut, it leaves
     * the second message view as the layout defines it.
     */
    public static void friendInfoTut(final Friends_Activity friendActivity){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(friendActivity);
        View itemView = friendActivity.getLayoutInflater().inflate(R.layout.tutorial_dialog_template, null);
        TextView title = itemView.findViewById(R.id.titleTV);
        title.setText(friendActivity.getString(R.string.Friends));
        TextView messageTV = itemView.findViewById(R.id.contentMsgTV);
        messageTV.setText(friendActivity.getString(R.string.Friends_can_benefit_you_in_two_ways));
        ImageView imageView = itemView.findViewById(R.id.topIV);
        imageView.setImageResource(R.drawable.tutorial_page_friends);
        dialogBuilder.setView(itemView);
        dialogBuilder.setCancelable(false);
        final AlertDialog Dialog = dialogBuilder.create();
        Button btnGotIt = itemView.findViewById(R.id.Btn2);
        btnGotIt.setText(friendActivity.getString(R.string.Got_it));
        btnGotIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog.dismiss();
                PreferenceManager.getDefaultSharedPreferences(friendActivity).edit().putBoolean("friendInfoTut", true).apply();
            }
        });
        Dialog.show();
    }

    /**
     * Same pattern for friend search, keyed friendSearchInfoTut, with the template's second
     * message view left untouched.
     */
    public static void friendSearchInfoTut(final FriendSearch_Activity friendSearchActivity){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(friendSearchActivity);
        View itemView = friendSearchActivity.getLayoutInflater().inflate(R.layout.tutorial_dialog_template, null);
        TextView title = itemView.findViewById(R.id.titleTV);
        title.setText(friendSearchActivity.getString(R.string.Search_Friends));
        TextView messageTV = itemView.findViewById(R.id.contentMsgTV);
        messageTV.setText(friendSearchActivity.getString(R.string.Before_you_can_search_friend));
        ImageView imageView = itemView.findViewById(R.id.topIV);
        imageView.setImageResource(R.drawable.tutorial_friends_compete);
        dialogBuilder.setView(itemView);
        dialogBuilder.setCancelable(false);
        final AlertDialog Dialog = dialogBuilder.create();
        Button btnGotIt = itemView.findViewById(R.id.Btn2);
        btnGotIt.setText(friendSearchActivity.getString(R.string.Got_it));
        btnGotIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog.dismiss();
                PreferenceManager.getDefaultSharedPreferences(friendSearchActivity).edit().putBoolean("friendSearchInfoTut", true).apply();
            }
        });
        Dialog.show();
    }

    /**
     * Same pattern for the reports screen, keyed reportInfoTut, with the template's second message
     * view left untouched.
     */
    public static void reportInfoTut(final Report_Activity reportActivity){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(reportActivity);
        View itemView = reportActivity.getLayoutInflater().inflate(R.layout.tutorial_dialog_template, null);
        TextView title = itemView.findViewById(R.id.titleTV);
        title.setText(reportActivity.getString(R.string.Reports));
        TextView messageTV = itemView.findViewById(R.id.contentMsgTV);
        messageTV.setText(reportActivity.getString(R.string.Here_you_can_check_your_weekly_process));
        ImageView imageView = itemView.findViewById(R.id.topIV);
        imageView.setImageResource(R.drawable.tutorial_page_report);
        dialogBuilder.setView(itemView);
        dialogBuilder.setCancelable(false);
        final AlertDialog Dialog = dialogBuilder.create();
        Button btnGotIt = itemView.findViewById(R.id.Btn2);
        btnGotIt.setText(reportActivity.getString(R.string.Got_it));
        btnGotIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog.dismiss();
                PreferenceManager.getDefaultSharedPreferences(reportActivity).edit().putBoolean("reportInfoTut", true).apply();
            }
        });
        Dialog.show();
    }


    /**
     * Rating prompt. Later dismisses it; Rate us logs a RatingEvent to Crashlytics Answers, opens
     * this app's store listing and then dismisses. The dialog is created from a bare builder and
     * only gets its view through setView just before show, which works because the view is set
     * before the dialog is first displayed.
     */
    public static void loveGoalMeterAlert(final Activity activity){
        final AlertDialog loveGoalMeterDialog = new AlertDialog.Builder(activity).create();
        String title = activity.getString(R.string.Rate_Goal_Meter);
        String message = activity.getString(R.string.Goal_Meter_still_young);
        String message2 = activity.getString(R.string.Please_report_bugs_ask_for_new_features);

        View itemView = activity.getLayoutInflater().inflate(R.layout.tutorial_dialog_template, null);
        TextView titleTV = itemView.findViewById(R.id.titleTV);
        titleTV.setText(title);
        TextView contentMsgTV = itemView.findViewById(R.id.contentMsgTV);
        contentMsgTV.setText(message);
        TextView contentMsg2TV = itemView.findViewById(R.id.contentMsg2TV);
        contentMsg2TV.setText(message2);

        ImageView imageView = itemView.findViewById(R.id.topIV);
        imageView.setImageResource(R.drawable.goal_meter_baby);
        LinearLayout.LayoutParams params_btn = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params_btn.setMargins(20, 0, 0, 0);

        Button btnLater = itemView.findViewById(R.id.Btn1);
        Button btnRate = itemView.findViewById(R.id.Btn2);
        btnLater.setText(activity.getString(R.string.Later));
        // getDimension already returns pixels scaled for the device, so applying the size with
        // COMPLEX_UNIT_PX avoids scaling it a second time.
        btnLater.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.small_text_size));
        btnRate.setText(activity.getString(R.string.Rate_us));
        btnRate.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.small_text_size));
        // This padding is in raw pixels (10 on each side), not dp, so it looks narrower on denser
        // screens.
        btnRate.setPadding(10, 0, 10, 0);

        btnLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No
                loveGoalMeterDialog.dismiss();
            }
        });
        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yes => Rate us on Google Play Store
                // firebase crashlytics:
                Answers.getInstance().logRating(new RatingEvent());
                // The market: scheme is handled by an installed store app, and the package name
                // points the link at this app's own listing.
                Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // To count with Play market backstack, After pressing back button,
                // to taken back to our application, we need to add following flags to intent.
                myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    // When no installed app handles market: links, startActivity throws
                    // ActivityNotFoundException, and the catch opens the web listing in a browser
                    // instead.
                    activity.startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                }
                // Runs after either launch path, so the dialog is already gone when the user comes
                // back.
                loveGoalMeterDialog.dismiss(); // dismiss the dialog
            }
        });

        loveGoalMeterDialog.setView(itemView);
        loveGoalMeterDialog.show();

    }
    

    /**
     * Truncates the Calendar in place to the start of its current day, keeping its date and time
     * zone; for example, 14:35:12.345 becomes 00:00:00.000 of the same day. HOUR_OF_DAY is used,
     * so the AM/PM field has no effect. Milliseconds are cleared too, so two truncated calendars
     * for the same day and zone have equal getTimeInMillis values. A null argument throws
     * NullPointerException.
     */
    public static void MidnightMaker(Calendar cal) {
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Deletes one goal and every record tied to it under users/<uid>/<goalLocationOnServer>. First
     * it removes three nodes keyed directly by goal id. It then starts two independent scans:
     * notifications, and tasks followed by routines. Only the tasks-then-routines chain ends in a
     * wait dialog, after which Goals_Activity is opened and a toast is shown.
     */
    public static void GlobalDeleteGoal(final Context context, String goalLocationOnServer, final String theGoalId, final String CurrentUserUid) {
        // These three removals each address one child keyed by the goal id. They are
        // fire-and-forget: none is awaited before the scans below start.
        FirebaseUtils.getDatabase().getReference("users").child(CurrentUserUid).child(goalLocationOnServer).child("goalInfo").child(theGoalId).removeValue();
        FirebaseUtils.getDatabase().getReference("users").child(CurrentUserUid).child(goalLocationOnServer).child("goalProgress").child(theGoalId).removeValue();
        FirebaseUtils.getDatabase().getReference("users").child(CurrentUserUid).child(goalLocationOnServer).child("predGoal").child(theGoalId).removeValue();


        final DatabaseReference goalNotificationRef = FirebaseUtils.getDatabase().getReference("users")
                .child(CurrentUserUid).child(goalLocationOnServer).child("notification");
        // Notifications are not keyed by goal, so the whole node is read once and each entry whose
        // goalId matches is removed by its notificationId. This scan runs on its own, and the
        // navigation further down does not wait for it.
        goalNotificationRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                final Map<Object, GoalNotification> goalNotificationMap = new LinkedHashMap<>();

                Iterator iterator = dataSnapshot.getChildren().iterator();
                int count = (int) dataSnapshot.getChildrenCount();

                // The children are walked by count rather than hasNext. Both come from the same
                // snapshot, so the iterator yields exactly count entries.
                for (int i = 0; i < count; i++) {
                    GoalNotification goalNotification = ((DataSnapshot) iterator.next()).getValue(GoalNotification.class);
                    // Keyed by the boxed loop index in a LinkedHashMap, so the map is simply the
                    // entries in read order.
                    goalNotificationMap.put(i, goalNotification);

                    Log.d("sj", "goalId " + theGoalId);
                    Log.d("sj", "goalNotificationMap.get(i).getGoalId() " + goalNotificationMap.get(i).getGoalId());

                    // The null check comes first, so entries without a goalId are skipped instead
                    // of throwing on equals.
                    if (goalNotificationMap.get(i).getGoalId() != null && goalNotificationMap.get(i).getGoalId().equals(theGoalId)) {
                        goalNotificationRef.child(goalNotificationMap.get(i).getNotificationId()).removeValue();

                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });

        // Tasks and routines run as a chain: the routine read is registered only inside the task
        // callback, and only the routine callback shows the wait dialog and navigates.
        final DatabaseReference tasksRef = FirebaseUtils.getDatabase().getReference("users").child(CurrentUserUid).child(goalLocationOnServer).child("tasks");
        ValueEventListener tasksEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Holds every task read, not only the matching ones; its size feeds the timeout
                // calculation below.
                Map<Object, MyTask> myTaskMap = new LinkedHashMap<>();

                Iterator iterator = dataSnapshot.getChildren().iterator();
                int count = (int) dataSnapshot.getChildrenCount();

                for (int i = 0; i < count; i++) {
                    MyTask myTask = ((DataSnapshot) iterator.next()).getValue(MyTask.class);
                    myTaskMap.put(i, myTask);

                    // A matching task is removed at the child named by its taskId.
                    if (myTaskMap.get(i).getGoalId().equals(theGoalId)) {
                        tasksRef.child(myTaskMap.get(i).getTaskId()).removeValue();
                    }
                }

                // Registered only after the task loop has finished queuing its removals, so the
                // routine scan always starts after the task scan.
                final DatabaseReference goalRoutineRef = FirebaseUtils.getDatabase().getReference("users").child(CurrentUserUid).child(goalLocationOnServer).child("goalRoutine");

                goalRoutineRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Like myTaskMap, this holds every routine entry read, and its size counts
                        // toward the delay.
                        Map<Object, GoalRoutine> goalRoutineMap = new LinkedHashMap<>();

                        Iterator iterator = dataSnapshot.getChildren().iterator();
                        int count = (int) dataSnapshot.getChildrenCount();

                        for (int i = 0; i < count; i++) {
                            GoalRoutine goalRoutine_BAO = ((DataSnapshot) iterator.next()).getValue(GoalRoutine.class);
                            goalRoutineMap.put(i, goalRoutine_BAO);

                            // Matching routine entries are removed at the child named by their
                            // routineId.
                            if(goalRoutineMap.get(i).getGoalId().equals(theGoalId)) {
                                goalRoutineRef.child(goalRoutineMap.get(i).getRoutineId()).removeValue();
                            }
                        }

                        // A ProgressDialog needs a window to attach to, so context has to be an
                        // Activity here. setCancelable(false) keeps back presses from closing it
                        // during the wait.
                        final ProgressDialog progressDialog = new ProgressDialog(context);
                        progressDialog.setMessage(context.getString(R.string.Please_wait));
                        progressDialog.setCancelable(false);
                        progressDialog.setInverseBackgroundForced(false);
                        progressDialog.show();

                        // waiting time to let everything get removed properly
                        int timeOut = goalRoutineMap.size() * 200 + myTaskMap.size() * 100;
                        // The delay grows with the data read: 200 ms per routine entry plus 100 ms
                        // per task entry, counting all entries and not just removed ones, capped
                        // at 5000 ms. For example, 4 routines and 10 tasks give 800 + 1000 = 1800
                        // ms, while 20 routines and 15 tasks give 5500 ms, which is cut to 5000.
                        // With no entries at all, the delay is 0.
                        if (timeOut > 5000) {
                            timeOut = 5000;
                        }

                        // A no-argument Handler binds to the current thread's Looper. Firebase
                        // delivers these callbacks on the main thread, so the runnable also runs
                        // there and may show UI.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                Intent i = new Intent(context, Goals_Activity.class);
                                context.startActivity(i);
                                Toast.makeText(context, R.string.Goal_Deleted, Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                            }
                        }, timeOut);
                    }

                    // This failure path and the one for tasks below are empty. If either read is
                    // cancelled, no wait dialog appears and no navigation happens.
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        tasksRef.addListenerForSingleValueEvent(tasksEventListener);
    }

    /**
     * Moves one goal's data from one location under users/<uid> to another, copying each node and
     * then removing the source, across six independent single-value reads. goalInfo, goalProgress
     * and predGoal are copied whole by goal id. goalRoutine, notification and tasks are scanned,
     * and only the entries for this goal are moved. No read waits for another, writes are not
     * awaited, and a cancelled read leaves that part where it was.
     */
    public static void GlobalMoveGoal(String goalLocationFrom, final String goalLocationTo, final String theGoalId, final String CurrentUserUid) {
        // move the goal to the new goalFrame

        final DatabaseReference copyGoalInfoRefFrom = FirebaseUtils.getDatabase().getReference("users").child(CurrentUserUid).child(goalLocationFrom).child("goalInfo").child(theGoalId);
        final DatabaseReference copyGoalInfoRefTo = FirebaseUtils.getDatabase().getReference("users").child(CurrentUserUid).child(goalLocationTo).child("goalInfo").child(theGoalId);
        ValueEventListener copyGoalInfoEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // getValue() gives the raw node as maps, lists or primitives, so the copy carries
                // the structure as-is without a model class. If the source is absent, the value is
                // null, and setValue(null) clears the destination path.
                copyGoalInfoRefTo.setValue(dataSnapshot.getValue());
                // The source removal is queued immediately after the write is queued, not after
                // the write is confirmed.
                FirebaseUtils.getDatabase().getReference("users").child(CurrentUserUid).child(goalLocationFrom).child("goalInfo").child(theGoalId).removeValue();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        // Only registers the listener; the copy happens later in the callback, after this method
        // has returned.
        copyGoalInfoRefFrom.addListenerForSingleValueEvent(copyGoalInfoEventListener);


        final DatabaseReference copyGoalProgRefFrom = FirebaseUtils.getDatabase().getReference("users").child(CurrentUserUid).child(goalLocationFrom).child("goalProgress").child(theGoalId);
        final DatabaseReference copyGoalProgRefTo = FirebaseUtils.getDatabase().getReference("users").child(CurrentUserUid).child(goalLocationTo).child("goalProgress").child(theGoalId);
        ValueEventListener copyGoalProgEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Same copy-then-remove step as goalInfo, applied to the progress node for this
                // goal.
                copyGoalProgRefTo.setValue(dataSnapshot.getValue());
                FirebaseUtils.getDatabase().getReference("users").child(CurrentUserUid).child(goalLocationFrom).child("goalProgress").child(theGoalId).removeValue();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        copyGoalProgRefFrom.addListenerForSingleValueEvent(copyGoalProgEventListener);


        final DatabaseReference copyPredGoalRefFrom = FirebaseUtils.getDatabase().getReference("users").child(CurrentUserUid).child(goalLocationFrom).child("predGoal").child(theGoalId);
        final DatabaseReference copyPredGoalRefTo = FirebaseUtils.getDatabase().getReference("users").child(CurrentUserUid).child(goalLocationTo).child("predGoal").child(theGoalId);
        ValueEventListener copyPredGoalEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Same copy-then-remove step, applied to the predGoal node for this goal.
                copyPredGoalRefTo.setValue(dataSnapshot.getValue());
                FirebaseUtils.getDatabase().getReference("users").child(CurrentUserUid).child(goalLocationFrom).child("predGoal").child(theGoalId).removeValue();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        copyPredGoalRefFrom.addListenerForSingleValueEvent(copyPredGoalEventListener);


        // goalRoutine is read in full because its entries are keyed by routineId, not by goal id;
        // matching entries are picked out by their goalId field.
        final DatabaseReference copyGoalRoutineRefFrom = FirebaseUtils.getDatabase().getReference("users").child(CurrentUserUid).child(goalLocationFrom).child("goalRoutine");
        final DatabaseReference copyGoalRoutineRefTo = FirebaseUtils.getDatabase().getReference("users").child(CurrentUserUid).child(goalLocationTo).child("goalRoutine");
        ValueEventListener copyGoalRoutineEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Iterator iterator = dataSnapshot.getChildren().iterator();
                int count = (int) dataSnapshot.getChildrenCount();

                for (int i = 0; i < count; i++) {
                    GoalRoutine goalRoutine = ((DataSnapshot) iterator.next()).getValue(GoalRoutine.class);
                    if (goalRoutine != null && goalRoutine.getGoalId().equals(theGoalId)) {
                        // The destination entry is written from the deserialized GoalRoutine
                        // object rather than the raw snapshot, under the same routineId, so the
                        // key stays the same at both locations.
                        copyGoalRoutineRefTo.child(goalRoutine.getRoutineId()).setValue(goalRoutine);
                        FirebaseUtils.getDatabase().getReference("users").child(CurrentUserUid)
                                .child(goalLocationFrom).child("goalRoutine").child(goalRoutine.getRoutineId()).removeValue();
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        };
        copyGoalRoutineRefFrom.addListenerForSingleValueEvent(copyGoalRoutineEventListener);


        // Notifications are likewise read in full and filtered by goalId, keeping each
        // notificationId as the key at the destination.
        final DatabaseReference copyGoalNotificationRefFrom = FirebaseUtils.getDatabase().getReference("users").child(CurrentUserUid).child(goalLocationFrom).child("notification");
        final DatabaseReference copyGoalNotificationRefTo = FirebaseUtils.getDatabase().getReference("users").child(CurrentUserUid).child(goalLocationTo).child("notification");
        ValueEventListener copyGoalNotificationEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                Iterator iterator = dataSnapshot.getChildren().iterator();
                int count = (int) dataSnapshot.getChildrenCount();

                GoalNotification goalNotification_BAO = new GoalNotification();

                for (int i = 0; i < count; i++) {
                    goalNotification_BAO = ((DataSnapshot) iterator.next()).getValue(GoalNotification.class);
                    // Calling equals on theGoalId, the known value, means entries without a goalId
                    // are skipped rather than throwing.
                    if (goalNotification_BAO != null && theGoalId.equals(goalNotification_BAO.getGoalId())) {
                        copyGoalNotificationRefTo.child(goalNotification_BAO.getNotificationId()).setValue(goalNotification_BAO);
                        FirebaseUtils.getDatabase().getReference("users").child(CurrentUserUid)
                                .child(goalLocationFrom).child("notification").child(goalNotification_BAO.getNotificationId()).removeValue();
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        };
        copyGoalNotificationRefFrom.addListenerForSingleValueEvent(copyGoalNotificationEventListener);


        final DatabaseReference copyTasksRefFrom = FirebaseUtils.getDatabase().getReference("users").child(CurrentUserUid).child(goalLocationFrom).child("tasks");
        final DatabaseReference copyTasksRefTo = FirebaseUtils.getDatabase().getReference("users").child(CurrentUserUid).child(goalLocationTo).child("tasks");
        ValueEventListener copyTasksEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                Iterator iterator = dataSnapshot.getChildren().iterator();
                int count = (int) dataSnapshot.getChildrenCount();

                MyTask myTask = new MyTask();

                for (int i = 0; i < count; i++) {
                    myTask = ((DataSnapshot) iterator.next()).getValue(MyTask.class);
                    // Tasks are moved like routines: written under their own taskId at the
                    // destination, then removed from the source.
                    if (myTask != null && myTask.getGoalId().equals(theGoalId)) {
                        copyTasksRefTo.child(myTask.getTaskId()).setValue(myTask);
                        FirebaseUtils.getDatabase().getReference("users").child(CurrentUserUid)
                                .child(goalLocationFrom).child("tasks").child(myTask.getTaskId()).removeValue();
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        };
        copyTasksRefFrom.addListenerForSingleValueEvent(copyTasksEventListener);
    }

    // for setting margins to views to support multiple device resolutions
    // dp -> pixel
    public static int dpToPx(int dp) {
        // Uses the system display density instead of an app Context, so it can be called from
        // static code. The product is truncated toward zero: 20 dp at density 2.625 is 52.5, which
        // gives 52 px.
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density);
    }

    // pixel -> dp
    public static int pxToDp(int px) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Inverse of dpToPx, also truncated toward zero. 55 px at density 2.75 gives 20 dp, but 21
        // px at density 2.0 gives 10, so a round trip through both methods may not return the
        // starting value.
        return (int) (px / density);
    }

    /**
     * Maps a Monday-first index from 0 to 6 onto the untranslated weekday string resources.
     * Calendar.DAY_OF_WEEK values, where Sunday is 1 and Saturday is 7, do not line up with this
     * indexing: Calendar.MONDAY (2) would give Wednesday.
     */
    public static String convertWeekDayIntToString(Context context, int weekDay) {
        String weekDayStr = null;
        switch (weekDay) {
            case 0:
                weekDayStr = context.getString(R.string.Monday_no_translate);
                break;
            case 1:
                weekDayStr = context.getString(R.string.Tuesday_no_translate);
                break;
            case 2:
                weekDayStr = context.getString(R.string.Wednesday_no_translate);
                break;
            case 3:
                weekDayStr = context.getString(R.string.Thursday_no_translate);
                break;
            case 4:
                weekDayStr = context.getString(R.string.Friday_no_translate);
                break;
            case 5:
                weekDayStr = context.getString(R.string.Saturday_no_translate);
                break;
            case 6:
                // Sunday is the last case, so it needs no break. Any value outside 0 to 6 matches
                // no case and returns null.
                weekDayStr = context.getString(R.string.Sunday_no_translate);
        }
        return weekDayStr;
    }

    /**
     * Inverse of convertWeekDayIntToString, using an exact, case-sensitive match against the same
     * seven resources. An unmatched string returns null, so callers must check for null before
     * unboxing to int. A null weekDayStr throws NullPointerException at the first equals.
     */
    public static Integer convertWeekDayStringToInt(Context context, String weekDayStr) {
        Integer weekDayInt = null;
        if (weekDayStr.equals(context.getString(R.string.Monday_no_translate))) {
            weekDayInt = 0;
        } else if (weekDayStr.equals(context.getString(R.string.Tuesday_no_translate))) {
            weekDayInt = 1;
        } else if (weekDayStr.equals(context.getString(R.string.Wednesday_no_translate))) {
            weekDayInt = 2;
        } else if (weekDayStr.equals( context.getString(R.string.Thursday_no_translate))) {
            weekDayInt = 3;
        } else if (weekDayStr.equals(context.getString(R.string.Friday_no_translate))) {
            weekDayInt = 4;
        } else if (weekDayStr.equals(context.getString(R.string.Saturday_no_translate))) {
            weekDayInt = 5;
        } else if (weekDayStr.equals(context.getString(R.string.Sunday_no_translate))) {
            weekDayInt = 6;
        }
        return weekDayInt;
    }

    // Convert Arabic-Indic and Eastern Arabic-Indic digits to ASCII digits
    public static String arabicToDecimal(String arabicValue) {
        // The result has exactly one char per input char, so positions are preserved. An empty
        // input gives an empty string, and a null input throws NullPointerException.
        char[] chars = new char[arabicValue.length()];
        for(int i=0;i<arabicValue.length();i++)
        {
            char ch = arabicValue.charAt(i);

            // Subtracting (0x0660 - '0'), which is 0x0630, shifts the whole digit block onto
            // ASCII: U+0663 minus 0x0630 is 0x33, the character 3. The U+06F0 block is shifted the
            // same way. Every other char, ASCII digits included, passes through unchanged, and the
            // compound -= narrows back to char without an explicit cast.
            if (ch >= 0x0660 && ch <= 0x0669)
                ch -= 0x0660 - '0';
            else if (ch >= 0x06f0 && ch <= 0x06F9)
                ch -= 0x06f0 - '0';

            chars[i] = ch;
        }
        return new String(chars);
    }
}//end of class
