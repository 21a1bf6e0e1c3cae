/*
 * Builds the picture catalogue for choosing a goal image. getData groups drawable resource entry
 * names under five category titles, and getTitleImageName gives one cover image name per category.
 * Both methods are static, keep no state, and build fresh lists on each call, reading names
 * through the given Context's Resources. The cover list follows the same order as the map's keys,
 * so position i in getTitleImageName matches the i-th category returned by getData. Some drawables
 * appear in more than one category, such as the running and diet cartoons.
 */
package com.jalleno.www.Goals_Add;

import android.content.Context;

import com.jalleno.www.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Holds only static methods, so nothing is stored between calls.
 */
public class goalsAdd_ImageExpListDataPump {

    /**
     * Returns the five categories mapped to their image names. The declared type is HashMap, but
     * the object is a LinkedHashMap. Iterating its keys, values or entries therefore yields
     * categories in put order: Funny Cartoon Characters, Fitness & Exercise, Diet & Health, Life
     * Style, Abstract. Callers that index by position depend on that order. Each name comes from
     * Resources.getResourceEntryName, which drops the package and type, so R.drawable.diet_1 gives
     * diet_1.
     */
    public static HashMap<String, List<String>> getData(Context context) {
        // Changing this to a plain HashMap would scramble category order and break the position
        // match with getTitleImageName.
        HashMap<String, List<String>> expandableListDetail = new LinkedHashMap<String, List<String>>();

        // Holds 29 cartoon names, numbered 1 to 29, kept in the order they are added.
        List<String> funnyCartoon = new ArrayList<String>();
        funnyCartoon.add(context.getResources().getResourceEntryName(R.drawable.funny_cartoon_1_bar_social));
        funnyCartoon.add(context.getResources().getResourceEntryName(R.drawable.funny_cartoon_2_diet));
        funnyCartoon.add(context.getResources().getResourceEntryName(R.drawable.funny_cartoon_3_improve));
        funnyCartoon.add(context.getResources().getResourceEntryName(R.drawable.funny_cartoon_4_quit_smoking));
        funnyCartoon.add(context.getResources().getResourceEntryName(R.drawable.funny_cartoon_5_rich));
        funnyCartoon.add(context.getResources().getResourceEntryName(R.drawable.funny_cartoon_6_running));
        funnyCartoon.add(context.getResources().getResourceEntryName(R.drawable.funny_cartoon_7_study));
        funnyCartoon.add(context.getResources().getResourceEntryName(R.drawable.funny_cartoon_8_wake_up));
        funnyCartoon.add(context.getResources().getResourceEntryName(R.drawable.funny_cartoon_9_meeting));
        funnyCartoon.add(context.getResources().getResourceEntryName(R.drawable.funny_cartoon_10_idea));
        funnyCartoon.add(context.getResources().getResourceEntryName(R.drawable.funny_cartoon_11_shark));
        funnyCartoon.add(context.getResources().getResourceEntryName(R.drawable.funny_cartoon_12_final_ribbon));
        funnyCartoon.add(context.getResources().getResourceEntryName(R.drawable.funny_cartoon_13_checkup));
        funnyCartoon.add(context.getResources().getResourceEntryName(R.drawable.funny_cartoon_14_no_fast_food));
        funnyCartoon.add(context.getResources().getResourceEntryName(R.drawable.funny_cartoon_15_walking));
        funnyCartoon.add(context.getResources().getResourceEntryName(R.drawable.funny_cartoon_16_ride_a_bike));
        funnyCartoon.add(context.getResources().getResourceEntryName(R.drawable.funny_cartoon_17_eat_breakfast));
        funnyCartoon.add(context.getResources().getResourceEntryName(R.drawable.funny_cartoon_18_swimming));
        funnyCartoon.add(context.getResources().getResourceEntryName(R.drawable.funny_cartoon_19_networking));
        funnyCartoon.add(context.getResources().getResourceEntryName(R.drawable.funny_cartoon_20_schedule));
        funnyCartoon.add(context.getResources().getResourceEntryName(R.drawable.funny_cartoon_21_soccer));
        funnyCartoon.add(context.getResources().getResourceEntryName(R.drawable.funny_cartoon_22_footbal));
        funnyCartoon.add(context.getResources().getResourceEntryName(R.drawable.funny_cartoon_23_climbing));
        funnyCartoon.add(context.getResources().getResourceEntryName(R.drawable.funny_cartoon_24_lose_weight));
        funnyCartoon.add(context.getResources().getResourceEntryName(R.drawable.funny_cartoon_25_eat_fish));
        funnyCartoon.add(context.getResources().getResourceEntryName(R.drawable.funny_cartoon_26_organize));
        funnyCartoon.add(context.getResources().getResourceEntryName(R.drawable.funny_cartoon_27_work_hard));
        funnyCartoon.add(context.getResources().getResourceEntryName(R.drawable.funny_cartoon_28_focus));
        funnyCartoon.add(context.getResources().getResourceEntryName(R.drawable.funny_cartoon_29_apply_job));

        // Holds 37 names: the running cartoon, which is also in the cartoon group, followed by 36
        // exercise images. exercise_133 sits between exercise_13 and exercise_14 only because of
        // where it is added.
        List<String> exercise = new ArrayList<String>();
        List<String> AllDays = new ArrayList<String>();
        exercise.add(context.getResources().getResourceEntryName(R.drawable.funny_cartoon_6_running));
        exercise.add(context.getResources().getResourceEntryName(R.drawable.exercise_0));
        exercise.add(context.getResources().getResourceEntryName(R.drawable.exercise_1));
        exercise.add(context.getResources().getResourceEntryName(R.drawable.exercise_2));
        exercise.add(context.getResources().getResourceEntryName(R.drawable.exercise_3));
        exercise.add(context.getResources().getResourceEntryName(R.drawable.exercise_4));
        exercise.add(context.getResources().getResourceEntryName(R.drawable.exercise_5));
        exercise.add(context.getResources().getResourceEntryName(R.drawable.exercise_6));
        exercise.add(context.getResources().getResourceEntryName(R.drawable.exercise_7));
        exercise.add(context.getResources().getResourceEntryName(R.drawable.exercise_8));
        exercise.add(context.getResources().getResourceEntryName(R.drawable.exercise_9));
        exercise.add(context.getResources().getResourceEntryName(R.drawable.exercise_10));
        exercise.add(context.getResources().getResourceEntryName(R.drawable.exercise_11));
        exercise.add(context.getResources().getResourceEntryName(R.drawable.exercise_12));
        exercise.add(context.getResources().getResourceEntryName(R.drawable.exercise_13));
        exercise.add(context.getResources().getResourceEntryName(R.drawable.exercise_133));
        exercise.add(context.getResources().getResourceEntryName(R.drawable.exercise_14));
        exercise.add(context.getResources().getResourceEntryName(R.drawable.exercise_15));
        exercise.add(context.getResources().getResourceEntryName(R.drawable.exercise_16));
        exercise.add(context.getResources().getResourceEntryName(R.drawable.exercise_17));
        exercise.add(context.getResources().getResourceEntryName(R.drawable.exercise_18));
        exercise.add(context.getResources().getResourceEntryName(R.drawable.exercise_19));
        exercise.add(context.getResources().getResourceEntryName(R.drawable.exercise_20));
        exercise.add(context.getResources().getResourceEntryName(R.drawable.exercise_21));
        exercise.add(context.getResources().getResourceEntryName(R.drawable.exercise_22));
        exercise.add(context.getResources().getResourceEntryName(R.drawable.exercise_23));
        exercise.add(context.getResources().getResourceEntryName(R.drawable.exercise_24));
        exercise.add(context.getResources().getResourceEntryName(R.drawable.exercise_25));
        exercise.add(context.getResources().getResourceEntryName(R.drawable.exercise_26));
        exercise.add(context.getResources().getResourceEntryName(R.drawable.exercise_27));
        exercise.add(context.getResources().getResourceEntryName(R.drawable.exercise_28));
        exercise.add(context.getResources().getResourceEntryName(R.drawable.exercise_29));
        exercise.add(context.getResources().getResourceEntryName(R.drawable.exercise_30));
        exercise.add(context.getResources().getResourceEntryName(R.drawable.exercise_31));
        exercise.add(context.getResources().getResourceEntryName(R.drawable.exercise_32));
        exercise.add(context.getResources().getResourceEntryName(R.drawable.exercise_33));
        exercise.add(context.getResources().getResourceEntryName(R.drawable.exercise_34));


        // Holds seven names: the diet cartoon, also listed under cartoons, then diet_1 to diet_6.
        List<String> diet = new ArrayList<String>();
        diet.add(context.getResources().getResourceEntryName(R.drawable.funny_cartoon_2_diet));
        diet.add(context.getResources().getResourceEntryName(R.drawable.diet_1));
        diet.add(context.getResources().getResourceEntryName(R.drawable.diet_2));
        diet.add(context.getResources().getResourceEntryName(R.drawable.diet_3));
        diet.add(context.getResources().getResourceEntryName(R.drawable.diet_4));
        diet.add(context.getResources().getResourceEntryName(R.drawable.diet_5));
        diet.add(context.getResources().getResourceEntryName(R.drawable.diet_6));

        // Holds nine names: lifestyle_1 to lifestyle_6, then the checkup, quit smoking and no fast
        // food cartoons, which also appear in the cartoon group.
        List<String> lifeStyle = new ArrayList<String>();
        lifeStyle.add(context.getResources().getResourceEntryName(R.drawable.lifestyle_1));
        lifeStyle.add(context.getResources().getResourceEntryName(R.drawable.lifestyle_2));
        lifeStyle.add(context.getResources().getResourceEntryName(R.drawable.lifestyle_3));
        lifeStyle.add(context.getResources().getResourceEntryName(R.drawable.lifestyle_4));
        lifeStyle.add(context.getResources().getResourceEntryName(R.drawable.lifestyle_5));
        lifeStyle.add(context.getResources().getResourceEntryName(R.drawable.lifestyle_6));
        lifeStyle.add(context.getResources().getResourceEntryName(R.drawable.funny_cartoon_13_checkup));
        lifeStyle.add(context.getResources().getResourceEntryName(R.drawable.funny_cartoon_4_quit_smoking));
        lifeStyle.add(context.getResources().getResourceEntryName(R.drawable.funny_cartoon_14_no_fast_food));

        // Holds twelve names, abstract_1 to abstract_12, in numeric order.
        List<String> abstractDrawable = new ArrayList<String>();
        abstractDrawable.add(context.getResources().getResourceEntryName(R.drawable.abstract_1));
        abstractDrawable.add(context.getResources().getResourceEntryName(R.drawable.abstract_2));
        abstractDrawable.add(context.getResources().getResourceEntryName(R.drawable.abstract_3));
        abstractDrawable.add(context.getResources().getResourceEntryName(R.drawable.abstract_4));
        abstractDrawable.add(context.getResources().getResourceEntryName(R.drawable.abstract_5));
        abstractDrawable.add(context.getResources().getResourceEntryName(R.drawable.abstract_6));
        abstractDrawable.add(context.getResources().getResourceEntryName(R.drawable.abstract_7));
        abstractDrawable.add(context.getResources().getResourceEntryName(R.drawable.abstract_8));
        abstractDrawable.add(context.getResources().getResourceEntryName(R.drawable.abstract_9));
        abstractDrawable.add(context.getResources().getResourceEntryName(R.drawable.abstract_10));
        abstractDrawable.add(context.getResources().getResourceEntryName(R.drawable.abstract_11));
        abstractDrawable.add(context.getResources().getResourceEntryName(R.drawable.abstract_12));

        // The titles are hard-coded strings rather than string resources, so they stay the same
        // whatever locale the app uses. The five keys are distinct, so no put replaces an earlier
        // list.
        expandableListDetail.put("Funny Cartoon Characters", funnyCartoon);
        expandableListDetail.put("Fitness & Exercise", exercise);
        expandableListDetail.put("Diet & Health", diet);
        expandableListDetail.put("Life Style", lifeStyle);
        expandableListDetail.put("Abstract", abstractDrawable);
        return expandableListDetail;
    }

    /**
     * Returns one image name per category, in the same order as getData's keys. The choices are
     * the quit smoking cartoon for cartoons, exercise_13 for fitness, diet_2 for diet, lifestyle_1
     * for life style and abstract_3 for abstract, and each also appears in its own category's
     * list. Adding or reordering a category in getData needs the same change here, or titles and
     * cover images fall out of step.
     */
    public static List<String> getTitleImageName(Context context) {
        List<String> imageNameList = new ArrayList<>();
        imageNameList.add(context.getResources().getResourceEntryName(R.drawable.funny_cartoon_4_quit_smoking));
        imageNameList.add(context.getResources().getResourceEntryName(R.drawable.exercise_13));
        imageNameList.add(context.getResources().getResourceEntryName(R.drawable.diet_2));
        imageNameList.add(context.getResources().getResourceEntryName(R.drawable.lifestyle_1));
        imageNameList.add(context.getResources().getResourceEntryName(R.drawable.abstract_3));
        return imageNameList;
    }
}
