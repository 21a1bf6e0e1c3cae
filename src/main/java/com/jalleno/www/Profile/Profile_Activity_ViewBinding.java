/*
 * Assigns Profile_Activity's view fields by looking up layout ids, and sets them back to null in
 * unbind. The views are looked up either in a given root view or in the activity's window decor
 * view.
 */
package com.jalleno.www.Profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalleno.www.R;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Holds the activity whose fields it set, until unbind releases it.
 */
public class Profile_Activity_ViewBinding implements Unbinder {
  private Profile_Activity target;

  public Profile_Activity_ViewBinding(Profile_Activity target) {
    // Without an explicit root, views are looked up in the window's decor view, which holds the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public Profile_Activity_ViewBinding(Profile_Activity target, View source) {
    this.target = target;

    // Each lookup finds the id under source and casts it to the given type; the quoted field name
    // is used in the error message if the view is missing.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbarTitleTV, "field 'toolbarTitleTV'", TextView.class);
    target.userNameTV = Utils.findRequiredViewAsType(source, R.id.userNameTV, "field 'userNameTV'", TextView.class);
    target.collapsing_toolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsing_toolbar'", CollapsingToolbarLayout.class);
    target.moreIV = Utils.findRequiredViewAsType(source, R.id.moreIV, "field 'moreIV'", ImageView.class);
    target.goalsRV = Utils.findRequiredViewAsType(source, R.id.goalsRV, "field 'goalsRV'", RecyclerView.class);
    target.profileImageIV = Utils.findRequiredViewAsType(source, R.id.profileImageIV, "field 'profileImageIV'", ImageView.class);
    target.messageHolderLL = Utils.findRequiredViewAsType(source, R.id.messageHolderLL, "field 'messageHolderLL'", LinearLayout.class);
    target.privateTV = Utils.findRequiredViewAsType(source, R.id.privateTV, "field 'privateTV'", TextView.class);
    target.goalsMainRL = Utils.findRequiredViewAsType(source, R.id.goalsMainRL, "field 'goalsMainRL'", RelativeLayout.class);
    target.friendsAddFriendTV = Utils.findRequiredViewAsType(source, R.id.friendsAddFriendTV, "field 'friendsAddFriendTV'", TextView.class);
    target.friendsAddFriendIconIV = Utils.findRequiredViewAsType(source, R.id.friendsAddFriendIconIV, "field 'friendsAddFriendIconIV'", ImageView.class);
    target.friendsAddFriendDropDownIV = Utils.findRequiredViewAsType(source, R.id.friendsAddFriendDropDownIV, "field 'friendsAddFriendDropDownIV'", ImageView.class);
    target.friendsAddFriendHolderLL = Utils.findRequiredViewAsType(source, R.id.friendsAddFriendHolderLL, "field 'friendsAddFriendHolderLL'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    Profile_Activity target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds references to these views.
    target.toolbar = null;
    target.toolbarTitleTV = null;
    target.userNameTV = null;
    target.collapsing_toolbar = null;
    target.moreIV = null;
    target.goalsRV = null;
    target.profileImageIV = null;
    target.messageHolderLL = null;
    target.privateTV = null;
    target.goalsMainRL = null;
    target.friendsAddFriendTV = null;
    target.friendsAddFriendIconIV = null;
    target.friendsAddFriendDropDownIV = null;
    target.friendsAddFriendHolderLL = null;
  }
}
