/*
 * Binds PromoActivity's view fields and its two click handlers, on top of the drawer bindings that
 * the superclass constructor makes. The one-argument constructor uses the window's decor view as
 * the root for every lookup. Each field is found by id and cast, and a missing view or one of the
 * wrong type fails with the quoted field name. The back icon and the retry text both forward
 * clicks to onViewClicked through DebouncingOnClickListener, which drops rapid repeated clicks.
 * Both views are kept in fields so that unbind can detach their listeners.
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
import com.brivera.fashion.util.views.RAEditText;
import com.brivera.fashion.util.views.RATextView;

public class PromoActivity_ViewBinding extends BaseDrawerActivity_ViewBinding {
  private PromoActivity target;

  private View ivDrawerView;

  private View tvRetryNowView;

  public PromoActivity_ViewBinding(PromoActivity target) {
    // The decor view is the root of the whole window, so it contains the toolbar as well as the
    // content views.
    this(target, target.getWindow().getDecorView());
  }

  public PromoActivity_ViewBinding(final PromoActivity target, View source) {
    // The superclass binds its drawer fields first, before any of this class's fields are set.
    super(target, source);

    this.target = target;

    target.id_rv_recycler_view = Utils.findRequiredViewAsType(source, R.id.id_rv_recycler_view, "field 'id_rv_recycler_view'", RecyclerView.class);
    target.rlNoCouponLayout = Utils.findRequiredViewAsType(source, R.id.rlNoCouponLayout, "field 'rlNoCouponLayout'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    // The iv_drawer view is looked up once and used both for the field and for the click handler,
    // so a failure names both of them.
    view = Utils.findRequiredView(source, R.id.iv_drawer, "field 'iv_drawer' and method 'onViewClicked'");
    target.iv_drawer = Utils.castView(view, R.id.iv_drawer, "field 'iv_drawer'", ImageView.class);
    // Kept so that unbind can remove the listener from this view.
    ivDrawerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.id_ll_no_internet = Utils.findRequiredViewAsType(source, R.id.id_ll_no_internet, "field 'id_ll_no_internet'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_retry_now, "field 'tv_retry_now' and method 'onViewClicked'");
    target.tv_retry_now = Utils.castView(view, R.id.tv_retry_now, "field 'tv_retry_now'", TextView.class);
    tvRetryNowView = view;
    // Like the back icon, the retry view forwards its clicks to the same onViewClicked, which then
    // checks the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvNoCouponText = Utils.findRequiredViewAsType(source, R.id.tvNoCouponText, "field 'tvNoCouponText'", TextView.class);
    target.imgCoupon = Utils.findRequiredViewAsType(source, R.id.id_iv_no_coupon, "field 'imgCoupon'", ImageView.class);
    target.textInternet = Utils.findRequiredViewAsType(source, R.id.tv_no_internet, "field 'textInternet'", TextView.class);
    target.etPromoCode = Utils.findRequiredViewAsType(source, R.id.et_promo_code, "field 'etPromoCode'", RAEditText.class);
    target.btnApply = Utils.findRequiredViewAsType(source, R.id.btn_apply, "field 'btnApply'", RATextView.class);
    target.llPromoCode = Utils.findRequiredViewAsType(source, R.id.ll_promo_Code, "field 'llPromoCode'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PromoActivity target = this.target;
    // Calling unbind a second time finds the target already null and throws.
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
    target.etPromoCode = null;
    target.btnApply = null;
    target.llPromoCode = null;

    // The listeners capture target, so they are removed to stop the views from keeping the
    // activity reachable after unbind.
    ivDrawerView.setOnClickListener(null);
    ivDrawerView = null;
    tvRetryNowView.setOnClickListener(null);
    tvRetryNowView = null;

    // Runs last, after this class's fields and listeners are cleared, so the superclass then
    // releases the drawer bindings it created.
    super.unbind();
  }
}
