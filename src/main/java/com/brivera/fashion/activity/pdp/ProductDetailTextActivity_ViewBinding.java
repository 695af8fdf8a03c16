/*
 * Connects ProductDetailTextActivity's annotated fields to views in its layout and routes the
 * close icon's clicks to pdpTextClick. The one-argument constructor uses the window's decor view
 * as the lookup root, so it needs the layout to be set already. Each lookup throws if the id is
 * missing or the view has the wrong type. unbind reverses everything once: it clears the target,
 * nulls every field and detaches the close listener.
 */
package com.brivera.fashion.activity.pdp;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivera.fashion.R;

public class ProductDetailTextActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null afterwards marks the bindings as
     * released.
     */
    private ProductDetailTextActivity target;

    /**
     * The close view is kept separately so unbind can remove its click listener after the target's
     * field has been nulled.
     */
    private View closeView;

    public ProductDetailTextActivity_ViewBinding(ProductDetailTextActivity target) {
        // Searches the whole decor view, so views anywhere in the activity's window can be found.
        this(target, target.getWindow().getDecorView());
    }

    public ProductDetailTextActivity_ViewBinding(final ProductDetailTextActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Looked up as a plain View first, so the same reference serves both the typed field and
        // the click listener.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'pdpTextClick'");
        target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
        closeView = view;
        // The debouncing listener drops extra taps that arrive in quick succession, then forwards
        // the clicked view to pdpTextClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.pdpTextClick(v);
            }
        });
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_brand_name = Utils.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'tv_brand_name'", TextView.class);
        target.tv_product_name = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tv_product_name'", TextView.class);
        target.tv_mrp = Utils.findRequiredViewAsType(source, R.id.tv_mrp, "field 'tv_mrp'", TextView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        target.tv_discount_percentage = Utils.findRequiredViewAsType(source, R.id.tv_discount_percentage, "field 'tv_discount_percentage'", TextView.class);
        target.tv_size_fit_label = Utils.findRequiredViewAsType(source, R.id.tv_size_fit_label, "field 'tv_size_fit_label'", TextView.class);
        target.tv_size_fit_data = Utils.findRequiredViewAsType(source, R.id.tv_size_fit_data, "field 'tv_size_fit_data'", TextView.class);
        target.tv_material_fabric_label = Utils.findRequiredViewAsType(source, R.id.tv_material_fabric_label, "field 'tv_material_fabric_label'", TextView.class);
        target.tv_material_fabric_data = Utils.findRequiredViewAsType(source, R.id.tv_material_fabric_data, "field 'tv_material_fabric_data'", TextView.class);
        target.tv_model_size_label = Utils.findRequiredViewAsType(source, R.id.tv_model_size_label, "field 'tv_model_size_label'", TextView.class);
        target.tv_model_size_data = Utils.findRequiredViewAsType(source, R.id.tv_model_size_data, "field 'tv_model_size_data'", TextView.class);
        target.tv_model_details_label = Utils.findRequiredViewAsType(source, R.id.tv_model_details_label, "field 'tv_model_details_label'", TextView.class);
        target.tv_model_details_data = Utils.findRequiredViewAsType(source, R.id.tv_model_details_data, "field 'tv_model_details_data'", TextView.class);
        target.recycler_view_text = Utils.findRequiredViewAsType(source, R.id.recycler_view_text, "field 'recycler_view_text'", RecyclerView.class);
        target.tv_brands_label = Utils.findRequiredViewAsType(source, R.id.tv_brands_label, "field 'tv_brands_label'", TextView.class);
        target.tv_brands_data = Utils.findRequiredViewAsType(source, R.id.tv_brands_data, "field 'tv_brands_data'", TextView.class);
        target.tv_shop = Utils.findRequiredViewAsType(source, R.id.tv_shop, "field 'tv_shop'", TextView.class);
    }

    @Override
    public void unbind() {
        ProductDetailTextActivity target = this.target;
        // A second unbind call fails fast instead of acting on an already released target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Reading target into a local before clearing it lets the rest of the method null the
        // fields while this object no longer holds the activity.
        this.target = null;

        target.toolbar = null;
        target.iv_close = null;
        target.tv_title = null;
        target.tv_brand_name = null;
        target.tv_product_name = null;
        target.tv_mrp = null;
        target.tv_price = null;
        target.tv_discount_percentage = null;
        target.tv_size_fit_label = null;
        target.tv_size_fit_data = null;
        target.tv_material_fabric_label = null;
        target.tv_material_fabric_data = null;
        target.tv_model_size_label = null;
        target.tv_model_size_data = null;
        target.tv_model_details_label = null;
        target.tv_model_details_data = null;
        target.recycler_view_text = null;
        target.tv_brands_label = null;
        target.tv_brands_data = null;
        target.tv_shop = null;

        // Removing the listener drops the anonymous listener, which holds a reference to the
        // activity.
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
