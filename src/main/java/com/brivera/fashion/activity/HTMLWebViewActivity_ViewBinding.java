/*
 * Looks up five views of an HTMLWebViewActivity by resource id, stores them in the activity's
 * fields, and nulls those fields again on unbind. Construction throws if any of the five ids is
 * missing from the source view or has another type, so the layout must contain all of them.
 */
package com.brivera.fashion.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivera.fashion.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class HTMLWebViewActivity_ViewBinding implements Unbinder {
  private HTMLWebViewActivity target;

  public HTMLWebViewActivity_ViewBinding(HTMLWebViewActivity target) {
    // The whole window's decor view is the search root, so the activity's content view must
    // already be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public HTMLWebViewActivity_ViewBinding(HTMLWebViewActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.id_img_btn_back = Utils.findRequiredViewAsType(source, R.id.id_img_btn_back, "field 'id_img_btn_back'", ImageView.class);
    target.activity_main_webview = Utils.findRequiredViewAsType(source, R.id.activity_main_webview, "field 'activity_main_webview'", WebView.class);
    target.webViewProgress = Utils.findRequiredViewAsType(source, R.id.webViewProgress, "field 'webViewProgress'", MaterialProgressBar.class);
  }

  @Override
  public void unbind() {
    HTMLWebViewActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of silently clearing
    // already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tv_title = null;
    target.id_img_btn_back = null;
    target.activity_main_webview = null;
    target.webViewProgress = null;
  }
}
