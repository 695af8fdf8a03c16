/*
 * Binds BankOfferAdapter.ViewHolder fields to views. The constructor looks up each id in the row
 * view and assigns it, and unbind drops every reference again. Utils.findRequiredViewAsType throws
 * when a view is missing or of another type, naming the field in its message.
 */
package com.brivera.fashion.myaccount;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivera.fashion.R;
import com.brivera.fashion.util.views.RATextView;

public class BankOfferAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BankOfferAdapter.ViewHolder target;

  public BankOfferAdapter$ViewHolder_ViewBinding(BankOfferAdapter.ViewHolder target, View source) {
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
    BankOfferAdapter.ViewHolder target = this.target;
    // target doubles as the bound flag: nulling it first makes any later unbind call throw.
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
