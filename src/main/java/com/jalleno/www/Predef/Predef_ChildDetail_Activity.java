/*
 * Shows one predefined goal, taken from the "predGoalInfo" intent extra, with its name, long
 * description and drawable backdrop, and lets the user turn it into a goal of their own. Tapping
 * the create button reads the user's existing goals once from Firebase. A non-premium user who
 * already has three or more goals sees a limit dialog. Otherwise the button animates for about
 * three seconds, and then createGoal copies the predefined fields into goalInfo and opens
 * GoalsAdd_Activity. Close and back both go through intentBackToParent, and a one-time tutorial
 * hint is controlled by a SharedPreferences flag.
 */
package com.jalleno.www.Predef;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dd.processbutton.iml.ActionProcessButton;
import com.jalleno.www.Goals.Goals_Activity;
import com.jalleno.www.Goals_Add.GoalsAdd_Activity;
import com.jalleno.www.R;
import com.jalleno.www.Shared.FirebaseUtils;
import com.jalleno.www.Shared.GoalInfo;
import com.jalleno.www.Shared.PredGoalInfo;
import com.jalleno.www.others._GlobalClass;
import com.jalleno.www.others._GlobalClassHolder;
import com.jalleno.www.others._LocaleHelper;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

public class Predef_ChildDetail_Activity extends AppCompatActivity {

    @BindView(R.id.goalDetailToolbar)
    Toolbar toolbar;
    @BindView(R.id.closeIV)
    ImageView closeIV;
    @BindView(R.id.backdropIV)
    ImageView backdropIV;
    @BindView(R.id.titleTV)
    TextView titleTV;
    @BindView(R.id.goalsDataChildDescLongTV)
    TextView goalsDataChildDescLongTV;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsing_toolbar;
    @BindView(R.id.createGoalAPBtn)
    ActionProcessButton createGoalAPBtn;

    /**
     * Created once per activity. createGoal overwrites its fields on every call, so repeated taps
     * reuse this same object.
     */
    GoalInfo goalInfo = new GoalInfo();
    PredGoalInfo predGoalInfo;

