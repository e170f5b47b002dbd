/*
 * Assigns ContactUsBottomSheet's three contact rows from the inflated view by id, and
 * findRequiredViewAsType fails if any is missing or not a LinearLayout. unbind clears them again.
 */
package com.app.EdugorillaTest1.CustomViews;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.EdugorillaTest1.R;

public class ContactUsBottomSheet_ViewBinding implements Unbinder {
  private ContactUsBottomSheet target;

  public ContactUsBottomSheet_ViewBinding(ContactUsBottomSheet target, View source) {
    this.target = target;

    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", LinearLayout.class);
    target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", LinearLayout.class);
    target.tv_feedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tv_feedback'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ContactUsBottomSheet target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_phone = null;
    target.tv_email = null;
    target.tv_feedback = null;
  }
}
