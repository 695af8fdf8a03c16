/*
 * Binds the activity's annotated view fields by resource id and later releases them. Each lookup
 * finds the view under a root view, checks its type and assigns it to the field, using the quoted
 * field name in the failure message. unbind clears the same fields and may run only once.
 */
package com.brivera.fashion.myaccount;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivera.fashion.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  /**
   * Uses the window's decor view as the root, so it works only after setContentView has placed the
   * layout, as onCreate does before binding.
   */
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    // Each required lookup fails if the id is missing from the layout or the view has a different
    // type, so the layout and the field types must stay in step.
    target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.id_img_btn_back = Utils.findRequiredViewAsType(source, R.id.id_img_btn_back, "field 'id_img_btn_back'", ImageView.class);
    target.id_ll_no_internet = Utils.findRequiredViewAsType(source, R.id.id_ll_no_internet, "field 'id_ll_no_internet'", RelativeLayout.class);
    target.tv_retry_now = Utils.findRequiredViewAsType(source, R.id.tv_retry_now, "field 'tv_retry_now'", TextView.class);
    target.id_rv_recycler_view = Utils.findRequiredViewAsType(source, R.id.id_rv_recycler_view, "field 'id_rv_recycler_view'", RecyclerView.class);
    target.titleCancelButton = Utils.findRequiredViewAsType(source, R.id.titleCancelButton, "field 'titleCancelButton'", TextView.class);
    target.btn_orderCancel = Utils.findRequiredViewAsType(source, R.id.btn_orderCancel, "field 'btn_orderCancel'", Button.class);
    target.btn_confirmCancel = Utils.findRequiredViewAsType(source, R.id.btn_confirmCancel, "field 'btn_confirmCancel'", Button.class);
    target.rlCancelLayout = Utils.findRequiredViewAsType(source, R.id.rlCancelLayout, "field 'rlCancelLayout'", RelativeLayout.class);
    target.flProceedToCheckoutContainer = Utils.findRequiredViewAsType(source, R.id.fl_proceed_to_checkout_container, "field 'flProceedToCheckoutContainer'", FrameLayout.class);
    target.id_contact_us = Utils.findRequiredViewAsType(source, R.id.id_contact_us, "field 'id_contact_us'", CardView.class);
    target.id_btn_contact_us = Utils.findRequiredViewAsType(source, R.id.id_btn_contact_us, "field 'id_btn_contact_us'", Button.class);
    target.imgInternet = Utils.findRequiredViewAsType(source, R.id.iv_no_internet, "field 'imgInternet'", ImageView.class);
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second unbind finds target already null and throws. target is cleared before the fields,
    // so the binding stops holding the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coordinator = null;
    target.toolbar = null;
    target.tv_title = null;
    target.id_img_btn_back = null;
    target.id_ll_no_internet = null;
    target.tv_retry_now = null;
    target.id_rv_recycler_view = null;
    target.titleCancelButton = null;
    target.btn_orderCancel = null;
    target.btn_confirmCancel = null;
    target.rlCancelLayout = null;
    target.flProceedToCheckoutContainer = null;
    target.id_contact_us = null;
    target.id_btn_contact_us = null;
    target.imgInternet = null;
  }
}
