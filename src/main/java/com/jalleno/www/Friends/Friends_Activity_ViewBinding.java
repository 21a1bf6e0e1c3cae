/*
 * Binds the six view fields of Friends_Activity by id when constructed and clears them in unbind.
 * Each lookup fails at once if its view is missing or has a different type. unbind works only
 * once; a second call throws.
 */
package com.jalleno.www.Friends;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionMenu;
import com.jalleno.www.R;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class Friends_Activity_ViewBinding implements Unbinder {
  private Friends_Activity target;

  public Friends_Activity_ViewBinding(Friends_Activity target) {
    // Without an explicit root view, lookups search the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  public Friends_Activity_ViewBinding(Friends_Activity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsing_toolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsing_toolbar'", CollapsingToolbarLayout.class);
    target.friendsEmptyTV = Utils.findRequiredViewAsType(source, R.id.friendsEmptyTV, "field 'friendsEmptyTV'", TextView.class);
    target.friendsRecycleView = Utils.findRequiredViewAsType(source, R.id.friendsRecycleView, "field 'friendsRecycleView'", RecyclerView.class);
    target.requestedFriendRV = Utils.findRequiredViewAsType(source, R.id.requestedFriendRV, "field 'requestedFriendRV'", RecyclerView.class);
    target.addFriendFAM = Utils.findRequiredViewAsType(source, R.id.addFriendFAM, "field 'addFriendFAM'", FloatingActionMenu.class);
  }

  @Override
  public void unbind() {
    Friends_Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call fail instead of repeating.
    this.target = null;

    target.toolbar = null;
    target.collapsing_toolbar = null;
    target.friendsEmptyTV = null;
    target.friendsRecycleView = null;
    target.requestedFriendRV = null;
    target.addFriendFAM = null;
  }
}