    _GlobalClass globalVariable;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context in the saved language before any resources are loaded, so every
        // getString call on this screen is localized.
        super.attachBaseContext(_LocaleHelper.onAttach(newBase, _LocaleHelper.getLanguage(newBase)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.predef_child_detail);
        ButterKnife.bind(this);

        // Requires the starting intent to carry extras that hold a PredGoalInfo under
        // "predGoalInfo". getExtras() returns null when the intent has no extras, and this line
        // dereferences it directly.
        predGoalInfo = (PredGoalInfo) getIntent().getExtras().getSerializable("predGoalInfo");
        globalVariable = (_GlobalClass) getApplicationContext();
        // When the global class reports no current user uid, the screen closes at once. The return
        // skips all view setup and the Firebase path below, which needs that uid.
        if (globalVariable.isCurrentUserUidNull(this, globalVariable.getCurrentUserUid())) {
            Predef_ChildDetail_Activity.this.finish();
            return;
        }

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        titleTV.setText(predGoalInfo.getGoalName());
        collapsing_toolbar.setTitleEnabled(false);

        // Turns the image name stored in the goal into a drawable id at run time. getIdentifier
        // returns 0 when no drawable has that name.
        int resId = getResources().getIdentifier(predGoalInfo.getGoalImage(), "drawable", getPackageName());
        Picasso
                .with(this)
                .load(resId)
                .into(backdropIV);

        goalsDataChildDescLongTV.setText(predGoalInfo.getGoalDesc());

        closeIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentBackToParent();
            }
        });

        //Show the tutorial hint only the first time:
        Boolean boolean_tut1PredefGoalDetail = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("tut1PredefGoalDetail", false);

        // The flag defaults to false, so the hint appears on the first visit only. It is saved as
        // true right after it is shown.
        if (boolean_tut1PredefGoalDetail == false) {

            findViewById(R.id.tutorialTV).setVisibility(View.VISIBLE);
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("tut1PredefGoalDetail", true).apply();
        }

        createGoalAPBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createGoalAPBtnClick();
            }
        });
    }
    private void createGoalAPBtnClick() {

        // Reads users/<uid>/goals/goalInfo a single time. The number of children under that node
        // is taken as the user's current goal count.
        FirebaseUtils.getDatabase().getReference("users").child(globalVariable.getCurrentUserUid()).child("goals").child("goalInfo").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                Long count = dataSnapshot.getChildrenCount();

                // For example, a non-premium user with count 3 gets the dialog, while a count of 2
                // goes ahead. A premium user goes ahead at any count.
                if ((globalVariable.getPremium() == false) && (count >= 3)) {

                    //Show message:
                    _GlobalClassHolder.maxGoalNumberReachedDialog(Predef_ChildDetail_Activity.this);

                } else {

                    // ENDLESS mode with progress 1 shows the spinning state. After 2000 ms
                    // progress becomes 100 (done), and after another 1000 ms createGoal runs,
                    // about 3 s after the database answer.
                    createGoalAPBtn.setMode(ActionProcessButton.Mode.ENDLESS);
                    createGoalAPBtn.setProgress(1);

                    // new Handler() binds to the looper of the calling thread. The delayed
                    // runnables therefore run on the thread that delivered this Firebase callback.
                    final Handler handler2 = new Handler();
                    handler2.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            createGoalAPBtn.setProgress(100);


                            final Handler handler3 = new Handler();
                            handler3.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    createGoal();
                                }
                            }, 1000);
                        }
                    }, 2000);
                }
            }


            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A failed or cancelled read only shows a toast. The button is left untouched and
                // no goal is created.
                Toast.makeText(Predef_ChildDetail_Activity.this, getString(R.string.Something_went_wrong), Toast.LENGTH_LONG).show();
            }
        });

    }

    @Override
    public void onBackPressed() {
        intentBackToParent();
    }

    void intentBackToParent(){

        // The return screen depends on the "intentType" extra; any other value, or none, goes back
        // to the category list. This screen is finished either way.
        if((getIntent().getStringExtra("intentType")!=null) && (getIntent().getStringExtra("intentType").equals("cameFromGoalsActivity"))){

            Intent intent = new Intent(Predef_ChildDetail_Activity.this, Goals_Activity.class);
            startActivity(intent);

        }else{

            Intent intent = new Intent(Predef_ChildDetail_Activity.this, Predef_ChildCat_Activity.class);
            // Passes the category extras back so the list screen can rebuild the same category.
            // Missing int extras arrive as -1.
            intent.putExtra("categoryName",getIntent().getStringExtra("categoryName"));
            intent.putExtra("categoryImage", getIntent().getIntExtra("categoryImage",-1));
            intent.putExtra("lvPosition",getIntent().getIntExtra("lvPosition",-1));
            startActivity(intent);
        }
        finish();

    }

    /**
     * Builds the new goal from the predefined one. The goal name is stored as its predefined id as
     * well, and accomplished is reset to false.
     */
    void createGoal(){

        goalInfo.setPredefGoalId(predGoalInfo.getGoalName());
        goalInfo.setGoalImage(predGoalInfo.getGoalImage());
        goalInfo.setGoalName(predGoalInfo.getGoalName());
        goalInfo.setGoalUnit(predGoalInfo.getGoalUnit());
        goalInfo.setGoalAccomplished(false);
        goalInfo.setGoalTargetInt(predGoalInfo.getPredefGoalTarget());

        // Progress is set to 0 only while it is still null, so a value already on goalInfo is
        // kept.
        if (goalInfo.getGoalTotProgressDouble() == null) {
            goalInfo.setGoalTotProgressDouble(0d);
        }

        Intent intent = new Intent(Predef_ChildDetail_Activity.this, GoalsAdd_Activity.class);
        intent.putExtra("goalInfo", goalInfo);
        // "predGoal" tells GoalsAdd_Activity where the goal came from. This screen is not
        // finished, so back from there returns here.
        intent.putExtra("intentType","predGoal");

        startActivity(intent);

    }
}
