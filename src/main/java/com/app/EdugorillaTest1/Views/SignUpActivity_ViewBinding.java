/*
 * Wires the sign-up screen's views into the activity's fields by looking each one up by resource
 * id under a root view, and later clears them all. Construction does every lookup at once, so the
 * layout must already be in place; unbind reverses it and may run only once per instance.
 */
package com.app.EdugorillaTest1.Views;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.EdugorillaTest1.R;
import com.tuyenmonkey.mkloader.MKLoader;

public class SignUpActivity_ViewBinding implements Unbinder {
  private SignUpActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the search covers the whole content set by
   * setContentView.
   */
  public SignUpActivity_ViewBinding(SignUpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SignUpActivity_ViewBinding(SignUpActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the stated type;
    // the quoted name only labels that error.
    target.name = Utils.findRequiredViewAsType(source, R.id.et_full_name, "field 'name'", EditText.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mobile'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'email'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'password'", EditText.class);
    target.sign_up = Utils.findRequiredViewAsType(source, R.id.btn_password, "field 'sign_up'", Button.class);
    target.mkLoader = Utils.findRequiredViewAsType(source, R.id.MKLoader, "field 'mkLoader'", MKLoader.class);
    target.link_to_login = Utils.findRequiredViewAsType(source, R.id.link_to_login, "field 'link_to_login'", TextView.class);
    target.terms = Utils.findRequiredViewAsType(source, R.id.tv_terms, "field 'terms'", TextView.class);
    target.login_google = Utils.findRequiredViewAsType(source, R.id.login_google, "field 'login_google'", ImageButton.class);
    target.login_facebook = Utils.findRequiredViewAsType(source, R.id.login_facebook, "field 'login_facebook'", ImageButton.class);
    target.ll_content_social_login = Utils.findRequiredViewAsType(source, R.id.ll_content_social_login, "field 'll_content_social_login'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpActivity target = this.target;
    // Because target is cleared before the fields, a second unbind hits this check and throws
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once the bindings end.
    target.name = null;
    target.mobile = null;
    target.email = null;
    target.password = null;
    target.sign_up = null;
    target.mkLoader = null;
    target.link_to_login = null;
    target.terms = null;
    target.login_google = null;
    target.login_facebook = null;
    target.ll_content_social_login = null;
  }
}
