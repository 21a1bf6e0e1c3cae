/*
 * Defines one tutorial page as a SlideFragment. Its title, message and picture are set through
 * chained setters and copied into the inflated layout when the page's view is created.
 */
package com.jalleno.www.Intro_Tutorial;

import agency.tango.materialintroscreen.SlideFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalleno.www.R;

public class introTutorial_CustomSlide extends SlideFragment {
    @BindView(R.id.imageIV) ImageView imageIV;
    @BindView(R.id.messageTV) TextView messageTV;
    @BindView(R.id.titleTV) TextView titleTV;

    String titleText;
    String messageText;
    int imageInt;

    /**
     * ButterKnife.bind fills the three view fields first, then the stored texts and image are
     * copied into them. Any setter that has not run by then leaves its field at the default: null
     * text or image id 0.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.intro_tutorial_custom_slide, container, false);
        ButterKnife.bind(  this, view);

        titleTV.setText(titleText);
        messageTV.setText(messageText);
        imageIV.setImageResource(imageInt);
        return view;
    }
    public introTutorial_CustomSlide setTitleText( String titleStr){
        this.titleText = titleStr;
        return this;
    }
    public introTutorial_CustomSlide setMessageText( String messageStr){
        this.messageText = messageStr;
        return this;
    }

    public introTutorial_CustomSlide setImageInt( int imageInt){
        this.imageInt = imageInt;
        return this;
    }

    /**
     * Returns a color resource id, not a resolved color value.
     */
    @Override
    public int backgroundColor() {
        return R.color.white;

    }

    @Override
    public int buttonsColor() {
        return R.color.colorPrimaryDark;
    }

    /**
     * Always returns true, so the user can always move on from this slide.
     */
    @Override
    public boolean canMoveFurther() {
        final boolean canMove = true;
        return canMove;
    }

    @Override
    public String cantMoveFurtherErrorMessage() {
        return "Can't move further";
    }

}
