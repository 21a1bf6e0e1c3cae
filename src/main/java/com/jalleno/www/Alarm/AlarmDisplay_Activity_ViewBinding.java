/*
 * Binds the ImageView with id alertPlayIV into the alarm display activity's alertPlayIV field, and
 * clears that field on unbind.
 */
package com.jalleno.www.Alarm;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalleno.www.R;

public class AlarmDisplay_Activity_ViewBinding implements Unbinder {
  private AlarmDisplay_Activity target;

  public AlarmDisplay_Activity_ViewBinding(AlarmDisplay_Activity target) {
    // The window's decor view is the root searched, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AlarmDisplay_Activity_ViewBinding(AlarmDisplay_Activity target, View source) {
    this.target = target;

    target.alertPlayIV = Utils.findRequiredViewAsType(source, R.id.alertPlayIV, "field 'alertPlayIV'", ImageView.class);
  }

  @Override
  public void unbind() {
    AlarmDisplay_Activity target = this.target;
    // target is set to null first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alertPlayIV = null;
  }
}
