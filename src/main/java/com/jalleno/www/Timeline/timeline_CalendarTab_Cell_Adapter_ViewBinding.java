/*
 * Looks up the adapter's three view fields in a cell's view, throwing with the field's name if an
 * id is missing or of the wrong type, and nulls them again on unbind.
 */
package com.jalleno.www.Timeline;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalleno.www.R;

public class timeline_CalendarTab_Cell_Adapter_ViewBinding implements Unbinder {
  private timeline_CalendarTab_Cell_Adapter target;

  public timeline_CalendarTab_Cell_Adapter_ViewBinding(timeline_CalendarTab_Cell_Adapter target,
      View source) {
    this.target = target;

    target.dateItemInCalendarTV = Utils.findRequiredViewAsType(source, R.id.dateItemInCalendarTV, "field 'dateItemInCalendarTV'", TextView.class);
    target.mainCalendarLL = Utils.findRequiredViewAsType(source, R.id.mainCalendarLL, "field 'mainCalendarLL'", LinearLayout.class);
    target.tasksHolderLV = Utils.findRequiredViewAsType(source, R.id.tasksHolderLV, "field 'tasksHolderLV'", ListView.class);
  }

  @Override
  public void unbind() {
    timeline_CalendarTab_Cell_Adapter target = this.target;
    // target is cleared below, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateItemInCalendarTV = null;
    target.mainCalendarLL = null;
    target.tasksHolderLV = null;
  }
}
