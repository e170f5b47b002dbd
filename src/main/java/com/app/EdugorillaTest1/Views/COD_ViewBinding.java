/*
 * Fills COD's annotated view fields from a root view and nulls them again on unbind; the
 * one-argument constructor uses the activity's decor view as that root, so it needs the layout
 * already set.
 */
package com.app.EdugorillaTest1.Views;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.EdugorillaTest1.R;
import com.tuyenmonkey.mkloader.MKLoader;

public class COD_ViewBinding implements Unbinder {
  private COD target;

  public COD_ViewBinding(COD target) {
    this(target, target.getWindow().getDecorView());
  }

  public COD_ViewBinding(COD target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if its id is missing from the layout or the view has a
    // different type, so binding stops at the first such field.
    target.page_title = Utils.findRequiredViewAsType(source, R.id.title_page, "field 'page_title'", TextView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'close'", ImageView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
    target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
    target.et_pincode = Utils.findRequiredViewAsType(source, R.id.et_pincode, "field 'et_pincode'", EditText.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    // The loader is looked up under R.id.MKLoader, so the layout's loader must carry that exact id
    // and be an MKLoader.
    target.mkLoader = Utils.findRequiredViewAsType(source, R.id.MKLoader, "field 'mkLoader'", MKLoader.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    COD target = this.target;
    // target doubles as the bound flag: null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All eight fields are nulled so the activity keeps no view references after unbinding.
    target.page_title = null;
    target.close = null;
    target.et_name = null;
    target.et_mobile = null;
    target.et_address = null;
    target.et_pincode = null;
    target.btn_submit = null;
    target.mkLoader = null;
  }
}
