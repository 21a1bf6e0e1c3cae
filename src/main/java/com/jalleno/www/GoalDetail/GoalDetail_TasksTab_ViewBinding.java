/*
 * Fills the tasks tab's list field and empty-message field from its inflated view by id, each
 * lookup required to exist with its type, and sets both fields back to null on unbind.
 */
package com.jalleno.www.GoalDetail;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalleno.www.R;

public class GoalDetail_TasksTab_ViewBinding implements Unbinder {
  private GoalDetail_TasksTab target;

  public GoalDetail_TasksTab_ViewBinding(GoalDetail_TasksTab target, View source) {
    this.target = target;

    target.tasksRV = Utils.findRequiredViewAsType(source, R.id.tasksRV, "field 'tasksRV'", RecyclerView.class);
    target.emptyRecycleViewTV = Utils.findRequiredViewAsType(source, R.id.emptyRecycleViewTV, "field 'emptyRecycleViewTV'", TextView.class);
  }

  @Override
  public void unbind() {
    GoalDetail_TasksTab target = this.target;
    // Unbinding twice throws, since the first call clears the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tasksRV = null;
    target.emptyRecycleViewTV = null;
  }
}
