/*
 * Fills the goalsRV field of Goals_GoalsTab with the required RecyclerView found in source,
 * failing with an error naming the field if it is absent. unbind nulls it, and a second unbind
 * throws IllegalStateException.
 */
package com.jalleno.www.Goals;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalleno.www.R;

public class Goals_GoalsTab_ViewBinding implements Unbinder {
  private Goals_GoalsTab target;

  @UiThread
  public Goals_GoalsTab_ViewBinding(Goals_GoalsTab target, View source) {
    this.target = target;

    target.goalsRV = Utils.findRequiredViewAsType(source, R.id.goalsRV, "field 'goalsRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    Goals_GoalsTab target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goalsRV = null;
  }
}
