/*
 * Finds the four views of a size tile by resource ID and assigns them to a SizeAdapter.SizeHolder,
 * then clears those fields on unbind. findRequiredViewAsType throws if a view is missing or of the
 * wrong type, so construction fails for a layout that lacks any of the IDs.
 */
package com.brivera.fashion.activity.pdp;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivera.fashion.R;

public class SizeAdapter$SizeHolder_ViewBinding implements Unbinder {
  private SizeAdapter.SizeHolder target;

  public SizeAdapter$SizeHolder_ViewBinding(SizeAdapter.SizeHolder target, View source) {
    this.target = target;

    target.flSizeBorder = Utils.findRequiredViewAsType(source, R.id.fl_size_border, "field 'flSizeBorder'", FrameLayout.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.tvSizeQty = Utils.findRequiredViewAsType(source, R.id.tv_size_qty, "field 'tvSizeQty'", TextView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SizeAdapter.SizeHolder target = this.target;
    // Nulling target before the fields are cleared makes unbind one-shot; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flSizeBorder = null;
    target.tvSize = null;
    target.tvSizeQty = null;
    target.llContainer = null;
  }
}
