/*
 * Binds the splash screen's loader and logo views to the activity's fields by resource id and
 * clears them on unbind, which may run only once per instance.
 */
package com.app.EdugorillaTest1.Views;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.EdugorillaTest1.R;
import com.tuyenmonkey.mkloader.MKLoader;

public class Splash_ViewBinding implements Unbinder {
  private Splash target;

  public Splash_ViewBinding(Splash target) {
    // Searches from the window's decor view, so the splash layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public Splash_ViewBinding(Splash target, View source) {
    this.target = target;

    target.progressbar = Utils.findRequiredViewAsType(source, R.id.MKLoader, "field 'progressbar'", MKLoader.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo1, "field 'logo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Splash target = this.target;
    // target is nulled before the fields are cleared, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressbar = null;
    target.logo = null;
  }
}
