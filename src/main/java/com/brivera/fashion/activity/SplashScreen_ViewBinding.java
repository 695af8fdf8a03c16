/*
 * Binds SplashScreen's root layout and splash image from the given view, by default the window's
 * decor view, and nulls both fields on unbind. Construction throws if either view is missing or
 * has another type, and a second unbind throws because the target is cleared on the first call.
 */
package com.brivera.fashion.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivera.fashion.R;

public class SplashScreen_ViewBinding implements Unbinder {
  private SplashScreen target;

  public SplashScreen_ViewBinding(SplashScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashScreen_ViewBinding(SplashScreen target, View source) {
    this.target = target;

    target.rlSplashLayout = Utils.findRequiredViewAsType(source, R.id.rlSplashLayout, "field 'rlSplashLayout'", RelativeLayout.class);
    target.ivBriveraSplash = Utils.findRequiredViewAsType(source, R.id.iv_brivera_splash, "field 'ivBriveraSplash'", ImageView.class);
  }

  @Override
  public void unbind() {
    SplashScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlSplashLayout = null;
    target.ivBriveraSplash = null;
  }
}
