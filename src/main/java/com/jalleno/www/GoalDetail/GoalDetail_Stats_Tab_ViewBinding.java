/*
 * Binds each of the stats tab's annotated view fields to the view with the matching id in the
 * inflated layout, and clears them again on unbind. The constructor runs once per inflated view
 * and unbind once afterwards; a second unbind throws.
 */
package com.jalleno.www.GoalDetail;

import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.jalleno.www.R;

public class GoalDetail_Stats_Tab_ViewBinding implements Unbinder {
  /**
   * Held only between binding and unbinding; null marks the binding as already cleared.
   */
  private GoalDetail_Stats_Tab target;

  /**
   * Each lookup is required: a missing id or a view of another type throws at bind time, naming
   * the quoted field in the message, instead of leaving a null field.
   */
  public GoalDetail_Stats_Tab_ViewBinding(GoalDetail_Stats_Tab target, View source) {
    this.target = target;

    target.goalDetailMonthlyCalendarView = Utils.findRequiredViewAsType(source, R.id.goalDetailMonthlyCalendarView, "field 'goalDetailMonthlyCalendarView'", GoalDetail_CalView_Main.class);
    target.weekPickSpinner = Utils.findRequiredViewAsType(source, R.id.weekPickSpinner, "field 'weekPickSpinner'", Spinner.class);
    target.weeklyLineChart = Utils.findRequiredViewAsType(source, R.id.weeklyLineChart, "field 'weeklyLineChart'", LineChart.class);
    target.totalProgress2TV = Utils.findRequiredViewAsType(source, R.id.totalProgress2TV, "field 'totalProgress2TV'", TextView.class);
    target.percentChangeTV = Utils.findRequiredViewAsType(source, R.id.percentChangeTV, "field 'percentChangeTV'", TextView.class);
    target.graphUnitTV = Utils.findRequiredViewAsType(source, R.id.graphUnitTV, "field 'graphUnitTV'", TextView.class);
    target.goalStartDateTV = Utils.findRequiredViewAsType(source, R.id.goalStartDateTV, "field 'goalStartDateTV'", TextView.class);
    target.goalTargetTV = Utils.findRequiredViewAsType(source, R.id.goalTargetTV, "field 'goalTargetTV'", TextView.class);
    target.totalProgressTV = Utils.findRequiredViewAsType(source, R.id.totalProgressTV, "field 'totalProgressTV'", TextView.class);
    target.totalProgressUnitTV = Utils.findRequiredViewAsType(source, R.id.totalProgressUnitTV, "field 'totalProgressUnitTV'", TextView.class);
    target.progSeekBar = Utils.findRequiredViewAsType(source, R.id.progSeekBar, "field 'progSeekBar'", SeekBar.class);
    target.seekBarTooltipTV = Utils.findRequiredViewAsType(source, R.id.seekBarTooltipTV, "field 'seekBarTooltipTV'", TextView.class);
    target.goalEndDateTV = Utils.findRequiredViewAsType(source, R.id.goalEndDateTV, "field 'goalEndDateTV'", TextView.class);
  }

  @Override
  public void unbind() {
    GoalDetail_Stats_Tab target = this.target;
    // target doubles as the cleared flag: it is nulled right after this check, so a second call
    // finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the destroyed view tree; any later
    // access to them sees null.
    target.goalDetailMonthlyCalendarView = null;
    target.weekPickSpinner = null;
    target.weeklyLineChart = null;
    target.totalProgress2TV = null;
    target.percentChangeTV = null;
    target.graphUnitTV = null;
    target.goalStartDateTV = null;
    target.goalTargetTV = null;
    target.totalProgressTV = null;
    target.totalProgressUnitTV = null;
    target.progSeekBar = null;
    target.seekBarTooltipTV = null;
    target.goalEndDateTV = null;
  }
}
