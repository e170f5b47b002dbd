/*
 * Connects MainDashboard's seventeen view fields, among them a DrawerLayout, a CircleImageView, a
 * tab bar with its NonSwipeableViewPager, an ImageView and a set of TextViews, to views found by
 * id, and nulls the same seventeen in unbind. The constructor and unbind are a pair: every field
 * set in one is cleared in the other. The one-argument constructor reads the window's decor view,
 * so the activity's content must already be set.
 */
package com.app.EdugorillaTest1.Views;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.EdugorillaTest1.CustomViews.NonSwipeableViewPager;
import com.app.EdugorillaTest1.R;
import com.google.android.material.tabs.TabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainDashboard_ViewBinding implements Unbinder {
  private MainDashboard target;

  public MainDashboard_ViewBinding(MainDashboard target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainDashboard_ViewBinding(MainDashboard target, View source) {
    this.target = target;

    // Several fields carry names other than their ids: drawer is drawer_layout, profile_image is
    // user_image, logout is tv_logout and rate_us is tv_rate; looking for the field name in the
    // layout will not find these.
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.profile_image = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'profile_image'", CircleImageView.class);
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    target.logout = Utils.findRequiredViewAsType(source, R.id.tv_logout, "field 'logout'", TextView.class);
    target.rl_notification = Utils.findRequiredViewAsType(source, R.id.rl_notification, "field 'rl_notification'", RelativeLayout.class);
    target.rate_us = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'rate_us'", TextView.class);
    target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
    target.tv_contact_us = Utils.findRequiredViewAsType(source, R.id.tv_contact_us, "field 'tv_contact_us'", TextView.class);
    target.tv_settings = Utils.findRequiredViewAsType(source, R.id.tv_settings, "field 'tv_settings'", TextView.class);
    // vp_dashbord is requested as NonSwipeableViewPager, so the element with this id must be that
    // class or a subclass; a plain ViewPager there makes the lookup throw.
    target.vp_dashbord = Utils.findRequiredViewAsType(source, R.id.vp_dashbord, "field 'vp_dashbord'", NonSwipeableViewPager.class);
    target.tl_bottom_nav = Utils.findRequiredViewAsType(source, R.id.tl_bottom_nav, "field 'tl_bottom_nav'", TabLayout.class);
    target.tv_promo_code = Utils.findRequiredViewAsType(source, R.id.tv_promo_code, "field 'tv_promo_code'", TextView.class);
    target.tv_my_profile = Utils.findRequiredViewAsType(source, R.id.tv_my_profile, "field 'tv_my_profile'", TextView.class);
    target.tv_enquiry = Utils.findRequiredViewAsType(source, R.id.tv_enquiry, "field 'tv_enquiry'", TextView.class);
    target.extra_image = Utils.findRequiredViewAsType(source, R.id.extra_image, "field 'extra_image'", ImageView.class);
    target.tv_help_center = Utils.findRequiredViewAsType(source, R.id.tv_help_center, "field 'tv_help_center'", TextView.class);
    target.level = Utils.findRequiredViewAsType(source, R.id.level, "field 'level'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainDashboard target = this.target;
    // The first unbind drops target before clearing the views; any later call sees null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawer = null;
    target.profile_image = null;
    target.user_name = null;
    target.logout = null;
    target.rl_notification = null;
    target.rate_us = null;
    target.tv_share = null;
    target.tv_contact_us = null;
    target.tv_settings = null;
    target.vp_dashbord = null;
    target.tl_bottom_nav = null;
    target.tv_promo_code = null;
    target.tv_my_profile = null;
    target.tv_enquiry = null;
    target.extra_image = null;
    target.tv_help_center = null;
    target.level = null;
  }
}
