/*
 * Fills and clears the timeline screen's view fields by hand. The constructor looks each id up
 * under a root view and assigns it to the matching field of the activity. unbind sets those fields
 * back to null and forgets the activity.
 */
package com.jalleno.www.Timeline;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.jalleno.www.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds the toolbar, tabs, pager, header icons and floating action menu of the timeline screen.
 * findRequiredViewAsType throws if a view is missing or has another type.
 */
public class Timeline_Activity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind is detected.
     */
    private Timeline_Activity target;

    @UiThread
    public Timeline_Activity_ViewBinding(Timeline_Activity target) {
        // Uses the window's decor view as the root, so views anywhere in the activity's layout are
        // found; the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Timeline_Activity_ViewBinding(Timeline_Activity target, View source) {
        this.target = target;

        // The string only labels the field in the exception message when the id is absent or its
        // view has a different class.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.loveGoalMeterIV = Utils.findRequiredViewAsType(source, R.id.loveGoalMeterIV, "field 'loveGoalMeterIV'", ImageView.class);
        target.premiumIV = Utils.findRequiredViewAsType(source, R.id.premiumIV, "field 'premiumIV'", ImageView.class);
        target.todayIV = Utils.findRequiredViewAsType(source, R.id.todayIV, "field 'todayIV'", ImageView.class);
        target.fabMainMenu = Utils.findRequiredViewAsType(source, R.id.fabMainMenu, "field 'fabMainMenu'", FloatingActionMenu.class);
        target.predefinedGoalFAB = Utils.findRequiredViewAsType(source, R.id.predefinedGoalFAB, "field 'predefinedGoalFAB'", FloatingActionButton.class);
        target.addTaskFAB = Utils.findRequiredViewAsType(source, R.id.addTaskFAB, "field 'addTaskFAB'", FloatingActionButton.class);
    }

    /**
     * Subclasses that override unbind must call this one.
     */
    @CallSuper
    @Override
    public void unbind() {
        Timeline_Activity target = this.target;
        // A second unbind throws. The target is dropped before its fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to the old views.
        target.toolbar = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.loveGoalMeterIV = null;
        target.premiumIV = null;
        target.todayIV = null;
        target.fabMainMenu = null;
        target.predefinedGoalFAB = null;
        target.addTaskFAB = null;
    }
}
