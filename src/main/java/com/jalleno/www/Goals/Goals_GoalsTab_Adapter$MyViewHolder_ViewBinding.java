/*
 * Binds the widget fields of the adapter's view holder to the views of one inflated goal row, and
 * clears them again. The constructor looks up each field's id in source with
 * Utils.findRequiredViewAsType, which fails with an error naming the field when a view is absent
 * or of another type, so the row layout must hold all eleven ids. unbind nulls the same fields and
 * drops the target, and it may run only once.
 */
package com.jalleno.www.Goals;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalleno.www.R;

public class Goals_GoalsTab_Adapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It is null after unbind, which is how a second unbind is detected.
   */
  private Goals_GoalsTab_Adapter.MyViewHolder target;

  @UiThread
  public Goals_GoalsTab_Adapter$MyViewHolder_ViewBinding(Goals_GoalsTab_Adapter.MyViewHolder target,
      View source) {
    // Kept so unbind can later reach the same holder whose fields are filled below.
    this.target = target;

    // The fields are assigned directly from this class, so each must stay non-private in
    // MyViewHolder. The quoted field name only feeds the error message.
    target.goalImageIV = Utils.findRequiredViewAsType(source, R.id.goalImageIV, "field 'goalImageIV'", ImageView.class);
    target.topHolderRL = Utils.findRequiredViewAsType(source, R.id.topHolderRL, "field 'topHolderRL'", RelativeLayout.class);
    target.goalTargetSeekBarMainLL = Utils.findRequiredViewAsType(source, R.id.goalTargetSeekBarMainLL, "field 'goalTargetSeekBarMainLL'", LinearLayout.class);
    target.progSeekBar = Utils.findRequiredViewAsType(source, R.id.progSeekBar, "field 'progSeekBar'", SeekBar.class);
    target.moreIB = Utils.findRequiredViewAsType(source, R.id.moreIB, "field 'moreIB'", ImageButton.class);
    target.goalNameTV = Utils.findRequiredViewAsType(source, R.id.goalNameTV, "field 'goalNameTV'", TextView.class);
    target.goalTargetTV = Utils.findRequiredViewAsType(source, R.id.goalTargetTV, "field 'goalTargetTV'", TextView.class);
    target.totalProgressTV = Utils.findRequiredViewAsType(source, R.id.totalProgressTV, "field 'totalProgressTV'", TextView.class);
    target.totalProgressUnitTV = Utils.findRequiredViewAsType(source, R.id.totalProgressUnitTV, "field 'totalProgressUnitTV'", TextView.class);
    target.seekBarTooltipTV = Utils.findRequiredViewAsType(source, R.id.seekBarTooltipTV, "field 'seekBarTooltipTV'", TextView.class);
    target.seekbarLL = Utils.findRequiredViewAsType(source, R.id.seekbarLL, "field 'seekbarLL'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    Goals_GoalsTab_Adapter.MyViewHolder target = this.target;
    // A second call finds target null and throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling drops the holder's references to the row's views.
    target.goalImageIV = null;
    target.topHolderRL = null;
    target.goalTargetSeekBarMainLL = null;
    target.progSeekBar = null;
    target.moreIB = null;
    target.goalNameTV = null;
    target.goalTargetTV = null;
    target.totalProgressTV = null;
    target.totalProgressUnitTV = null;
    target.seekBarTooltipTV = null;
    target.seekbarLL = null;
  }
}
