/*
 * Holds the footer block of the home list, whose views are bound by ButterKnife annotations. Taps
 * on four social icons are routed to HomeActivity. FooterInfoViewHolder_ViewBinding fills these
 * package-private fields and forwards the icon clicks to onClick. The constructor only calls the
 * superclass, so every annotated field stays null until that binding runs.
 */
package com.brivera.fashion.adapter.ViewHolder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivera.fashion.R;
import com.brivera.fashion.activity.home.HomeActivity;
import com.brivera.fashion.util.views.RATextView;

public class FooterInfoViewHolder extends RecyclerView.ViewHolder {

    /**
     * Taken from the clicked view on each tap, not held from construction.
     */
    private Context context;

    @BindView(R.id.iv_separator)
    ImageView ivSeparator;

    @BindView(R.id.iv_logo)
    ImageView ivLogo;

    @BindView(R.id.tv_keep_in_touch)
    RATextView tvKeepInTouch;

    @BindView(R.id.iv_fb)
    ImageView ivFb;

    @BindView(R.id.iv_twitter)
    ImageView ivTwitter;

    @BindView(R.id.iv_insta)
    ImageView ivInsta;

    @BindView(R.id.iv_google)
    ImageView ivGoogle;

    @BindView(R.id.ll_social_media)
    LinearLayout llSocialMedia;

    @BindView(R.id.tv_brand_label)
    RATextView tvBrandLabel;

    @BindView(R.id.rv_brand)
    RecyclerView rvBrand;

    @BindView(R.id.tv_stores)
    RATextView tvStores;

    @BindView(R.id.rv_stores)
    RecyclerView rvStores;

    @BindView(R.id.tv_help_center)
    RATextView tvHelpCenter;

    @BindView(R.id.rv_help_center)
    RecyclerView rvHelpCenter;

    @BindView(R.id.tv_copy_right)
    RATextView tvCopyRight;


    @OnClick({R.id.iv_fb,
            R.id.iv_twitter,
            R.id.iv_insta,
            R.id.iv_google})
    public void onClick(View view) {
        context = view.getContext();
        // Each case calls the HomeActivity method for its icon and passes the same context back
        // in.
        switch (view.getId()) {
            case R.id.iv_fb:
                // Navigation runs only when the view's context is a HomeActivity. Any other
                // context fails instanceof, so the click does nothing.
                if (context instanceof HomeActivity) {
                    ((HomeActivity) context).navigateToFb(context);
                }
                break;

            case R.id.iv_twitter:
                if (context instanceof HomeActivity) {
                    ((HomeActivity) context).navigateToTwitter(context);
                }
                break;
            case R.id.iv_insta:
                if (context instanceof HomeActivity) {
                    ((HomeActivity) context).navigateToInsta(context);
                }
                break;
            case R.id.iv_google:
                if (context instanceof HomeActivity) {
                    ((HomeActivity) context).navigateToGooglePlus(context);
                }
                break;
        }
    }

    protected FooterInfoViewHolder(View itemView) {
        super(itemView);
    }
}
