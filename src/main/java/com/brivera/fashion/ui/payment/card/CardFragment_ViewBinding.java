/*
 * Connects a CardFragment to the views of its layout. The constructor looks up each view by id and
 * stores it in the fragment's matching field. For seven of those views it also installs a click
 * listener that forwards to the fragment's onViewClicked, and keeps its own reference to each one.
 * unbind later nulls every fragment field and uses those kept references to detach the listeners.
 * The constructor must run before the fragment reads its view fields, and unbind may run only once
 * per instance.
 */
package com.brivera.fashion.ui.payment.card;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivera.fashion.R;
import com.brivera.fashion.util.views.RATextView;

public class CardFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null here is how a second unbind call is detected.
   */
  private CardFragment target;

  /**
   * Each of the seven *View fields holds a view that received a click listener and exists only so
   * unbind can remove it; views bound without a listener are not kept here.
   */
  private View ivCardView;

  private View tvCardTitleView;

  private View tvMonthView;

  private View llMonthView;

  private View tvYearView;

  private View llYearView;

  private View btnPayView;

  /**
   * source is the root searched for every id; findRequiredView throws if any of the twenty-two ids
   * is absent, and its description string names the field that failed.
   */
  public CardFragment_ViewBinding(final CardFragment target, View source) {
    this.target = target;

    View view;
    // Clickable views are fetched as a plain View first and then cast, so the same reference can
    // be stored in the fragment and given a listener; castView fails if the view is not the
    // requested class.
    view = Utils.findRequiredView(source, R.id.iv_card, "field 'ivCard' and method 'onViewClicked'");
    target.ivCard = Utils.castView(view, R.id.iv_card, "field 'ivCard'", AppCompatImageView.class);
    ivCardView = view;
    // All seven listeners call the same onViewClicked with the clicked view, so one fragment
    // method serves every clickable view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_card_title, "field 'tvCardTitle' and method 'onViewClicked'");
    target.tvCardTitle = Utils.castView(view, R.id.tv_card_title, "field 'tvCardTitle'", RATextView.class);
    tvCardTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views that need no listener are found and cast in one call and are not kept in this object.
    target.etCardNumber = Utils.findRequiredViewAsType(source, R.id.et_card_number, "field 'etCardNumber'", EditText.class);
    target.llCardInfo = Utils.findRequiredViewAsType(source, R.id.ll_card_info, "field 'llCardInfo'", LinearLayout.class);
    target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'tvCardNumber'", RATextView.class);
    target.ivCardType = Utils.findRequiredViewAsType(source, R.id.iv_card_type, "field 'ivCardType'", AppCompatImageView.class);
    target.tvExpiryDate = Utils.findRequiredViewAsType(source, R.id.tv_expiry_date, "field 'tvExpiryDate'", RATextView.class);
    view = Utils.findRequiredView(source, R.id.tv_month, "field 'tvMonth' and method 'onViewClicked'");
    target.tvMonth = Utils.castView(view, R.id.tv_month, "field 'tvMonth'", RATextView.class);
    tvMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // viewLine and viewYear stay typed as plain View, so no cast is made for them.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    view = Utils.findRequiredView(source, R.id.ll_month, "field 'llMonth' and method 'onViewClicked'");
    target.llMonth = Utils.castView(view, R.id.ll_month, "field 'llMonth'", LinearLayout.class);
    llMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_year, "field 'tvYear' and method 'onViewClicked'");
    target.tvYear = Utils.castView(view, R.id.tv_year, "field 'tvYear'", RATextView.class);
    tvYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.viewYear = Utils.findRequiredView(source, R.id.view_year, "field 'viewYear'");
    view = Utils.findRequiredView(source, R.id.ll_year, "field 'llYear' and method 'onViewClicked'");
    target.llYear = Utils.castView(view, R.id.ll_year, "field 'llYear'", LinearLayout.class);
    llYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvCvv = Utils.findRequiredViewAsType(source, R.id.tv_cvv, "field 'tvCvv'", RATextView.class);
    target.etCvv = Utils.findRequiredViewAsType(source, R.id.et_cvv, "field 'etCvv'", EditText.class);
    target.etCardName = Utils.findRequiredViewAsType(source, R.id.et_card_name, "field 'etCardName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onViewClicked'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
    btnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'tvErrorMsg'", RATextView.class);
    target.tvErrorDate = Utils.findRequiredViewAsType(source, R.id.tv_error_date, "field 'tvErrorDate'", RATextView.class);
    target.tvErrorCvv = Utils.findRequiredViewAsType(source, R.id.tv_error_cvv, "field 'tvErrorCvv'", RATextView.class);
    target.tvErrorName = Utils.findRequiredViewAsType(source, R.id.tv_error_name, "field 'tvErrorName'", RATextView.class);
    // The field name cbSavedCard differs from its id cb_select; a failed lookup reports the field
    // name.
    target.cbSavedCard = Utils.findRequiredViewAsType(source, R.id.cb_select, "field 'cbSavedCard'", AppCompatCheckBox.class);
  }

  /**
   * A second call throws IllegalStateException instead of touching fields that are already null.
   */
  @Override
  public void unbind() {
    CardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    target.ivCard = null;
    target.tvCardTitle = null;
    target.etCardNumber = null;
    target.llCardInfo = null;
    target.tvCardNumber = null;
    target.ivCardType = null;
    target.tvExpiryDate = null;
    target.tvMonth = null;
    target.viewLine = null;
    target.llMonth = null;
    target.tvYear = null;
    target.viewYear = null;
    target.llYear = null;
    target.tvCvv = null;
    target.etCvv = null;
    target.etCardName = null;
    target.btnPay = null;
    target.tvErrorMsg = null;
    target.tvErrorDate = null;
    target.tvErrorCvv = null;
    target.tvErrorName = null;
    target.cbSavedCard = null;

    // Listeners are removed through the references kept here, since the fragment's own fields were
    // nulled just above.
    ivCardView.setOnClickListener(null);
    ivCardView = null;
    tvCardTitleView.setOnClickListener(null);
    tvCardTitleView = null;
    tvMonthView.setOnClickListener(null);
    tvMonthView = null;
    llMonthView.setOnClickListener(null);
    llMonthView = null;
    tvYearView.setOnClickListener(null);
    tvYearView = null;
    llYearView.setOnClickListener(null);
    llYearView = null;
    btnPayView.setOnClickListener(null);
    btnPayView = null;
  }
}
