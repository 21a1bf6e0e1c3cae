/*
 * Wires the feedback screen's activity fields to its layout. The constructor looks up the toolbar,
 * the reason spinner and two text fields by id under one root view and assigns each to the
 * activity, then loads the reason strings from an array resource. unbind later nulls the four view
 * fields. The layout must already be set when the binding is built, and unbind may run only once.
 */
package com.jalleno.www.Feedback;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalleno.www.R;

/**
 * Binds the feedback form views and loads the reason list from resources. findRequiredViewAsType
 * throws if a view is missing or has another type.
 */
public class Feedback_Activity_ViewBinding implements Unbinder {
    private Feedback_Activity target;

    @UiThread
    public Feedback_Activity_ViewBinding(Feedback_Activity target) {
        // The window's decor view is the root of the whole activity, so ids anywhere in the
        // content layout are found from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Feedback_Activity_ViewBinding(Feedback_Activity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.feedbackReasonSpinner = Utils.findRequiredViewAsType(source, R.id.feedbackReasonSpinner, "field 'feedbackReasonSpinner'", Spinner.class);
        target.feedbackET = Utils.findRequiredViewAsType(source, R.id.feedbackET, "field 'feedbackET'", EditText.class);
        target.emailET = Utils.findRequiredViewAsType(source, R.id.emailET, "field 'emailET'", EditText.class);

        Context context = source.getContext();
        Resources res = context.getResources();
        // The reason array is not a view, so unbind leaves it on the activity.
        target.feedbackReasonStr = res.getStringArray(R.array.feedback_reason_array);
    }

    @CallSuper
    @Override
    public void unbind() {
        Feedback_Activity target = this.target;
        // A second unbind throws. The target is dropped before its fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.feedbackReasonSpinner = null;
        target.feedbackET = null;
        target.emailET = null;
    }
}
