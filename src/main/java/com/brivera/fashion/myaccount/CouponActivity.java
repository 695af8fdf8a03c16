/*
 * Shows the signed-in user's coupons, fetched with an authorised GET request, and can hand a
 * chosen code back to the caller. The "from_cart" extra makes rows selectable. A picked row, or a
 * code typed into the promo box, is returned under "coupon_code" with RESULT_OK, and the screen
 * finishes. When offline, the no-internet layout appears and its retry button runs getPromoCodes
 * again. An empty or failed response shows the no-coupon layout instead. The loading dialog opens
 * before the request and is hidden in both the success and error listeners.
 */
package com.brivera.fashion.myaccount;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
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
import com.brivera.fashion.model.CouponResponse;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.theme.ThemeHelper;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.DialogUtils;
import com.brivera.fashion.util.ViewImageUtils;
import com.brivera.fashion.util.network.CachingStringRequest2;
import com.brivera.fashion.util.network.NetworkUtils;
import com.brivera.fashion.util.views.CurrentTheme;

import java.util.HashMap;
import java.util.Map;

public class CouponActivity extends BaseDrawerActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.iv_drawer)
    ImageView iv_drawer;

    @BindView(R.id.id_rv_recycler_view)
    RecyclerView id_rv_recycler_view;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tvNoCouponText)
    TextView tvNoCouponText;

    @BindView(R.id.id_iv_no_coupon)
    ImageView imgCoupon;

    @BindView(R.id.ll_promo_Code)
    LinearLayout llPromoCode;

    @BindView(R.id.id_ll_no_internet)
    RelativeLayout id_ll_no_internet;
    /**
     * Copied from the "from_cart" extra in onCreate and passed to CouponAdapter. It controls
     * whether rows show Apply and respond to taps.
     */
    boolean selectable;

    @BindView(R.id.tv_retry_now)
    TextView tv_retry_now;

    @BindView(R.id.tv_no_internet)
    TextView textInternet;

    @BindView(R.id.rlNoCouponLayout)
    RelativeLayout rlNoCouponLayout;

    /**
     * Set to "coupons" in onCreate, the same name onStart reports.
     */
    String screenName;

    /**
     * Runs on every start, so the screen-open event is also reported when the user returns from
     * another activity.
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
        // Must run before initToolbar and the view setup below, because those read the fields that
        // ButterKnife fills in.
        ButterKnife.bind(this);
        initToolbar(toolbar);

        ViewImageUtils.loadImageDrawable(this, iv_drawer, getApplicationContext().getFilesDir().getPath() + "/icons/back.png",
                R.drawable.back);
        screenName = "coupons";

        selectable = getIntent().getBooleanExtra("from_cart", false);
        id_rv_recycler_view.setLayoutManager(new LinearLayoutManager(this));
        id_ll_no_internet.setVisibility(View.GONE);
        tv_title.setText(getString(R.string.coupon));
        // The fallback colour is passed as the decimal string of the resolved colour int, not as a
        // hex string.
        ThemeHelper.setTextViewColor(tv_title, CurrentTheme.getCurrentTheme().headerTextColor, String.valueOf(ContextCompat.getColor(CouponActivity.this, R.color.color000000)));
        ViewImageUtils.loadImageView(getApplicationContext(), imgCoupon, getApplicationContext().getFilesDir().getPath() + "/icons/coupons.png",
                R.drawable.coupons);
        ThemeHelper.setTextViewColor(tv_retry_now, CurrentTheme.getCurrentTheme().buttonBgTextColor, String.valueOf(ContextCompat.getColor(CouponActivity.this, R.color.colorFFFFFF)));
        ThemeHelper.setViewBackgroundColor(tv_retry_now, CurrentTheme.getCurrentTheme().buttonBgColor, String.valueOf(ContextCompat.getColor(CouponActivity.this, R.color.color000000)));

        // Opened from the account section, the promo-code box is hidden so only the list is shown.
        if(getIntent().getBooleanExtra("isFromAccount", false))
            llPromoCode.setVisibility(View.GONE);

        // A typed code is returned the way CouponAdapter returns a picked one, under "coupon_code".
        final EditText etPromoCode = findViewById(R.id.et_promo_code);
        findViewById(R.id.btn_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed before the check and before returning. A code typed as "
                // SAVE10 " comes back as "SAVE10", and whitespace-only input shows the toast.
                if (!TextUtils.isEmpty(etPromoCode.getText().toString().trim())) {
                    Intent intent = new Intent();
                    intent.putExtra("coupon_code", etPromoCode.getText().toString().trim());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    AppUtils.showSimpleToast(CouponActivity.this, "Please enter coupon code", Toast.LENGTH_SHORT);
                }
            }
        });

        // The coupons are fetched once on creation. Later fetches happen only through the retry
        // button.
        getPromoCodes();
    }

    /**
     * The toolbar's home arrow follows the same back path as the drawer icon.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Being offline skips the request and shows the no-internet layout with its retry
     * button.
     */
    private void getPromoCodes() {

        // The list is made visible and the no-internet layout hidden before the request. This way
        // a retry after being offline restores the normal layout.
        if (NetworkUtils.getConnectionType(getApplicationContext()) != NetworkUtils.TYPE_NOT_CONNECTED) {
            id_rv_recycler_view.setVisibility(View.VISIBLE);
            id_ll_no_internet.setVisibility(View.GONE);
            DialogUtils.showLoadingWithMessage(CouponActivity.this, "Please wait...");
            Map<String, String> headerParams = new HashMap<>();
            // Each request carries the app's user agent and a bearer token built from the encoded
            // access token.
            headerParams.put("User-Agent", AppUtils.getUserAgent(this));
            headerParams.put("Authorization", "Bearer " + AppUtils.getEncodedAccessToken(this));
            // The request URL is the configured base URL followed by COUPON_URL.
            CachingStringRequest2 request = new CachingStringRequest2(this, Request.Method.GET, Request.Priority.IMMEDIATE, AppConstants.getConfiguredBaseUrl(getApplicationContext()) + AppConstants.COUPON_URL, null, headerParams, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {

                    // The null check below handles a parse that yields no object. Such a response
                    // falls through to the empty view.
                    CouponResponse couponResponse = AppUtils.JsonParser.fromJson(response, CouponResponse.class);

                    // Only a response with at least one coupon fills the list. Any other response
                    // shows the empty layout.
                    if (couponResponse != null && couponResponse.userCoupon.size() > 0) {
                        id_rv_recycler_view.setVisibility(View.VISIBLE);
                        rlNoCouponLayout.setVisibility(View.GONE);
                        CouponAdapter couponAdapter = new CouponAdapter(CouponActivity.this, couponResponse.userCoupon, selectable);
                        id_rv_recycler_view.setAdapter(couponAdapter);
                    } else {
                        populateEmptyView();
                    }
                    // The dialog is hidden after the adapter is set, covering both the filled and
                    // the empty outcome.
                    DialogUtils.hideLoading();

                }

            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // An error shows the same no-coupon layout as an empty list, but without the
                    // text colouring that populateEmptyView applies.
                    DialogUtils.hideLoading();
                    id_rv_recycler_view.setVisibility(View.GONE);
                    rlNoCouponLayout.setVisibility(View.VISIBLE);
                }
            });
            // Turns off Volley's response cache for this request, so every call, including a
            // retry, is sent to the server again.
            request.setShouldCache(false);
            VolleyManager.getInstance(getApplicationContext()).addToRequestQueue(request);
        } else {
            // Offline, both the list and the no-coupon layout are hidden so that only the
            // no-internet layout with its retry button is visible.
            id_rv_recycler_view.setVisibility(View.GONE);
            rlNoCouponLayout.setVisibility(View.GONE);
            id_ll_no_internet.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Swaps the list for the no-coupon layout and colours its message according to the text-size
     * rules.
     */
    private void populateEmptyView() {

        id_rv_recycler_view.setVisibility(View.GONE);
        rlNoCouponLayout.setVisibility(View.VISIBLE);
        ThemeHelper.applyTextColorByTextSize(tvNoCouponText, String.valueOf(ContextCompat.getColor(CouponActivity.this, R.color.color95989A)));
    }

    /**
     * Invoked through the debounced listeners set up by the binding class. The drawer icon goes
     * back, and retry fetches the coupons again.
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
}
