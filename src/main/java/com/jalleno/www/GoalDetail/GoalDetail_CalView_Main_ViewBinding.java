/*
 * Links GoalDetail_CalView_Main to its child views. The constructor finds the previous and next
 * buttons, the title text and the grid by id under the source view and assigns them to the
 * target's fields, failing if any view is absent or of the wrong type. unbind later clears those
 * fields.
 */
package com.jalleno.www.GoalDetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalleno.www.R;

public class GoalDetail_CalView_Main_ViewBinding implements Unbinder {
  private GoalDetail_CalView_Main target;

  @UiThread
  public GoalDetail_CalView_Main_ViewBinding(GoalDetail_CalView_Main target) {
    // The target view itself serves as the root for the view lookups.
    this(target, target);
  }

  @UiThread
  public GoalDetail_CalView_Main_ViewBinding(GoalDetail_CalView_Main target, View source) {
    this.target = target;

    target.calPrevBtnIV = Utils.findRequiredViewAsType(source, R.id.calPrevBtnIV, "field 'calPrevBtnIV'", ImageView.class);
    target.calNextBtnIV = Utils.findRequiredViewAsType(source, R.id.calNextBtnIV, "field 'calNextBtnIV'", ImageView.class);
    target.calDateTitleTV = Utils.findRequiredViewAsType(source, R.id.calDateTitleTV, "field 'calDateTitleTV'", TextView.class);
    target.calExpHeightGrid = Utils.findRequiredViewAsType(source, R.id.calExpHeightGrid, "field 'calExpHeightGrid'", GoalDetail_CalExpHeightGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoalDetail_CalView_Main target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calPrevBtnIV = null;
    target.calNextBtnIV = null;
    target.calDateTitleTV = null;
    target.calExpHeightGrid = null;
  }
}
