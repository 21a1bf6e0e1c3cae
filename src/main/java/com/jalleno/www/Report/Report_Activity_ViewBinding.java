/*
 * Assigns each of Report_Activity's eleven view fields from a root view by id, and sets them back
 * to null on unbind. The one-argument constructor searches the window's decor view, so it works
 * only after the content view is set. Each lookup is required, so a missing id or a view of
 * another class throws while the binding is being constructed.
 */
package com.jalleno.www.Report;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.jalleno.www.R;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class Report_Activity_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind clears it first, so a second unbind throws
   * IllegalStateException instead of nulling the fields twice.
   */
  private Report_Activity target;

  public Report_Activity_ViewBinding(Report_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Report_Activity_ViewBinding(Report_Activity target, View source) {
    this.target = target;

    // The quoted field name only labels the error thrown when this id is absent or the view has
    // the wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsing_toolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsing_toolbar'", CollapsingToolbarLayout.class);
    target.weeklyLineChart = Utils.findRequiredViewAsType(source, R.id.weeklyLineChart, "field 'weeklyLineChart'", LineChart.class);
    target.dailyWeeklySpinner = Utils.findRequiredViewAsType(source, R.id.dailyWeeklySpinner, "field 'dailyWeeklySpinner'", Spinner.class);
    target.weekPickSpinner = Utils.findRequiredViewAsType(source, R.id.weekPickSpinner, "field 'weekPickSpinner'", Spinner.class);
    target.totalProgressTV = Utils.findRequiredViewAsType(source, R.id.totalProgressTV, "field 'totalProgressTV'", TextView.class);
    target.percentChangeTV = Utils.findRequiredViewAsType(source, R.id.percentChangeTV, "field 'percentChangeTV'", TextView.class);
    target.graphUnitTV = Utils.findRequiredViewAsType(source, R.id.graphUnitTV, "field 'graphUnitTV'", TextView.class);
    target.pickGoalSpinner = Utils.findRequiredViewAsType(source, R.id.pickGoalSpinner, "field 'pickGoalSpinner'", Spinner.class);
    target.noGoalFoundTV = Utils.findRequiredViewAsType(source, R.id.noGoalFoundTV, "field 'noGoalFoundTV'", TextView.class);
    target.loveGoalMeterIV = Utils.findRequiredViewAsType(source, R.id.loveGoalMeterIV, "field 'loveGoalMeterIV'", ImageView.class);
  }

  @Override
  public void unbind() {
    Report_Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the references are dropped; the views themselves and any listeners set on them are left
    // untouched.
    target.toolbar = null;
    target.collapsing_toolbar = null;
    target.weeklyLineChart = null;
    target.dailyWeeklySpinner = null;
    target.weekPickSpinner = null;
    target.totalProgressTV = null;
    target.percentChangeTV = null;
    target.graphUnitTV = null;
    target.pickGoalSpinner = null;
    target.noGoalFoundTV = null;
    target.loveGoalMeterIV = null;
  }
}
