/*
 * Binds tvDataInfo from the inflated view. unbind nulls it and drops the target, and a second
 * unbind throws IllegalStateException.
 */
package com.brivera.fashion.ui.cart.totalpayamount;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivera.fashion.R;
import com.brivera.fashion.util.views.RATextView;

public class InfoBottomSheetDialog_ViewBinding implements Unbinder {
  private InfoBottomSheetDialog target;

  public InfoBottomSheetDialog_ViewBinding(InfoBottomSheetDialog target, View source) {
    this.target = target;

    // A missing view or one of another type makes the lookup throw, with the field name in the
    // message.
    target.tvDataInfo = Utils.findRequiredViewAsType(source, R.id.tv_data_info, "field 'tvDataInfo'", RATextView.class);
  }

  @Override
  public void unbind() {
    InfoBottomSheetDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDataInfo = null;
  }
}
