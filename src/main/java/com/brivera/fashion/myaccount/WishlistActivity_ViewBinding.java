/*
 * Connects WishlistActivity's view fields to the views in its layout and routes debounced clicks
 * on the drawer icon to homeClick. unbind clears those fields and that click listener, then lets
 * the base binding clear its own. A second unbind throws.
 */
package com.brivera.fashion.myaccount;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivera.fashion.R;
import com.brivera.fashion.activity.base.BaseDrawerActivity_ViewBinding;

public class WishlistActivity_ViewBinding extends BaseDrawerActivity_ViewBinding {
    private WishlistActivity target;

    private View ivDrawerView;

    public WishlistActivity_ViewBinding(WishlistActivity target) {
        // Uses the window's decor view as the root in which every id is looked up.
        this(target, target.getWindow().getDecorView());
    }

    public WishlistActivity_ViewBinding(final WishlistActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup finds the view by id and casts it to the field's type; the message names the
        // field when the view is missing.
        target.activityWishlist = Utils.findRequiredViewAsType(source, R.id.activity_wishlist, "field 'activityWishlist'", RelativeLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        View view;
        // The drawer icon is both a field and a click target, so the found view is kept in
        // ivDrawerView to detach its listener in unbind.
        target.iv_drawer = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_drawer,
            "field 'iv_drawer' and method 'homeClick'"), R.id.iv_drawer, "field 'iv_drawer'", ImageView.class);
        ivDrawerView = view;
        // The debouncing listener filters out repeated clicks that arrive in quick succession
        // before calling homeClick.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.homeClick(p0);
            }
        });
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_sub_title = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tv_sub_title'", TextView.class);
        target.img_wish_empty = Utils.findRequiredViewAsType(source, R.id.img_wish_empty, "field 'img_wish_empty'", ImageView.class);
        target.id_ll_empty_wishlist =
            Utils.findRequiredViewAsType(source, R.id.id_ll_empty_wishlist, "field 'id_ll_empty_wishlist'", LinearLayout.class);
        target.continue_shopping = Utils.findRequiredViewAsType(source, R.id.continue_shopping, "field 'continue_shopping'", TextView.class);
        target.id_tv_no_item = Utils.findRequiredViewAsType(source, R.id.id_tv_no_item, "field 'id_tv_no_item'", TextView.class);
        target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", RelativeLayout.class);
    }

    @Override public void unbind() {
        WishlistActivity target = this.target;
        // The target is cleared first, so calling unbind twice throws rather than touching the
        // activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.activityWishlist = null;
        target.toolbar = null;
        target.iv_drawer = null;
        target.tv_title = null;
        target.tv_sub_title = null;
        target.img_wish_empty = null;
        target.id_ll_empty_wishlist = null;
        target.continue_shopping = null;
        target.id_tv_no_item = null;
        target.progressLayout = null;

        // Removing the listener stops clicks from reaching an activity whose fields are already
        // cleared.
        ivDrawerView.setOnClickListener(null);
        ivDrawerView = null;

        // The base binding clears the fields it set, after this class has cleared its own.
        super.unbind();
    }
}
