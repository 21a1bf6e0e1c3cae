/*
 * Shows a dialog that adds an amount both to one goal's value for a chosen day and to the goal's
 * running total in Firebase. The constructor reads the goal's info and its stored day values
 * through two one-shot listeners, fills in the dialog and shows it. The arrows move currentDateCal
 * one day at a time, and updateProgressTVValue redraws that day's value from goalProgMap. On save
 * the entered amount is added to the shown day value; after 500 ms the day value and the new total
 * are written under the current user's goals node, and goalTargetAchievedAlert runs when the total
 * reaches a positive target.
 */
package com.jalleno.www.Goals;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.jalleno.www.R;
import com.jalleno.www.Shared.FirebaseUtils;
import com.jalleno.www.Shared.GoalInfo;
import com.jalleno.www.others._GlobalClass;
import com.jalleno.www.others._GlobalClassHolder;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class Goals_LogProgressDialog {

    /**
     * Day being logged. It starts at the millis passed in and is moved by the arrows, and its
     * millis are the key under which the day value is saved.
     */
    Calendar currentDateCal = Calendar.getInstance();
    /**
     * Date label pattern: full weekday, abbreviated month with a period, then a two-digit day,
     * always in English.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMM. dd", Locale.US);
    /**
     * Stored day values, from day millis as text to value as text. It stays empty until the
     * progress read returns.
     */
    Map<String,String> goalProgMap = new HashMap<>();
    /**
     * Copy of the goal read from Firebase. Its total is also updated in memory after each save.
     */
    GoalInfo goalInfo;
    TextView dateTV;
    TextView progressTV;

    private InputMethodManager imm;


    /**
     * millis should be a midnight so that it matches the stored day keys. progressTVText is that
     * day's value as text, where "null" means there is none.
     */
    public Goals_LogProgressDialog(final Context context, String progressTVText, Long millis, final String goalId) {

        currentDateCal.setTimeInMillis(millis);

        // Comma decimals become dots so Double.parseDouble accepts them, e.g. "2,5" becomes "2.5".
        progressTVText = progressTVText.replace(",",".");

        final String originalProgValue = progressTVText;

        // The application object must be a _GlobalClass, or this cast throws.
        final _GlobalClass globalVariable = (_GlobalClass)context.getApplicationContext();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final View view = inflater.inflate(R.layout.log_progress_dialog_template, null);
        final EditText progValET = view.findViewById(R.id.progValET);
        final TextView progValGoalUnitTV = view.findViewById(R.id.progValGoalUnitTV);
        dateTV = view.findViewById(R.id.dateTV);


        // goalInfo is set only here, and the save handler reads it.
        FirebaseUtils.getDatabase().getReference("users").child(globalVariable.getCurrentUserUid()).child("goals").child("goalInfo").child(goalId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                goalInfo = snapshot.getValue(GoalInfo.class);
                // A missing total is set to 0.0 so the save can add to it.
                if(goalInfo.getGoalTotProgressDouble() == null)
                    goalInfo.setGoalTotProgressDouble(0.0);

                // The unit appears in parentheses beside the input and plain beside the day value.
                progValGoalUnitTV.setText(" ("  + goalInfo.getGoalUnit() + ")");

                // The date label is first set here, once the goal is known.
                dateTV.setText(sdf.format(currentDateCal.getTime()));

                TextView unitTV = view.findViewById(R.id.unitTV);
                unitTV.setText(goalInfo.getGoalUnit());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        // Fills goalProgMap for the arrow buttons. Each value is cast to String, so stored day
        // values must be text, which is how the save writes them.
        FirebaseUtils.getDatabase().getReference("users").child(globalVariable.getCurrentUserUid()).child("goals").child("goalProgress").child(goalId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                // Each child's key is a day's millis as text.
                for(DataSnapshot child : snapshot.getChildren()){

                    goalProgMap.put(child.getKey(), (String)child.getValue());

                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // Without the stored days, other days can't be shown, so their values can't be
                // added to.
                view.findViewById(R.id.prevDayIV).setVisibility(View.GONE);
                view.findViewById(R.id.nextDayIV).setVisibility(View.GONE);
            }
        });


        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        progressTV = view.findViewById(R.id.progressTV);

        // The text "null" comes from a missing day value and shows as 0. Otherwise the value is
        // reformatted with two decimals in US style, e.g. "3.5" shows as 3.50.
        if(progressTVText.equals("null")) {
            progressTV.setText("0");
            progressTVText = "0";
        } else{
            // Any other non-numeric text makes parseDouble throw.
            Double value = Double.parseDouble(progressTVText);
            progressTV.setText(String.format(Locale.US, "%.2f",value));
        }

        Log.d("sj","originalProgValue " + progressTVText );


        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        alertDialogBuilder.setView(view);

        // Cancelling toggles the soft keyboard.
        alertDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        });

        ImageView prevDayIV = view.findViewById(R.id.prevDayIV);
        prevDayIV.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // Adding to DAY_OF_YEAR keeps the time of day, so a midnight stays a midnight and
                // still matches the stored keys.
                currentDateCal.add(Calendar.DAY_OF_YEAR, -1);
                updateProgressTVValue();
            }
        });
        ImageView nextDayIV = view.findViewById(R.id.nextDayIV);
        nextDayIV.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // Same as the previous arrow, one day forward.
                currentDateCal.add(Calendar.DAY_OF_YEAR, 1);
                updateProgressTVValue();
            }
        });



        final AlertDialog alertDialog =  alertDialogBuilder.create();
        // Back presses and outside taps don't close it. Only cancelBtn and a finished save dismiss
        // it.
        alertDialog.setCancelable(false);

        originalProgValue.replace(",",".");

        // The buttons come from the custom layout and are wired once the dialog is shown.
        alertDialog.setOnShowListener( new DialogInterface.OnShowListener() {

            @Override
            public void onShow(final DialogInterface dialog) {

                Button  cancelBtn =  view.findViewById(R.id.cencelBtn);

                cancelBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Hides the keyboard before dismissing.
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                        dialog.dismiss();

                    }
                });

                final Button  saveBtn =  view.findViewById(R.id.saveBtn);

                saveBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // Empty input stops here with a toast, so the later empty check on
                        // progValET never finds it empty.
                        if(progValET.getText().toString().equals("")){

                            Toast.makeText(context, context.getString(R.string.Empty_input_Please_add), Toast.LENGTH_LONG).show();
                            return;
                        }

                        // Without the goal's info (read failed or not back yet) nothing is saved.
                        if(goalInfo == null){
                            Toast.makeText(context, context.getString(R.string.Something_went_wrong), Toast.LENGTH_LONG).show();
                            return;
                        }


                        // Today's midnight is compared with the end date. Past it, a toast names
                        // the deadline, but the save still goes on.
                        Calendar currentDate =  Calendar.getInstance();
                        _GlobalClassHolder.MidnightMaker(currentDate);
                        if(goalInfo.getEndDate() != null) {
                            if (currentDate.getTimeInMillis() > goalInfo.getEndDate()) {

                                String goalDeadLine = DateFormat.format("MMM, dd yyyy", goalInfo.getEndDate()).toString();
                                Toast.makeText(context, context.getString(R.string.You_have_reached_Goal_Deadline, goalDeadLine), Toast.LENGTH_LONG).show();

                            }
                        }

                        if(progressTV.getText().toString().equals(""))
                            progressTV.setText("0");

                        if(progValET.getText().toString().equals(""))
                            progValET.setText("0");


                        // The input passes through _GlobalClassHolder.arabicToDecimal, and commas
                        // become dots before parsing, e.g. "1,5" becomes "1.5".
                        progValET.setText(_GlobalClassHolder.arabicToDecimal(progValET.getText().toString()));
                        progValET.setText(progValET.getText().toString().replace(",","."));
                        progressTV.setText(progressTV.getText().toString().replace(",","."));




                        // The day's new value is the shown day value plus the entered amount, e.g.
                        // 2.50 + 1.25 = 3.75. Because "%.2f" uses the default locale, its output
                        // is normalised the same way before it is displayed.
                        Double addedProgValue = (Double.parseDouble(progressTV.getText().toString()) + Double.parseDouble(progValET.getText().toString()));
                        String newProgressTVString = String.format("%.2f", addedProgValue);

                        newProgressTVString = _GlobalClassHolder.arabicToDecimal(newProgressTVString.replace(",", "."));
                        progressTV.setText(newProgressTVString);
                        progressTV.setTextColor(context.getResources().getColor(R.color.darkGreen));
                        progressTV.setTypeface(Typeface.DEFAULT_BOLD);



                    // Runs 500 ms later and reads progressTV and progValET at that moment, so both
                    // hold the values set above.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {

                            // Overwrites the entry at goalProgress/goalId/dayMillis with the
                            // summed text. The day is whichever one the arrows left selected.
                            FirebaseUtils.getDatabase().getReference("users").child(globalVariable.getCurrentUserUid()).child("goals").child("goalProgress").child(goalInfo.getGoalId()).child(""+currentDateCal.getTimeInMillis()).setValue(progressTV.getText().toString());

                            // Points at the goal's info node, whose goalTotProgressDouble child
                            // holds the total.
                            DatabaseReference goalInfoRef = FirebaseUtils.getDatabase().getReference("users").child(globalVariable.getCurrentUserUid()).child("goals").child("goalInfo").child(goalInfo.getGoalId());

                            // The total grows by the entered amount only, starting from the total
                            // read when the dialog opened, plus earlier saves of this dialog.
                            Double newTotalProgressDouble = goalInfo.getGoalTotProgressDouble() + Double.parseDouble(progValET.getText().toString());

                            goalInfoRef.child("goalTotProgressDouble").setValue(newTotalProgressDouble);
                            // A second tap before this runs adds to the new total, as it does to the day.
                            goalInfo.setGoalTotProgressDouble(newTotalProgressDouble);



                            // A positive target is required, e.g. target 10 with total 11.25 shows
                            // the alert, while a target of 0 never does.
                            if(newTotalProgressDouble >= goalInfo.getGoalTargetInt() && goalInfo.getGoalTargetInt() > 0){
                                goalTargetAchievedAlert(context, goalInfo.getGoalTargetInt(), goalInfo.getGoalUnit());

                            }

                            // The toast names the entered amount, not the new total.
                            Toast.makeText(context, progValET.getText().toString() + " " + goalInfo.getGoalUnit() + " " + "added." , Toast.LENGTH_LONG).show();

                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                            dialog.dismiss();
                        }
                    }, 500);

                    }
                });

            }
        });

        alertDialog.show();

    }

    /**
     * Shows the selected day's label and its stored value, or 0 when goalProgMap has no key equal
     * to its millis. Keys are parsed with Long.valueOf, so a non-numeric key throws.
     */
    private void updateProgressTVValue() {

        dateTV.setText(sdf.format(currentDateCal.getTime()));

        Map<String,String> goalProgMapTemp = goalProgMap;

        Set<String> keySet = goalProgMapTemp.keySet();

        Iterator<String> iterator = keySet.iterator();

        // Reset first so a day without an entry doesn't keep the previous day's value.
        progressTV.setText("0");
        while(iterator.hasNext()){
            String keyStr = iterator.next();
            if(currentDateCal.getTimeInMillis() == Long.valueOf(keyStr)){
                // The stored text is shown as it is, without two-decimal formatting.
                progressTV.setText(goalProgMapTemp.get(keyStr) + "");
                break;
            }
        }

    }

    /**
     * Shows a non-cancelable congratulation dialog in the tutorial layout, naming the target and
     * the unit. The first button is blanked and gets no listener, so only the second one closes
     * it.
     */
    private void goalTargetAchievedAlert(Context context, Integer goalTargetInt, String goalUnit) {

        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final View view = inflater.inflate(R.layout.tutorial_dialog_template, null);

        TextView titleTV = view.findViewById(R.id.titleTV);
        titleTV.setText(context.getString(R.string.Goal_Target_Achieved));

        ((TextView)(view.findViewById(R.id.contentMsgTV))).setText(context.getString(R.string.If_Oscars_were_given_for_a_job_well_done));

        ((TextView)(view.findViewById(R.id.contentMsg2TV))).setText(context.getString(R.string.You_have_successfully_finished) + " " + goalTargetInt + " " + goalUnit);

        ((ImageView)(view.findViewById(R.id.topIV))).setImageResource(R.drawable.tutorial_man_search_success);

        alertDialogBuilder.setView(view);
        alertDialogBuilder.setCancelable(false);
        final AlertDialog tutorialDialog = alertDialogBuilder.create();


        Button BtnSkip = view.findViewById(R.id.Btn1);
        Button BtnNext = view.findViewById(R.id.Btn2);

        BtnSkip.setText("");
        BtnNext.setText(context.getString(R.string.OK_thank_you));

        BtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // The only way out of this dialog, since it cannot be cancelled.
                    tutorialDialog.dismiss();

            }
        });

        tutorialDialog.show();
    }
}
