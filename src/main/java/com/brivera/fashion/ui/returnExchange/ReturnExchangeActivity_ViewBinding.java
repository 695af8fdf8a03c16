/*
 * Wires the return and exchange screen's views into fields of ReturnExchangeActivity and releases
 * them again. Construction looks up nineteen view ids under a source view and assigns each result
 * to the matching activity field. unbind() nulls those same fields and drops the activity
 * reference. One binding object serves one bind and unbind cycle, and a second unbind() throws.
 */
package com.brivera.fashion.ui.returnExchange;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivera.fashion.R;
import com.brivera.fashion.util.views.RATextView;

public class ReturnExchangeActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind(). Null means the bindings are already cleared.
   */
  private ReturnExchangeActivity target;

  /**
   * Searches from the window's decor view, so every id must be somewhere in the activity's whole
   * view tree. The content view must already be set for the lookups to succeed.
   */
  public ReturnExchangeActivity_ViewBinding(ReturnExchangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws, with the quoted field description in its message, when the id is
   * absent under source or the view is not of the requested class. After construction returns,
   * every bound field therefore holds a view of the declared type.
   */
  public ReturnExchangeActivity_ViewBinding(ReturnExchangeActivity target, View source) {
    this.target = target;

    target.appBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'appBarTitle'", RATextView.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'backButton'", ImageView.class);
    target.idIvProductImg = Utils.findRequiredViewAsType(source, R.id.id_iv_product_img, "field 'idIvProductImg'", ImageView.class);
    target.idTvTitle = Utils.findRequiredViewAsType(source, R.id.id_tv_title, "field 'idTvTitle'", TextView.class);
    target.idTvSize = Utils.findRequiredViewAsType(source, R.id.id_tv_size, "field 'idTvSize'", RATextView.class);
    target.idTvQuantityValue = Utils.findRequiredViewAsType(source, R.id.id_tv_quantity_value, "field 'idTvQuantityValue'", RATextView.class);
    target.llPriceLayout = Utils.findRequiredViewAsType(source, R.id.llPriceLayout, "field 'llPriceLayout'", LinearLayout.class);
    target.llTrackLayout = Utils.findRequiredViewAsType(source, R.id.llTrackLayout, "field 'llTrackLayout'", LinearLayout.class);
    target.llStatusLayout = Utils.findRequiredViewAsType(source, R.id.llStatusLayout, "field 'llStatusLayout'", LinearLayout.class);
    // The separator is bound as a plain View, so any view type at that id is accepted.
    target.seprator = Utils.findRequiredView(source, R.id.seprator, "field 'seprator'");
    target.reasonSpinner = Utils.findRequiredViewAsType(source, R.id.reasonSpinner, "field 'reasonSpinner'", AppCompatSpinner.class);
    target.subReasonSpinner = Utils.findRequiredViewAsType(source, R.id.subReasonSpinner, "field 'subReasonSpinner'", AppCompatSpinner.class);
    target.id_et_reason = Utils.findRequiredViewAsType(source, R.id.id_et_reason, "field 'id_et_reason'", EditText.class);
    target.tvMaxTextSize = Utils.findRequiredViewAsType(source, R.id.tvMaxTextSize, "field 'tvMaxTextSize'", TextView.class);
    target.btnBuyagain = Utils.findRequiredViewAsType(source, R.id.btn_buyagain, "field 'btnBuyagain'", Button.class);
    target.idTvQty = Utils.findRequiredViewAsType(source, R.id.id_tvQty_return_exchange, "field 'idTvQty'", TextView.class);
    target.qtyLayout = Utils.findRequiredViewAsType(source, R.id.qty_layout, "field 'qtyLayout'", RelativeLayout.class);
    target.proceedReturnExchange = Utils.findRequiredViewAsType(source, R.id.tv_continue_return_exchange, "field 'proceedReturnExchange'", RATextView.class);
    target.returnPolicyText = Utils.findRequiredViewAsType(source, R.id.returnPolicyText, "field 'returnPolicyText'", RATextView.class);
  }

  @Override
  public void unbind() {
    ReturnExchangeActivity target = this.target;
    // Checking before clearing makes a second unbind() fail fast instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field assigned in the constructor lets the views be collected even if the
    // activity object outlives them. This list must stay in step with the constructor's.
    target.appBarTitle = null;
    target.backButton = null;
    target.idIvProductImg = null;
    target.idTvTitle = null;
    target.idTvSize = null;
    target.idTvQuantityValue = null;
    target.llPriceLayout = null;
    target.llTrackLayout = null;
    target.llStatusLayout = null;
    target.seprator = null;
    target.reasonSpinner = null;
    target.subReasonSpinner = null;
    target.id_et_reason = null;
    target.tvMaxTextSize = null;
    target.btnBuyagain = null;
    target.idTvQty = null;
    target.qtyLayout = null;
    target.proceedReturnExchange = null;
    target.returnPolicyText = null;
  }
}
