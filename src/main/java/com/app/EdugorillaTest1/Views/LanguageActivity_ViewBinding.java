/*
 * Looks up LanguageActivity's radio group, its English, Hindi and Kannada radio buttons and the
 * continue button by resource id and stores each in the matching activity field; unbind later sets
 * all five back to null. The one-argument constructor searches the window's decor view, so it only
 * works once setContentView has attached the layout.
 */
package com.app.EdugorillaTest1.Views;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.EdugorillaTest1.R;

public class LanguageActivity_ViewBinding implements Unbinder {
  private LanguageActivity target;

  public LanguageActivity_ViewBinding(LanguageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LanguageActivity_ViewBinding(LanguageActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is absent from the layout
    // or the view found is not of the requested class.
    target.rg_language = Utils.findRequiredViewAsType(source, R.id.rg_language, "field 'rg_language'", RadioGroup.class);
    target.rb_english = Utils.findRequiredViewAsType(source, R.id.rb_english, "field 'rb_english'", RadioButton.class);
    target.rb_hindi = Utils.findRequiredViewAsType(source, R.id.rb_hindi, "field 'rb_hindi'", RadioButton.class);
    target.rb_kannada = Utils.findRequiredViewAsType(source, R.id.rb_kannada, "field 'rb_kannada'", RadioButton.class);
    target.btn_continue = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'btn_continue'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rg_language = null;
    target.rb_english = null;
    target.rb_hindi = null;
    target.rb_kannada = null;
    target.btn_continue = null;
  }
}
