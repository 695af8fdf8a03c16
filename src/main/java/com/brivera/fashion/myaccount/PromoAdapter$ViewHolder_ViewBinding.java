/*
 * Finds the eight views of one promo row inside the given root view and stores them in the
 * holder's fields. Each lookup checks both the id and the view type, and throws if the view is
 * absent or of another class, so a layout change fails as soon as the holder is built rather than
 * later during binding. unbind clears the fields and works only once.
 */
package com.brivera.fashion.myaccount;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivera.fashion.R;
import com.brivera.fashion.util.views.RATextView;

public class PromoAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private PromoAdapter.ViewHolder target;

  public PromoAdapter$ViewHolder_ViewBinding(PromoAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvPromoName = Utils.findRequiredViewAsType(source, R.id.tv_offer_tittle, "field 'tvPromoName'", RATextView.class);
    target.tvPromoCode = Utils.findRequiredViewAsType(source, R.id.tv_offer_sub_title, "field 'tvPromoCode'", RATextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_offer_desc, "field 'tvDesc'", RATextView.class);
    target.tvExpiryDate = Utils.findRequiredViewAsType(source, R.id.tv_offer_expiry_date, "field 'tvExpiryDate'", RATextView.class);
    target.tvOffersTC = Utils.findRequiredViewAsType(source, R.id.tv_offers_tc, "field 'tvOffersTC'", RATextView.class);
    target.llOffer = Utils.findRequiredViewAsType(source, R.id.ll_offer, "field 'llOffer'", RelativeLayout.class);
    target.btnApply = Utils.findRequiredViewAsType(source, R.id.btn_apply, "field 'btnApply'", RATextView.class);
    target.ivBankImage = Utils.findRequiredViewAsType(source, R.id.iv_bank_image, "field 'ivBankImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    PromoAdapter.ViewHolder target = this.target;
    // A second unbind call fails here instead of silently clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPromoName = null;
    target.tvPromoCode = null;
    target.tvDesc = null;
    target.tvExpiryDate = null;
    target.tvOffersTC = null;
    target.llOffer = null;
    target.btnApply = null;
    target.ivBankImage = null;
  }
}
