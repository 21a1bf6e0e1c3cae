/*
 * Binds the routine list view and its empty-state text view onto Routine_Tabs_Fragment from an
 * inflated view. Unbind clears both fields and may run only once.
 */
package com.jalleno.www.Routine;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalleno.www.R;

public class Routine_Tabs_Fragment_ViewBinding implements Unbinder {
  private Routine_Tabs_Fragment target;

  public Routine_Tabs_Fragment_ViewBinding(Routine_Tabs_Fragment target, View source) {
    this.target = target;

    target.routineLV = Utils.findRequiredViewAsType(source, R.id.routineLV, "field 'routineLV'", ListView.class);
    target.LVEmptyTV = Utils.findRequiredViewAsType(source, R.id.LVEmptyTV, "field 'LVEmptyTV'", TextView.class);
  }

  @Override
  public void unbind() {
    Routine_Tabs_Fragment target = this.target;
    // A repeated unbind throws, because the target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.routineLV = null;
    target.LVEmptyTV = null;
  }
}
