/*
 * ButterKnife binding for OrderListFragment, created by ButterKnife.bind in onCreateView. The
 * constructor looks up each annotated view in the inflated layout and stores it on the fragment,
 * and unbind clears those fields again.
 */
package com.brivera.fashion.myaccount;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivera.fashion.R;

public class OrderListFragment_ViewBinding implements Unbinder {
  private OrderListFragment target;

  @UiThread
  public OrderListFragment_ViewBinding(OrderListFragment target, View source) {
    this.target = target;

    target.id_ll_no_internet = Utils.findRequiredViewAsType(source, R.id.id_ll_no_internet, "field 'id_ll_no_internet'", LinearLayout.class);
    target.tv_retry_now = Utils.findRequiredViewAsType(source, R.id.tv_retry_now, "field 'tv_retry_now'", TextView.class);
    target.id_ll_empty_my_orders = Utils.findRequiredViewAsType(source, R.id.id_ll_empty_my_orders, "field 'id_ll_empty_my_orders'", LinearLayout.class);
    target.continue_shopping = Utils.findRequiredViewAsType(source, R.id.continue_shopping, "field 'continue_shopping'", TextView.class);
    target.id_tv_no_item = Utils.findRequiredViewAsType(source, R.id.id_tv_no_item, "field 'id_tv_no_item'", TextView.class);
    target.id_rv_recycler_view = Utils.findRequiredViewAsType(source, R.id.id_rv_recycler_view, "field 'id_rv_recycler_view'", RecyclerView.class);
    target.rlOrderLayout = Utils.findRequiredViewAsType(source, R.id.rlOrderLayout, "field 'rlOrderLayout'", RelativeLayout.class);
    target.imgEmptyBag = Utils.findRequiredViewAsType(source, R.id.img_empty_bag, "field 'imgEmptyBag'", ImageView.class);
    target.activityMyOrders = Utils.findRequiredViewAsType(source, R.id.activity_my_orders, "field 'activityMyOrders'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree.
    target.id_ll_no_internet = null;
    target.tv_retry_now = null;
    target.id_ll_empty_my_orders = null;
    target.continue_shopping = null;
    target.id_tv_no_item = null;
    target.id_rv_recycler_view = null;
    target.rlOrderLayout = null;
    target.imgEmptyBag = null;
    target.activityMyOrders = null;
  }
}
