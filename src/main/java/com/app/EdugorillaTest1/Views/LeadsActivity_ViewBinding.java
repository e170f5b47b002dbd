/*
 * Binds LeadsActivity's ten views by id into its fields. These are the title, close icon, the
 * name, email and mobile inputs, the city and course texts, the submit button, the loader and the
 * progress layout. unbind() clears the same ten fields and can be called only once. A field added
 * to the activity needs a matching line in both places.
 */
package com.app.EdugorillaTest1.Views;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.EdugorillaTest1.R;
import com.tuyenmonkey.mkloader.MKLoader;

public class LeadsActivity_ViewBinding implements Unbinder {
  private LeadsActivity target;

  /**
   * The decor view covers the whole window, so views anywhere in the content layout are found.
   */
  public LeadsActivity_ViewBinding(LeadsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup must succeed and match its declared type, or construction throws with the field
   * name in the message. The activity is then left partly bound.
   */
  public LeadsActivity_ViewBinding(LeadsActivity target, View source) {
    this.target = target;

    target.page_title = Utils.findRequiredViewAsType(source, R.id.title_page, "field 'page_title'", TextView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'close'", ImageView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", EditText.class);
    target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.tv_course = Utils.findRequiredViewAsType(source, R.id.tv_course, "field 'tv_course'", TextView.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    // The loader is a third-party view class. The type check still applies, so a layout with a
    // different widget under this id fails here.
    target.mkLoader = Utils.findRequiredViewAsType(source, R.id.MKLoader, "field 'mkLoader'", MKLoader.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.ll_progress_layout, "field 'progress_bar'", LinearLayout.class);
  }

  /**
   * Clears every bound field, so the views can be released while the activity object lives on.
   */
  @Override
  @CallSuper
  public void unbind() {
    LeadsActivity target = this.target;
    // After the first call the reference is null, so any repeat call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.page_title = null;
    target.close = null;
    target.et_name = null;
    target.et_email = null;
    target.et_mobile = null;
    target.tv_city = null;
    target.tv_course = null;
    target.btn_submit = null;
    target.mkLoader = null;
    target.progress_bar = null;
  }
}
