/*
 * Binds the views of an AnswersAdapter answer row to the view holder's fields. The constructor
 * looks up the options container, status text, HTML options text, web view and formula view by id
 * in source and assigns each to its field. ButterKnife's Utils.findRequiredViewAsType throws when
 * a view is missing or of another type. unbind nulls all five fields once; a second call throws
 * because target is already null.
 */
package com.app.EdugorillaTest1.Adapter;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.EdugorillaTest1.R;

import io.github.kexanie.library.MathView;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class AnswersAdapter$AnswersViewHolder_ViewBinding implements Unbinder {
  private AnswersAdapter.AnswersViewHolder target;

  public AnswersAdapter$AnswersViewHolder_ViewBinding(AnswersAdapter.AnswersViewHolder target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.options_container, "field 'container'", LinearLayout.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_options = Utils.findRequiredViewAsType(source, R.id.tv_options, "field 'tv_options'", HtmlTextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.option_web_view, "field 'webView'", WebView.class);
    target.formula_view = Utils.findRequiredViewAsType(source, R.id.formula_webview, "field 'formula_view'", MathView.class);
  }

  @Override
  public void unbind() {
    AnswersAdapter.AnswersViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.tv_status = null;
    target.tv_options = null;
    target.webView = null;
    target.formula_view = null;
  }
}
