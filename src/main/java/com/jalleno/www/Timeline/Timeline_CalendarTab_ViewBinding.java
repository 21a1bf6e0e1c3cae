/*
 * Assigns the calendar tab's four view fields from its inflated layout and sets them back to null
 * on unbind. Each lookup throws when the id is missing or the view has another type.
 */
package com.jalleno.www.Timeline;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalleno.www.GoalDetail.GoalDetail_CalExpHeightGridView;
import com.jalleno.www.R;

public class Timeline_CalendarTab_ViewBinding implements Unbinder {
  private Timeline_CalendarTab target;

  public Timeline_CalendarTab_ViewBinding(Timeline_CalendarTab target, View source) {
    this.target = target;

    target.calPrevBtnIV = Utils.findRequiredViewAsType(source, R.id.calPrevBtnIV, "field 'calPrevBtnIV'", ImageView.class);
    target.calNextBtnIV = Utils.findRequiredViewAsType(source, R.id.calNextBtnIV, "field 'calNextBtnIV'", ImageView.class);
    target.calExpHeightGrid = Utils.findRequiredViewAsType(source, R.id.calExpHeightGrid, "field 'calExpHeightGrid'", GoalDetail_CalExpHeightGridView.class);
    target.calDateTitleTV = Utils.findRequiredViewAsType(source, R.id.calDateTitleTV, "field 'calDateTitleTV'", TextView.class);
  }

  @Override
  public void unbind() {
    Timeline_CalendarTab target = this.target;
    // A binding can be cleared once, and a repeated call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calPrevBtnIV = null;
    target.calNextBtnIV = null;
    target.calExpHeightGrid = null;
    target.calDateTitleTV = null;
  }
}
