/*
 * Screen that lists offers. onCreate reads two intent flags, styles the views from the current
 * theme and calls getPromoCodes, which fetches the promo lists and fills the RecyclerView.
 * userPromos, bankPromos and activePromos are joined in that order into one list for PromoAdapter.
 * A code typed by hand is saved in CheckoutStateManager, and the screen then closes. The list, the
 * no-offers layout and the no-internet layout with its retry button share the screen, and a
 * loading dialog covers it while a request runs.
 */
package com.brivera.fashion.myaccount;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brivera.fashion.R;
import com.brivera.fashion.activity.base.BaseDrawerActivity;
import com.brivera.fashion.analytics.Track;
import com.brivera.fashion.analytics.Tracking;
import com.brivera.fashion.model.Promo;
import com.brivera.fashion.model.PromoResponse;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.theme.ThemeHelper;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.CheckoutStateManager;
import com.brivera.fashion.util.DialogUtils;
import com.brivera.fashion.util.ViewImageUtils;
import com.brivera.fashion.util.network.CachingStringRequest2;
import com.brivera.fashion.util.network.NetworkUtils;
import com.brivera.fashion.util.views.CurrentTheme;
import com.brivera.fashion.util.views.RAEditText;
import com.brivera.fashion.util.views.RATextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PromoActivity extends BaseDrawerActivity {
    @BindView(R.id.id_rv_recycler_view)
    RecyclerView id_rv_recycler_view;
    @BindView(R.id.rlNoCouponLayout)
    RelativeLayout rlNoCouponLayout;
    String screenName;
    /**
     * Defaults to true and is overwritten from the "applyVisibility" extra; it shows or hides both
     * the manual entry row and the adapter's apply buttons.
     */
    private boolean applyButtonVisibility =true;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_drawer)
    ImageView iv_drawer;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.id_ll_no_internet)
    RelativeLayout id_ll_no_internet;
    @BindView(R.id.tv_retry_now)
    TextView tv_retry_now;
    @BindView(R.id.tvNoCouponText)
    TextView tvNoCouponText;
    @BindView(R.id.id_iv_no_coupon)
    ImageView imgCoupon;
    @BindView(R.id.tv_no_internet)
    TextView textInternet;
    @BindView(R.id.et_promo_code)
    RAEditText etPromoCode;
    @BindView(R.id.btn_apply)
    RATextView btnApply;
    @BindView(R.id.ll_promo_Code)
    LinearLayout llPromoCode;

    /**
     * Read from the "from_cart" extra, false when absent, and passed unchanged to PromoAdapter.
     */
    boolean selectable;
    /**
     * Logs the "coupons" screen each time the activity becomes visible, not just on first
     * creation.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Track track = new Track();
        track.screenName = "coupons";
        Tracking.getInstance().trackScreenOpen(this, track);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        // Must follow setContentView, since the bindings look the ids up in the activity's window.
        ButterKnife.bind(this);

        initToolbar(toolbar);
        if (getIntent() != null) {
            applyButtonVisibility = getIntent().getBooleanExtra("applyVisibility", true);
        }
        ViewImageUtils.loadImageDrawable(PromoActivity.this, iv_drawer, getApplicationContext().getFilesDir().getPath() + "/icons/back.png", R.drawable.back);
        screenName = "coupons";

        selectable = getIntent().getBooleanExtra("from_cart", false);

        id_rv_recycler_view.setLayoutManager(new LinearLayoutManager(this));
        id_ll_no_internet.setVisibility(View.GONE);

        tvNoCouponText.setText(getString(R.string.no_offer));
        tv_title.setText(getString(R.string.offers_label));
        // Each ThemeHelper call gets the current theme's value together with a resolved resource
        // colour written as a decimal string.
        ThemeHelper.setTextViewColor(tv_title, CurrentTheme.getCurrentTheme().headerTextColor, String.valueOf(ContextCompat.getColor(this, R.color.color000000)));
        ViewImageUtils.loadImageDrawable(getApplicationContext(), imgCoupon, getApplicationContext().getFilesDir().getPath() + "/icons/coupons.png", R.drawable.coupons);
        ThemeHelper.setTextViewColor(tv_retry_now, CurrentTheme.getCurrentTheme().buttonBgTextColor, String.valueOf(ContextCompat.getColor(this, R.color.colorFFFFFF)));
        ThemeHelper.setViewBackgroundColor(tv_retry_now, CurrentTheme.getCurrentTheme().buttonBgColor, String.valueOf(ContextCompat.getColor(this, R.color.color000000)));
        // The request starts before the apply listener and row visibility are set; its callbacks
        // arrive later, on the main thread.
        getPromoCodes();
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An entry made only of spaces counts as empty. Otherwise the code is saved as
                // typed, spaces included, and the activity finishes without setting a result.
                if(!TextUtils.isEmpty(etPromoCode.getText().toString().trim())){
                    CheckoutStateManager.getInstance().setPromoCode(etPromoCode.getText().toString());
                    finish();
                }else {
                    AppUtils.showSimpleToast(PromoActivity.this, "Please enter coupon code", Toast.LENGTH_SHORT);
                }

            }
        });

        if (applyButtonVisibility) {
            llPromoCode.setVisibility(View.VISIBLE);
        } else {
            llPromoCode.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow behaves like the back key.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Linked to both ids by the binding class; retry simply runs the whole fetch again.
     */
    @OnClick({R.id.iv_drawer, R.id.tv_retry_now})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_drawer:
                onBackPressed();
                break;
            case R.id.tv_retry_now:
                getPromoCodes();
                break;
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void getPromoCodes() {
        // Offline, no request is made and the
        // no-internet layout with its retry button is shown.
        if (NetworkUtils.getConnectionType(getApplicationContext()) != NetworkUtils.TYPE_NOT_CONNECTED) {
            // The list is shown and the no-internet layout hidden before loading, so a retry
            // clears the offline state right away.
            id_rv_recycler_view.setVisibility(View.VISIBLE);
            id_ll_no_internet.setVisibility(View.GONE);
            DialogUtils.showLoadingWithMessage(this, "Please wait...");

            Map<String, String> map = new HashMap<>();
            map.put("User-Agent", AppUtils.getUserAgent(PromoActivity.this));
            map.put("Authorization", "Bearer " + AppUtils.getEncodedAccessToken(this));
            // URL is the value from AppConstants.getConfiguredBaseUrl followed by
            // CACHED_ACTIVE_PROMOS_URL.
            CachingStringRequest2 promoRequest = new CachingStringRequest2(this, Request.Method.GET, Request.Priority.IMMEDIATE, AppConstants.getConfiguredBaseUrl(getApplicationContext()) + AppConstants.CACHED_ACTIVE_PROMOS_URL, null, map, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // A null parse result leads to the empty view. A non-null result whose three
                    // lists are all null or empty still hides the no-offers layout and sets an
                    // adapter with zero items.
                    PromoResponse promo = AppUtils.JsonParser.fromJson(response, PromoResponse.class);
                    if (promo != null) {
                        id_rv_recycler_view.setVisibility(View.VISIBLE);
                        rlNoCouponLayout.setVisibility(View.GONE);
                        List<Promo> promoList = new ArrayList<>();
                        if (promo.userPromos != null && promo.userPromos.size() > 0) {
                            promoList.addAll(promo.userPromos);
                        }
                        if (promo.bankPromos != null && promo.bankPromos.size() > 0) {
                            promoList.addAll(promo.bankPromos);
                        }
                        if (promo.activePromos != null && promo.activePromos.size() > 0) {
                            promoList.addAll(promo.activePromos);
                        }
                        // A new adapter is built for each response, which replaces any earlier
                        // list after a retry.
                        PromoAdapter promoAdapter = new PromoAdapter(PromoActivity.this, promoList, selectable);
                        promoAdapter.setPromoApplyVisibility(applyButtonVisibility ? View.VISIBLE : View.GONE);
                        id_rv_recycler_view.setAdapter(promoAdapter);
                    } else {
                        populateEmptyView();
                    }
                    // The loading dialog is hidden on both branches, after the views have been
                    // updated.
                    DialogUtils.hideLoading();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed request shows the no-offers layout, not the no-internet one, so a
                    // server error and an empty offer list look the same.
                    DialogUtils.hideLoading();
                    id_rv_recycler_view.setVisibility(View.GONE);
                    rlNoCouponLayout.setVisibility(View.VISIBLE);
                }
            });
            // Caching is off for this request, so each call asks the server again.
            promoRequest.setShouldCache(false);
            VolleyManager.getInstance(getApplicationContext()).addToRequestQueue(promoRequest);
        } else {
            // Offline, the list and the no-offers layout are both hidden, so only the no-internet
            // layout with its retry button remains.
            id_rv_recycler_view.setVisibility(View.GONE);
            rlNoCouponLayout.setVisibility(View.GONE);
            id_ll_no_internet.setVisibility(View.VISIBLE);
        }

    }
    /**
     * Shown for a response that parses to null.
     */
    private void populateEmptyView() {
        id_rv_recycler_view.setVisibility(View.GONE);
        rlNoCouponLayout.setVisibility(View.VISIBLE);
        // Greys the no-offers text through ThemeHelper, using the colour resource written as a
        // decimal string like the other calls here.
        ThemeHelper.applyTextColorByTextSize(tvNoCouponText, String.valueOf(ContextCompat.getColor(this, R.color.color95989A)));
    }

}
