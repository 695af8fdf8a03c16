/*
 * Binds CouponActivity's own views on top of what the BaseDrawerActivity binding sets up. It also
 * wires two click targets to the activity's onViewClicked. The parent constructor runs first, and
 * unbind() clears this class's fields and listeners before delegating to the parent.
 */
package com.brivera.fashion.myaccount;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivera.fashion.R;
import com.brivera.fashion.activity.base.BaseDrawerActivity_ViewBinding;

public class CouponActivity_ViewBinding extends BaseDrawerActivity_ViewBinding {
  private CouponActivity target;

  /**
   * Kept so unbind() can detach the click listeners from these exact views.
   */
  private View ivDrawerClickView;
  private View tvRetryNowClickView;

  public CouponActivity_ViewBinding(CouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Calling super first binds the base drawer views before this screen's own fields.
   */
  public CouponActivity_ViewBinding(final CouponActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.id_rv_recycler_view = Utils.findRequiredViewAsType(source, R.id.id_rv_recycler_view, "field 'id_rv_recycler_view'", RecyclerView.class);
    target.rlNoCouponLayout = Utils.findRequiredViewAsType(source, R.id.rlNoCouponLayout, "field 'rlNoCouponLayout'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // This view is looked up once and serves two purposes: it is cast into the iv_drawer field and
    // it gets the click listener. The description string names both the field and the method for
    // the error thrown if it is missing.
    view = Utils.findRequiredView(source, R.id.iv_drawer, "field 'iv_drawer' and method 'onViewClicked'");
    target.iv_drawer = Utils.castView(view, R.id.iv_drawer, "field 'iv_drawer'", ImageView.class);
    ivDrawerClickView = view;
    // ButterKnife's debouncing listener ignores rapid repeat taps before forwarding to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.id_ll_no_internet = Utils.findRequiredViewAsType(source, R.id.id_ll_no_internet, "field 'id_ll_no_internet'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_retry_now, "field 'tv_retry_now' and method 'onViewClicked'");
    target.tv_retry_now = Utils.castView(view, R.id.tv_retry_now, "field 'tv_retry_now'", TextView.class);
    tvRetryNowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvNoCouponText = Utils.findRequiredViewAsType(source, R.id.tvNoCouponText, "field 'tvNoCouponText'", TextView.class);
    target.imgCoupon = Utils.findRequiredViewAsType(source, R.id.id_iv_no_coupon, "field 'imgCoupon'", ImageView.class);
    target.textInternet = Utils.findRequiredViewAsType(source, R.id.tv_no_internet, "field 'textInternet'", TextView.class);
    target.llPromoCode = Utils.findRequiredViewAsType(source, R.id.ll_promo_Code, "field 'llPromoCode'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CouponActivity target = this.target;
    // A second unbind finds the target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_rv_recycler_view = null;
    target.rlNoCouponLayout = null;
    target.toolbar = null;
    target.iv_drawer = null;
    target.tv_title = null;
    target.id_ll_no_internet = null;
    target.tv_retry_now = null;
    target.tvNoCouponText = null;
    target.imgCoupon = null;
    target.textInternet = null;
    target.llPromoCode = null;

    // Listeners are removed so the views no longer reference the activity through the anonymous
    // classes. The parent's unbind runs last, after this class's own cleanup.
    ivDrawerClickView.setOnClickListener(null);
    ivDrawerClickView = null;
    tvRetryNowClickView.setOnClickListener(null);
    tvRetryNowClickView = null;

    super.unbind();
  }
}
