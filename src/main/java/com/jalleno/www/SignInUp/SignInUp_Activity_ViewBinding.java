/*
 * Fills the three view fields of SignInUp_Activity from a view tree and clears them again on
 * unbind. The one-argument constructor searches the activity's window decor view, and the
 * two-argument one searches any given root. Each lookup throws if the id is missing or the view
 * has another type.
 */
package com.jalleno.www.SignInUp;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;
import com.jalleno.www.R;
import com.google.android.gms.common.SignInButton;

public class SignInUp_Activity_ViewBinding implements Unbinder {
  private SignInUp_Activity target;

  public SignInUp_Activity_ViewBinding(SignInUp_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SignInUp_Activity_ViewBinding(SignInUp_Activity target, View source) {
    this.target = target;

    target.termsAgreementTV = Utils.findRequiredViewAsType(source, R.id.termsAgreementTV, "field 'termsAgreementTV'", TextView.class);
    target.googleLoginButton = Utils.findRequiredViewAsType(source, R.id.googleLoginButton, "field 'googleLoginButton'", SignInButton.class);
    target.FBloginButton = Utils.findRequiredViewAsType(source, R.id.FBloginButton, "field 'FBloginButton'", LoginButton.class);
  }

  @Override
  public void unbind() {
    SignInUp_Activity target = this.target;
    // A binding can be cleared only once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.termsAgreementTV = null;
    target.googleLoginButton = null;
    target.FBloginButton = null;
  }
}
