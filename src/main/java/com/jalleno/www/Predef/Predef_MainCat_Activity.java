/*
 * Shows the predefined goal categories in a grid, using two parallel lists of localized names and
 * drawable ids built by prepareData. Tapping a cell marks the category tutorial as shown, opens
 * Predef_ChildCat_Activity with that category's name and image, and finishes this screen. The
 * close icon and back both call backToParent, which returns to the screen named in the
 * "parentActivity" extra.
 */
package com.jalleno.www.Predef;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalleno.www.Goals.Goals_Activity;
import com.jalleno.www.R;
import com.jalleno.www.Routine.Routine_Activity;
import com.jalleno.www.Timeline.Timeline_Activity;
import com.jalleno.www.others._LocaleHelper;

import java.util.ArrayList;
import java.util.List;

public class Predef_MainCat_Activity extends AppCompatActivity {

    @BindView(R.id.predefinedGoalGV)
    GridView predefinedGoalGV;
    @BindView(R.id.predefinedCloseIV)
    ImageView predefinedCloseIV;

    /**
     * Parallel lists: index i of categoryNames belongs to index i of categoryImages. Both are
     * filled only by prepareData.
     */
    List<String> categoryNames;
    List<Integer> categoryImages;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(_LocaleHelper.onAttach(newBase, _LocaleHelper.getLanguage(newBase)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.predef_main_activity);
        ButterKnife.bind(this);

        // Must run before the adapter is built, because the adapter keeps references to these
        // lists.
        prepareData();

        predef_MainCat_Adapter predef_main_cat_adapter = new predef_MainCat_Adapter(Predef_MainCat_Activity.this, categoryNames, categoryImages);

        predefinedGoalGV.setAdapter(predef_main_cat_adapter);

        predefinedGoalGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Picking any category records that the tutorial hint was seen, using the key
                // "isTut3PickACategoryShown".
                PreferenceManager.getDefaultSharedPreferences(Predef_MainCat_Activity.this).edit().putBoolean("isTut3PickACategoryShown",true).apply();

                Intent intent = new Intent(Predef_MainCat_Activity.this, Predef_ChildCat_Activity.class);
                intent.putExtra("categoryName", categoryNames.get(position));
                // Passes the drawable resource id as an Integer extra. For example, position 0
                // sends the Study name with predef_group_bg_study.
                intent.putExtra("categoryImage", categoryImages.get(position));

                startActivity(intent);
                // Finishing here keeps this screen off the back stack. The child list screen has
                // to navigate back on its own.
                finish();
            }
        });

        predefinedCloseIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backToParent();
            }
        });
    }

    private void backToParent() {

        // A missing or unknown "parentActivity" falls back to Goals_Activity; calling equals on
        // the literal keeps a null extra from throwing. This screen is finished either way.
        String parentActivity = getIntent().getStringExtra("parentActivity");

        if ("Routine_Activity".equals(parentActivity)) {
            Intent intent = new Intent(Predef_MainCat_Activity.this, Routine_Activity.class);
            startActivity(intent);
        } else if ("Timeline_Activity".equals(parentActivity)) {
            Intent intent = new Intent(Predef_MainCat_Activity.this, Timeline_Activity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(Predef_MainCat_Activity.this, Goals_Activity.class);
            startActivity(intent);
        }
        finish();
    }

    /**
     * The order of the add calls sets the grid order and the positions used in onItemClick. Each
     * name must be added together with its image to keep both lists the same length.
     */
    void prepareData(){

        categoryNames = new ArrayList<>();
        categoryImages = new ArrayList<>();

        categoryNames.add(getString(R.string.Study));
        categoryImages.add(R.drawable.predef_group_bg_study);

        categoryNames.add(getString(R.string.Exercise));
        categoryImages.add(R.drawable.predef_group_bg_exercise);

        categoryNames.add(getString(R.string.Diet));
        categoryImages.add(R.drawable.predef_group_bg_diet);

        categoryNames.add(getString(R.string.Work));
        categoryImages.add(R.drawable.predef_group_bg_work);

        categoryNames.add(getString(R.string.Health));
        categoryImages.add(R.drawable.predef_group_bg_health);

        categoryNames.add(getString(R.string.Bad_Habits_Stop));
        categoryImages.add(R.drawable.predef_group_bg_bad_habit);

        categoryNames.add(getString(R.string.Financial));
        categoryImages.add(R.drawable.predef_group_bg_financial);

    }

    @Override
    public void onBackPressed() {
        backToParent();
    }
}
