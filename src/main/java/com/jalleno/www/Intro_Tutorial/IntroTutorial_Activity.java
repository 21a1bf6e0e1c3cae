/*
 * Shows the tutorial as an eight-page swipe-through built on MaterialIntroActivity.
 * attachBaseContext first wraps the context in the app's chosen language, so every getString call
 * in onCreate returns text in that language. onCreate then builds each page as an
 * introTutorial_CustomSlide with a title, a message and a picture, and adds the pages in order.
 */
package com.jalleno.www.Intro_Tutorial;

import agency.tango.materialintroscreen.MaterialIntroActivity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.jalleno.www.R;
import com.jalleno.www.others._LocaleHelper;

public class IntroTutorial_Activity extends MaterialIntroActivity {
    /**
     * Set to this activity in onCreate and null before then.
     */
    Context context;

    /**
     * Runs before onCreate, which is why the locale set here applies to every string the tutorial
     * loads later.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        // attach non-default(custom) language
        super.attachBaseContext(_LocaleHelper.onAttach( newBase, _LocaleHelper.getLanguage(newBase)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("sj","start intro tut page");
        context = this;

        // Turns on the library's fading exit transition for the last slide.
        enableLastSlideAlphaExitTransition(true);

        // Each setter returns the slide itself, so the three values chain. They must be set before
        // the slide's view is created, because onCreateView reads them then.
        introTutorial_CustomSlide intro_tutorial_slide =  new introTutorial_CustomSlide()
                .setTitleText( getString(R.string.Welcome_to_Goal_Meter))
                .setMessageText(getString(R.string.Im_Jay_your_virtual_assistant))
                .setImageInt(R.drawable.tutorial_intro_welcome);
        // Pages appear in the order addSlide is called: welcome, create goal, create tasks,
        // routine tip, statistics, compete, ask friends, then ready to start.
        addSlide(intro_tutorial_slide);
        Log.d("sj","after addSlide intro tut page");


        // The same variable is reused for each page. Reassigning it does not touch earlier slides,
        // because addSlide has already been given those objects.
        intro_tutorial_slide =  new introTutorial_CustomSlide()
                .setTitleText( getString(R.string.Step_1_create_a_goal))
                .setMessageText(getString(R.string.Pick_goal_from_our_goal_database))
                .setImageInt(R.drawable.tutorial_intro_create_goal);
        addSlide(intro_tutorial_slide);

        intro_tutorial_slide =  new introTutorial_CustomSlide()
                .setTitleText(getString(R.string.Step_2_create_tasks))
                .setMessageText(getString(R.string.Each_goal_is_made_several))
                .setImageInt(R.drawable.tutorial_intro_create_tasks);
        addSlide(intro_tutorial_slide);

        intro_tutorial_slide =  new introTutorial_CustomSlide()
                .setTitleText(getString(R.string.Tip_Routine_page))
                .setMessageText(getString(R.string.All_your_tasks_are_available))
                .setImageInt(R.drawable.tutorial_intro_routine);
        addSlide(intro_tutorial_slide);

        intro_tutorial_slide =  new introTutorial_CustomSlide()
                .setTitleText(getString(R.string.Step_3_Goal_Statistics_page))
                .setMessageText(getString(R.string.Get_statistical_insights_about))
                .setImageInt(R.drawable.tutorial_goal_statistics);
        addSlide(intro_tutorial_slide);

        intro_tutorial_slide =  new introTutorial_CustomSlide()
                .setTitleText(getString(R.string.Step_4_invite_compete))
                .setMessageText(getString(R.string.Competing_with_others_will_increase))
                .setImageInt(R.drawable.tutorial_friends_compete);
        addSlide(intro_tutorial_slide);

        intro_tutorial_slide =  new introTutorial_CustomSlide()
                .setTitleText(getString(R.string.Step_5_ask_friends))
                .setMessageText(getString(R.string.Ask_friends_support))
                .setImageInt(R.drawable.tutorial_friend_support);
        addSlide(intro_tutorial_slide);

        intro_tutorial_slide =  new introTutorial_CustomSlide()
                .setTitleText(getString(R.string.Ready_to_start))
                .setMessageText(getString(R.string.Everything_you_need_success))
                .setImageInt(R.drawable.tutorial_intro_start);
        // This last slide is the one that gets the fading exit transition enabled above.
        addSlide(intro_tutorial_slide);
        Log.d("sj", "end of intro tut page");
    }
}
