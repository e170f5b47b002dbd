/*
 * Finds PhoneVerificationActivity's nine views by id and assigns them to its fields. These are the
 * OTP input, verify button, resend text, phone text, loader, resend progress bar, change-number
 * text, timer text and auto-verify layout. unbind() nulls the same nine fields. A binding is tied
 * to one activity and can be unbound only once. A layout missing any of these ids makes
 * construction fail.
 */
package com.app.EdugorillaTest1.Views;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.EdugorillaTest1.R;
import com.mukesh.OtpView;
import com.tuyenmonkey.mkloader.MKLoader;

public class PhoneVerificationActivity_ViewBinding implements Unbinder {
  private PhoneVerificationActivity target;

  /**
   * The decor view is the search root, so the activity's content view must already be set when
   * this runs.
   */
  public PhoneVerificationActivity_ViewBinding(PhoneVerificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhoneVerificationActivity_ViewBinding(PhoneVerificationActivity target, View source) {
    this.target = target;

    // The OTP field is a third-party view. A view of another type under this id throws here
    // instead of failing later when it is used.
    target.otp = Utils.findRequiredViewAsType(source, R.id.et_otp, "field 'otp'", OtpView.class);
    target.verify = Utils.findRequiredViewAsType(source, R.id.btn_verify, "field 'verify'", Button.class);
    target.tv_resend = Utils.findRequiredViewAsType(source, R.id.tv_resend, "field 'tv_resend'", TextView.class);
    // The field is named mobile but is bound to the tv_phone TextView. Renaming either side means
    // changing this line.
    target.mobile = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mobile'", TextView.class);
    target.mkLoader = Utils.findRequiredViewAsType(source, R.id.MKLoader, "field 'mkLoader'", MKLoader.class);
    target.progressbar_resend = Utils.findRequiredViewAsType(source, R.id.progressbar_resend, "field 'progressbar_resend'", ProgressBar.class);
    target.change_mobile = Utils.findRequiredViewAsType(source, R.id.change_num, "field 'change_mobile'", TextView.class);
    target.timer_text = Utils.findRequiredViewAsType(source, R.id.timer_text, "field 'timer_text'", TextView.class);
    // Bound as a LinearLayout, so the layout must declare exactly that type under autoverify_ll.
    target.autoverify_ll = Utils.findRequiredViewAsType(source, R.id.autoverify_ll, "field 'autoverify_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneVerificationActivity target = this.target;
    // The second and later calls throw, because the first call has already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.otp = null;
    target.verify = null;
    target.tv_resend = null;
    target.mobile = null;
    target.mkLoader = null;
    target.progressbar_resend = null;
    target.change_mobile = null;
    target.timer_text = null;
    target.autoverify_ll = null;
  }
}
