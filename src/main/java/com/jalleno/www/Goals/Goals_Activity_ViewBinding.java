/*
 * Binds the goals screen's activity to its layout. The constructor looks up eight views by id
 * under a root and writes each into a field of the activity, and unbind sets the same eight fields
 * back to null. The activity may use these fields only after construction and before unbind. The
 * floating buttons and menu are checked against the clans fab classes, so the layout must declare
 * those exact types. The binding must be built after the content view is set, because a missing
 * view throws.
 */
package com.jalleno.www.Goals;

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
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds the toolbar, tabs, pager and floating action menu of the goals screen.
 * findRequiredViewAsType throws if a view is missing or has another type.
 */
public class Goals_Activity_ViewBinding implements Unbinder {
    private Goals_Activity target;

    @UiThread
    public Goals_Activity_ViewBinding(Goals_Activity target) {
        // The decor view is the top of the window's hierarchy, so every id set by the activity's
        // layout lies beneath it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Goals_Activity_ViewBinding(Goals_Activity target, View source) {
        this.target = target;

        target.loveGoalMeterIV = Utils.findRequiredViewAsType(source, R.id.loveGoalMeterIV, "field 'loveGoalMeterIV'", ImageView.class);
        // These floating action types come from the com.github.clans.fab library, not Material, so
        // a Material button under this id fails the type check.
        target.addTaskFAB = Utils.findRequiredViewAsType(source, R.id.addTaskFAB, "field 'addTaskFAB'", FloatingActionButton.class);
        target.predefinedGoalFAB = Utils.findRequiredViewAsType(source, R.id.predefinedGoalFAB, "field 'predefinedGoalFAB'", FloatingActionButton.class);
        target.fabMainMenu = Utils.findRequiredViewAsType(source, R.id.fabMainMenu, "field 'fabMainMenu'", FloatingActionMenu.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.collapsing_toolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsing_toolbar'", CollapsingToolbarLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        Goals_Activity target = this.target;
        // A second unbind throws. The target is dropped before its fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field bound in the constructor has a matching null here. A view added above needs a
        // line here too, or the activity keeps holding it after unbind.
        target.loveGoalMeterIV = null;
        target.addTaskFAB = null;
        target.predefinedGoalFAB = null;
        target.fabMainMenu = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.toolbar = null;
        target.collapsing_toolbar = null;
    }
}
