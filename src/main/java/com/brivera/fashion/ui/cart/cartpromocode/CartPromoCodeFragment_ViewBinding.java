/*
 * Binds CartPromoCodeFragment's eight view fields and routes clicks on four of them to
 * onViewClicked. Each clickable view is also kept in a field of its own, so that unbind can remove
 * its listener after clearing the fragment's fields.
 */
package com.brivera.fashion.ui.cart.cartpromocode;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivera.fashion.R;
import com.brivera.fashion.util.views.RAEditText;
import com.brivera.fashion.util.views.RATextView;

public class CartPromoCodeFragment_ViewBinding implements Unbinder {
    private CartPromoCodeFragment target;

    /**
     * Kept apart from the fragment's fields because unbind nulls those first and still needs this
     * view to remove its listener.
     */
    private View viewBtnApply;

    private View viewTvPromoCodeApply;

    private View viewTvViewAll;

    private View viewTvMsg;

    /**
     * Runs from ButterKnife.bind in onCreateView. Each lookup throws if the id is absent from
     * source or the view has the wrong type, and the message names the field or method.
     */
    public CartPromoCodeFragment_ViewBinding(final CartPromoCodeFragment target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", RATextView.class);
        target.etPromoCode = Utils.findRequiredViewAsType(source, R.id.et_promo_code, "field 'etPromoCode'", RAEditText.class);
        // Calling findRequiredView and then castView, instead of one typed lookup, keeps the
        // untyped view for the click listener and for the stored reference.
        view = Utils.findRequiredView(source, R.id.btn_apply, "field 'btnApply' and method 'onViewClicked'");
        target.btnApply = Utils.castView(view, R.id.btn_apply, "field 'btnApply'", RATextView.class);
        viewBtnApply = view;
        // DebouncingOnClickListener ignores further clicks until a reset posted to the main thread
        // runs, so a quick double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The id keeps its mixed case because it must match the layout id exactly.
        target.llPromoCode = Utils.findRequiredViewAsType(source, R.id.ll_promo_Code, "field 'llPromoCode'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_msg, "field 'tvMsg' and method 'onViewClicked'");
        target.tvMsg = Utils.castView(view, R.id.tv_msg, "field 'tvMsg'", RATextView.class);
        viewTvMsg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'tvErrorMsg'", RATextView.class);
        view = Utils.findRequiredView(source, R.id.tv_promo_code_apply, "field 'tvPromoCodeApply' and method 'onViewClicked'");
        target.tvPromoCodeApply = Utils.castView(view, R.id.tv_promo_code_apply, "field 'tvPromoCodeApply'", RATextView.class);
        viewTvPromoCodeApply = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_view_all, "field 'tvViewAll' and method 'onViewClicked'");
        target.tvViewAll = Utils.castView(view, R.id.tv_view_all, "field 'tvViewAll'", RATextView.class);
        viewTvViewAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CartPromoCodeFragment target = this.target;
        // A second unbind throws; the fragment calls unbind once per view, in onDestroyView.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.etPromoCode = null;
        target.btnApply = null;
        target.llPromoCode = null;
        target.tvMsg = null;
        target.tvErrorMsg = null;
        target.tvPromoCodeApply = null;
        target.tvViewAll = null;

        // Clearing the listeners drops their reference to the fragment, which the views would
        // otherwise keep.
        viewBtnApply.setOnClickListener(null);
        viewBtnApply = null;
        viewTvMsg.setOnClickListener(null);
        viewTvMsg = null;
        viewTvPromoCodeApply.setOnClickListener(null);
        viewTvPromoCodeApply = null;
        viewTvViewAll.setOnClickListener(null);
        viewTvViewAll = null;
    }
}
