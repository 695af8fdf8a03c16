/*
 * Connects the recommendation fragment's three annotated fields to their views by id in the
 * constructor. unbind sets those fields and the stored target to null, so any unbind call after
 * the first throws.
 */
package com.brivera.fashion.activity.pdp;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivera.fashion.R;
import com.brivera.fashion.util.views.RATextView;

public class PdpRecommendationFragment_ViewBinding implements Unbinder {
  private PdpRecommendationFragment target;

  public PdpRecommendationFragment_ViewBinding(PdpRecommendationFragment target, View source) {
    this.target = target;

    // Each required lookup fails with an exception carrying the quoted field description when the
    // id is missing or the view has a different type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", RATextView.class);
    target.recommendedRel = Utils.findRequiredViewAsType(source, R.id.recommended_rel, "field 'recommendedRel'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PdpRecommendationFragment target = this.target;
    // The target is cleared before the fields, which makes this the guard against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvType = null;
    target.recommendedRel = null;
  }
}
