/*
 * Attaches and releases Start_Activity's pleaseWaitBtn for ButterKnife. The constructors look the
 * view up by id in a view tree, and unbind clears it.
 */
package com.jalleno.www.others;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dd.processbutton.iml.ActionProcessButton;
import com.jalleno.www.R;

public class Start_Activity_ViewBinding implements Unbinder {
    private Start_Activity target;

    @UiThread
    public Start_Activity_ViewBinding(Start_Activity target) {
        // With no view given, it searches the whole window, starting from the decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Start_Activity_ViewBinding(Start_Activity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not an ActionProcessButton; the quoted field
        // name appears in that error.
        target.pleaseWaitBtn = Utils.findRequiredViewAsType(source, R.id.pleaseWaitBtn, "field 'pleaseWaitBtn'", ActionProcessButton.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        Start_Activity target = this.target;
        // A second unbind throws, because the target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pleaseWaitBtn = null;
    }
}
