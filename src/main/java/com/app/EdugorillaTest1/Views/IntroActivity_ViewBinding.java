/*
 * Connects an IntroActivity to its layout: sixteen views, from the login buttons to the loader and
 * content list, are found by id under the root and stored in the target's fields; unbind clears
 * target first and then nulls each one. Subclasses that override unbind must call super because of
 * @CallSuper.
 */
package com.app.EdugorillaTest1.Views;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.EdugorillaTest1.R;
import com.tuyenmonkey.mkloader.MKLoader;

public class IntroActivity_ViewBinding implements Unbinder {
  private IntroActivity target;

  public IntroActivity_ViewBinding(IntroActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IntroActivity_ViewBinding(IntroActivity target, View source) {
    this.target = target;

    target.login_facebook = Utils.findRequiredViewAsType(source, R.id.login_facebook, "field 'login_facebook'", ImageButton.class);
    target.login_google = Utils.findRequiredViewAsType(source, R.id.login_google, "field 'login_google'", ImageButton.class);
    // login and signup map to ids btn_login and btn_signup; several fields below also differ from
    // their ids.
    target.login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'login'", Button.class);
    target.signup = Utils.findRequiredViewAsType(source, R.id.btn_signup, "field 'signup'", Button.class);
    target.tst_avail = Utils.findRequiredViewAsType(source, R.id.tst_avail, "field 'tst_avail'", TextView.class);
    // Field tst_tkn binds id tst_takn, one letter off, so keep the id spelling when editing the
    // layout.
    target.tst_tkn = Utils.findRequiredViewAsType(source, R.id.tst_takn, "field 'tst_tkn'", TextView.class);
    target.std = Utils.findRequiredViewAsType(source, R.id.std, "field 'std'", TextView.class);
    // exm_cvr maps to id exam_covered and logo to logo1.
    target.exm_cvr = Utils.findRequiredViewAsType(source, R.id.exam_covered, "field 'exm_cvr'", TextView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo1, "field 'logo'", ImageView.class);
    // content_box is a CardView, so the layout view must be that class or a subclass.
    target.content_box = Utils.findRequiredViewAsType(source, R.id.content_box, "field 'content_box'", CardView.class);
    target.tv_quotation = Utils.findRequiredViewAsType(source, R.id.tv_quotation, "field 'tv_quotation'", TextView.class);
    target.ll_exam_counter = Utils.findRequiredViewAsType(source, R.id.ll_exam_counter, "field 'll_exam_counter'", LinearLayout.class);
    target.ll_quote = Utils.findRequiredViewAsType(source, R.id.ll_quote, "field 'll_quote'", LinearLayout.class);
    // Field content is the RecyclerView with id rec4; a different view type there throws at bind
    // time.
    target.content = Utils.findRequiredViewAsType(source, R.id.rec4, "field 'content'", RecyclerView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", MKLoader.class);
    target.ll_content_social_login = Utils.findRequiredViewAsType(source, R.id.ll_content_social_login, "field 'll_content_social_login'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, the same binding cannot unbind again: a repeat call throws
    // IllegalStateException.
    this.target = null;

    target.login_facebook = null;
    target.login_google = null;
    target.login = null;
    target.signup = null;
    target.tst_avail = null;
    target.tst_tkn = null;
    target.std = null;
    target.exm_cvr = null;
    target.logo = null;
    target.content_box = null;
    target.tv_quotation = null;
    target.ll_exam_counter = null;
    target.ll_quote = null;
    target.content = null;
    target.loader = null;
    target.ll_content_social_login = null;
  }
}
