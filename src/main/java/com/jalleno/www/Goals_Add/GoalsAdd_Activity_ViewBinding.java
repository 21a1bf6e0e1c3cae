/*
 * Connects the add/edit goal activity to its form layout. The constructor finds sixteen views by
 * id under one root and stores each in a same-named field of the activity, and unbind clears
 * exactly those sixteen fields. Several are container layouts stored next to the control or text
 * inside them, so the activity holds both the holder and its content. The binding is only valid
 * after the activity's layout is set and before unbind; a missing id or a view of another type
 * throws during construction.
 */
package com.jalleno.www.Goals_Add;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalleno.www.R;

/**
 * Binds the form views of the add/edit goal screen. findRequiredViewAsType throws if a view is
 * missing or has another type.
 */
public class GoalsAdd_Activity_ViewBinding implements Unbinder {
    private GoalsAdd_Activity target;

    @UiThread
    public GoalsAdd_Activity_ViewBinding(GoalsAdd_Activity target) {
        // With no root given, the search starts at the window's decor view, which holds everything
        // the activity's layout put on screen.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoalsAdd_Activity_ViewBinding(GoalsAdd_Activity target, View source) {
        this.target = target;

        // Each lookup is independent, so their order here has no effect; the third argument only
        // names the field in the exception when the view is absent.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbarTitleTV, "field 'toolbarTitleTV'", TextView.class);
        target.goalTargetUnitTV = Utils.findRequiredViewAsType(source, R.id.goalTargetUnitTV, "field 'goalTargetUnitTV'", TextView.class);
        target.goalBGImageIV = Utils.findRequiredViewAsType(source, R.id.goalBGImageIV, "field 'goalBGImageIV'", ImageView.class);
        target.goalNameET = Utils.findRequiredViewAsType(source, R.id.goalNameET, "field 'goalNameET'", EditText.class);
        target.goalTargetTV = Utils.findRequiredViewAsType(source, R.id.goalTargetTV, "field 'goalTargetTV'", TextView.class);
        target.goalTargetSwchLL = Utils.findRequiredViewAsType(source, R.id.goalTargetSwchLL, "field 'goalTargetSwchLL'", LinearLayout.class);
        // The check is against android.widget.Switch. A compat switch does not extend it, so the
        // layout must use the platform class for both switches bound here.
        target.goalTargetSwch = Utils.findRequiredViewAsType(source, R.id.goalTargetSwch, "field 'goalTargetSwch'", Switch.class);
        target.goalTarget1LL = Utils.findRequiredViewAsType(source, R.id.goalTarget1LL, "field 'goalTarget1LL'", LinearLayout.class);
        target.goalTargetUnitLL = Utils.findRequiredViewAsType(source, R.id.goalTargetUnitLL, "field 'goalTargetUnitLL'", LinearLayout.class);
        target.goalTargetMainLL = Utils.findRequiredViewAsType(source, R.id.goalTargetMainLL, "field 'goalTargetMainLL'", LinearLayout.class);
        target.deadlineSwch = Utils.findRequiredViewAsType(source, R.id.deadlineSwch, "field 'deadlineSwch'", Switch.class);
        // The start and end date holders are stored as plain LinearLayouts, separate from the date
        // text views bound below.
        target.startAtHolderLL = Utils.findRequiredViewAsType(source, R.id.startAtHolderLL, "field 'startAtHolderLL'", LinearLayout.class);
        target.endAtHolderLL = Utils.findRequiredViewAsType(source, R.id.endAtHolderLL, "field 'endAtHolderLL'", LinearLayout.class);
        target.deadlineEndDateTV = Utils.findRequiredViewAsType(source, R.id.deadlineEndDateTV, "field 'deadlineEndDateTV'", TextView.class);
        target.deadlineStartDateTV = Utils.findRequiredViewAsType(source, R.id.deadlineStartDateTV, "field 'deadlineStartDateTV'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        GoalsAdd_Activity target = this.target;
        // A second unbind throws. The target is dropped before its fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the same sixteen fields the constructor set, one for one. A field bound above but
        // not nulled here would stay on the activity after unbind.
        target.toolbar = null;
        target.toolbarTitleTV = null;
        target.goalTargetUnitTV = null;
        target.goalBGImageIV = null;
        target.goalNameET = null;
        target.goalTargetTV = null;
        target.goalTargetSwchLL = null;
        target.goalTargetSwch = null;
        target.goalTarget1LL = null;
        target.goalTargetUnitLL = null;
        target.goalTargetMainLL = null;
        target.deadlineSwch = null;
        target.startAtHolderLL = null;
        target.endAtHolderLL = null;
        target.deadlineEndDateTV = null;
        target.deadlineStartDateTV = null;
    }
}
