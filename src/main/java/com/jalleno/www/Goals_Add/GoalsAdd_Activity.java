/*
 * Lets the user create or edit a goal and writes it to the Firebase Realtime Database under the
 * current user's goalInfo and goalProgress nodes. onCreate binds the views, resolves the signed-in
 * user and, when the intent type is "editGoal" or "predGoal", fills the form from a serialized
 * GoalInfo. Taps reach onClick, which opens dialogs for the target number, the unit, the two
 * deadline dates and the image; each dialog writes back into a view, one of the two Calendars, or
 * goalInfo's image. Saving validates the form, rebuilds goalInfo from the views and fields, writes
 * it, and opens the goals list after a short delay. A goal image is stored either as a drawable
 * resource name or as a Base64 PNG string, and each load path tells them apart with getIdentifier.
 */
package com.jalleno.www.Goals_Add;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalleno.www.Goals.Goals_Activity;
import com.jalleno.www.R;
import com.jalleno.www.Shared.FirebaseUtils;
import com.jalleno.www.Shared.GoalInfo;
import com.jalleno.www.Shared.RoundedTransformation;
import com.jalleno.www.others._GlobalClass;
import com.jalleno.www.others._GlobalClassHolder;
import com.jalleno.www.others._LocaleHelper;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.linchaolong.android.imagepicker.ImagePicker;
import com.linchaolong.android.imagepicker.cropper.CropImage;
import com.linchaolong.android.imagepicker.cropper.CropImageView;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class GoalsAdd_Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Same object as this, kept so anonymous listeners and callbacks can pass the activity without
     * qualifying it.
     */
    Activity activity;
    _GlobalClass globalVariable;

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.toolbarTitleTV) TextView toolbarTitleTV;

    @BindView(R.id.goalTargetUnitTV) TextView goalTargetUnitTV;
    private static final int PICK_IMAGE_REQUEST = 100;
    ImagePicker imagePicker;
    @BindView(R.id.goalBGImageIV) ImageView goalBGImageIV;
    ImageView imgOpenGallery;
    @BindView(R.id.goalNameET) EditText goalNameET;
    @BindView(R.id.goalTargetTV) TextView goalTargetTV;
    @BindView(R.id.goalTargetSwchLL) LinearLayout goalTargetSwchLL;
    @BindView(R.id.goalTargetSwch) Switch goalTargetSwch;
    @BindView(R.id.goalTarget1LL) LinearLayout goalTarget1LL;
    @BindView(R.id.goalTargetUnitLL) LinearLayout goalTargetUnitLL;
    @BindView(R.id.goalTargetMainLL) LinearLayout goalTargetMainLL;
    /**
     * Set by goalBGImageIVClick and dismissed both by a list choice there and by the crop callback
     * in pickImage, so that callback relies on the image dialog having been shown first.
     */
    AlertDialog chooseGoalImgDialog;

    /** Goal Deadline **/
    @BindView(R.id.deadlineSwch) Switch deadlineSwch;
    @BindView(R.id.startAtHolderLL) LinearLayout startAtHolderLL;
    @BindView(R.id.endAtHolderLL) LinearLayout endAtHolderLL;
    @BindView(R.id.deadlineEndDateTV) TextView deadlineEndDateTV;
    @BindView(R.id.deadlineStartDateTV) TextView deadlineStartDateTV;
    /** Goal Deadline End **/

    /** Goals Unit **/
    List<String> goalsUnitListDataHeader;
    /**
     * Header, child and colour lists are rebuilt by goalsUnitExpListData each time the unit dialog
     * opens; children are keyed by the localized header string, so lookups must use the same
     * header text.
     */
    HashMap<String, List<String>> goalsUnitListDataChild;
    List<Integer> goalsUnitListDataHeaderIcon;
    List<Integer> iconColors;

    /** Intent Data **/
    Boolean goalAccomplished = false;
    /**
     * Intent extras; the "intentType" string selects edit, predefined or plain-new mode in
     * onCreate and in the save limit check.
     */
    Bundle goalBundle;
    /**
     * Working record for the form; replaced by the deserialized goal in edit and predefined modes,
     * and a null goalId on it is what marks a goal as new at save time.
     */
    GoalInfo goalInfo = new GoalInfo();
    /** Intent Data END **/

    /** Firebase **/
    DatabaseReference goalInfoDB;
    DatabaseReference goalProgDB;
    static final int RQS_1 = 1;

    /**
     * todayCal only supplies the default date labels; goalStartCal and goalEndCal are the values
     * the date pickers change and the save stores.
     */
    Calendar todayCal = Calendar.getInstance();
    Calendar goalStartCal = Calendar.getInstance();
    Calendar goalEndCal = Calendar.getInstance();
    /**
     * Locale.US keeps the month abbreviation in English whatever the app language is; the pattern
     * gives abbreviated month, a period, the day without a leading zero, a comma and a four-digit
     * year.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("MMM. d, yyyy", Locale.US);
    /**
     * Stays null until the single read in getNumberOfCreatedGoals returns; the save limit check
     * treats null as not yet known.
     */
    Long numberOfCreatedGoals;

    /**
     * Set only when saveIVClick generates a new id; it decides whether a starting progress entry
     * is written and is passed on to Goals_Activity.
     */
    Boolean isNewGoal = false;

    @Override
    protected void attachBaseContext(Context newBase) {
        String lang = _LocaleHelper.getLanguage(newBase);
        super.attachBaseContext(_LocaleHelper.onAttach(newBase, lang));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_goal_activity);

        activity = this;
        ButterKnife.bind(this);
        globalVariable = (_GlobalClass) getApplicationContext();
        // No user id means no database path can be built, so the activity ends before any
        // reference below is created.
        if (globalVariable.isCurrentUserUidNull(this, globalVariable.getCurrentUserUid())) {
            finish();
            return;
        }
        // Paths are users/<uid>/goals/goalInfo for goal records and the sibling goalProgress for
        // progress entries, both keyed by goal id.
        goalInfoDB = FirebaseUtils.getDatabase().getReference("users").child(globalVariable.getCurrentUserUid()).child("goals").child("goalInfo");
        goalProgDB = FirebaseUtils.getDatabase().getReference("users").child(globalVariable.getCurrentUserUid()).child("goals").child("goalProgress");

        /** Set calendars to midnight **/
        _GlobalClassHolder.MidnightMaker(todayCal);
        _GlobalClassHolder.MidnightMaker(goalStartCal);
        _GlobalClassHolder.MidnightMaker(goalEndCal);
        goalBundle = getIntent().getExtras();

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Starts unchecked; it is checked again further down only if a loaded goal has a start
        // date.
        deadlineSwch.setChecked(false);

        // Edit and predefined modes both load the serialized goal and differ here only by title;
        // the difference that matters is that only "editGoal" is exempt from the goal limit when
        // saving.
        if(Objects.equals(goalBundle.getString("intentType"),"editGoal")){
            toolbarTitleTV.setText(getString(R.string.Edit_Goal));
            goalInfo = (GoalInfo) goalBundle.getSerializable("goalInfo");
        }else if(Objects.equals(goalBundle.getString("intentType"),"predGoal")){
            toolbarTitleTV.setText(getString(R.string.title_add_goal_activity));
            goalInfo = (GoalInfo) goalBundle.getSerializable("goalInfo");
        }else{
            toolbarTitleTV.setText(getString(R.string.title_add_goal_activity));
        }

        // The placeholder is loaded in every mode and stays for new goals; loaded goals replace it
        // below.
        Picasso.with(activity).load(R.drawable.goal_img_select_goal).transform(new RoundedTransformation(20,0)).into(goalBGImageIV);

        goalTargetUnitTV.setPaintFlags(goalTargetUnitTV.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Started early so the asynchronous count is likely to have arrived by the time the user
        // taps save.
        getNumberOfCreatedGoals();

        if(Objects.equals(goalBundle.getString("intentType"),"editGoal") || Objects.equals(goalBundle.getString("intentType"),"predGoal")){

            // getIdentifier returns 0 when no drawable has that name, which is how a stored Base64
            // image string is told apart from a built-in image name.
            int getBGImage = getResources().getIdentifier(goalInfo.getGoalImage(), "drawable", getPackageName());

            if(getBGImage==0){
                // The placeholder load above is cancelled, so it can't replace the decoded image.
                Picasso.with(activity).cancelRequest(goalBGImageIV);
                goalBGImageIV.setImageBitmap(StringToBitMap(goalInfo.getGoalImage()));
            }else{
                Picasso.with(activity).load(getBGImage).transform(new RoundedTransformation(20,0)).into(goalBGImageIV);
            }
            goalTargetUnitTV.setText(goalInfo.getGoalUnit());
            // A target of 0 means the goal has no target, so the switch stays off and the target
            // row stays hidden.
            if(!(goalInfo.getGoalTargetInt()==0)){
                goalTargetSwch.setChecked(true);
                goalTargetTV.setText(""+goalInfo.getGoalTargetInt());
                goalTarget1LL.setVisibility(View.VISIBLE);
            }
            goalNameET.setText(goalInfo.getGoalName());
            goalAccomplished = goalInfo.getGoalAccomplished();
            // A null start date means no deadline; when present, the end date is read alongside it
            // and both calendars and labels are restored.
            if(!(goalInfo.getStartDate()==null)){
                deadlineSwch.setChecked(true);
                goalStartCal.setTimeInMillis(goalInfo.getStartDate());
                goalEndCal.setTimeInMillis(goalInfo.getEndDate());
                deadlineStartDateTV.setText(sdf.format(goalStartCal.getTime()));
                deadlineEndDateTV.setText(sdf.format(goalEndCal.getTime()));
                findViewById(R.id.deadlineContentMainLL).setVisibility(View.VISIBLE);
            }

        }


        // Only shows or hides the row; the number stays in goalTargetTV, so switching back on
        // restores it, and the save reads the switch to decide whether that number counts.
        goalTargetSwch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(goalTargetSwch.isChecked()){
                    goalTarget1LL.setVisibility(View.VISIBLE);
                }else{
                    goalTarget1LL.setVisibility(View.GONE);
                }
            }
        });

        goalTargetTV.setPaintFlags(goalTargetTV.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // For goals without a deadline both labels show today, matching the calendars, which were
        // also set from the current time.
        if(goalInfo.getStartDate()==null){
            deadlineStartDateTV.setText(sdf.format(todayCal.getTime()));
            deadlineEndDateTV.setText(sdf.format(todayCal.getTime()));
        }
    }

    /**
     * A single read of goalInfo whose child count is the user's number of goals; if the read is
     * cancelled the count stays null, and the save limit check then blocks non-premium users from
     * adding a goal.
     */
    private void getNumberOfCreatedGoals(){
        goalInfoDB.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                numberOfCreatedGoals = dataSnapshot.getChildrenCount();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /** Toolbar Save **/
    private void saveIVClick(){

        // Edits skip the limit, but "predGoal" counts as a new goal. Non-premium users are stopped
        // once the goalInfo node already has 3 or more children. numberOfCreatedGoals is filled
        // asynchronously by getNumberOfCreatedGoals; while it is still unknown, nothing is saved.
        if(!Objects.equals(goalBundle.getString("intentType"), "editGoal") && !globalVariable.getPremium() && (numberOfCreatedGoals == null || numberOfCreatedGoals>=3)){
            // The limit dialog appears only once the count is known; while it is still null,
            // tapping save does nothing visible.
            if(numberOfCreatedGoals != null)
                _GlobalClassHolder.maxGoalNumberReachedDialog(this);
        }else{
            // Validation runs before any field of goalInfo is changed, so a rejected save leaves
            // the record untouched.
            if (!checkPreConditionsBeforeSave()) {
                return;
            }
            // push().getKey() creates a new unique child key without writing anything; the goal's
            // total progress starts at 0.0.
            if (goalInfo.getGoalId()==null) {
                goalInfo.setGoalId(goalInfoDB.push().getKey());
                goalInfo.setGoalTotProgressDouble(0.0);
                isNewGoal = true;
            }

            // Goals that never had an image chosen get the placeholder drawable's resource name,
            // so a later load resolves it with getIdentifier.
            if (goalInfo.getGoalImage()==null) {
                String imagename = getResources().getResourceEntryName(R.drawable.goal_img_select_goal);
                goalInfo.setGoalImage(imagename);
            }

            // The target dialog limits input to 6 characters, so the value is at most 999999 and
            // fits in an int. With the switch off the target is 0, which means no target.
            goalInfo.setGoalTargetInt(goalTargetSwch.isChecked() ? Integer.parseInt(goalTargetTV.getText().toString()) : 0);

            // With the switch off, the goal has no start and end dates.
            if(deadlineSwch.isChecked()) {
                goalInfo.setStartDate(goalStartCal.getTimeInMillis());
                goalInfo.setEndDate(goalEndCal.getTimeInMillis());
            } else {
                goalInfo.setStartDate(null);
                goalInfo.setEndDate(null);
            }

            // Rebuilds the record with the name and unit taken from the views and the rest from
            // goalInfo, which has just received the target and dates; for example, switch on with
            // "25" and the deadline off gives target 25 and null start and end dates.
            goalInfo = new GoalInfo(goalInfo.getGoalId(), goalNameET.getText().toString(), goalInfo.getGoalImage(), goalTargetUnitTV.getText().toString(), goalAccomplished, goalInfo.getGoalTargetInt(), goalInfo.getGoalTotProgressDouble(), goalInfo.getPredefGoalId(), goalInfo.getStartDate(), goalInfo.getEndDate());

            // setValue replaces the whole child at this goal id, so an edit overwrites the earlier
            // record rather than merging into it.
            goalInfoDB.child(goalInfo.getGoalId()).setValue(goalInfo);

            Calendar todayCalendar = Calendar.getInstance();
            _GlobalClassHolder.MidnightMaker(todayCalendar);

            // A new goal gets one progress entry whose key is today's midnight in milliseconds as
            // a string and whose value is "0".
            if (isNewGoal) {
                goalProgDB.child(goalInfo.getGoalId()).child(todayCalendar.getTimeInMillis() + "").setValue("0");
            }

            // After 300 ms Goals_Activity is started with the new-goal flag and the goal name, so
            // it can react to a just-added goal.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent mainIntent = new Intent(GoalsAdd_Activity.this, Goals_Activity.class);
                    mainIntent.putExtra("isNewGoal", isNewGoal);
                    mainIntent.putExtra("goalName", goalInfo.getGoalName());

                    startActivity(mainIntent);

                }
            }, 300);
        }
    }

    /**
     * Checks run in order and stop at the first failure, which shows a Snackbar and returns false:
     * empty name, then target switch on with text "0", then deadline on with start after end.
     * Equal start and end days have equal millis, so a one-day deadline passes.
     */
    private boolean checkPreConditionsBeforeSave(){
        if(goalNameET.getText().toString().equals("")){
            Snackbar.make(findViewById(android.R.id.content), R.string.Please_choose_goal_name, Snackbar.LENGTH_LONG)
                    .setAction(getString(R.string.OK), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    }).show();
            return false;
        }else if(goalTargetSwch.isChecked() && goalTargetTV.getText().toString().equals("0")){
            Snackbar.make(findViewById(android.R.id.content), activity.getString(R.string.Please_choose_Goal_Target), Snackbar.LENGTH_LONG)
                    .setAction(getString(R.string.OK), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    }).show();
            return false;
        }else if(deadlineSwch.isChecked() && goalStartCal.getTimeInMillis() > goalEndCal.getTimeInMillis()){
            Snackbar.make(findViewById(android.R.id.content), getString(R.string.End_date_must_be_greater_than), Snackbar.LENGTH_LONG)
                    .setAction(getString(R.string.OK), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    }).show();
            return false;
        }
        return true;
    }
    /** Toolbar Save END **/


    /** Goal Target Number **/
    private void goalTargetTVClick(){
        View v = getLayoutInflater().inflate(R.layout.add_goal_goal_target, null);
        AlertDialog.Builder customDialog = new AlertDialog.Builder(this);
        customDialog.setTitle("Set Goal Target");
        final TextView goalTargetDialogUnitTV = v.findViewById(R.id.goalTargetDialogUnitTV);
        final EditText goalTargetDialogET = v.findViewById(R.id.goalTargetDialogET);
        goalTargetDialogET.setText(""+goalTargetTV.getText().toString());
        goalTargetDialogET.requestFocus();
        goalTargetDialogET.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open so the focused field can be typed into at once.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        customDialog.setView(v);
        // The positive button gets a null listener here and its own listener after show(), because
        // AlertDialog buttons exist only once shown; this keeps the dialog open when the input is
        // rejected.
        customDialog.setPositiveButton(R.string.OK, null);
        customDialog.setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        final AlertDialog targetDialog = customDialog.show();
        Button OKBT = targetDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        OKBT.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Empty or "0" input is refused with a Snackbar and the dialog stays open; any
                // other text is copied into goalTargetTV.
                if(goalTargetDialogET.getText().toString().equals("") || goalTargetDialogET.getText().toString().equals("0")){
                    Snackbar.make(findViewById(android.R.id.content), activity.getString(R.string.Please_choose_Goal_Target), Snackbar.LENGTH_LONG)
                            .setAction(activity.getString(R.string.OK), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            }).show();
                }
                else{
                    goalTargetTV.setText(""+ goalTargetDialogET.getText().toString());
                    targetDialog.dismiss();
                }
            }
        });
    }
    /** Goal Target Number END **/


    /** Goal Deadline **/
    void openDatePickerDialog(String title, TextView whichTV, SimpleDateFormat sdf, Calendar cal){
        AlertDialog.Builder builder = new AlertDialog.Builder(GoalsAdd_Activity.this);
        final DatePicker picker = new DatePicker(GoalsAdd_Activity.this);

        builder.setTitle(title);
        builder.setView(picker);
        builder.setNegativeButton(getString(R.string.Cancel), null);
        builder.setPositiveButton(getString(R.string.Save), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                /**Operations when OK button is pressed**/
                int day = picker.getDayOfMonth();
                int month = picker.getMonth();
                int year =  picker.getYear();

                // Calendar.set(year, month, day) changes only the date fields and keeps the time
                // already in cal; DatePicker months are zero-based like Calendar's, so the month
                // passes through unchanged.
                cal.set(year, month, day);

                whichTV.setText(sdf.format(cal.getTime()));
            }
        });
        builder.show();
    }
    /** Goal Deadline END **/

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        Intent menuIntent = new Intent(this, Goals_Activity.class);
        startActivity(menuIntent);
        finish();

    }

    /** Choose Goal Image **/
    private void goalBGImageIVClick(){
        View v = getLayoutInflater().inflate(R.layout.add_goal_select_image_template, null);
        HashMap<String, List<String>> mainImagesContainer;
        mainImagesContainer = goalsAdd_ImageExpListDataPump.getData(activity); //get expandable listview images data
        // Group order follows the map's key iteration; the same mainTitles list goes to the
        // adapter and is used in the child click to turn a group index back into its key, so both
        // must stay the same list.
        final List<String> mainTitles = new ArrayList<>(mainImagesContainer.keySet());
        List<String> imageDescs = new ArrayList<>(goalsAdd_ImageExpListDataPump.getTitleImageName(activity));

        final ExpandableListView expandableListView = v.findViewById(R.id.expandableListView);

        imgOpenGallery = v.findViewById(R.id.img_open_gallery);
        imgOpenGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chooser stays open while the gallery and crop run; the crop callback in
                // pickImage closes it.
                pickImage();
            }
        });

        final ExpandableListAdapter adapter = new goalsAdd_ImageCustomExpLVAdapter(this, mainTitles, imageDescs, mainImagesContainer);

        expandableListView.setAdapter(adapter);

        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });

        expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
            }
        });

        AlertDialog.Builder customDialog = new AlertDialog.Builder(this);
        customDialog.setView(v);
        customDialog.setTitle(R.string.Choose_Image);
        customDialog.setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        // Kept in a field so the crop callback in pickImage can dismiss this dialog too.
        chooseGoalImgDialog = customDialog.show();

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                // i is the group position and i1 the child position, mapped through mainTitles to
                // the chosen drawable name.
                String getImageName = mainImagesContainer.get(mainTitles.get(i)).get(i1);
                int getBGImage = getResources().getIdentifier(getImageName, "drawable", getPackageName());
                // Only a name that resolves to a drawable updates goalInfo; otherwise the view
                // redisplays the current image decoded from goalInfo's Base64 string and the
                // record is unchanged.
                if(getBGImage==0){
                    goalBGImageIV.setImageBitmap(StringToBitMap(goalInfo.getGoalImage()));
                }else{
                    Picasso.with(activity).load(getBGImage).transform(new RoundedTransformation(20,0)).into(goalBGImageIV);
                    goalInfo.setGoalImage(mainImagesContainer.get(mainTitles.get(i)).get(i1));
                }
                chooseGoalImgDialog.dismiss();
                // Returning true marks the child click as handled.
                return true;
            }
        });
    }

    /**
     * A new ImagePicker is created per call and kept in a field, because onActivityResult and
     * onRequestPermissionsResult forward their results to it.
     */
    private void pickImage(){
        imagePicker = new ImagePicker();
        imagePicker.setTitle(getString(R.string.Choose_Image));
        imagePicker.setCropImage(true);
        imagePicker.startGallery(activity, new ImagePicker.Callback() {
            @Override
            public void onPickImage(Uri imageUri) {
            }

            @Override
            public void onCropImage(Uri imageUri) {
                try {
                    // The cropped image is downsampled toward 50 pixels, then stored in goalInfo
                    // as a Base64 PNG string and saved with the record.
                    Bitmap bitmap = decodeUri(globalVariable, imageUri, 50);
                    goalBGImageIV.setImageBitmap(bitmap);
                    goalInfo.setGoalImage(BitMapToString(bitmap));
                    chooseGoalImgDialog.dismiss();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void cropConfig(CropImage.ActivityBuilder builder) {
                builder
                        .setMultiTouchEnabled(false)
                        .setCropShape(CropImageView.CropShape.RECTANGLE)
                        .setRequestedSize(640, 640)
                        .setAspectRatio(10, 5);
            }
        });
    }

    /**
     * PNG is lossless, so the quality argument of 100 has no effect; Base64.DEFAULT adds line
     * breaks, which the DEFAULT decode in StringToBitMap accepts.
     */
    public static String BitMapToString(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        String temp = Base64.encodeToString(b, Base64.DEFAULT);

        return temp;
    }

    /**
     * Any exception during decoding makes this return null; BitmapFactory.decodeByteArray also
     * returns null when the bytes are not an image.
     */
    public static Bitmap StringToBitMap(String encodedString) {
        try {
            byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);

            return bitmap;
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    /**
     * The first pass decodes only the bounds (inJustDecodeBounds) to learn the size; the second
     * pass reopens the stream and decodes with the power-of-two inSampleSize found between them.
     */
    public static Bitmap decodeUri(Context context, Uri uri, int requiredSize) throws FileNotFoundException {
        // Decode image size
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(context.getContentResolver().openInputStream(uri), null, options);
        // Find the correct scale value. It should be the power of 2.
        int width_tmp = options.outWidth, height_tmp = options.outHeight;
        int scale = 1;
        // Halving continues while both halves stay at or above requiredSize; for example,
        // 4000x3000 with 50 goes 2000x1500, 1000x750, 500x375, 250x187, 125x93, then stops because
        // 46 is below 50, so scale is 32.
        while (true) {
            if (width_tmp / 2 < requiredSize || height_tmp / 2 < requiredSize) {
                break;
            }
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }

        // Decode with inSampleSize
        BitmapFactory.Options options2 = new BitmapFactory.Options();
        options2.inSampleSize = scale;
        return BitmapFactory.decodeStream(context.getContentResolver().openInputStream(uri), null, options2);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery and crop results come back to the activity first and are handed on to the
        // picker, which then calls the callbacks set up in pickImage.
        imagePicker.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runtime permission results for the gallery are forwarded in the same way, so the picker
        // can continue after access is granted.
        imagePicker.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }
    /** Choose Goal Image END **/


    /** Goals Unit List Data **/
    private void goalsUnitExpListData(){
        iconColors = new ArrayList<>();
        goalsUnitListDataHeader = new ArrayList<>();
        goalsUnitListDataHeaderIcon = new ArrayList<>();
        goalsUnitListDataChild = new HashMap<>();

        goalsUnitListDataHeader.add(getString(R.string.General));
        goalsUnitListDataHeader.add(getString(R.string.Time));
        goalsUnitListDataHeader.add(getString(R.string.Distance));
        goalsUnitListDataHeader.add(getString(R.string.Weight));
        goalsUnitListDataHeader.add(getString(R.string.Exercise));

        List<String> general = new ArrayList<>();
        general.add(getString(R.string.times_not_clock_time));
        general.add(getString(R.string.sections));

        List<String> time = new ArrayList<>();
        time.add(getString(R.string.hours));
        time.add(getString(R.string.minutes));

        List<String> distance = new ArrayList<>();
        distance.add(getString(R.string.miles));
        distance.add(getString(R.string.feet));
        distance.add(getString(R.string.kilometers));
        distance.add(getString(R.string.meters));

        List<String> weight = new ArrayList<>();
        weight.add(getString(R.string.lbs));
        weight.add(getString(R.string.ounces));
        weight.add(getString(R.string.kgs));
        weight.add(getString(R.string.grams));

        List<String> exercise = new ArrayList<>();
        exercise.add(getString(R.string.reps));

        goalsUnitListDataHeaderIcon.add(R.drawable.goal_unit_clock);
        goalsUnitListDataHeaderIcon.add(R.drawable.goal_unit_ruler);
        goalsUnitListDataHeaderIcon.add(R.drawable.goal_unit_weight);
        goalsUnitListDataHeaderIcon.add(R.drawable.goal_unit_exercise);

        iconColors.add(R.color.red);
        iconColors.add(R.color.blue);
        iconColors.add(R.color.green);
        iconColors.add(R.color.purple);

        // Each header string is the key to its child list, and the dialog's child click looks
        // units up by the same header text.
        goalsUnitListDataChild.put(goalsUnitListDataHeader.get(0), general); // Header, Child data
        goalsUnitListDataChild.put(goalsUnitListDataHeader.get(1), time);
        goalsUnitListDataChild.put(goalsUnitListDataHeader.get(2), distance);
        goalsUnitListDataChild.put(goalsUnitListDataHeader.get(3), weight);
        goalsUnitListDataChild.put(goalsUnitListDataHeader.get(4), exercise);
    }
    /** Goals Unit List Data END **/


    /** Choose Goal Unit **/
    private void goalTargetUnitLLClick(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View goalUnitView = getLayoutInflater().inflate(R.layout.add_goal_unit_main_activity, null);
        builder.setView(goalUnitView);

        ExpandableListView expandableListView = goalUnitView.findViewById(R.id.goalsUnitExpLV);
        goalsUnitExpListData();
        goalsAdd_UnitExpLVAdapter myListAdapter = new goalsAdd_UnitExpLVAdapter(this,goalsUnitListDataHeader, goalsUnitListDataChild, goalsUnitListDataHeaderIcon, iconColors);
        expandableListView.setAdapter(myListAdapter);

        final AlertDialog goalsUnitAlertDialog = builder.create();
        goalsUnitAlertDialog.show();

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                goalTargetUnitTV.setText(goalsUnitListDataChild.get(goalsUnitListDataHeader.get(i)).get(i1));
                goalsUnitAlertDialog.dismiss();
                // Returning false leaves the click unconsumed; the dialog is already dismissed on
                // the line above.
                return false;
            }
        });

        // Looked up on the dialog after show(), when its content view exists; this button and the
        // custom unit field belong to the inflated unit layout.
        Button OKBtn = goalsUnitAlertDialog.findViewById(R.id.goalsUnitCustomOK);
        OKBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditText customUnitET = goalsUnitAlertDialog.findViewById(R.id.goalsUnitCustomET);
                // An empty custom unit shows a Toast and keeps the dialog open.
                if(customUnitET.getText().toString().equals("")){
                    Toast.makeText(GoalsAdd_Activity.this, R.string.Please_write_custom_unit_first, Toast.LENGTH_SHORT).show();
                }else{
                    goalTargetUnitTV.setText(customUnitET.getText().toString());
                    goalsUnitAlertDialog.dismiss();
                }
            }
        });

        // Back dismisses the dialog and is marked as handled; other keys go on to the custom unit
        // field.
        goalsUnitAlertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    goalsUnitAlertDialog.dismiss();
                }
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }
    /** Choose Goal Unit END **/

    @Override
    public void onClick(View v) {
        // Dispatches taps by view id to the save, target, unit, deadline and image handlers.
        switch (v.getId()) {
            case R.id.saveIV:
                saveIVClick();
                break;
            case R.id.goalTargetTV:
                goalTargetTVClick();
                break;
            case R.id.goalTargetUnitLL:
                goalTargetUnitLLClick();
                break;

            /** Deadline **/
            case R.id.deadlineSwch:
                // Only shows or hides the date section; the calendars keep their values, and the
                // save checks this switch to decide whether to store them.
                if(deadlineSwch.isChecked()){
                    findViewById(R.id.deadlineContentMainLL).setVisibility(View.VISIBLE);
                }else{
                    findViewById(R.id.deadlineContentMainLL).setVisibility(View.GONE);
                }
                break;
            // The start and end rows share one picker method, each passing its own label and
            // calendar.
            case R.id.startAtHolderLL:
                openDatePickerDialog(getString(R.string.Start_Date), deadlineStartDateTV, sdf, goalStartCal);
                break;
            case R.id.endAtHolderLL:
                openDatePickerDialog(getString(R.string.End_Date), deadlineEndDateTV, sdf, goalEndCal);
                break;
            /** Deadline END **/

            case R.id.goalBGImageIV:
                goalBGImageIVClick();
                break;

        }
    }

}
