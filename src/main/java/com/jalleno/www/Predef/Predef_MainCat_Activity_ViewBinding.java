/*
 * Binds the category grid and the close icon of Predef_MainCat_Activity to its fields, and unbind
 * nulls them again. A missing id or a view of the wrong class makes the lookup throw while
 * binding.
 */
package com.jalleno.www.Predef;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalleno.www.R;

public class Predef_MainCat_Activity_ViewBinding implements Unbinder {
  private Predef_MainCat_Activity target;

  public Predef_MainCat_Activity_ViewBinding(Predef_MainCat_Activity target) {
    // Uses the decor view as the root to search, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public Predef_MainCat_Activity_ViewBinding(Predef_MainCat_Activity target, View source) {
    this.target = target;

    target.predefinedGoalGV = Utils.findRequiredViewAsType(source, R.id.predefinedGoalGV, "field 'predefinedGoalGV'", GridView.class);
    target.predefinedCloseIV = Utils.findRequiredViewAsType(source, R.id.predefinedCloseIV, "field 'predefinedCloseIV'", ImageView.class);
  }

  @Override
  public void unbind() {
    Predef_MainCat_Activity target = this.target;
    // Throws on a second unbind, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.predefinedGoalGV = null;
    target.predefinedCloseIV = null;
  }
}
