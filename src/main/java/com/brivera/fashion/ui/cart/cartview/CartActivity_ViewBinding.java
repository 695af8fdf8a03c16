/*
 * Fills CartActivity's view fields from the views found by id under a root view, and sends clicks
 * on six of them (back, continue shopping, proceed to checkout, offers terms, apply and retry) to
 * the activity's single onViewClicked handler. The constructor does all lookups, casts and
 * listener wiring in one pass. unbind undoes it: it nulls the activity's fields, then removes the
 * six listeners through its own saved references. The activity must call unbind at most once,
 * because a second call throws.
 */
package com.brivera.fashion.ui.cart.cartview;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivera.fashion.R;
import com.brivera.fashion.util.views.RATextView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class CartActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so a null value here marks the bindings as
   * already cleared.
   */
  private CartActivity target;

  /**
   * The same view as target.ivBack, kept here so unbind can still reach it to remove its listener
   * after the activity's fields have been nulled.
   */
  private View viewIvBack;

  /**
   * This and the next four fields follow the same rule as viewIvBack, one for each clickable view.
   */
  private View viewContinueShopping;

  private View viewProceedToCheckout;

  private View viewOffersTc;

  private View viewApply1;

  private View viewRetryNow;

  /**
   * Uses the window's decor view as the lookup root, so it only works once the activity's content
   * view is set; before that, every lookup fails and throws.
   */
  public CartActivity_ViewBinding(CartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws an IllegalStateException naming the field from the description string if
   * the id is missing under source. castView and findRequiredViewAsType also throw if the view is
   * not of the requested class, so one layout change can make the whole constructor fail.
   */
  public CartActivity_ViewBinding(final CartActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views are looked up as plain View first, because the same reference is needed both
    // for the typed field and for attaching the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // ButterKnife's debouncing listener ignores a click that arrives before a re-enable posted to
    // the main thread after the previous click has run. That flag is shared by all such listeners,
    // so a fast second tap on any of the six views is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every click listener calls the same method, so the activity has to tell the source apart
        // from the passed view.
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are looked up and cast in one call, and no extra reference to
    // them is kept.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", RATextView.class);
    target.flCartListContainer = Utils.findRequiredViewAsType(source, R.id.fl_cart_list_container, "field 'flCartListContainer'", FrameLayout.class);
    target.progressCircular = Utils.findRequiredViewAsType(source, R.id.progress_circular, "field 'progressCircular'", MaterialProgressBar.class);
    target.imgWishEmpty = Utils.findRequiredViewAsType(source, R.id.img_wish_empty, "field 'imgWishEmpty'", ImageView.class);
    target.idTvNoItem = Utils.findRequiredViewAsType(source, R.id.id_tv_no_item, "field 'idTvNoItem'", RATextView.class);
    view = Utils.findRequiredView(source, R.id.continue_shopping, "field 'continueShopping' and method 'onViewClicked'");
    target.continueShopping = Utils.castView(view, R.id.continue_shopping, "field 'continueShopping'", RATextView.class);
    viewContinueShopping = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.flCartWishListContainer = Utils.findRequiredViewAsType(source, R.id.fl_cart_wish_list_container, "field 'flCartWishListContainer'", FrameLayout.class);
    target.llEmptyCart = Utils.findRequiredViewAsType(source, R.id.ll_empty_cart, "field 'llEmptyCart'", LinearLayout.class);
    target.flCartWishListEmptyContainer = Utils.findRequiredViewAsType(source, R.id.fl_cart_wish_list_empty_container, "field 'flCartWishListEmptyContainer'", FrameLayout.class);
    target.flCartRecentContainer = Utils.findRequiredViewAsType(source, R.id.fl_cart_recent_container, "field 'flCartRecentContainer'", FrameLayout.class);
    target.flCartOOSContainer = Utils.findRequiredViewAsType(source, R.id.fl_cart_oos_container, "field 'flCartOOSContainer'", FrameLayout.class);
    target.id_tv_login = Utils.findRequiredViewAsType(source, R.id.id_tv_login, "field 'id_tv_login'", TextView.class);
    target.flProceedToCheckoutContainer = Utils.findRequiredViewAsType(source, R.id.fl_proceed_to_checkout_container, "field 'flProceedToCheckoutContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_proceed_to_checkout, "field 'tvProceedToCheckout' and method 'onViewClicked'");
    target.tvProceedToCheckout = Utils.castView(view, R.id.tv_proceed_to_checkout, "field 'tvProceedToCheckout'", RATextView.class);
    viewProceedToCheckout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlCart = Utils.findRequiredViewAsType(source, R.id.rl_cart, "field 'rlCart'", RelativeLayout.class);
    target.flCartPromoContainer = Utils.findRequiredViewAsType(source, R.id.fl_cart_promo_container, "field 'flCartPromoContainer'", FrameLayout.class);
    target.tvOfferTittle = Utils.findRequiredViewAsType(source, R.id.tv_offer_tittle, "field 'tvOfferTittle'", RATextView.class);
    target.tvOfferSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_offer_sub_title, "field 'tvOfferSubTitle'", RATextView.class);
    view = Utils.findRequiredView(source, R.id.tv_offers_tc, "field 'tvOffersTc' and method 'onViewClicked'");
    target.tvOffersTc = Utils.castView(view, R.id.tv_offers_tc, "field 'tvOffersTc'", RATextView.class);
    viewOffersTc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The class given here is what the check enforces: the view with id rl_active_offer must be a
    // LinearLayout in the layout, whatever the field is called.
    target.rlActivePromos = Utils.findRequiredViewAsType(source, R.id.rl_active_offer, "field 'rlActivePromos'", LinearLayout.class);
    // Field and id names differ here (relOfferLayout and rel_linear), so searching the layout for
    // one name does not find the other.
    target.relOfferLayout = Utils.findRequiredViewAsType(source, R.id.rel_linear, "field 'relOfferLayout'", RelativeLayout.class);
    target.tv_first_offer_text = Utils.findRequiredViewAsType(source, R.id.tv_first_offer_text, "field 'tv_first_offer_text'", RATextView.class);
    target.tv_second_offer_text = Utils.findRequiredViewAsType(source, R.id.tv_second_offer_text, "field 'tv_second_offer_text'", RATextView.class);
    target.tv_more_offers = Utils.findRequiredViewAsType(source, R.id.tv_more_offers, "field 'tv_more_offers'", RATextView.class);
    target.tv_less_offers = Utils.findRequiredViewAsType(source, R.id.tv_less_offers, "field 'tv_less_offers'", RATextView.class);
    target.linear_more_offers = Utils.findRequiredViewAsType(source, R.id.linear_more_offers, "field 'linear_more_offers'", LinearLayout.class);
    target.ivCartBanner = Utils.findRequiredViewAsType(source, R.id.iv_cart_banner, "field 'ivCartBanner'", ImageView.class);
    target.nsvCartDetail = Utils.findRequiredViewAsType(source, R.id.nsv_cart_detail, "field 'nsvCartDetail'", NestedScrollView.class);
    target.ivNoInternet = Utils.findRequiredViewAsType(source, R.id.iv_no_internet, "field 'ivNoInternet'", ImageView.class);
    target.tvNoInternet = Utils.findRequiredViewAsType(source, R.id.tv_no_internet, "field 'tvNoInternet'", RATextView.class);
    view = Utils.findRequiredView(source, R.id.tv_retry_now, "field 'tvRetryNow' and method 'onViewClicked'");
    target.tvRetryNow = Utils.castView(view, R.id.tv_retry_now, "field 'tvRetryNow'", RATextView.class);
    viewRetryNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlNoInternet = Utils.findRequiredViewAsType(source, R.id.rl_no_internet, "field 'rlNoInternet'", RelativeLayout.class);
    target.relative_main_cart = Utils.findRequiredViewAsType(source, R.id.relative_main_cart, "field 'relative_main_cart'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_apply_1, "field 'tvApply1' and method 'onViewClicked'");
    target.tvApply1 = Utils.castView(view, R.id.tv_apply_1, "field 'tvApply1'", RATextView.class);
    viewApply1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.userOfferLayout = Utils.findRequiredViewAsType(source, R.id.user_offer_layout, "field 'userOfferLayout'", RelativeLayout.class);
    target.bankOfferLayout = Utils.findRequiredViewAsType(source, R.id.bank_offer_layout, "field 'bankOfferLayout'", RelativeLayout.class);
  }

  /**
   * The target field is read and then cleared before anything else, so a second call hits the null
   * check and throws instead of clearing again.
   */
  @Override
  public void unbind() {
    CartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields leaves the activity with no references to the bound views after unbind.
    target.ivBack = null;
    target.tvTitle = null;
    target.flCartListContainer = null;
    target.progressCircular = null;
    target.imgWishEmpty = null;
    target.idTvNoItem = null;
    target.continueShopping = null;
    target.flCartWishListContainer = null;
    target.llEmptyCart = null;
    target.flCartWishListEmptyContainer = null;
    target.flCartRecentContainer = null;
    target.flCartOOSContainer = null;
    target.id_tv_login = null;
    target.flProceedToCheckoutContainer = null;
    target.tvProceedToCheckout = null;
    target.rlCart = null;
    target.flCartPromoContainer = null;
    target.tvOfferTittle = null;
    target.tvOfferSubTitle = null;
    target.tvOffersTc = null;
    target.rlActivePromos = null;
    target.relOfferLayout = null;
    target.tv_first_offer_text = null;
    target.tv_second_offer_text = null;
    target.tv_more_offers = null;
    target.tv_less_offers = null;
    target.linear_more_offers = null;
    target.ivCartBanner = null;
    target.nsvCartDetail = null;
    target.ivNoInternet = null;
    target.tvNoInternet = null;
    target.tvRetryNow = null;
    target.rlNoInternet = null;
    target.relative_main_cart = null;
    target.tvApply1 = null;
    target.userOfferLayout = null;
    target.bankOfferLayout = null;

    // The anonymous listeners capture the activity, so each must be detached from its view. That
    // is done through the saved references because the activity's own fields are already null at
    // this point.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewContinueShopping.setOnClickListener(null);
    viewContinueShopping = null;
    viewProceedToCheckout.setOnClickListener(null);
    viewProceedToCheckout = null;
    viewOffersTc.setOnClickListener(null);
    viewOffersTc = null;
    viewRetryNow.setOnClickListener(null);
    viewRetryNow = null;
    viewApply1.setOnClickListener(null);
    viewApply1 = null;
  }
}
