/*
 * Looks up the payment screen's WebView, title text, close icon and progress bar by id and assigns
 * them to the MultiplePaymentActivity fields that its @BindView annotations declare; unbind nulls
 * all four.
 */
package com.app.EdugorillaTest1.Views;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.EdugorillaTest1.R;

public class MultiplePaymentActivity_ViewBinding implements Unbinder {
  private MultiplePaymentActivity target;

  public MultiplePaymentActivity_ViewBinding(MultiplePaymentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MultiplePaymentActivity_ViewBinding(MultiplePaymentActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    // page_title reads the title_page id and close the iv_close id, the same ids the result screen
    // binds for its title and close icon.
    target.page_title = Utils.findRequiredViewAsType(source, R.id.title_page, "field 'page_title'", TextView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'close'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiplePaymentActivity target = this.target;
    // unbind works once; a repeat call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.page_title = null;
    target.close = null;
    target.progressBar = null;
  }
}
