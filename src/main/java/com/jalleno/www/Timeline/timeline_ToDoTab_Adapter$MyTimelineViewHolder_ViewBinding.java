/*
 * Binds each view field of a timeline row holder to the view with the matching id in the inflated
 * row, and clears those fields again on unbind. The constructor looks up every id in the source
 * view. For the typed fields it also checks the view's class, so a layout lacking an id or holding
 * the wrong widget type fails at bind time with a message naming the field. The holder is kept so
 * unbind can null the same fields. Unbind works once: it clears the stored holder, and a second
 * call throws.
 */
package com.jalleno.www.Timeline;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalleno.www.R;

public class timeline_ToDoTab_Adapter$MyTimelineViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; it is null after unbind, which is how a repeated unbind is
   * detected.
   */
  private timeline_ToDoTab_Adapter.MyTimelineViewHolder target;

  public timeline_ToDoTab_Adapter$MyTimelineViewHolder_ViewBinding(
      timeline_ToDoTab_Adapter.MyTimelineViewHolder target, View source) {
    this.target = target;

    // The two line views are declared as plain View, so only their presence is checked; the fields
    // below are also checked against the given class.
    target.verticalLineTopV = Utils.findRequiredView(source, R.id.verticalLineTopV, "field 'verticalLineTopV'");
    target.verticalLineBottomV = Utils.findRequiredView(source, R.id.verticalLineBottomV, "field 'verticalLineBottomV'");
    target.headerTitleTV = Utils.findRequiredViewAsType(source, R.id.headerTitleTV, "field 'headerTitleTV'", TextView.class);
    target.dayIconIV = Utils.findRequiredViewAsType(source, R.id.dayIconIV, "field 'dayIconIV'", ImageView.class);
    target.goalImageIV = Utils.findRequiredViewAsType(source, R.id.goalImageIV, "field 'goalImageIV'", ImageView.class);
    target.startTimeTV = Utils.findRequiredViewAsType(source, R.id.startTimeTV, "field 'startTimeTV'", TextView.class);
    target.endTimeTV = Utils.findRequiredViewAsType(source, R.id.endTimeTV, "field 'endTimeTV'", TextView.class);
    target.goalNameTV = Utils.findRequiredViewAsType(source, R.id.goalNameTV, "field 'goalNameTV'", TextView.class);
    target.taskNameTV = Utils.findRequiredViewAsType(source, R.id.taskNameTV, "field 'taskNameTV'", TextView.class);
    target.mainRL = Utils.findRequiredViewAsType(source, R.id.mainRL, "field 'mainRL'", RelativeLayout.class);
    target.itemMainRL = Utils.findRequiredViewAsType(source, R.id.itemMainRL, "field 'itemMainRL'", RelativeLayout.class);
    target.headerMainRL = Utils.findRequiredViewAsType(source, R.id.headerMainRL, "field 'headerMainRL'", RelativeLayout.class);
    target.taskDoneIV = Utils.findRequiredViewAsType(source, R.id.taskDoneIV, "field 'taskDoneIV'", ImageView.class);
    target.timeHolderLL = Utils.findRequiredViewAsType(source, R.id.timeHolderLL, "field 'timeHolderLL'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    timeline_ToDoTab_Adapter.MyTimelineViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind finds null and throws instead of
    // running twice.
    this.target = null;

    target.verticalLineTopV = null;
    target.verticalLineBottomV = null;
    target.headerTitleTV = null;
    target.dayIconIV = null;
    target.goalImageIV = null;
    target.startTimeTV = null;
    target.endTimeTV = null;
    target.goalNameTV = null;
    target.taskNameTV = null;
    target.mainRL = null;
    target.itemMainRL = null;
    target.headerMainRL = null;
    target.taskDoneIV = null;
    target.timeHolderLL = null;
  }
}
