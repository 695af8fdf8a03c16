/*
 * Connects ProductEditFragment's annotated fields to views under a given root view and sends
 * clicks from six of them to pdpClick. Each clickable view is looked up as a plain View, cast into
 * its typed field, kept in a private field and given its own debouncing listener; all six share
 * pdpClick, which receives the clicked view. Lookups throw if an id is missing or a view has the
 * wrong type. unbind can run once: it nulls the target and every field, then detaches the six
 * listeners.
 */
package com.brivera.fashion.activity.pdp;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivera.fashion.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class ProductEditFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as released.
   */
  private ProductEditFragment target;

  /**
   * These six views are kept only so unbind can remove their listeners after the target's fields
   * are nulled.
   */
  private View addToBagSecondView;

  private View nextButtonLayoutView;

  private View subtractView;

  private View addView;

  private View nextButtonView;

  private View backView;

  /**
   * The caller supplies the root view to search, and every id below must exist under it.
   */
  public ProductEditFragment_ViewBinding(final ProductEditFragment target, View source) {
    this.target = target;

    View view;
      target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
      target.tv_add_to_bag_second = Utils.findRequiredViewAsType(source, R.id.tv_add_to_bag_second, "field 'tv_add_to_bag_second'", TextView.class);
      target.ll_brand_product_component = Utils.findRequiredViewAsType(source, R.id.ll_brand_product_component, "field 'll_brand_product_component'", LinearLayout.class);
      target.tv_brand_name = Utils.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'tv_brand_name'", TextView.class);
      target.tv_product_name = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tv_product_name'", TextView.class);
      target.tv_mrp = Utils.findRequiredViewAsType(source, R.id.tv_mrp, "field 'tv_mrp'", TextView.class);
      // Field names do not always follow the ids: tv_revert_price binds to tvRevertPrice, and
      // further down iv_back binds to ivBack and relmain_layout to relmainLayout.
      target.tvRevertPrice = Utils.findRequiredViewAsType(source, R.id.tv_revert_price, "field 'tvRevertPrice'", TextView.class);
      target.selectQuantityLayout = Utils.findRequiredViewAsType(source, R.id.selectQuantityLayout, "field 'selectQuantityLayout'", LinearLayout.class);
      // The message names both the field and pdpClick, so a missing view reports which binding
      // needed it.
      view = Utils.findRequiredView(source, R.id.ll_add_to_bag_second, "field 'll_add_to_bag_second' and method 'pdpClick'");
      target.ll_add_to_bag_second = Utils.castView(view, R.id.ll_add_to_bag_second, "field 'll_add_to_bag_second'", LinearLayout.class);
      addToBagSecondView = view;
      // Each listener forwards the clicked view to pdpClick; debouncing drops taps that come in
      // quick succession.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.pdpClick(v);
        }
      });
      view = Utils.findRequiredView(source, R.id.nextButtonLayout, "field 'nextButtonLayout' and method 'pdpClick'");
      target.nextButtonLayout = Utils.castView(view, R.id.nextButtonLayout, "field 'nextButtonLayout'", LinearLayout.class);
      nextButtonLayoutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.pdpClick(v);
        }
      });
      view = Utils.findRequiredView(source, R.id.iv_subtract, "field 'iv_subtract' and method 'pdpClick'");
      target.iv_subtract = Utils.castView(view, R.id.iv_subtract, "field 'iv_subtract'", ImageView.class);
      subtractView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.pdpClick(v);
        }
      });
      view = Utils.findRequiredView(source, R.id.iv_add, "field 'iv_add' and method 'pdpClick'");
      target.iv_add = Utils.castView(view, R.id.iv_add, "field 'iv_add'", ImageView.class);
      addView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.pdpClick(v);
        }
      });
      // tv_quantity gets no listener; of the quantity controls, only the subtract and add icons
      // are clickable here.
      target.tv_quantity = Utils.findRequiredViewAsType(source, R.id.tv_quantity, "field 'tv_quantity'", TextView.class);
      view = Utils.findRequiredView(source, R.id.nextButton, "field 'nextButton' and method 'pdpClick'");
      target.nextButton = Utils.castView(view, R.id.nextButton, "field 'nextButton'", TextView.class);
      nextButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.pdpClick(v);
        }
      });
      view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'pdpClick'");
      target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.pdpClick(v);
        }
      });
      target.relmainLayout = Utils.findRequiredViewAsType(source, R.id.relmain_layout, "field 'relmainLayout'", RelativeLayout.class);
      target.flAttributeContainer = Utils.findRequiredViewAsType(source, R.id.fl_attribute_container, "field 'flAttributeContainer'", FrameLayout.class);
      target.linearEdit = Utils.findRequiredViewAsType(source, R.id.linear_edit, "field 'linearEdit'", LinearLayout.class);
      // pb is bound as MaterialProgressBar, so the layout's view with that id must be of that
      // class.
      target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", MaterialProgressBar.class);
  }

  @Override
  public void unbind() {
    ProductEditFragment target = this.target;
    // Calling unbind a second time throws instead of acting on a released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

      target.ll_main = null;
      target.tv_add_to_bag_second = null;
      target.ll_brand_product_component = null;
      target.tv_brand_name = null;
      target.tv_product_name = null;
      target.tv_mrp = null;
      target.tvRevertPrice = null;
      target.selectQuantityLayout = null;
      target.ll_add_to_bag_second = null;
      target.nextButtonLayout = null;
      target.iv_subtract = null;
      target.iv_add = null;
      target.tv_quantity = null;
      target.nextButton = null;
      target.ivBack = null;
      target.relmainLayout = null;
      target.flAttributeContainer = null;
      target.linearEdit = null;
      target.pb = null;

      // Listeners are detached through the kept views, because the target's own fields are already
      // null at this point.
      addToBagSecondView.setOnClickListener(null);
      addToBagSecondView = null;
      nextButtonLayoutView.setOnClickListener(null);
      nextButtonLayoutView = null;
      subtractView.setOnClickListener(null);
      subtractView = null;
      addView.setOnClickListener(null);
      addView = null;
      nextButtonView.setOnClickListener(null);
      nextButtonView = null;
      backView.setOnClickListener(null);
      backView = null;
  }
}
