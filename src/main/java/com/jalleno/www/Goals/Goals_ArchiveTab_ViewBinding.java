/*
 * Binds the archive tab's list, root layout and empty-text view from the fragment's view for
 * ButterKnife. unbind clears the three fields and throws IllegalStateException when called a
 * second time.
 */
package com.jalleno.www.Goals;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalleno.www.R;

public class Goals_ArchiveTab_ViewBinding implements Unbinder {
  private Goals_ArchiveTab target;

  public Goals_ArchiveTab_ViewBinding(Goals_ArchiveTab target, View source) {
    this.target = target;

    // Each lookup raises an error naming the field if the view is missing from the layout or has
    // another type.
    target.archiveGoalsRV = Utils.findRequiredViewAsType(source, R.id.archiveGoalsRV, "field 'archiveGoalsRV'", RecyclerView.class);
    target.goalsMainRL = Utils.findRequiredViewAsType(source, R.id.goalsMainRL, "field 'goalsMainRL'", RelativeLayout.class);
    target.goalsLVEmptyTV = Utils.findRequiredViewAsType(source, R.id.goalsLVEmptyTV, "field 'goalsLVEmptyTV'", TextView.class);
  }

  @Override
  public void unbind() {
    Goals_ArchiveTab target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.archiveGoalsRV = null;
    target.goalsMainRL = null;
    target.goalsLVEmptyTV = null;
  }
}
