/*
 * Assigns RoutineNew_Activity's 23 view fields from a root view by id, and nulls the same 23
 * fields on unbind. The fields cover the time and name inputs, goal spinner, toolbar icons, layout
 * rows and the seven weekday checkboxes. Construction needs the content view in place, because the
 * one-argument form searches the activity window's decor view. Each lookup is required, so an
 * absent id or a view of an unexpected class stops binding with an exception that names the field.
 */
package com.jalleno.www.Routine;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalleno.www.R;

public class RoutineNew_Activity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the binding as spent.
   */
  private RoutineNew_Activity target;

  public RoutineNew_Activity_ViewBinding(RoutineNew_Activity target) {
    // Delegates with the decor view as the search root, which covers every view inside the
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  public RoutineNew_Activity_ViewBinding(RoutineNew_Activity target, View source) {
    this.target = target;

    // Lookups run in this order, so the first missing or mistyped id in the list is the one
    // reported.
    target.startTimeTV = Utils.findRequiredViewAsType(source, R.id.startTimeTV, "field 'startTimeTV'", TextView.class);
    target.endTimeTV = Utils.findRequiredViewAsType(source, R.id.endTimeTV, "field 'endTimeTV'", TextView.class);
    target.routineNameET = Utils.findRequiredViewAsType(source, R.id.routineNameET, "field 'routineNameET'", EditText.class);
    target.createNewGoalBtn = Utils.findRequiredViewAsType(source, R.id.createNewGoalBtn, "field 'createNewGoalBtn'", Button.class);
    target.minuteTV = Utils.findRequiredViewAsType(source, R.id.minuteTV, "field 'minuteTV'", TextView.class);
    target.beforeAfterTV = Utils.findRequiredViewAsType(source, R.id.beforeAfterTV, "field 'beforeAfterTV'", TextView.class);
    target.startEndTV = Utils.findRequiredViewAsType(source, R.id.startEndTV, "field 'startEndTV'", TextView.class);
    target.goalSelectSpinner = Utils.findRequiredViewAsType(source, R.id.goalSelectSpinner, "field 'goalSelectSpinner'", Spinner.class);
    target.endTimeNextDayCHB = Utils.findRequiredViewAsType(source, R.id.endTimeNextDayCHB, "field 'endTimeNextDayCHB'", CheckBox.class);
    // Bound as the framework Switch class, so the layout must use that class or a subclass of it,
    // not another switch widget.
    target.timeSwitch = Utils.findRequiredViewAsType(source, R.id.timeSwitch, "field 'timeSwitch'", Switch.class);
    target.toolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbarTitleTV, "field 'toolbarTitleTV'", TextView.class);
    target.closeIV = Utils.findRequiredViewAsType(source, R.id.closeIV, "field 'closeIV'", ImageView.class);
    target.saveIV = Utils.findRequiredViewAsType(source, R.id.saveIV, "field 'saveIV'", ImageView.class);
    target.startTimeLL = Utils.findRequiredViewAsType(source, R.id.startTimeLL, "field 'startTimeLL'", LinearLayout.class);
    target.endTimeLL = Utils.findRequiredViewAsType(source, R.id.endTimeLL, "field 'endTimeLL'", LinearLayout.class);
    target.notificationLL = Utils.findRequiredViewAsType(source, R.id.notificationLL, "field 'notificationLL'", LinearLayout.class);
    // The seven day boxes are separate fields; nothing here groups them or ties them to a calendar
    // order.
    target.mondayCHB = Utils.findRequiredViewAsType(source, R.id.mondayCHB, "field 'mondayCHB'", CheckBox.class);
    target.tuesdayCHB = Utils.findRequiredViewAsType(source, R.id.tuesdayCHB, "field 'tuesdayCHB'", CheckBox.class);
    target.wednesdayCHB = Utils.findRequiredViewAsType(source, R.id.wednesdayCHB, "field 'wednesdayCHB'", CheckBox.class);
    target.thursdayCHB = Utils.findRequiredViewAsType(source, R.id.thursdayCHB, "field 'thursdayCHB'", CheckBox.class);
    target.fridayCHB = Utils.findRequiredViewAsType(source, R.id.fridayCHB, "field 'fridayCHB'", CheckBox.class);
    target.saturdayCHB = Utils.findRequiredViewAsType(source, R.id.saturdayCHB, "field 'saturdayCHB'", CheckBox.class);
    target.sundayCHB = Utils.findRequiredViewAsType(source, R.id.sundayCHB, "field 'sundayCHB'", CheckBox.class);
  }

  @Override
  public void unbind() {
    RoutineNew_Activity target = this.target;
    // Guards against a repeat call: after the first unbind the target is gone, and this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any of these fields reads as null, so activity code that runs after unbind must
    // check before touching them.
    target.startTimeTV = null;
    target.endTimeTV = null;
    target.routineNameET = null;
    target.createNewGoalBtn = null;
    target.minuteTV = null;
    target.beforeAfterTV = null;
    target.startEndTV = null;
    target.goalSelectSpinner = null;
    target.endTimeNextDayCHB = null;
    target.timeSwitch = null;
    target.toolbarTitleTV = null;
    target.closeIV = null;
    target.saveIV = null;
    target.startTimeLL = null;
    target.endTimeLL = null;
    target.notificationLL = null;
    target.mondayCHB = null;
    target.tuesdayCHB = null;
    target.wednesdayCHB = null;
    target.thursdayCHB = null;
    target.fridayCHB = null;
    target.saturdayCHB = null;
    target.sundayCHB = null;
  }
}
