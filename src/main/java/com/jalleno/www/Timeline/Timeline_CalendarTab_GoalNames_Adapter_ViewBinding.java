/*
 * Points the adapter's goalNameTV field at the matching view inside a row and clears it on unbind;
 * the lookup throws if the row lacks that id or holds another view type.
 */
package com.jalleno.www.Timeline;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalleno.www.R;

public class Timeline_CalendarTab_GoalNames_Adapter_ViewBinding implements Unbinder {
  private Timeline_CalendarTab_GoalNames_Adapter target;

  public Timeline_CalendarTab_GoalNames_Adapter_ViewBinding(Timeline_CalendarTab_GoalNames_Adapter target,
      View source) {
    this.target = target;

    target.goalNameTV = Utils.findRequiredViewAsType(source, R.id.goalNameTV, "field 'goalNameTV'", TextView.class);
  }

  @Override
  public void unbind() {
    Timeline_CalendarTab_GoalNames_Adapter target = this.target;
    // Unbinding twice is refused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goalNameTV = null;
  }
}
