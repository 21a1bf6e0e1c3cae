/*
 * Fills the six view fields of a task row holder from the row's view by id, each lookup required
 * to exist with the given type, and sets them back to null on unbind. The holder is kept only
 * until unbind, so a binding can be released once.
 */
package com.jalleno.www.GoalDetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalleno.www.R;

public class GoalDetail_TasksTab_Adapter$MyViewHolder_ViewBinding implements Unbinder {
  private GoalDetail_TasksTab_Adapter.MyViewHolder target;

  public GoalDetail_TasksTab_Adapter$MyViewHolder_ViewBinding(
      GoalDetail_TasksTab_Adapter.MyViewHolder target, View source) {
    this.target = target;

    target.startTimeTV = Utils.findRequiredViewAsType(source, R.id.startTimeTV, "field 'startTimeTV'", TextView.class);
    target.endTimeTV = Utils.findRequiredViewAsType(source, R.id.endTimeTV, "field 'endTimeTV'", TextView.class);
    target.taskNameTV = Utils.findRequiredViewAsType(source, R.id.taskNameTV, "field 'taskNameTV'", TextView.class);
    target.dateTV = Utils.findRequiredViewAsType(source, R.id.dateTV, "field 'dateTV'", TextView.class);
    target.progressDataTV = Utils.findRequiredViewAsType(source, R.id.progressDataTV, "field 'progressDataTV'", TextView.class);
    target.taskMoreIV = Utils.findRequiredViewAsType(source, R.id.taskMoreIV, "field 'taskMoreIV'", ImageView.class);
  }

  @Override
  public void unbind() {
    GoalDetail_TasksTab_Adapter.MyViewHolder target = this.target;
    // A second unbind fails here, as the first call already cleared the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startTimeTV = null;
    target.endTimeTV = null;
    target.taskNameTV = null;
    target.dateTV = null;
    target.progressDataTV = null;
    target.taskMoreIV = null;
  }
}
