/*
 * Binds seven views of Predef_ChildDetail_Activity to its fields: toolbar, close and backdrop
 * images, title and description texts, collapsing toolbar and create button. unbind nulls them all
 * again. Each lookup goes through findRequiredViewAsType, so a view that is absent from the layout
 * or has a different class throws while binding.
 */
package com.jalleno.www.Predef;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dd.processbutton.iml.ActionProcessButton;
import com.jalleno.www.R;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class Predef_ChildDetail_Activity_ViewBinding implements Unbinder {
  private Predef_ChildDetail_Activity target;

  public Predef_ChildDetail_Activity_ViewBinding(Predef_ChildDetail_Activity target) {
    // Searches from the window's decor view, so it works only once the content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public Predef_ChildDetail_Activity_ViewBinding(Predef_ChildDetail_Activity target, View source) {
    this.target = target;

    // The layout id goalDetailToolbar maps to the field named toolbar. The string argument appears
    // only in the error message when the lookup fails.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.goalDetailToolbar, "field 'toolbar'", Toolbar.class);
    target.closeIV = Utils.findRequiredViewAsType(source, R.id.closeIV, "field 'closeIV'", ImageView.class);
    target.backdropIV = Utils.findRequiredViewAsType(source, R.id.backdropIV, "field 'backdropIV'", ImageView.class);
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
    target.goalsDataChildDescLongTV = Utils.findRequiredViewAsType(source, R.id.goalsDataChildDescLongTV, "field 'goalsDataChildDescLongTV'", TextView.class);
    target.collapsing_toolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsing_toolbar'", CollapsingToolbarLayout.class);
    target.createGoalAPBtn = Utils.findRequiredViewAsType(source, R.id.createGoalAPBtn, "field 'createGoalAPBtn'", ActionProcessButton.class);
  }

  @Override
  public void unbind() {
    Predef_ChildDetail_Activity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.closeIV = null;
    target.backdropIV = null;
    target.titleTV = null;
    target.goalsDataChildDescLongTV = null;
    target.collapsing_toolbar = null;
    target.createGoalAPBtn = null;
  }
}
