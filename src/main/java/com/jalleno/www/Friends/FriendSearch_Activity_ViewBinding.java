/*
 * Binds the friend search screen's views into the fields of a FriendSearch_Activity and later
 * clears them. The one-argument constructor looks up views under the activity window's decor view,
 * and the two-argument one looks them up under any given root. Each lookup is required and typed,
 * so a missing id or a view of the wrong class fails binding. unbind drops the target reference
 * first and then nulls every bound field, so a second call throws.
 */
package com.jalleno.www.Friends;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalleno.www.R;

public class FriendSearch_Activity_ViewBinding implements Unbinder {
  private FriendSearch_Activity target;

  @UiThread
  public FriendSearch_Activity_ViewBinding(FriendSearch_Activity target) {
    // The decor view is the root of the whole window, so views from the activity's content layout
    // are found; the content must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendSearch_Activity_ViewBinding(FriendSearch_Activity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsing_toolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsing_toolbar'", CollapsingToolbarLayout.class);
    target.toolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbarTitleTV, "field 'toolbarTitleTV'", TextView.class);
    target.closeIV = Utils.findRequiredViewAsType(source, R.id.closeIV, "field 'closeIV'", ImageView.class);
    target.friendsRecycleView = Utils.findRequiredViewAsType(source, R.id.friendsRecycleView, "field 'friendsRecycleView'", RecyclerView.class);
    target.searchIB = Utils.findRequiredViewAsType(source, R.id.searchIB, "field 'searchIB'", ImageButton.class);
    target.searchET = Utils.findRequiredViewAsType(source, R.id.searchET, "field 'searchET'", EditText.class);
    target.friendsLVEmptyLL = Utils.findRequiredViewAsType(source, R.id.friendsLVEmptyLL, "field 'friendsLVEmptyLL'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendSearch_Activity target = this.target;
    // A null target means unbind already ran, so a double unbind is an error rather than a silent
    // no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.collapsing_toolbar = null;
    target.toolbarTitleTV = null;
    target.closeIV = null;
    target.friendsRecycleView = null;
    target.searchIB = null;
    target.searchET = null;
    target.friendsLVEmptyLL = null;
  }
}
