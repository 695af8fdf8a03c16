/*
 * Connects MyOrdersActivity's annotated view fields to the views in its layout and disconnects
 * them again. The one-argument constructor searches the activity's window decor view, and the
 * two-argument one searches any given root. Both assign every field in one pass, and
 * findRequiredViewAsType fails when an id is missing or its view has another type. unbind clears
 * every field and the stored target, so a second call throws IllegalStateException.
 */
package com.brivera.fashion.myaccount;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.brivera.fashion.R;

public class MyOrdersActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here to detect a repeated call.
     */
    private MyOrdersActivity target;

    public MyOrdersActivity_ViewBinding(MyOrdersActivity target) {
        // The decor view holds the content set by setContentView, so this must run after the
        // layout has been set.
        this(target, target.getWindow().getDecorView());
    }

    public MyOrdersActivity_ViewBinding(MyOrdersActivity target, View source) {
        this.target = target;

        // The description string names the field in the exception raised when the view is absent
        // or of the wrong type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.id_img_btn_back = Utils.findRequiredViewAsType(source, R.id.id_img_btn_back, "field 'id_img_btn_back'", ImageView.class);
        target.tv_retry_now = Utils.findRequiredViewAsType(source, R.id.tv_retry_now, "field 'tv_retry_now'", TextView.class);
        target.id_ll_empty_my_orders = Utils.findRequiredViewAsType(source, R.id.id_ll_empty_my_orders, "field 'id_ll_empty_my_orders'", LinearLayout.class);
        target.continue_shopping = Utils.findRequiredViewAsType(source, R.id.continue_shopping, "field 'continue_shopping'", TextView.class);
        target.id_tv_no_item = Utils.findRequiredViewAsType(source, R.id.id_tv_no_item, "field 'id_tv_no_item'", TextView.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
        target.imgEmptyBag = Utils.findRequiredViewAsType(source, R.id.img_empty_bag, "field 'imgEmptyBag'", ImageView.class);
        target.imgInternet = Utils.findRequiredViewAsType(source, R.id.iv_no_internet, "field 'imgInternet'", ImageView.class);
        target.idTvNoIternet = Utils.findRequiredViewAsType(source, R.id.id_tv_no_iternet, "field 'idTvNoIternet'", TextView.class);
        target.idLlNoInternet = Utils.findRequiredViewAsType(source, R.id.id_ll_no_internet, "field 'idLlNoInternet'", LinearLayout.class);
        target.rlOrderLayout = Utils.findRequiredViewAsType(source, R.id.rlOrderLayout, "field 'rlOrderLayout'", RelativeLayout.class);
        target.activityMyOrders = Utils.findRequiredViewAsType(source, R.id.activity_my_orders, "field 'activityMyOrders'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MyOrdersActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so this instance cannot unbind the same activity twice.
        this.target = null;

        // After this the activity's view fields are null, which is what the null checks in
        // noInternet guard against.
        target.toolbar = null;
        target.tv_title = null;
        target.id_img_btn_back = null;
        target.tv_retry_now = null;
        target.id_ll_empty_my_orders = null;
        target.continue_shopping = null;
        target.id_tv_no_item = null;
        target.viewpager = null;
        target.tabLayout = null;
        target.imgEmptyBag = null;
        target.imgInternet = null;
        target.idTvNoIternet = null;
        target.idLlNoInternet = null;
        target.rlOrderLayout = null;
        target.activityMyOrders = null;
    }
}
