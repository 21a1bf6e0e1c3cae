/*
 * Fills GetStarted_Activity's spinner and button fields from a view tree and clears them again in
 * unbind, which can only run once.
 */
package com.jalleno.www.GetStarted;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalleno.www.R;

public class GetStarted_Activity_ViewBinding implements Unbinder {
  private GetStarted_Activity target;

  public GetStarted_Activity_ViewBinding(GetStarted_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GetStarted_Activity_ViewBinding(GetStarted_Activity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if either id is missing from the tree or has the wrong view
    // type.
    target.languagePickSpinner = Utils.findRequiredViewAsType(source, R.id.languagePickSpinner, "field 'languagePickSpinner'", Spinner.class);
    target.getStartedBtn = Utils.findRequiredViewAsType(source, R.id.getStartedBtn, "field 'getStartedBtn'", Button.class);
  }

  @Override
  public void unbind() {
    GetStarted_Activity target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.languagePickSpinner = null;
    target.getStartedBtn = null;
  }
}
