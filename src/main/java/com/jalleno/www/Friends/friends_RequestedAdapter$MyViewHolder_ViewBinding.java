/*
 * Attaches the six view fields of a friends_RequestedAdapter row holder, which include the confirm
 * and delete buttons, to the views with the same ids in the row, and detaches them later.
 * Utils.findRequiredViewAsType throws with the quoted field description when a view is absent or
 * of the wrong type. unbind nulls the fields and the target and may run only once.
 */
package com.jalleno.www.Friends;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalleno.www.R;

public class friends_RequestedAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private friends_RequestedAdapter.MyViewHolder target;

  public friends_RequestedAdapter$MyViewHolder_ViewBinding(
      friends_RequestedAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.userImageIV = Utils.findRequiredViewAsType(source, R.id.userImageIV, "field 'userImageIV'", ImageView.class);
    target.userFirstLastName = Utils.findRequiredViewAsType(source, R.id.userFirstLastName, "field 'userFirstLastName'", TextView.class);
    target.userEmail = Utils.findRequiredViewAsType(source, R.id.userEmail, "field 'userEmail'", TextView.class);
    target.mainRL = Utils.findRequiredViewAsType(source, R.id.mainRL, "field 'mainRL'", RelativeLayout.class);
    target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.confirmBtn, "field 'confirmBtn'", Button.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.deleteBtn, "field 'deleteBtn'", Button.class);
  }

  @Override
  public void unbind() {
    friends_RequestedAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With the target cleared here, a later unbind call finds null and throws instead of repeating
    // the work.
    this.target = null;

    target.userImageIV = null;
    target.userFirstLastName = null;
    target.userEmail = null;
    target.mainRL = null;
    target.confirmBtn = null;
    target.deleteBtn = null;
  }
}
