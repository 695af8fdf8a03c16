/*
 * Binds the cancel-order screen's views into the fields of a CancelOrderActivity and later clears
 * them. Construction looks up every view by its resource id under a root view and assigns it to
 * the matching activity field. Calling unbind() drops those references again. The binding keeps
 * its target only between construction and unbind(), so unbind() can run only once. No click
 * listeners are registered here, so unbinding only nulls fields.
 */
package com.brivera.fashion.myaccount;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.brivera.fashion.R;
import com.brivera.fashion.util.views.RATextView;

public class CancelOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(). A null value marks the bindings as already
   * released.
   */
  private CancelOrderActivity target;

  /**
   * Uses the window's decor view as the search root, so every id below must exist somewhere in the
   * activity's content hierarchy.
   */
  public CancelOrderActivity_ViewBinding(CancelOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup goes through ButterKnife's required-view helpers, which throw when an id is absent
   * or the view has the wrong class. The quoted description names the field in that error, so one
   * missing view in the layout stops the whole bind.
   */
  public CancelOrderActivity_ViewBinding(CancelOrderActivity target, View source) {
    this.target = target;

    target.id_et_reason = Utils.findRequiredViewAsType(source, R.id.id_et_reason, "field 'id_et_reason'", EditText.class);
    target.id_bt_cancelOrder = Utils.findRequiredViewAsType(source, R.id.id_bt_cancelOrder, "field 'id_bt_cancelOrder'", Button.class);
    target.id_img_btn_back = Utils.findRequiredViewAsType(source, R.id.id_img_btn_back, "field 'id_img_btn_back'", ImageButton.class);
    target.reasonSpinner = Utils.findRequiredViewAsType(source, R.id.reasonSpinner, "field 'reasonSpinner'", Spinner.class);
    target.subReasonSpinner = Utils.findRequiredViewAsType(source, R.id.subReasonSpinner, "field 'subReasonSpinner'", Spinner.class);
    target.tvMaxTextSize = Utils.findRequiredViewAsType(source, R.id.tvMaxTextSize, "field 'tvMaxTextSize'", TextView.class);
    // The field name and the layout id differ here, so renaming either side means updating this
    // line by hand.
    target.cardViewCancelOrder = Utils.findRequiredViewAsType(source, R.id.id_card_view_cancel_order, "field 'cardViewCancelOrder'", CardView.class);
    // Several fields, such as this one and idTvSize, are bound as RATextView rather than TextView.
    // Their layout views must be that subclass or the cast check fails.
    target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.toolBarTitle, "field 'toolBarTitle'", RATextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toplayout = Utils.findRequiredViewAsType(source, R.id.toplayout, "field 'toplayout'", AppBarLayout.class);
    target.itemImageRecyclerView = Utils.findRequiredViewAsType(source, R.id.itemImageRecyclerView, "field 'itemImageRecyclerView'", RecyclerView.class);
      target.idIvProductImg = Utils.findRequiredViewAsType(source, R.id.id_iv_product_img, "field 'idIvProductImg'", ImageView.class);
      target.idImageLayout = Utils.findRequiredViewAsType(source, R.id.id_image_layout, "field 'idImageLayout'", RelativeLayout.class);
      target.idTvTitle = Utils.findRequiredViewAsType(source, R.id.id_tv_title, "field 'idTvTitle'", TextView.class);
    target.idTvSizeTitle = Utils.findRequiredViewAsType(source, R.id.id_tvSizeTitle, "field 'idTvSizeTitle'", TextView.class);
    target.idTvSize = Utils.findRequiredViewAsType(source, R.id.id_tv_size, "field 'idTvSize'", RATextView.class);
    target.idTvQuantity = Utils.findRequiredViewAsType(source, R.id.id_tv_quantity, "field 'idTvQuantity'", TextView.class);
    target.idTvQuantityValue = Utils.findRequiredViewAsType(source, R.id.id_tv_quantity_value, "field 'idTvQuantityValue'", RATextView.class);
    target.idTvOfferPrice = Utils.findRequiredViewAsType(source, R.id.id_tv_offerPrice, "field 'idTvOfferPrice'", TextView.class);
    target.idTvMrp = Utils.findRequiredViewAsType(source, R.id.id_tv_mrp, "field 'idTvMrp'", TextView.class);
    target.llPriceLayout = Utils.findRequiredViewAsType(source, R.id.llPriceLayout, "field 'llPriceLayout'", LinearLayout.class);
    target.idTvStatus = Utils.findRequiredViewAsType(source, R.id.id_tvStatus, "field 'idTvStatus'", TextView.class);
    target.idTvOrderDate = Utils.findRequiredViewAsType(source, R.id.id_tv_orderDate, "field 'idTvOrderDate'", TextView.class);
    target.llStatusLayout = Utils.findRequiredViewAsType(source, R.id.llStatusLayout, "field 'llStatusLayout'", LinearLayout.class);
    target.tvTrackIdLabel = Utils.findRequiredViewAsType(source, R.id.tv_track_id_label, "field 'tvTrackIdLabel'", TextView.class);
    target.tvTrackId = Utils.findRequiredViewAsType(source, R.id.tv_track_id, "field 'tvTrackId'", TextView.class);
    target.llTrackLayout = Utils.findRequiredViewAsType(source, R.id.llTrackLayout, "field 'llTrackLayout'", LinearLayout.class);
    target.itemDescLayout = Utils.findRequiredViewAsType(source, R.id.itemDescLayout, "field 'itemDescLayout'", LinearLayout.class);
    target.orderDescriptionLayout = Utils.findRequiredViewAsType(source, R.id.orderDescriptionLayout, "field 'orderDescriptionLayout'", RelativeLayout.class);
    // Bound as a plain View with no cast, so any view type with this id is accepted. The same
    // holds for trackSeprator and returnSeprator.
    target.seprator = Utils.findRequiredView(source, R.id.seprator, "field 'seprator'");
    target.itemTrackOrder = Utils.findRequiredViewAsType(source, R.id.itemTrackOrder, "field 'itemTrackOrder'", TextView.class);
    target.trackSeprator = Utils.findRequiredView(source, R.id.trackSeprator, "field 'trackSeprator'");
    target.itemReturnButton = Utils.findRequiredViewAsType(source, R.id.itemReturnButton, "field 'itemReturnButton'", TextView.class);
    target.returnSeprator = Utils.findRequiredView(source, R.id.returnSeprator, "field 'returnSeprator'");
    target.itemExchangeButton = Utils.findRequiredViewAsType(source, R.id.itemExchangeButton, "field 'itemExchangeButton'", TextView.class);
    target.orderStatuslayout = Utils.findRequiredViewAsType(source, R.id.orderStatuslayout, "field 'orderStatuslayout'", LinearLayout.class);
    target.singleOrderItemLayout = Utils.findRequiredViewAsType(source, R.id.singleOrderItemLayout, "field 'singleOrderItemLayout'", RelativeLayout.class);
    target.idCvInstagram = Utils.findRequiredViewAsType(source, R.id.id_cv_instagram, "field 'idCvInstagram'", CardView.class);
    target.refundPolicyText = Utils.findRequiredViewAsType(source, R.id.text_refund_policy, "field 'refundPolicyText'", RATextView.class);
    target.flPayAmountContainer = Utils.findRequiredViewAsType(source, R.id.fl_pay_amount_container, "field 'flPayAmountContainer'", FrameLayout.class);
    target.btn_buyagain = Utils.findRequiredViewAsType(source, R.id.btn_buyagain, "field 'btn_buyagain'", Button.class);
  }

  /**
   * Clears every field set by the constructor. The activity then holds no view references after
   * its views are torn down.
   */
  @Override
  public void unbind() {
    CancelOrderActivity target = this.target;
    // A second call finds the target already null and throws, which turns a double release into an
    // immediate error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding forgets the activity before clearing its fields.
    this.target = null;

    // The fields are cleared in the same order they were bound. Any new field added to the
    // constructor also needs a matching null here.
    target.id_et_reason = null;
    target.id_bt_cancelOrder = null;
    target.id_img_btn_back = null;
    target.reasonSpinner = null;
    target.subReasonSpinner = null;
    target.tvMaxTextSize = null;
    target.cardViewCancelOrder = null;
    target.toolBarTitle = null;
    target.toolbar = null;
    target.toplayout = null;
    target.itemImageRecyclerView = null;
      target.idIvProductImg = null;
      target.idImageLayout = null;
      target.idTvTitle = null;
    target.idTvSizeTitle = null;
    target.idTvSize = null;
    target.idTvQuantity = null;
    target.idTvQuantityValue = null;
    target.idTvOfferPrice = null;
    target.idTvMrp = null;
    target.llPriceLayout = null;
    target.idTvStatus = null;
    target.idTvOrderDate = null;
    target.llStatusLayout = null;
    target.tvTrackIdLabel = null;
    target.tvTrackId = null;
    target.llTrackLayout = null;
    target.itemDescLayout = null;
    target.orderDescriptionLayout = null;
    target.seprator = null;
    target.itemTrackOrder = null;
    target.trackSeprator = null;
    target.itemReturnButton = null;
    target.returnSeprator = null;
    target.itemExchangeButton = null;
    target.orderStatuslayout = null;
    target.singleOrderItemLayout = null;
    target.idCvInstagram = null;
    target.refundPolicyText = null;
    target.flPayAmountContainer = null;
    target.btn_buyagain = null;
  }
}
