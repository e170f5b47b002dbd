/*
 * Connects an EditProfile screen to its layout: sixteen views are found by id under the root and
 * stored in the target's fields, and unbind nulls each of them after clearing target. Each lookup
 * throws if the id is absent or the view is not of the stated type, so a layout change fails as
 * soon as binding runs.
 */
package com.app.EdugorillaTest1.Views;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.EdugorillaTest1.R;
import com.tuyenmonkey.mkloader.MKLoader;

import de.hdodenhof.circleimageview.CircleImageView;

public class EditProfile_ViewBinding implements Unbinder {
  private EditProfile target;

  public EditProfile_ViewBinding(EditProfile target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditProfile_ViewBinding(EditProfile target, View source) {
    this.target = target;

    target.change_photo = Utils.findRequiredViewAsType(source, R.id.btn_change_photo, "field 'change_photo'", ImageView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'close'", ImageView.class);
    // Despite the et_ prefix, et_state and et_city are bound as TextView to ids textInputLayout4
    // and textInputLayout5; the layout views must be TextViews or subclasses such as EditText.
    target.et_state = Utils.findRequiredViewAsType(source, R.id.textInputLayout4, "field 'et_state'", TextView.class);
    target.et_city = Utils.findRequiredViewAsType(source, R.id.textInputLayout5, "field 'et_city'", TextView.class);
    // Two buttons: btn_submit uses id btb_submit and submit uses btb_submit2, so the field names
    // do not match the ids.
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btb_submit, "field 'btn_submit'", Button.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.btb_submit2, "field 'submit'", Button.class);
    // Field progressBar is a LinearLayout with id ll_progress_layout, not a ProgressBar; changing
    // that view's type in the layout makes binding throw.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.ll_progress_layout, "field 'progressBar'", LinearLayout.class);
    target.page_title = Utils.findRequiredViewAsType(source, R.id.title_page, "field 'page_title'", TextView.class);
    target.full_name = Utils.findRequiredViewAsType(source, R.id.et_full_name, "field 'full_name'", EditText.class);
    target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", TextView.class);
    // Field tv_phone maps to id tv_mobile, and course_of_interest below maps to nacho_text_view as
    // a TextView.
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_phone'", TextView.class);
    target.course_of_interest = Utils.findRequiredViewAsType(source, R.id.nacho_text_view, "field 'course_of_interest'", TextView.class);
    target.circleImageView = Utils.findRequiredViewAsType(source, R.id.imageView5, "field 'circleImageView'", CircleImageView.class);
    target.change_password = Utils.findRequiredViewAsType(source, R.id.tv_change_password, "field 'change_password'", TextView.class);
    target.mkLoader = Utils.findRequiredViewAsType(source, R.id.MKLoader, "field 'mkLoader'", MKLoader.class);
    target.rl_submit = Utils.findRequiredViewAsType(source, R.id.rl_submit, "field 'rl_submit'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditProfile target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind hit the check above and throw.
    this.target = null;

    target.change_photo = null;
    target.close = null;
    target.et_state = null;
    target.et_city = null;
    target.btn_submit = null;
    target.submit = null;
    target.progressBar = null;
    target.page_title = null;
    target.full_name = null;
    target.tv_email = null;
    target.tv_phone = null;
    target.course_of_interest = null;
    target.circleImageView = null;
    target.change_password = null;
    target.mkLoader = null;
    target.rl_submit = null;
  }
}
