/*
 * Attaches the five view fields of a friendSearch_Adapter row holder to the views with the same
 * ids inside the row, and detaches them later. The constructor looks up each view through
 * Utils.findRequiredViewAsType, which throws with the quoted field description when a view is
 * absent or of another type, so the row layout must contain all five ids. unbind nulls the fields
 * and the stored target, and works only once for each binding.
 */
package com.jalleno.www.Friends;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalleno.www.R;

public class friendSearch_Adapter$MyViewHolder_ViewBinding implements Unbinder {
  private friendSearch_Adapter.MyViewHolder target;

  public friendSearch_Adapter$MyViewHolder_ViewBinding(friendSearch_Adapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.userFirstLastName = Utils.findRequiredViewAsType(source, R.id.userFirstLastName, "field 'userFirstLastName'", TextView.class);
    target.userEmail = Utils.findRequiredViewAsType(source, R.id.userEmail, "field 'userEmail'", TextView.class);
    target.userImageIV = Utils.findRequiredViewAsType(source, R.id.userImageIV, "field 'userImageIV'", ImageView.class);
    target.addFriendBtn = Utils.findRequiredViewAsType(source, R.id.addFriendBtn, "field 'addFriendBtn'", Button.class);
    target.friendAddMainHolderLL = Utils.findRequiredViewAsType(source, R.id.friendAddMainHolderLL, "field 'friendAddMainHolderLL'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    friendSearch_Adapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any second unbind fail at the check above
    // instead of nulling the fields again.
    this.target = null;

    target.userFirstLastName = null;
    target.userEmail = null;
    target.userImageIV = null;
    target.addFriendBtn = null;
    target.friendAddMainHolderLL = null;
  }
}
