/*
 * Looks up the bank offer screen's views by ID, stores them in the activity's fields and clears
 * those fields again on unbind. This binding attaches no click listeners, because the activity
 * sets its own in setupViews.
 */
package com.brivera.fashion.ui.payment.bankoffer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivera.fashion.R;
import com.brivera.fashion.util.views.RATextView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class BankOfferActivity_ViewBinding implements Unbinder {
  private BankOfferActivity target;

  public BankOfferActivity_ViewBinding(BankOfferActivity target) {
    // The one-argument form searches the window's decor view, so it must run after setContentView
    // has inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  public BankOfferActivity_ViewBinding(BankOfferActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", RATextView.class);
    target.card_btn_add_card = Utils.findRequiredViewAsType(source, R.id.card_btn_add_card, "field 'card_btn_add_card'", CardView.class);
    target.btn_add_card = Utils.findRequiredViewAsType(source, R.id.btn_add_card, "field 'btn_add_card'", TextView.class);
    target.progressCircular = Utils.findRequiredViewAsType(source, R.id.progress_circular, "field 'progressCircular'", MaterialProgressBar.class);
    target.offerRecyclerView = Utils.findRequiredViewAsType(source, R.id.offerRecyclerView, "field 'offerRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BankOfferActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.card_btn_add_card = null;
    target.btn_add_card = null;
    target.progressCircular = null;
    target.offerRecyclerView = null;
  }
}
