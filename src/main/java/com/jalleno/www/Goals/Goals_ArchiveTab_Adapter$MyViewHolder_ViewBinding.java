/*
 * Binds an archive row's five views for ButterKnife: the constructor finds each view by id in the
 * row view and stores it in the holder's field. unbind clears those fields once, and a second call
 * throws IllegalStateException.
 */
package com.jalleno.www.Goals;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalleno.www.R;

public class Goals_ArchiveTab_Adapter$MyViewHolder_ViewBinding implements Unbinder {
  private Goals_ArchiveTab_Adapter.MyViewHolder target;

  public Goals_ArchiveTab_Adapter$MyViewHolder_ViewBinding(Goals_ArchiveTab_Adapter.MyViewHolder target, View source) {
    this.target = target;

    // The field-name string is used in the error raised when a view is missing or has another
    // type.
    target.archiveGoalName = Utils.findRequiredViewAsType(source, R.id.archiveGoalName, "field 'archiveGoalName'", TextView.class);
    target.archiveGoalAccomplished = Utils.findRequiredViewAsType(source, R.id.archiveGoalAccomplished, "field 'archiveGoalAccomplished'", TextView.class);
    target.backgroundDrawableIV = Utils.findRequiredViewAsType(source, R.id.backgroundDrawableIV, "field 'backgroundDrawableIV'", ImageView.class);
    target.moreIV = Utils.findRequiredViewAsType(source, R.id.moreIV, "field 'moreIV'", ImageView.class);
    target.moveToGoalsBtn = Utils.findRequiredViewAsType(source, R.id.moveToGoalsBtn, "field 'moveToGoalsBtn'", Button.class);
  }

  @Override
  public void unbind() {
    Goals_ArchiveTab_Adapter.MyViewHolder target = this.target;
    // target is nulled by the first unbind, so this check rejects any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.archiveGoalName = null;
    target.archiveGoalAccomplished = null;
    target.backgroundDrawableIV = null;
    target.moreIV = null;
    target.moveToGoalsBtn = null;
  }
}
