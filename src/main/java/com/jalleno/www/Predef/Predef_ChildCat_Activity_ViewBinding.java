/*
 * Binds the collapsing toolbar and category list of Predef_ChildCat_Activity to its fields, and
 * unbind clears them again. Each lookup uses findRequiredViewAsType, so a missing id or a view of
 * the wrong class throws during binding instead of leaving a field null.
 */
package com.jalleno.www.Predef;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalleno.www.R;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class Predef_ChildCat_Activity_ViewBinding implements Unbinder {
  private Predef_ChildCat_Activity target;

  public Predef_ChildCat_Activity_ViewBinding(Predef_ChildCat_Activity target) {
    // Searches from the window's decor view, so this must run after setContentView has inflated
    // the layout.
    this(target, target.getWindow().getDecorView());
  }

  public Predef_ChildCat_Activity_ViewBinding(Predef_ChildCat_Activity target, View source) {
    this.target = target;

    target.collapsing_toolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsing_toolbar'", CollapsingToolbarLayout.class);
    target.categoryChildrenLV = Utils.findRequiredViewAsType(source, R.id.categoryChildrenLV, "field 'categoryChildrenLV'", ListView.class);
  }

  @Override
  public void unbind() {
    Predef_ChildCat_Activity target = this.target;
    // Unbinding twice throws; the first call nulls target, which marks the bindings as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.collapsing_toolbar = null;
    target.categoryChildrenLV = null;
  }
}
