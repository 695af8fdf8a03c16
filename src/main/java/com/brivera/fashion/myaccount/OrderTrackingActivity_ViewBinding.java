/*
 * ButterKnife binding for OrderTrackingActivity. It finds the five annotated views in the
 * activity's window and wires the back button to onViewClicked, and unbind clears the fields and
 * that click listener.
 */
package com.brivera.fashion.myaccount;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivera.fashion.R;
import com.brivera.fashion.util.views.OrderProgressTracking.SequenceLayout;

public class OrderTrackingActivity_ViewBinding implements Unbinder {
  private OrderTrackingActivity target;

  /**
   * Kept so unbind can detach the click listener from the back button.
   */
  private View view7f0801d7;

  @UiThread
  public OrderTrackingActivity_ViewBinding(OrderTrackingActivity target) {
    // Searches the window's decor view, so it works once setContentView has run, as it has in
    // onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderTrackingActivity_ViewBinding(final OrderTrackingActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler; castView throws if the view is not
    // an ImageView.
    view = Utils.findRequiredView(source, R.id.id_img_btn_back, "field 'idImgBtnBack' and method 'onViewClicked'");
    target.idImgBtnBack = Utils.castView(view, R.id.id_img_btn_back, "field 'idImgBtnBack'", ImageView.class);
    view7f0801d7 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so rapid repeat taps
    // do not all reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.toolBarTitle, "field 'toolBarTitle'", TextView.class);
    target.ordertrackingProgress = Utils.findRequiredViewAsType(source, R.id.ordertracking_progress, "field 'ordertrackingProgress'", RelativeLayout.class);
    target.sequenceLayout = Utils.findRequiredViewAsType(source, R.id.orderTrackProgress, "field 'sequenceLayout'", SequenceLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderTrackingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idImgBtnBack = null;
    target.toolBarTitle = null;
    target.ordertrackingProgress = null;
    target.sequenceLayout = null;
    target.toolbar = null;

    // Removing the listener stops the button from keeping the activity reachable after unbind.
    view7f0801d7.setOnClickListener(null);
    view7f0801d7 = null;
  }
}
