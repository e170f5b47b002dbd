/*
 * Binds eighteen views of MainTestEngine, among them the question ViewPager, the timer text, the
 * submit, instruction and pause buttons, the answer counters, the section and exam title texts, a
 * MaterialSpinner and the drawer with its icon, to the activity's fields, and clears the same
 * eighteen in unbind. Lookups run once, in the constructor, against either a given root or the
 * window's decor view.
 */
package com.app.EdugorillaTest1.Views;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.EdugorillaTest1.R;
import com.jaredrummler.materialspinner.MaterialSpinner;

public class MainTestEngine_ViewBinding implements Unbinder {
  private MainTestEngine target;

  public MainTestEngine_ViewBinding(MainTestEngine target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * All lookups happen eagerly here; after the constructor returns every field is non-null, and a
   * single missing or mistyped id aborts it with an exception naming the field.
   */
  public MainTestEngine_ViewBinding(MainTestEngine target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    // countdown_timer resolves to tv_timer and submit to button_submit; the counters use shorter
    // ids such as count_not_ans and count_not_attmt.
    target.countdown_timer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'countdown_timer'", TextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.button_submit, "field 'submit'", Button.class);
    target.count_not_answered = Utils.findRequiredViewAsType(source, R.id.count_not_ans, "field 'count_not_answered'", TextView.class);
    target.count_not_attempted = Utils.findRequiredViewAsType(source, R.id.count_not_attmt, "field 'count_not_attempted'", TextView.class);
    // count_salve_later is bound to the id count_solve_later; the field name and the id are
    // spelled apart, so a rename on one side has to be matched by hand on the other.
    target.count_salve_later = Utils.findRequiredViewAsType(source, R.id.count_solve_later, "field 'count_salve_later'", TextView.class);
    target.count_solve_later_answered = Utils.findRequiredViewAsType(source, R.id.count_solve_later_answered, "field 'count_solve_later_answered'", TextView.class);
    target.nav_section_name = Utils.findRequiredViewAsType(source, R.id.section_name_nav_bar, "field 'nav_section_name'", TextView.class);
    target.count_attempted = Utils.findRequiredViewAsType(source, R.id.count_attempted, "field 'count_attempted'", TextView.class);
    // spinner_tst comes from the id spinner and time_limit from linearLayout15, so these two are
    // found in the layout by those ids, not by their field names.
    target.spinner_tst = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner_tst'", MaterialSpinner.class);
    target.exam_title = Utils.findRequiredViewAsType(source, R.id.tv_exam_title, "field 'exam_title'", TextView.class);
    target.button_instruction = Utils.findRequiredViewAsType(source, R.id.button_instruction, "field 'button_instruction'", Button.class);
    target.button_pause = Utils.findRequiredViewAsType(source, R.id.button_pause, "field 'button_pause'", Button.class);
    target.time_limit = Utils.findRequiredViewAsType(source, R.id.linearLayout15, "field 'time_limit'", LinearLayout.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.drawer_icon = Utils.findRequiredViewAsType(source, R.id.drawer_icon, "field 'drawer_icon'", ImageView.class);
    target.ll_spinner = Utils.findRequiredViewAsType(source, R.id.ll_spinner, "field 'll_spinner'", LinearLayout.class);
    target.tv_text_time_left = Utils.findRequiredViewAsType(source, R.id.tv_text_time_left, "field 'tv_text_time_left'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainTestEngine target = this.target;
    // Once cleared, target stays null and any further unbind throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.countdown_timer = null;
    target.submit = null;
    target.count_not_answered = null;
    target.count_not_attempted = null;
    target.count_salve_later = null;
    target.count_solve_later_answered = null;
    target.nav_section_name = null;
    target.count_attempted = null;
    target.spinner_tst = null;
    target.exam_title = null;
    target.button_instruction = null;
    target.button_pause = null;
    target.time_limit = null;
    target.drawer = null;
    target.drawer_icon = null;
    target.ll_spinner = null;
    target.tv_text_time_left = null;
  }
}
