/*
 * Attaches the five view fields of a friends_Adapter row holder to the views with the same ids
 * inside the row, and detaches them again. Each lookup goes through Utils.findRequiredViewAsType,
 * which throws with the quoted field description if the view is missing or has another type.
 * unbind nulls every field and the target, and a second call throws IllegalStateException.
 */
package com.jalleno.www.Friends;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalleno.www.R;

public class friends_Adapter$MyViewHolder_ViewBinding implements Unbinder {
  private friends_Adapter.MyViewHolder target;

  public friends_Adapter$MyViewHolder_ViewBinding(friends_Adapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.userImageIV = Utils.findRequiredViewAsType(source, R.id.userImageIV, "field 'userImageIV'", ImageView.class);
    target.userFirstLastName = Utils.findRequiredViewAsType(source, R.id.userFirstLastName, "field 'userFirstLastName'", TextView.class);
    target.userEmail = Utils.findRequiredViewAsType(source, R.id.userEmail, "field 'userEmail'", TextView.class);
    target.mainRL = Utils.findRequiredViewAsType(source, R.id.mainRL, "field 'mainRL'", RelativeLayout.class);
    target.moreIB = Utils.findRequiredViewAsType(source, R.id.moreIB, "field 'moreIB'", ImageButton.class);
  }

  @Override
  public void unbind() {
    friends_Adapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first is what makes a repeated unbind reach the exception above.
    this.target = null;

    target.userImageIV = null;
    target.userFirstLastName = null;
    target.userEmail = null;
    target.mainRL = null;
    target.moreIB = null;
  }
}
