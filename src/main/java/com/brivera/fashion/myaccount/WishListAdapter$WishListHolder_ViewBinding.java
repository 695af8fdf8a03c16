/*
 * Wires a wish-list row holder to its views. The constructor looks up each required view in the
 * row, casts it into the holder's field, and sends clicks on five views to the holder's single
 * onClick through debouncing listeners. unbind reverses all of this and may run only once per
 * instance: it nulls the target first and throws on any later call.
 */
package com.brivera.fashion.myaccount;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivera.fashion.R;

/**
 * Named after the holder's binary class name plus a _ViewBinding suffix, which is the name
 * ButterKnife.bind uses to find it for a WishListHolder.
 */
public class WishListAdapter$WishListHolder_ViewBinding implements Unbinder {
  /**
   * Set for the life of the binding. unbind nulls it, and that null is the guard against a second
   * unbind.
   */
  private WishListAdapter.WishListHolder target;

  /**
   * These clickable views are kept only so unbind can detach the listeners it set. Otherwise each
   * listener's reference to the target would outlive the binding.
   */
  private View imageLayoutClickable;

  private View ivImageClickable;

  private View ivDeleteClickable;

  private View moveToBagClickable;

  private View outOfStockClickable;

  public WishListAdapter$WishListHolder_ViewBinding(WishListAdapter.WishListHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imageLayout, "field 'imageLayout' and method 'onClick'");
    target.imageLayout = Utils.castView(view, R.id.imageLayout, "field 'imageLayout'", FrameLayout.class);
    imageLayoutClickable = view;
    // Debouncing stops a burst of rapid taps from running onClick more than once. Every bound
    // listener forwards to the same onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'iv_image' and method 'onClick'");
    target.iv_image = Utils.castView(view, R.id.iv_image, "field 'iv_image'", ImageView.class);
    ivImageClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as a field only, with no click handling, so it has no clickable reference to clear.
    target.imageTrending = Utils.findRequiredViewAsType(source, R.id.iv_trending, "field 'imageTrending'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'onClick'");
    target.iv_delete = Utils.castView(view, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    ivDeleteClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.textTilte = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'textTilte'", TextView.class);
    target.textMrp = Utils.findRequiredViewAsType(source, R.id.tvMrp, "field 'textMrp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_tv_move_to_bag, "field 'id_tv_move_to_bag' and method 'onClick'");
    target.id_tv_move_to_bag = Utils.castView(view, R.id.id_tv_move_to_bag, "field 'id_tv_move_to_bag'", TextView.class);
    moveToBagClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rl_wish_list = Utils.findRequiredViewAsType(source, R.id.rl_wish_list, "field 'rl_wish_list'", RelativeLayout.class);
    target.rl_out_of_stock = Utils.findRequiredViewAsType(source, R.id.rl_out_of_stock, "field 'rl_out_of_stock'", RelativeLayout.class);
    // This view is only clickable and is never stored on the holder, so unbind just detaches its
    // listener.
    view = Utils.findRequiredView(source, R.id.wl_out_of_stock_, "method 'onClick'");
    outOfStockClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears the holder's view fields so it no longer keeps the row's views, then removes all five
   * click listeners.
   */
  @Override
  public void unbind() {
    WishListAdapter.WishListHolder target = this.target;
    // A second call finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageLayout = null;
    target.iv_image = null;
    target.imageTrending = null;
    target.iv_delete = null;
    target.textTilte = null;
    target.textMrp = null;
    target.id_tv_move_to_bag = null;
    target.rl_wish_list = null;
    target.rl_out_of_stock = null;

    // Each listener is removed before its reference is dropped. Dropping the reference alone would
    // leave the view still calling into the holder.
    imageLayoutClickable.setOnClickListener(null);
    imageLayoutClickable = null;
    ivImageClickable.setOnClickListener(null);
    ivImageClickable = null;
    ivDeleteClickable.setOnClickListener(null);
    ivDeleteClickable = null;
    moveToBagClickable.setOnClickListener(null);
    moveToBagClickable = null;
    outOfStockClickable.setOnClickListener(null);
    outOfStockClickable = null;
  }
}
