/*
 * Connects an introTutorial_CustomSlide to its layout's views. The constructor looks up the three
 * views and stores them in the slide's fields, and unbind sets those fields back to null.
 */
package com.jalleno.www.Intro_Tutorial;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalleno.www.R;

public class introTutorial_CustomSlide_ViewBinding implements Unbinder {
  private introTutorial_CustomSlide target;

  public introTutorial_CustomSlide_ViewBinding(introTutorial_CustomSlide target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is of another
    // type. The quoted text names the field in that error.
    target.imageIV = Utils.findRequiredViewAsType(source, R.id.imageIV, "field 'imageIV'", ImageView.class);
    target.messageTV = Utils.findRequiredViewAsType(source, R.id.messageTV, "field 'messageTV'", TextView.class);
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
  }

  @Override
  public void unbind() {
    introTutorial_CustomSlide target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageIV = null;
    target.messageTV = null;
    target.titleTV = null;
  }
}
