/*
 * Connects FooterInfoViewHolder's fields and click handler to the views under a given root view.
 * The constructor looks up each id, checks its view type and stores the view on the target. It
 * also attaches listeners to the four social icons that call the target's onClick. Those four icon
 * views are kept here as well, so unbind can detach their listeners. unbind clears every field and
 * listener, and it may run only once for each binding.
 */
package com.brivera.fashion.adapter.ViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivera.fashion.R;
import com.brivera.fashion.util.views.RATextView;

public class FooterInfoViewHolder_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks this binding as spent.
     */
    private FooterInfoViewHolder target;

    /**
     * Kept only so that unbind can remove the listeners from these same views.
     */
    private View viewFb;
    private View viewTwitter;
    private View viewInsta;
    private View viewGoogle;

    public FooterInfoViewHolder_ViewBinding(final FooterInfoViewHolder target, View source) {
        this.target = target;

        // Reused for each clickable icon: the view is found once, cast into its field, saved here,
        // and then given its listener.
        View view;
        // A missing id or a wrong view type throws here, with the quoted field name in the
        // message, so a layout that lacks any of these views fails at bind time.
        target.ivSeparator = Utils.findRequiredViewAsType(source, R.id.iv_separator, "field 'ivSeparator'", ImageView.class);
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        target.tvKeepInTouch = Utils.findRequiredViewAsType(source, R.id.tv_keep_in_touch, "field 'tvKeepInTouch'", RATextView.class);
        view = Utils.findRequiredView(source, R.id.iv_fb, "field 'ivFb' and method 'onClick'");
        target.ivFb = Utils.castView(view, R.id.iv_fb, "field 'ivFb'", ImageView.class);
        viewFb = view;
        // The debouncing listener ignores a quick repeat tap, so a double tap calls onClick only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_twitter, "field 'ivTwitter' and method 'onClick'");
        target.ivTwitter = Utils.castView(view, R.id.iv_twitter, "field 'ivTwitter'", ImageView.class);
        viewTwitter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_insta, "field 'ivInsta' and method 'onClick'");
        target.ivInsta = Utils.castView(view, R.id.iv_insta, "field 'ivInsta'", ImageView.class);
        viewInsta = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_google, "field 'ivGoogle' and method 'onClick'");
        target.ivGoogle = Utils.castView(view, R.id.iv_google, "field 'ivGoogle'", ImageView.class);
        viewGoogle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llSocialMedia = Utils.findRequiredViewAsType(source, R.id.ll_social_media, "field 'llSocialMedia'", LinearLayout.class);
        target.tvBrandLabel = Utils.findRequiredViewAsType(source, R.id.tv_brand_label, "field 'tvBrandLabel'", RATextView.class);
        target.rvBrand = Utils.findRequiredViewAsType(source, R.id.rv_brand, "field 'rvBrand'", RecyclerView.class);
        target.tvStores = Utils.findRequiredViewAsType(source, R.id.tv_stores, "field 'tvStores'", RATextView.class);
        target.rvStores = Utils.findRequiredViewAsType(source, R.id.rv_stores, "field 'rvStores'", RecyclerView.class);
        target.tvHelpCenter = Utils.findRequiredViewAsType(source, R.id.tv_help_center, "field 'tvHelpCenter'", RATextView.class);
        target.rvHelpCenter = Utils.findRequiredViewAsType(source, R.id.rv_help_center, "field 'rvHelpCenter'", RecyclerView.class);
        target.tvCopyRight = Utils.findRequiredViewAsType(source, R.id.tv_copy_right, "field 'tvCopyRight'", RATextView.class);
    }

    @Override
    public void unbind() {
        FooterInfoViewHolder target = this.target;
        // A second unbind throws instead of silently clearing a binding that is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else makes any later unbind fail the check above.
        this.target = null;

        target.ivSeparator = null;
        target.ivLogo = null;
        target.tvKeepInTouch = null;
        target.ivFb = null;
        target.ivTwitter = null;
        target.ivInsta = null;
        target.ivGoogle = null;
        target.llSocialMedia = null;
        target.tvBrandLabel = null;
        target.rvBrand = null;
        target.tvStores = null;
        target.rvStores = null;
        target.tvHelpCenter = null;
        target.rvHelpCenter = null;
        target.tvCopyRight = null;

        // The listeners are removed so the icons no longer hold a reference back to the holder
        // after unbinding.
        viewFb.setOnClickListener(null);
        viewFb = null;
        viewTwitter.setOnClickListener(null);
        viewTwitter = null;
        viewInsta.setOnClickListener(null);
        viewInsta = null;
        viewGoogle.setOnClickListener(null);
        viewGoogle = null;
    }
}
