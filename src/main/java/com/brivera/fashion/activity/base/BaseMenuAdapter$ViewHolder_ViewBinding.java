/*
 * Binds the six view fields of a BaseMenuAdapter row holder to views found by id in an inflated
 * menu row, and clears those fields again on unbind. The constructor needs a row view that
 * contains every listed id. Unbind may run only once per binding object.
 */
package com.brivera.fashion.activity.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivera.fashion.R;

public class BaseMenuAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BaseMenuAdapter.ViewHolder target;

  /**
   * Each lookup throws an exception naming its field when the id is absent from source, so a row
   * layout missing any of these six ids cannot be bound at all.
   */
  public BaseMenuAdapter$ViewHolder_ViewBinding(BaseMenuAdapter.ViewHolder target, View source) {
    this.target = target;

    target.rl_base_item = Utils.findRequiredViewAsType(source, R.id.rl_base_item, "field 'rl_base_item'", RelativeLayout.class);
    target.divider_drop_down = Utils.findRequiredView(source, R.id.divider_drop_down, "field 'divider_drop_down'");
    target.tv_item_name = Utils.findRequiredViewAsType(source, R.id.tv_item_name, "field 'tv_item_name'", TextView.class);
    target.iv_item_arrow = Utils.findRequiredViewAsType(source, R.id.iv_item_arrow, "field 'iv_item_arrow'", ImageView.class);
    target.iv_item_arrow_left = Utils.findRequiredViewAsType(source, R.id.iv_item_arrow_left, "field 'iv_item_arrow_left'", ImageView.class);
    target.tv_badge = Utils.findRequiredViewAsType(source, R.id.tv_badge, "field 'tv_badge'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseMenuAdapter.ViewHolder target = this.target;
    // Only the first unbind succeeds; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_base_item = null;
    target.divider_drop_down = null;
    target.tv_item_name = null;
    target.iv_item_arrow = null;
    target.iv_item_arrow_left = null;
    target.tv_badge = null;
  }
}
