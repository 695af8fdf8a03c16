/*
 * Finds the one image view of a PdpRecommendationAdapter.ProductViewHolder in its inflated item
 * and stores it in the holder. unbind clears it and throws if it is called again.
 */
package com.brivera.fashion.activity.pdp;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivera.fashion.R;

public class PdpRecommendationAdapter$ProductViewHolder_ViewBinding implements Unbinder {
  private PdpRecommendationAdapter.ProductViewHolder target;

  public PdpRecommendationAdapter$ProductViewHolder_ViewBinding(
      PdpRecommendationAdapter.ProductViewHolder target, View source) {
    this.target = target;

    // Throws, naming the field, if source lacks an ImageView with this id.
    target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.ivProductImage, "field 'ivProductImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    PdpRecommendationAdapter.ProductViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivProductImage = null;
  }
}
