/*
 * Connects the views of the routine screen's layout to eight fields of Routine_Activity and later
 * releases them. Construction assigns each field, and unbind clears the same fields. Each lookup
 * goes through ButterKnife's required-view helper, so the layout must contain every id with a
 * matching view type. Binding must come before unbind, and unbind may run only once per instance.
 */
package com.jalleno.www.Routine;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.jalleno.www.R;
import com.google.android.material.tabs.TabLayout;

public class Routine_Activity_ViewBinding implements Unbinder {
  private Routine_Activity target;

  /**
   * Uses the activity window's decor view as the root to search, so the activity's content must
   * already be set when this runs.
   */
  public Routine_Activity_ViewBinding(Routine_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Assigns the target's fields directly, so those fields must not be private in Routine_Activity.
   */
  public Routine_Activity_ViewBinding(Routine_Activity target, View source) {
    this.target = target;

    target.fabMainMenu = Utils.findRequiredViewAsType(source, R.id.fabMainMenu, "field 'fabMainMenu'", FloatingActionMenu.class);
    target.predefinedGoalFAB = Utils.findRequiredViewAsType(source, R.id.predefinedGoalFAB, "field 'predefinedGoalFAB'", FloatingActionButton.class);
    target.addTaskFAB = Utils.findRequiredViewAsType(source, R.id.addTaskFAB, "field 'addTaskFAB'", FloatingActionButton.class);
    target.moreIV = Utils.findRequiredViewAsType(source, R.id.moreIV, "field 'moreIV'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabanim_viewpager = Utils.findRequiredViewAsType(source, R.id.tabanim_viewpager, "field 'tabanim_viewpager'", ViewPager.class);
    target.tabanim_tabs = Utils.findRequiredViewAsType(source, R.id.tabanim_tabs, "field 'tabanim_tabs'", TabLayout.class);
    target.radarChartIV = Utils.findRequiredViewAsType(source, R.id.radarChartIV, "field 'radarChartIV'", ImageView.class);
  }

  @Override
  public void unbind() {
    Routine_Activity target = this.target;
    // A second unbind on the same instance throws, because the first call set the stored target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each bound field so the activity no longer holds its views after unbind.
    target.fabMainMenu = null;
    target.predefinedGoalFAB = null;
    target.addTaskFAB = null;
    target.moreIV = null;
    target.toolbar = null;
    target.tabanim_viewpager = null;
    target.tabanim_tabs = null;
    target.radarChartIV = null;
  }
}
