/*
 * Binds the four child views of a GoalDetail_CalendarView into its fields and clears them on
 * unbind. The one-argument constructor uses the calendar view itself as the search root, so the
 * children must already be inflated into it. Each lookup is required and typed, so a missing id or
 * a wrong class fails at bind time, and a second unbind throws.
 */
package com.jalleno.www.GoalDetail;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalleno.www.R;

public class GoalDetail_CalendarView_ViewBinding implements Unbinder {
  private GoalDetail_CalendarView target;

  @UiThread
  public GoalDetail_CalendarView_ViewBinding(GoalDetail_CalendarView target) {
    this(target, target);
  }

  @UiThread
  public GoalDetail_CalendarView_ViewBinding(GoalDetail_CalendarView target, View source) {
    this.target = target;

    target.calPrevBtnIV = Utils.findRequiredViewAsType(source, R.id.calPrevBtnIV, "field 'calPrevBtnIV'", ImageView.class);
    target.calNextBtnIV = Utils.findRequiredViewAsType(source, R.id.calNextBtnIV, "field 'calNextBtnIV'", ImageView.class);
    target.calDateTitleTV = Utils.findRequiredViewAsType(source, R.id.calDateTitleTV, "field 'calDateTitleTV'", TextView.class);
    target.calExpHeightGrid = Utils.findRequiredViewAsType(source, R.id.calExpHeightGrid, "field 'calExpHeightGrid'", GoalDetail_CalExpHeightGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoalDetail_CalendarView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields lets the null check above catch a repeat call.
    this.target = null;

    target.calPrevBtnIV = null;
    target.calNextBtnIV = null;
    target.calDateTitleTV = null;
    target.calExpHeightGrid = null;
  }
}
