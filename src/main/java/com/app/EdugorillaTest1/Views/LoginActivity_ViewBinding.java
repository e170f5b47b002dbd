/*
 * Wires LoginActivity's nine fields: the email and password inputs, the login button, the
 * MKLoader, the forgot-password and sign-up texts, the Google and Facebook image buttons and the
 * social-login container, all taken from the layout and cleared again on unbind. Every view is
 * resolved at once in the constructor, so a layout lacking any of the nine ids stops the binding
 * before any field can be used.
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

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Taking an explicit source view lets the same wiring run against any root that contains these
   * ids; the one-argument form passes the window's decor view.
   */
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Field and id differ here: username holds the et_email input, and mkLoader below comes from
    // the id MKLoader, so search the layout by id, not by field name.
    target.username = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'username'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'password'", EditText.class);
    target.login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'login'", Button.class);
    target.mkLoader = Utils.findRequiredViewAsType(source, R.id.MKLoader, "field 'mkLoader'", MKLoader.class);
    target.forgot_password = Utils.findRequiredViewAsType(source, R.id.tv_forgot_password, "field 'forgot_password'", TextView.class);
    target.link_to_signup = Utils.findRequiredViewAsType(source, R.id.link_to_signup, "field 'link_to_signup'", TextView.class);
    target.login_google = Utils.findRequiredViewAsType(source, R.id.login_google, "field 'login_google'", ImageButton.class);
    target.login_facebook = Utils.findRequiredViewAsType(source, R.id.login_facebook, "field 'login_facebook'", ImageButton.class);
    target.ll_content_social_login = Utils.findRequiredViewAsType(source, R.id.ll_content_social_login, "field 'll_content_social_login'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // target is cleared before the views are nulled, so a repeated unbind throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.username = null;
    target.password = null;
    target.login = null;
    target.mkLoader = null;
    target.forgot_password = null;
    target.link_to_signup = null;
    target.login_google = null;
    target.login_facebook = null;
    target.ll_content_social_login = null;
  }
}
