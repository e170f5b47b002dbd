/*
 * Wires the views of an AnswersFragment layout into that fragment's fields, then clears them
 * again. The constructor looks up each view in source by id and assigns it to the matching field.
 * unbind nulls the same fields. It may run only once per binding, because the first call clears
 * the stored target and a second call throws.
 */
package com.app.EdugorillaTest1.Fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.EdugorillaTest1.R;

import io.github.kexanie.library.MathView;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class AnswersFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the views. It becomes null after unbind, and that null is what
   * marks the binding as cleared.
   */
  private AnswersFragment target;

  @UiThread
  public AnswersFragment_ViewBinding(AnswersFragment target, View source) {
    this.target = target;

    // Each lookup is required. A view missing from source, or of a different type, fails here with
    // the quoted field description in the message. A layout change that drops or retypes any of
    // these ids therefore breaks construction.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.ll_progress_layout, "field 'progressBar'", LinearLayout.class);
    // Field names and ids differ here: webView1 comes from iframe_view and webView2 from
    // questions_view.
    target.webView1 = Utils.findRequiredViewAsType(source, R.id.iframe_view, "field 'webView1'", WebView.class);
    target.webView2 = Utils.findRequiredViewAsType(source, R.id.questions_view, "field 'webView2'", WebView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.lable_explanation = Utils.findRequiredViewAsType(source, R.id.lable_explanation, "field 'lable_explanation'", TextView.class);
    target.tv_explanations = Utils.findRequiredViewAsType(source, R.id.tv_explanations, "field 'tv_explanations'", HtmlTextView.class);
    target.explanation = Utils.findRequiredViewAsType(source, R.id.explanation, "field 'explanation'", WebView.class);
    // The field question_numberr is filled from the id question_number, and ll_main below from
    // ll_main_content.
    target.question_numberr = Utils.findRequiredViewAsType(source, R.id.question_number, "field 'question_numberr'", TextView.class);
    target.tv_answer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tv_answer'", TextView.class);
    target.question_view2 = Utils.findRequiredViewAsType(source, R.id.question_view2, "field 'question_view2'", HtmlTextView.class);
    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main_content, "field 'll_main'", LinearLayout.class);
    target.tv_time_per_question = Utils.findRequiredViewAsType(source, R.id.tv_time_per_question, "field 'tv_time_per_question'", TextView.class);
    target.iv_report_question = Utils.findRequiredViewAsType(source, R.id.iv_report_question, "field 'iv_report_question'", ImageView.class);
    target.formula_webview = Utils.findRequiredViewAsType(source, R.id.formula_webview, "field 'formula_webview'", MathView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswersFragment target = this.target;
    // A second unbind on the same binding stops here instead of nulling an already released
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These lines drop the fragment's references to the old view tree. Every field set in the
    // constructor is cleared here, so a newly bound field needs a line in both places.
    target.progressBar = null;
    target.webView1 = null;
    target.webView2 = null;
    target.recyclerView = null;
    target.lable_explanation = null;
    target.tv_explanations = null;
    target.explanation = null;
    target.question_numberr = null;
    target.tv_answer = null;
    target.question_view2 = null;
    target.ll_main = null;
    target.tv_time_per_question = null;
    target.iv_report_question = null;
    target.formula_webview = null;
  }
}
