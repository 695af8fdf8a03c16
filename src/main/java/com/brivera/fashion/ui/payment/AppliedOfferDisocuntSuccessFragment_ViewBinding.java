/*
 * Binds and releases the four view fields of AppliedOfferDisocuntSuccessFragment for ButterKnife:
 * the constructor looks each one up by id in the inflated layout, and unbind sets them back to
 * null.
 */
package com.brivera.fashion.ui.payment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivera.fashion.R;
import com.brivera.fashion.util.views.RATextView;

public class AppliedOfferDisocuntSuccessFragment_ViewBinding implements Unbinder {
  private AppliedOfferDisocuntSuccessFragment target;

  public AppliedOfferDisocuntSuccessFragment_ViewBinding(AppliedOfferDisocuntSuccessFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // mismatch surfaces at bind time.
    target.tv_coupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tv_coupon'", RATextView.class);
    target.tv_amount_saved = Utils.findRequiredViewAsType(source, R.id.tv_amount_saved, "field 'tv_amount_saved'", RATextView.class);
    target.relative_main_coupon_success = Utils.findRequiredViewAsType(source, R.id.relative_main_coupon_success, "field 'relative_main_coupon_success'", RelativeLayout.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
  }

  @Override
  public void unbind() {
    AppliedOfferDisocuntSuccessFragment target = this.target;
    // A second unbind throws, because target was nulled on the first call; the fragment calls
    // unbind once per view in onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_coupon = null;
    target.tv_amount_saved = null;
    target.relative_main_coupon_success = null;
    target.iv_back = null;
  }
}
