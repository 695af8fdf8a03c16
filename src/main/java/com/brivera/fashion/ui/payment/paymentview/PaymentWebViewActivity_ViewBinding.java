/*
 * Binds the payment web view screen: a WebView, a back button with a click handler and a title
 * text are looked up under a source root and stored on PaymentWebViewActivity. unbind nulls those
 * fields and detaches the back button's listener, and it throws if called a second time.
 */
package com.brivera.fashion.ui.payment.paymentview;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivera.fashion.R;
import com.brivera.fashion.util.views.RATextView;

public class PaymentWebViewActivity_ViewBinding implements Unbinder {
  private PaymentWebViewActivity target;

  private View ivBackView;

  public PaymentWebViewActivity_ViewBinding(PaymentWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PaymentWebViewActivity_ViewBinding(final PaymentWebViewActivity target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This handler takes no view because the back button is the only clickable view bound
        // here.
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", RATextView.class);
  }

  @Override
  public void unbind() {
    PaymentWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.ivBack = null;
    target.tvTitle = null;

    // Removing the listener drops the view's last link to the captured activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
