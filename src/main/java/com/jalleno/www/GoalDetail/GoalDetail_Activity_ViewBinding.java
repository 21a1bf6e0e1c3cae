/*
 * Connects the goal detail activity to its layout. The constructor finds seven views by id under a
 * root and stores each in a field of the activity, and unbind clears those same seven fields. The
 * activity can rely on the fields only between the two calls, since each reads null after unbind.
 * Construction needs the layout to be set, because any missing id stops it with an exception.
 */
package com.jalleno.www.GoalDetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalleno.www.R;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds the toolbar, header image, tabs and pager of the goal detail screen.
 * findRequiredViewAsType throws if a view is missing or has another type.
 */
public class GoalDetail_Activity_ViewBinding implements Unbinder {
    private GoalDetail_Activity target;

    @UiThread
    public GoalDetail_Activity_ViewBinding(GoalDetail_Activity target) {
        // Searching from the decor view covers the app bar and the content alike, so this form
        // needs no root passed in.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoalDetail_Activity_ViewBinding(GoalDetail_Activity target, View source) {
        // The target is stored before the lookups. If one of them throws, the constructor never
        // returns, so no half-bound binding escapes.
        this.target = target;

        target.goalDetailToolbar = Utils.findRequiredViewAsType(source, R.id.goalDetailToolbar, "field 'goalDetailToolbar'", Toolbar.class);
        target.toolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbarTitleTV, "field 'toolbarTitleTV'", TextView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.moreIV = Utils.findRequiredViewAsType(source, R.id.moreIV, "field 'moreIV'", ImageView.class);
        target.collapsing_toolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsing_toolbar'", CollapsingToolbarLayout.class);
        target.backdropIV = Utils.findRequiredViewAsType(source, R.id.backdropIV, "field 'backdropIV'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Copying to a local lets the field be nulled first while the clearing below still works
        // on the copy.
        GoalDetail_Activity target = this.target;
        // A second unbind throws. The target is dropped before its fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.goalDetailToolbar = null;
        target.toolbarTitleTV = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.moreIV = null;
        target.collapsing_toolbar = null;
        target.backdropIV = null;
    }
}
