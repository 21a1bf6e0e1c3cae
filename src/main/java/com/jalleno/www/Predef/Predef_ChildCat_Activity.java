/*
 * Shows the predefined goals for one category as a list and sends the user on to either a goal
 * detail screen or the custom goal form. onCreate reads the category name, category image and list
 * position from the launching intent, then compares the name with localized strings to pick one of
 * the category methods that fill childrenInfoMap with PredGoalInfo entries keyed by row position.
 * The map feeds the list adapter, and an extra footer row offering a custom goal is appended below
 * those rows. The click handler uses the same map, treating the position just past the last entry
 * as the footer and every other position as a key into the map. The back button and the close icon
 * both open Predef_MainCat_Activity explicitly and finish this screen.
 */
package com.jalleno.www.Predef;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalleno.www.Goals_Add.GoalsAdd_Activity;
import com.jalleno.www.R;
import com.jalleno.www.Shared.PredGoalInfo;
import com.jalleno.www.Shared.RoundedTransformation;
import com.jalleno.www.others._LocaleHelper;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Implements View.OnClickListener only for the close icon handled in onClick; list rows are
 * handled by the anonymous item listener set up in onCreate.
 */
public class Predef_ChildCat_Activity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Maps a list row index to the goal shown in that row. The category methods insert keys 0, 1,
     * 2 and so on in order, and the LinkedHashMap keeps that insertion order. The click handler
     * relies on this layout twice: get(position) must find the row's goal, and size() must equal
     * the footer's position. If no category matches, the map stays empty and the list shows only
     * the footer.
     */
    HashMap<Integer, PredGoalInfo> childrenInfoMap = new LinkedHashMap<>();
    /**
     * Read from the "categoryName" extra; it is both the key for choosing which goals to load and
     * a value passed on unchanged to the detail screen.
     */
    String categoryName;
    /**
     * Read with getInt, so it is 0 when the extra is absent; it is only forwarded to the detail
     * screen and is never displayed here.
     */
    Integer categoryImage;

    /**
     * Bound by ButterKnife.bind in onCreate, so it is null before that call.
     */
    @BindView(R.id.categoryChildrenLV)
    ListView categoryChildrenLV;

    /**
     * Bound together with the list; onCreate only uses it to turn off its built-in title.
     */
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsing_toolbar;


    /**
     * Wraps the base context in the language chosen by _LocaleHelper before the activity uses it.
     * Every getString call in this class resolves against that locale, including the strings that
     * categoryName is compared with.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        // If the category name arrives in a different language than the one returned here, none of
        // the comparisons in onCreate match and the list shows only the footer.
        super.attachBaseContext(_LocaleHelper.onAttach(newBase,_LocaleHelper.getLanguage(newBase)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because binding looks up the
        // annotated views in the content view.
        setContentView(R.layout.predef_child_category_activity);

        ButterKnife.bind(this);

        // The launching intent must carry extras, and categoryName must be non-null, because
        // equals is called on it below.
        categoryName = getIntent().getExtras().getString("categoryName");
        // Bundle.getInt returns 0 when the key is missing.
        categoryImage = getIntent().getExtras().getInt("categoryImage");
        // Turns off the collapsing toolbar's own title, so the category name is not drawn there.
        collapsing_toolbar.setTitleEnabled(false);
        // The first matching localized name wins and fills the map; the branches are exclusive.
        // For example, a name equal to getString(R.string.Diet) runs only dietGoalsData, which
        // leaves five entries. The Create_Custom_Goal branch starts the add-goal form and calls
        // finish, but onCreate still runs to the end and builds the list with an empty map.
        if(categoryName.equals(getString(R.string.Exercise)))
            exerciseGoalsData();
        else if(categoryName.equals(getString(R.string.Diet)))
            dietGoalsData();
        else if(categoryName.equals(getString(R.string.Study)))
            studyGoalsData();
        else if(categoryName.equals(getString(R.string.Work)))
            workGoalsData();
        else if(categoryName.equals(getString(R.string.Health)))
            healthGoalsData();
        else if(categoryName.equals(getString(R.string.Bad_Habits_Stop)))
            badHabitsGoalsData();
        else if(categoryName.equals(getString(R.string.Financial)))
            financialGoalsData();
        else if(categoryName.equals(getString(R.string.Create_Custom_Goal)))
            createCustomGoalData();

        // Created only after the map has been filled, so the adapter sees the entries for the
        // selected category.
        final predef_ChildCat_Adapter adapter = new predef_ChildCat_Adapter(Predef_ChildCat_Activity.this, childrenInfoMap);

        //region====Footer====
        LayoutInflater inflater2 = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Reuses the row template for the footer so it looks like a goal row. With a null parent,
        // the template's root layout parameters are not applied from a parent.
        View footerView = inflater2.inflate(R.layout.predef_child_item_template, null);
        //you can add an id to the item and later get a reference to ImageView in code
        // and then using Picasso, set an image dynamically eg.:
        ImageView goalChildBgIV = footerView.findViewById(R.id.goalChildBgIV);
        // Loads a fixed drawable into the footer's background image and rounds it with
        // RoundedTransformation. The footer always shows the same picture, whatever the category.
        Picasso.with(this)
                .load(R.drawable.predef_cat_create_custom_goal2)
                .transform(new RoundedTransformation(20,0))
                .into(goalChildBgIV);
        // The footer's title is always the localized Create_Custom_Goal text.
        TextView goalChildTitleTV = footerView.findViewById(R.id.goalChildTitleTV);
        goalChildTitleTV.setText(R.string.Create_Custom_Goal);
        // Added before setAdapter, as older platform versions required for footers. The footer
        // therefore takes the position directly after the adapter's rows.
        categoryChildrenLV.addFooterView(footerView);
        //endregion====End Footer====
        categoryChildrenLV.setAdapter(adapter);
        // Scrolls to the row index in the "lvPosition" extra, or to row 0 when it is missing. It
        // uses the same key this screen puts into the detail intent.
        categoryChildrenLV.setSelection(getIntent().getExtras().getInt("lvPosition"));

        //Category Children
        categoryChildrenLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Runs for both goal rows and the footer row, so every tap goes through the same
            // preference update before branching.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Stores a true flag under "isTut4PickAGoalShown" in default shared preferences on
                // any row tap; apply() writes it asynchronously.
                PreferenceManager.getDefaultSharedPreferences(Predef_ChildCat_Activity.this).edit().putBoolean("isTut4PickAGoalShown", true).apply();
                    // The footer is the first position past the goal rows. This holds as long as
                    // there are no header rows and one row per map entry. Example: Diet fills keys
                    // 0 to 4, so size() is 5 and a tap at position 5 opens the custom goal form.
                    if(position == childrenInfoMap.size()) {
                        // Opens the add-goal form in "addGoal" mode; createCustomGoalData starts
                        // the same activity without this extra.
                        Intent addGoalIntent = new Intent(Predef_ChildCat_Activity.this, GoalsAdd_Activity.class);
                        addGoalIntent.putExtra("intentType","addGoal");
                        startActivity(addGoalIntent);
                        // Finishing removes this screen from the back stack, so leaving the form
                        // does not return to this list.
                        finish();
                    }
                    else {
                        // Any other position is a goal row. The PredGoalInfo for that key goes to
                        // the detail screen together with the category data, so that screen has
                        // what it needs about where the user came from.
                        Intent mIntent = new Intent(Predef_ChildCat_Activity.this, Predef_ChildDetail_Activity.class);
                        // putExtra accepts this object only because PredGoalInfo is Serializable
                        // or Parcelable. The key lookup relies on the map keys matching row
                        // positions.
                        mIntent.putExtra("predGoalInfo", childrenInfoMap.get(position));
                        mIntent.putExtra("categoryName", categoryName);
                        mIntent.putExtra("categoryImage", categoryImage);
                        // Sends the clicked row's position as "lvPosition", the same key onCreate
                        // reads to scroll the list.
                        mIntent.putExtra("lvPosition", categoryChildrenLV.getPositionForView(view));
                        startActivity(mIntent);
                        // This screen finishes after opening the detail, so getting back to it
                        // needs a new start carrying the extras read in onCreate.
                        finish();
                    }

            }
        });
    }

    /**
     * Fills twelve exercise goals under keys 0 to 11, each with a target of 6000 minutes (100
     * hours) in the minutes unit. The keys must stay consecutive from 0, because the click handler
     * uses them as row positions.
     */
    private void exerciseGoalsData() {
        PredGoalInfo exerciseInfo = new PredGoalInfo();
        exerciseInfo.setGoalName(getString(R.string.Exercise));
        exerciseInfo.setGoalDesc(getString(R.string.Exercise_desc_long));
        // Stores the drawable's resource entry name, a string, rather than its int id. Anything
        // that displays the image has to resolve it by name.
        exerciseInfo.setGoalImage(getResources().getResourceEntryName(R.drawable.funny_cartoon_51_exercise));
        // The challenge wording is a separate string from the goal title. For some goals, such as
        // stretching, running and walking, it comes from a different resource than the title.
        exerciseInfo.setChallengeDescGoalName(getString(R.string.Exercise));
        // 6000 minutes divided by 60 is 100 hours; every entry in this method uses the same
        // target.
        exerciseInfo.setPredefGoalTarget(6000);
        exerciseInfo.setGoalUnit(getString(R.string.minutes));
        // Key 0 becomes the first row; putting a second value under an existing key would replace
        // the earlier goal and shorten the list.
        childrenInfoMap.put(0, exerciseInfo);

        PredGoalInfo stretchInfo = new PredGoalInfo();
        stretchInfo.setGoalName(getString(R.string.Stretching));
        stretchInfo.setGoalDesc(getString(R.string.Stretching_desc_long));
        stretchInfo.setGoalImage(getResources().getResourceEntryName(R.drawable.funny_cartoon_45_stretch));
        stretchInfo.setChallengeDescGoalName(getString(R.string.Stretch));
        stretchInfo.setPredefGoalTarget(6000);
        stretchInfo.setGoalUnit(getString(R.string.minutes));
        childrenInfoMap.put(1, stretchInfo);

        PredGoalInfo runningInfo = new PredGoalInfo();
        runningInfo.setGoalName(getString(R.string.Running));
        runningInfo.setGoalDesc(getString(R.string.Running_desc_long));
        runningInfo.setGoalImage(getResources().getResourceEntryName(R.drawable.funny_cartoon_6_running));
        runningInfo.setChallengeDescGoalName(getString(R.string.Run));
        runningInfo.setPredefGoalTarget(6000);
        runningInfo.setGoalUnit(getString(R.string.minutes));
        childrenInfoMap.put(2, runningInfo);

        PredGoalInfo walkingInfo = new PredGoalInfo();
        walkingInfo.setGoalName(getString(R.string.Walking));
        walkingInfo.setGoalDesc(getString(R.string.Walking_desc_long));
        walkingInfo.setGoalImage(getResources().getResourceEntryName(R.drawable.funny_cartoon_15_walking));
        walkingInfo.setChallengeDescGoalName(getString(R.string.Walk));
        walkingInfo.setPredefGoalTarget(6000);
        walkingInfo.setGoalUnit(getString(R.string.minutes));
        childrenInfoMap.put(3, walkingInfo);

        PredGoalInfo bicyclingInfo = new PredGoalInfo();
        bicyclingInfo.setGoalName(getString(R.string.Bicycling));
        bicyclingInfo.setGoalDesc(getString(R.string.Bicycling_desc_long));
        bicyclingInfo.setGoalImage(getResources().getResourceEntryName(R.drawable.funny_cartoon_16_ride_a_bike));
        bicyclingInfo.setChallengeDescGoalName(getString(R.string.Ride_bike));
        bicyclingInfo.setPredefGoalTarget(6000);
        bicyclingInfo.setGoalUnit(getString(R.string.minutes));
        childrenInfoMap.put(4, bicyclingInfo);

        PredGoalInfo swimmingInfo = new PredGoalInfo();
        swimmingInfo.setGoalName(getString(R.string.Swimming));
        swimmingInfo.setGoalDesc(getString(R.string.Swimming_desc_long));
        swimmingInfo.setGoalImage(getResources().getResourceEntryName(R.drawable.funny_cartoon_18_swimming));
        swimmingInfo.setChallengeDescGoalName(getString(R.string.Swim));
        swimmingInfo.setPredefGoalTarget(6000);
        swimmingInfo.setGoalUnit(getString(R.string.minutes));
        childrenInfoMap.put(5, swimmingInfo);

        PredGoalInfo yogaInfo = new PredGoalInfo();
        yogaInfo.setGoalName(getString(R.string.Yoga));
        yogaInfo.setGoalDesc(getString(R.string.Yoga_desc_long));
        yogaInfo.setGoalImage(getResources().getResourceEntryName(R.drawable.funny_cartoon_50_yoga));
        yogaInfo.setChallengeDescGoalName(getString(R.string.Do_yoga));
        yogaInfo.setPredefGoalTarget(6000);
        yogaInfo.setGoalUnit(getString(R.string.minutes));
        childrenInfoMap.put(6, yogaInfo);

        PredGoalInfo climbingInfo = new PredGoalInfo();
        climbingInfo.setGoalName(getString(R.string.Climbing));
        climbingInfo.setGoalDesc(getString(R.string.Climbing_desc_long));
        climbingInfo.setGoalImage(getResources().getResourceEntryName(R.drawable.funny_cartoon_23_climbing));
        climbingInfo.setChallengeDescGoalName(getString(R.string.Do_climbing));
        climbingInfo.setPredefGoalTarget(6000);
        climbingInfo.setGoalUnit(getString(R.string.minutes));
        childrenInfoMap.put(7, climbingInfo);

        PredGoalInfo danceInfo = new PredGoalInfo();
        danceInfo.setGoalName(getString(R.string.Dancing));
        danceInfo.setGoalDesc(getString(R.string.Dancing_desc_long));
        danceInfo.setGoalImage(getResources().getResourceEntryName(R.drawable.funny_cartoon_47_dance));
        danceInfo.setChallengeDescGoalName(getString(R.string.Learn_dance));
        danceInfo.setPredefGoalTarget(6000);
        danceInfo.setGoalUnit(getString(R.string.minutes));
        childrenInfoMap.put(8, danceInfo);

        PredGoalInfo soccerInfo = new PredGoalInfo();
        soccerInfo.setGoalName(getString(R.string.Soccer));
        soccerInfo.setGoalDesc(getString(R.string.Soccer_desc_long));
        soccerInfo.setGoalImage(getResources().getResourceEntryName(R.drawable.funny_cartoon_21_soccer));
        soccerInfo.setChallengeDescGoalName(getString(R.string.Play_soccer));
        soccerInfo.setPredefGoalTarget(6000);
        soccerInfo.setGoalUnit(getString(R.string.minutes));
        childrenInfoMap.put(9, soccerInfo);

        PredGoalInfo footbalInfo = new PredGoalInfo();
        footbalInfo.setGoalName(getString(R.string.Football));
        footbalInfo.setGoalDesc(getString(R.string.Football_desc_long));
        footbalInfo.setGoalImage(getResources().getResourceEntryName(R.drawable.funny_cartoon_22_footbal));
        footbalInfo.setChallengeDescGoalName(getString(R.string.Football));
        footbalInfo.setPredefGoalTarget(6000);
        footbalInfo.setGoalUnit(getString(R.string.minutes));
        childrenInfoMap.put(10, footbalInfo);

        PredGoalInfo skiingInfo = new PredGoalInfo();
        skiingInfo.setGoalName(getString(R.string.Skiing));
        skiingInfo.setGoalDesc(getString(R.string.Skiing_desc_long));
        skiingInfo.setGoalImage(getResources().getResourceEntryName(R.drawable.funny_cartoon_48_skiing));
        skiingInfo.setChallengeDescGoalName(getString(R.string.Ski));
        skiingInfo.setPredefGoalTarget(6000);
        skiingInfo.setGoalUnit(getString(R.string.minutes));
        childrenInfoMap.put(11, skiingInfo);
    }

    /**
     * Fills five diet goals under keys 0 to 4. Four of them count 30 occurrences in the
     * times_not_clock_time unit; the weight goal instead targets 20 in the lbs unit.
     */
    private void dietGoalsData() {
        PredGoalInfo breakfastInfo = new PredGoalInfo();
        breakfastInfo.setGoalName(getString(R.string.Eat_Breakfast));
        breakfastInfo.setGoalDesc(getString(R.string.Eat_Breakfast_desc_long));
        breakfastInfo.setGoalImage(getResources().getResourceEntryName(R.drawable.funny_cartoon_17_eat_breakfast));
        breakfastInfo.setChallengeDescGoalName(getString(R.string.Eat_Breakfast));
        breakfastInfo.setPredefGoalTarget(30);
        breakfastInfo.setGoalUnit(getString(R.string.times_not_clock_time));
        childrenInfoMap.put(0, breakfastInfo);

        PredGoalInfo noFastFoodInfo = new PredGoalInfo();
        noFastFoodInfo.setGoalName(getString(R.string.No_Fast_Food));
        noFastFoodInfo.setGoalDesc(getString(R.string.No_Fast_Food_desc_long));
        noFastFoodInfo.setGoalImage(getResources().getResourceEntryName(R.drawable.funny_cartoon_14_no_fast_food));
        noFastFoodInfo.setChallengeDescGoalName(getString(R.string.Dont_eat_fast_food));
        noFastFoodInfo.setPredefGoalTarget(30);
        noFastFoodInfo.setGoalUnit(getString(R.string.times_not_clock_time));
        childrenInfoMap.put(1, noFastFoodInfo);

        PredGoalInfo weightInfo = new PredGoalInfo();
        weightInfo.setGoalName(getString(R.string.Lose_Weight));
        weightInfo.setGoalDesc(getString(R.string.Lose_Weight_desc_long));
        weightInfo.setGoalImage(getResources().getResourceEntryName(R.drawable.funny_cartoon_24_lose_weight));
        weightInfo.setChallengeDescGoalName(getString(R.string.Continue_losing_weight));
        // The only diet entry with a different target and unit: 20 lbs, not 30 times.
        weightInfo.setPredefGoalTarget(20);
        weightInfo.setGoalUnit(getString(R.string.lbs));
        childrenInfoMap.put(2, weightInfo);

        PredGoalInfo fruitInfo = new PredGoalInfo();
        fruitInfo.setGoalName(getString(R.string.Eat_fruits));
        fruitInfo.setGoalDesc(getString(R.string.Eat_fruits_desc_long));
        fruitInfo.setGoalImage(getResources().getResourceEntryName(R.drawable.funny_cartoon_46_eat_fruit));
        fruitInfo.setChallengeDescGoalName(getString(R.string.Eat_fruits));
        fruitInfo.setPredefGoalTarget(30);
        fruitInfo.setGoalUnit(getString(R.string.times_not_clock_time));
        childrenInfoMap.put(3, fruitInfo);

        PredGoalInfo fishInfo = new PredGoalInfo();
        fishInfo.setGoalName(getString(R.string.Eat_Fish));
        fishInfo.setGoalDesc(getString(R.string.Eat_Fish_desc_long));
        fishInfo.setGoalImage(getResources().getResourceEntryName(R.drawable.funny_cartoon_25_eat_fish));
        fishInfo.setChallengeDescGoalName(getString(R.string.Eat_Fish));
        fishInfo.setPredefGoalTarget(30);
        fishInfo.setGoalUnit(getString(R.string.times_not_clock_time));
        childrenInfoMap.put(4, fishInfo);
    }

    /**
     * Fills three study goals under keys 0 to 2. Studying targets 9600 minutes (160 hours); the
     * book and exam goals are stored with a target of 0 in pages and hours.
     */
    private void studyGoalsData() {
        PredGoalInfo studyHardInfo = new PredGoalInfo();
        studyHardInfo.setGoalName(getString(R.string.Study_hard));
        studyHardInfo.setGoalDesc(getString(R.string.Study_Hard_desc_long));
        studyHardInfo.setGoalImage(getResources().getResourceEntryName(R.drawable.funny_cartoon_52_study_hard));
        studyHardInfo.setChallengeDescGoalName(getString(R.string.Study_hard));
        studyHardInfo.setPredefGoalTarget(9600);
        studyHardInfo.setGoalUnit(getString(R.string.minutes));
        childrenInfoMap.put(0, studyHardInfo);

        PredGoalInfo readBookInfo = new PredGoalInfo();
        readBookInfo.setGoalName(getString(R.string.Read_book));
        readBookInfo.setGoalDesc(getString(R.string.Read_book_desc_long));
        readBookInfo.setGoalImage(getResources().getResourceEntryName(R.drawable.funny_cartoon_53_read_book));
        readBookInfo.setChallengeDescGoalName(getString(R.string.Read_book));
        // A target of 0 is stored as is here; this class does not check or change it.
        readBookInfo.setPredefGoalTarget(0);
        readBookInfo.setGoalUnit(getString(R.string.pages));
        childrenInfoMap.put(1, readBookInfo);

        PredGoalInfo prepareExamInfo = new PredGoalInfo();
        prepareExamInfo.setGoalName(getString(R.string.Prepare_exam));
        prepareExamInfo.setGoalDesc(getString(R.string.Prepare_exam_desc_long));
        prepareExamInfo.setGoalImage(getResources().getResourceEntryName(R.drawable.funny_cartoon_54_prepare_exam));
        prepareExamInfo.setChallengeDescGoalName(getString(R.string.Prepare_exam));
        prepareExamInfo.setPredefGoalTarget(0);
        prepareExamInfo.setGoalUnit(getString(R.string.hours));
        childrenInfoMap.put(2, prepareExamInfo);
    }

    /**
     * Fills six work goals under keys 0 to 5 with mixed units: 9600 and 6000 minutes, 30 times,
     * 100 people and 50 jobs.
     */
    private void workGoalsData() {
        PredGoalInfo workHardInfo = new PredGoalInfo();
        workHardInfo.setGoalName(getString(R.string.Work_Hard));
        workHardInfo.setGoalDesc(getString(R.string.Work_Hard_desc_long));
        workHardInfo.setGoalImage(getResources().getResourceEntryName(R.drawable.funny_cartoon_27_work_hard));
        workHardInfo.setChallengeDescGoalName(getString(R.string.Work_Hard));
        workHardInfo.setPredefGoalTarget(9600);
        workHardInfo.setGoalUnit(getString(R.string.minutes));
        childrenInfoMap.put(0, workHardInfo);

        PredGoalInfo scheduleInfo = new PredGoalInfo();
        scheduleInfo.setGoalName(getString(R.string.Schedule_my_Day));
        scheduleInfo.setGoalDesc(getString(R.string.Schedule_my_Day_desc_long));
        scheduleInfo.setGoalImage(getResources().getResourceEntryName(R.drawable.funny_cartoon_20_schedule));
        scheduleInfo.setChallengeDescGoalName(getString(R.string.Schedule_my_Day));
        scheduleInfo.setPredefGoalTarget(30);
        scheduleInfo.setGoalUnit(getString(R.string.times_not_clock_time));
        childrenInfoMap.put(1, scheduleInfo);

        PredGoalInfo networkingInfo = new PredGoalInfo();
        networkingInfo.setGoalName(getString(R.string.Networking));
        networkingInfo.setGoalDesc(getString(R.string.Networking_desc_long));
        networkingInfo.setGoalImage(getResources().getResourceEntryName(R.drawable.funny_cartoon_19_networking));
        networkingInfo.setChallengeDescGoalName(getString(R.string.Do_networking_and_find));
        // Networking counts people: a target of 100 with the people unit string.
        networkingInfo.setPredefGoalTarget(100);
        networkingInfo.setGoalUnit(getString(R.string.people));
        childrenInfoMap.put(2, networkingInfo);

        PredGoalInfo applyJobInfo = new PredGoalInfo();
        applyJobInfo.setGoalName(getString(R.string.Apply_for_New_Job));
        applyJobInfo.setGoalDesc(getString(R.string.Apply_for_New_Job_desc_long));
        applyJobInfo.setGoalImage(getResources().getResourceEntryName(R.drawable.funny_cartoon_29_apply_job));
        applyJobInfo.setChallengeDescGoalName(getString(R.string.Prepare_apply_jobs));
        // Job applications use a target of 50 with the jobs unit string.
        applyJobInfo.setPredefGoalTarget(50);
        applyJobInfo.setGoalUnit(getString(R.string.jobs));
        childrenInfoMap.put(3, applyJobInfo);

        PredGoalInfo organizeWorkplaceInfo = new PredGoalInfo();
        organizeWorkplaceInfo.setGoalName(getString(R.string.Organize_my_Workplace));
        organizeWorkplaceInfo.setGoalDesc(getString(R.string.Organize_my_Workplace_desc_long));
        organizeWorkplaceInfo.setGoalImage(getResources().getResourceEntryName(R.drawable.funny_cartoon_26_organize));
        organizeWorkplaceInfo.setChallengeDescGoalName(getString(R.string.Organize_my_Workplace));
        organizeWorkplaceInfo.setPredefGoalTarget(30);
        organizeWorkplaceInfo.setGoalUnit(getString(R.string.times_not_clock_time));
        childrenInfoMap.put(4, organizeWorkplaceInfo);

        PredGoalInfo focusInfo = new PredGoalInfo();
        focusInfo.setGoalName(getString(R.string.Stay_Focused_Work));
        focusInfo.setGoalDesc(getString(R.string.Stay_Focused_Work_desc_long));
        focusInfo.setGoalImage(getResources().getResourceEntryName(R.drawable.funny_cartoon_28_focus));
        focusInfo.setChallengeDescGoalName(getString(R.string.Stay_Focused_Work));
        focusInfo.setPredefGoalTarget(6000);
        focusInfo.setGoalUnit(getString(R.string.minutes));
        childrenInfoMap.put(5, focusInfo);
    }

    /**
     * Fills six health goals under keys 0 to 5: 10 visits for each checkup, 6000 minutes of
     * meditation, 30 nights of sleep, 30 lunch breaks and 6 vacations.
     */
    private void healthGoalsData() {
        PredGoalInfo checkupInfo = new PredGoalInfo();
        checkupInfo.setGoalName(getString(R.string.Health_Checkup));
        checkupInfo.setGoalDesc(getString(R.string.Health_Checkup_desc_long));
        checkupInfo.setGoalImage(getResources().getResourceEntryName(R.drawable.funny_cartoon_30_checkup));
        checkupInfo.setChallengeDescGoalName(getString(R.string.Do_health_checkups));
        checkupInfo.setPredefGoalTarget(10);
        checkupInfo.setGoalUnit(getString(R.string.visits));
        childrenInfoMap.put(0, checkupInfo);

        PredGoalInfo dentistInfo = new PredGoalInfo();
        dentistInfo.setGoalName(getString(R.string.Dental_Checkup));
        dentistInfo.setGoalDesc(getString(R.string.Dental_Checkup_desc_long));
        dentistInfo.setGoalImage(getResources().getResourceEntryName(R.drawable.funny_cartoon_31_dentist));
        dentistInfo.setChallengeDescGoalName(getString(R.string.Do_dental_checkups));
        dentistInfo.setPredefGoalTarget(10);
        dentistInfo.setGoalUnit(getString(R.string.visits));
        childrenInfoMap.put(1, dentistInfo);

        PredGoalInfo meditateInfo = new PredGoalInfo();
        meditateInfo.setGoalName(getString(R.string.Meditate));
        meditateInfo.setGoalDesc(getString(R.string.Meditate_desc_long));
        meditateInfo.setGoalImage(getResources().getResourceEntryName(R.drawable.funny_cartoon_49_meditation));
        meditateInfo.setChallengeDescGoalName(getString(R.string.Do_meditation));
        meditateInfo.setPredefGoalTarget(6000);
        meditateInfo.setGoalUnit(getString(R.string.minutes));
        childrenInfoMap.put(2, meditateInfo);

        PredGoalInfo sleepInfo = new PredGoalInfo();
        sleepInfo.setGoalName(getString(R.string.Get_Enough_Sleep));
        sleepInfo.setGoalDesc(getString(R.string.Get_Enough_Sleep_desc_long));
        sleepInfo.setGoalImage(getResources().getResourceEntryName(R.drawable.funny_cartoon_33_sleep));
        sleepInfo.setChallengeDescGoalName(getString(R.string.Get_Enough_Sleep));
        sleepInfo.setPredefGoalTarget(30);
        // Sleep is the only goal counted in nights, with a target of 30.
        sleepInfo.setGoalUnit(getString(R.string.nights));
        childrenInfoMap.put(3, sleepInfo);

        PredGoalInfo lunchInfo = new PredGoalInfo();
        lunchInfo.setGoalName(getString(R.string.Lunch_Break));
        lunchInfo.setGoalDesc(getString(R.string.Lunch_Break_desc_long));
        lunchInfo.setGoalImage(getResources().getResourceEntryName(R.drawable.funny_cartoon_34_lunch_break));
        lunchInfo.setChallengeDescGoalName(getString(R.string.Take_lunch_breaks));
        lunchInfo.setPredefGoalTarget(30);
        lunchInfo.setGoalUnit(getString(R.string.times_not_clock_time));
        childrenInfoMap.put(4, lunchInfo);

        PredGoalInfo vacationInfo = new PredGoalInfo();
        vacationInfo.setGoalName(getString(R.string.Go_Vacation));
        vacationInfo.setGoalDesc(getString(R.string.Go_Vacation_desc_long));
        vacationInfo.setGoalImage(getResources().getResourceEntryName(R.drawable.funny_cartoon_32_vacation));
        vacationInfo.setChallengeDescGoalName(getString(R.string.Go_Vacation));
        // Vacations have the smallest target here, 6, counted in the vacations unit.
        vacationInfo.setPredefGoalTarget(6);
        vacationInfo.setGoalUnit(getString(R.string.vacations));
        childrenInfoMap.put(5, vacationInfo);
    }

    /**
     * Fills four bad-habit goals under keys 0 to 3, each with a target of 30 in the
     * times_not_clock_time unit.
     */
    private void badHabitsGoalsData() {
        PredGoalInfo quitSmokingInfo = new PredGoalInfo();
        quitSmokingInfo.setGoalName(getString(R.string.Stop_Smoking));
        quitSmokingInfo.setGoalDesc(getString(R.string.Stop_Smoking_desc_long));
        quitSmokingInfo.setGoalImage(getResources().getResourceEntryName(R.drawable.funny_cartoon_4_quit_smoking));
        quitSmokingInfo.setChallengeDescGoalName(getString(R.string.Stop_Smoking));
        quitSmokingInfo.setPredefGoalTarget(30);
        quitSmokingInfo.setGoalUnit(getString(R.string.times_not_clock_time));
        childrenInfoMap.put(0, quitSmokingInfo);

        PredGoalInfo drugsInfo = new PredGoalInfo();
        drugsInfo.setGoalName(getString(R.string.Stop_Drug_Addiction));
        drugsInfo.setGoalDesc(getString(R.string.Stop_Drug_Addiction_desc_long));
        drugsInfo.setGoalImage(getResources().getResourceEntryName(R.drawable.funny_cartoon_36_drug));
        drugsInfo.setChallengeDescGoalName(getString(R.string.Dont_use_drugs));
        drugsInfo.setPredefGoalTarget(30);
        drugsInfo.setGoalUnit(getString(R.string.times_not_clock_time));
        childrenInfoMap.put(1, drugsInfo);

        PredGoalInfo wastingTVInfo = new PredGoalInfo();
        wastingTVInfo.setGoalName(getString(R.string.Stop_Watching_TV));
        wastingTVInfo.setGoalDesc(getString(R.string.Stop_Watching_TV_desc_long));
        wastingTVInfo.setGoalImage(getResources().getResourceEntryName(R.drawable.funny_cartoon_38_watch_tv));
        wastingTVInfo.setChallengeDescGoalName(getString(R.string.Stop_Watching_TV));
        wastingTVInfo.setPredefGoalTarget(30);
        wastingTVInfo.setGoalUnit(getString(R.string.times_not_clock_time));
        childrenInfoMap.put(2, wastingTVInfo);

        PredGoalInfo painkillersInfo = new PredGoalInfo();
        painkillersInfo.setGoalName(getString(R.string.Stop_Overusing_Painkillers));
        painkillersInfo.setGoalDesc(getString(R.string.Stop_Overusing_Painkillers_desc_long));
        painkillersInfo.setGoalImage(getResources().getResourceEntryName(R.drawable.funny_cartoon_37_pills));
        painkillersInfo.setChallengeDescGoalName(getString(R.string.Stop_Overusing_Painkillers));
        painkillersInfo.setPredefGoalTarget(30);
        painkillersInfo.setGoalUnit(getString(R.string.times_not_clock_time));
        childrenInfoMap.put(3, painkillersInfo);
    }

    /**
     * Fills six financial goals under keys 0 to 5, each with a target of 5000 in the dollars unit.
     */
    private void financialGoalsData() {
        PredGoalInfo saveMoneyInfo = new PredGoalInfo();
        saveMoneyInfo.setGoalName(getString(R.string.Save_Money));
        saveMoneyInfo.setGoalDesc(getString(R.string.Save_Money_desc_long));
        saveMoneyInfo.setGoalImage(getResources().getResourceEntryName(R.drawable.funny_cartoon_43_save_money));
        saveMoneyInfo.setChallengeDescGoalName(getString(R.string.Save_Money));
        saveMoneyInfo.setPredefGoalTarget(5000);
        saveMoneyInfo.setGoalUnit(getString(R.string.dollars));
        childrenInfoMap.put(0, saveMoneyInfo);

        PredGoalInfo getOutDebtInfo = new PredGoalInfo();
        getOutDebtInfo.setGoalName(getString(R.string.Get_Out_Debt));
        getOutDebtInfo.setGoalDesc(getString(R.string.Get_Out_Debt_desc_long));
        getOutDebtInfo.setGoalImage(getResources().getResourceEntryName(R.drawable.funny_cartoon_44_debt));
        getOutDebtInfo.setChallengeDescGoalName(getString(R.string.Reduce_debt));
        getOutDebtInfo.setPredefGoalTarget(5000);
        getOutDebtInfo.setGoalUnit(getString(R.string.dollars));
        childrenInfoMap.put(1, getOutDebtInfo);

        PredGoalInfo payOffCreditCardsInfo = new PredGoalInfo();
        payOffCreditCardsInfo.setGoalName(getString(R.string.Pay_Off_Credit_Cards));
        payOffCreditCardsInfo.setGoalDesc(getString(R.string.Pay_Off_Credit_Cards_desc_long));
        payOffCreditCardsInfo.setGoalImage(getResources().getResourceEntryName(R.drawable.funny_cartoon_40_credit_card));
        payOffCreditCardsInfo.setChallengeDescGoalName(getString(R.string.Reduce_my_credit_card_debt));
        payOffCreditCardsInfo.setPredefGoalTarget(5000);
        payOffCreditCardsInfo.setGoalUnit(getString(R.string.dollars));
        childrenInfoMap.put(2, payOffCreditCardsInfo);

        PredGoalInfo payOffStudentDebtInfo = new PredGoalInfo();
        payOffStudentDebtInfo.setGoalName(getString(R.string.Pay_off_student_loans));
        payOffStudentDebtInfo.setGoalDesc(getString(R.string.Pay_off_student_loans_desc_long));
        payOffStudentDebtInfo.setGoalImage(getResources().getResourceEntryName(R.drawable.funny_cartoon_39_student_loan));
        payOffStudentDebtInfo.setChallengeDescGoalName(getString(R.string.Reduce_student_load_debt));
        payOffStudentDebtInfo.setPredefGoalTarget(5000);
        payOffStudentDebtInfo.setGoalUnit(getString(R.string.dollars));
        childrenInfoMap.put(3, payOffStudentDebtInfo);

        PredGoalInfo emergencyFundInfo = new PredGoalInfo();
        emergencyFundInfo.setGoalName(getString(R.string.Emergency_Fund));
        emergencyFundInfo.setGoalDesc(getString(R.string.Emergency_Fund_desc_long));
        emergencyFundInfo.setGoalImage(getResources().getResourceEntryName(R.drawable.funny_cartoon_42_emergency_fund));
        emergencyFundInfo.setChallengeDescGoalName(getString(R.string.Save_emergency_fund));
        emergencyFundInfo.setPredefGoalTarget(5000);
        emergencyFundInfo.setGoalUnit(getString(R.string.dollars));
        childrenInfoMap.put(4, emergencyFundInfo);

        PredGoalInfo liveLessThanEarnInfo = new PredGoalInfo();
        liveLessThanEarnInfo.setGoalName(getString(R.string.Live_on_less_I_earn));
        // The only entry in this method whose description resource name does not follow the
        // title's resource name plus "_desc_long".
        liveLessThanEarnInfo.setGoalDesc(getString(R.string.Live_Less_Than_You_Earn_desc_long));
        liveLessThanEarnInfo.setGoalImage(getResources().getResourceEntryName(R.drawable.funny_cartoon_41_live_less_than_earn));
        liveLessThanEarnInfo.setChallengeDescGoalName(getString(R.string.Live_on_less_I_earn));
        liveLessThanEarnInfo.setPredefGoalTarget(5000);
        liveLessThanEarnInfo.setGoalUnit(getString(R.string.dollars));
        childrenInfoMap.put(5, liveLessThanEarnInfo);
    }

    /**
     * Does not fill the map. It starts the add-goal form without the "intentType" extra the footer
     * path sends, then finishes this activity. onCreate still goes on to build an empty list with
     * only the footer.
     */
    private void createCustomGoalData() {
        startActivity(new Intent(Predef_ChildCat_Activity.this, GoalsAdd_Activity.class));
        finish();
    }

    /**
     * Replaces the default back behavior. Because this screen is finished when it opens the detail
     * or the form, the main category screen is started explicitly rather than relying on the back
     * stack.
     */
    @Override
    public void onBackPressed() {

        // Starts a new instance of the main category screen, then finishes this one so it does not
        // stay underneath.
        startActivity(new Intent(Predef_ChildCat_Activity.this, Predef_MainCat_Activity.class));
        finish();
    }

    /**
     * Reacts only to the view with id predefinedCloseIV; taps on other views passed here do
     * nothing.
     */
    @Override
    public void onClick(View v) {

        // The close icon leads to the same place as the back button: the main category screen,
        // with this activity finished.
        if (v.getId() == R.id.predefinedCloseIV) {
            startActivity(new Intent(Predef_ChildCat_Activity.this, Predef_MainCat_Activity.class));
            finish();
        }
    }
}
