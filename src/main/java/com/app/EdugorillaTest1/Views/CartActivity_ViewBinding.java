/*
 * Binds twenty-nine view fields of CartActivity to views found by id under a root view, and sets
 * every one back to null on unbind. The fields are reachable from this class, which assigns them
 * directly, so each id and type here must match both the layout and the field declarations.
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

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class CartActivity_ViewBinding implements Unbinder {
  private CartActivity target;

  /**
   * Uses the activity's decor view as root, so lookups see the whole content set by
   * setContentView; it must therefore run after the layout is set.
   */
  public CartActivity_ViewBinding(CartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in this order and the first id that is missing or of another type throws, leaving
   * the later fields unbound.
   */
  public CartActivity_ViewBinding(CartActivity target, View source) {
    this.target = target;

    target.main_container = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'main_container'", LinearLayout.class);
    // The field named progressBar is a LinearLayout found under R.id.ll_progress_layout, not a
    // ProgressBar; field name and id differ.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.ll_progress_layout, "field 'progressBar'", LinearLayout.class);
    target.price_final = Utils.findRequiredViewAsType(source, R.id.price_final, "field 'price_final'", TextView.class);
    target.price_list = Utils.findRequiredViewAsType(source, R.id.price_list, "field 'price_list'", TextView.class);
    target.price_strike = Utils.findRequiredViewAsType(source, R.id.price_strike, "field 'price_strike'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // html_text is an HtmlTextView from the htmltextview library, so the layout must declare that
    // class at this id.
    target.html_text = Utils.findRequiredViewAsType(source, R.id.html_text, "field 'html_text'", HtmlTextView.class);
    // The four iv_ payment fields are RelativeLayouts, not ImageViews; the layout must use
    // RelativeLayout at each of these ids or the type check throws.
    target.iv_razor_pay = Utils.findRequiredViewAsType(source, R.id.iv_razor_pay, "field 'iv_razor_pay'", RelativeLayout.class);
    target.iv_paytm = Utils.findRequiredViewAsType(source, R.id.iv_paytm, "field 'iv_paytm'", RelativeLayout.class);
    target.iv_payu = Utils.findRequiredViewAsType(source, R.id.iv_payu, "field 'iv_payu'", RelativeLayout.class);
    target.iv_cod = Utils.findRequiredViewAsType(source, R.id.iv_cod, "field 'iv_cod'", RelativeLayout.class);
    // page_title and close use the ids title_page and iv_close, the same ids the other screens
    // bind for their headers.
    target.page_title = Utils.findRequiredViewAsType(source, R.id.title_page, "field 'page_title'", TextView.class);
    target.ll_cart = Utils.findRequiredViewAsType(source, R.id.ll_cart, "field 'll_cart'", LinearLayout.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'close'", ImageView.class);
    target.tv_discount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tv_discount'", TextView.class);
    target.tv_days = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'tv_days'", TextView.class);
    target.day_list = Utils.findRequiredViewAsType(source, R.id.day_list, "field 'day_list'", TextView.class);
    // The totol_ spellings must match the ids in the layout exactly; renaming one side alone
    // breaks binding.
    target.totol_amnt = Utils.findRequiredViewAsType(source, R.id.totol_amnt, "field 'totol_amnt'", TextView.class);
    target.totol_payable_amount = Utils.findRequiredViewAsType(source, R.id.totol_payable_amount, "field 'totol_payable_amount'", TextView.class);
    target.totol_discount_amount = Utils.findRequiredViewAsType(source, R.id.totol_discount_amount, "field 'totol_discount_amount'", TextView.class);
    target.et_promocode = Utils.findRequiredViewAsType(source, R.id.et_promocode, "field 'et_promocode'", EditText.class);
    target.btn_apply = Utils.findRequiredViewAsType(source, R.id.btn_apply, "field 'btn_apply'", Button.class);
    target.promo_code_ll = Utils.findRequiredViewAsType(source, R.id.promo_code_ll, "field 'promo_code_ll'", LinearLayout.class);
    // Bound from R.id.MKLoader_apply, a different id from the MKLoader id the COD screen uses.
    target.mkLoader_apply = Utils.findRequiredViewAsType(source, R.id.MKLoader_apply, "field 'mkLoader_apply'", MKLoader.class);
    target.rl_total_discount = Utils.findRequiredViewAsType(source, R.id.rl_total_discount, "field 'rl_total_discount'", RelativeLayout.class);
    target.rl_total_amnt = Utils.findRequiredViewAsType(source, R.id.rl_total_amnt, "field 'rl_total_amnt'", RelativeLayout.class);
    target.rl_total_payable_amount = Utils.findRequiredViewAsType(source, R.id.rl_total_payable_amount, "field 'rl_total_payable_amount'", RelativeLayout.class);
    target.coupon_status = Utils.findRequiredViewAsType(source, R.id.coupon_status, "field 'coupon_status'", TextView.class);
    target.tv_have_coupon_code = Utils.findRequiredViewAsType(source, R.id.tv_have_coupon_code, "field 'tv_have_coupon_code'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartActivity target = this.target;
    // A second unbind throws because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every one of the 29 fields is nulled so the activity keeps no view references after
    // unbinding; a field added to the constructor must be added here too.
    target.main_container = null;
    target.progressBar = null;
    target.price_final = null;
    target.price_list = null;
    target.price_strike = null;
    target.title = null;
    target.html_text = null;
    target.iv_razor_pay = null;
    target.iv_paytm = null;
    target.iv_payu = null;
    target.iv_cod = null;
    target.page_title = null;
    target.ll_cart = null;
    target.close = null;
    target.tv_discount = null;
    target.tv_days = null;
    target.day_list = null;
    target.totol_amnt = null;
    target.totol_payable_amount = null;
    target.totol_discount_amount = null;
    target.et_promocode = null;
    target.btn_apply = null;
    target.promo_code_ll = null;
    target.mkLoader_apply = null;
    target.rl_total_discount = null;
    target.rl_total_amnt = null;
    target.rl_total_payable_amount = null;
    target.coupon_status = null;
    target.tv_have_coupon_code = null;
  }
}
