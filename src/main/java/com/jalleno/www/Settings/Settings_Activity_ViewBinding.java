/*
 * Binds the settings views for ButterKnife. Each constructor looks up every required view under a
 * root by id and assigns it to the activity's matching field. unbind clears those fields and the
 * stored target, and only one call per binding is allowed.
 */
package com.jalleno.www.Settings;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalleno.www.R;

public class Settings_Activity_ViewBinding implements Unbinder {
  private Settings_Activity target;

  @UiThread
  public Settings_Activity_ViewBinding(Settings_Activity target) {
    // Uses the window's decor view as the root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Settings_Activity_ViewBinding(Settings_Activity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, naming the
    // field from the description string in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.settingsRateGoalMeterLL = Utils.findRequiredViewAsType(source, R.id.settingsRateGoalMeterLL, "field 'settingsRateGoalMeterLL'", LinearLayout.class);
    target.tutorialLL = Utils.findRequiredViewAsType(source, R.id.tutorialLL, "field 'tutorialLL'", LinearLayout.class);
    target._12HourBtn = Utils.findRequiredViewAsType(source, R.id._12HourBtn, "field '_12HourBtn'", Button.class);
    target._24HourBtn = Utils.findRequiredViewAsType(source, R.id._24HourBtn, "field '_24HourBtn'", Button.class);
    target.settingsThirdPartyLL = Utils.findRequiredViewAsType(source, R.id.settingsThirdPartyLL, "field 'settingsThirdPartyLL'", LinearLayout.class);
    target.settingsLikeUsFaceBookLL = Utils.findRequiredViewAsType(source, R.id.settingsLikeUsFaceBookLL, "field 'settingsLikeUsFaceBookLL'", LinearLayout.class);
    target.settingsGoalMeterWebsiteLL = Utils.findRequiredViewAsType(source, R.id.settingsGoalMeterWebsiteLL, "field 'settingsGoalMeterWebsiteLL'", LinearLayout.class);
    target.appVersionTV = Utils.findRequiredViewAsType(source, R.id.appVersionTV, "field 'appVersionTV'", TextView.class);
    target.languagePickSpinner = Utils.findRequiredViewAsType(source, R.id.languagePickSpinner, "field 'languagePickSpinner'", Spinner.class);
    target.removeAccountLL = Utils.findRequiredViewAsType(source, R.id.removeAccountLL, "field 'removeAccountLL'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Settings_Activity target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before nulling the fields so any repeated call is caught by the check above.
    this.target = null;

    target.toolbar = null;
    target.settingsRateGoalMeterLL = null;
    target.tutorialLL = null;
    target._12HourBtn = null;
    target._24HourBtn = null;
    target.settingsThirdPartyLL = null;
    target.settingsLikeUsFaceBookLL = null;
    target.settingsGoalMeterWebsiteLL = null;
    target.appVersionTV = null;
    target.languagePickSpinner = null;
    target.removeAccountLL = null;
  }
}
