/*
 * Shows the shop-by-brands screen: it reads a brand path from the launching intent, fetches the
 * brand data over HTTP and hands it to BrandsRecyclerAdapter. Both onCreate and onNewIntent set
 * brandUrl and call onMenuLoaded. That method sends one GET to the deeplink base URL plus the path
 * and shows a progress bar until a reply arrives. A parsed reply rebuilds the list, its layout
 * manager and its spacing decoration. A failed request shows a toast and a retry layout whose
 * button re-runs onMenuLoaded.
 */
package com.brivera.fashion.activity.brands;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brivera.fashion.R;
import com.brivera.fashion.activity.base.BaseDrawerActivity;
import com.brivera.fashion.analytics.Track;
import com.brivera.fashion.analytics.Tracking;
import com.brivera.fashion.model.shopbybrands.ShopBrands;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.theme.ThemeHelper;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.ViewImageUtils;
import com.brivera.fashion.util.network.CachingStringRequest2;
import com.brivera.fashion.util.network.NetworkUtils;
import com.brivera.fashion.util.views.CurrentTheme;
import com.brivera.fashion.util.views.EdgeSpacingDecoration;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class ShopByBrandsActivity extends BaseDrawerActivity {

    private BrandsRecyclerAdapter brandsAdapter;
    /**
     * Holds the decoration currently on recycler_view, so a later successful load can remove it
     * before adding the next one.
     */
    private EdgeSpacingDecoration itemDecoration;
    private LinearLayoutManager layoutManager;

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_drawer)
    ImageView iv_drawer;
    @BindView(R.id.imgInternet)
    ImageView imgInternet;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.imgToolbar)
    ImageView imgToolbar;
    @BindView(R.id.pb)
    MaterialProgressBar pb;

    /**
     * The last path received by intent. The retry listeners read this field at click time, so
     * after onNewIntent a retry uses the newer path.
     */
    private String brandUrl;
    private CachingStringRequest2 request;
    private ShopBrands brands;
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent replaces brandUrl and reloads at once, without the screen switch onCreate
        // makes on connectivity.
        brandUrl = intent.getStringExtra("brand_url");
        onMenuLoaded(brandUrl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is set first because the toolbar and every view looked up below come from it.
        setContentView(com.brivera.fashion.R.layout.app_bar_brands);
        initToolbar(toolbar);

        brandUrl = getIntent().getStringExtra("brand_url");
        // When offline at start, the no-internet layout is shown. Its retry re-runs onMenuLoaded,
        // which sends a request only once connectivity is back.
        if(NetworkUtils.getConnectivityStatus(getApplicationContext()) != NetworkUtils.TYPE_NOT_CONNECTED) {
            findViewById(R.id.brand_no_internet_layout).setVisibility(View.GONE);
            onMenuLoaded(brandUrl);
        } else {
            findViewById(R.id.brand_no_internet_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_retry_now).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onMenuLoaded(brandUrl);
                }
            });
        }
        // The drawer and no-internet icons load from the icons folder in the app's files
        // directory, with bundled drawables passed as fallback.
        ViewImageUtils.loadImageDrawable(this, iv_drawer,
                getApplicationContext().getFilesDir().getPath() + "/icons/menu.png", R.drawable.menu);
        ViewImageUtils.loadImageDrawable(getApplicationContext(), imgInternet,
                getApplicationContext().getFilesDir().getPath() + "/icons/no_internet.png", R.drawable.no_internet);

        // The list background takes the theme's screen color, with colorF2F2F2 passed as fallback.
        ThemeHelper.setViewBackgroundColor(recycler_view, CurrentTheme.getCurrentTheme().screenBgColor,
                String.valueOf(ContextCompat.getColor(this, R.color.colorF2F2F2)));
    }

    private void onMenuLoaded(String path) {
        // A null or empty path, or no connectivity, makes this a no-op: no progress bar, no
        // request and no change to the retry layout.
        if(!AppUtils.isNullOrEmpty(path)) {
            if(NetworkUtils.getConnectivityStatus(getApplicationContext()) != NetworkUtils.TYPE_NOT_CONNECTED) {
                pb.setVisibility(View.VISIBLE);
                // bringToFront keeps the progress bar drawn above the list while loading.
                pb.bringToFront();
                // Makes sure the path starts with a slash before it is appended to getDeeplinkBaseUrl's
                // result, for example "brands" becomes "/brands".
                if (!path.startsWith("/")) {
                    path = "/" + path;
                }
                // A GET at HIGH priority carrying the auth headers. The listener is untyped, so
                // onResponse casts the reply to String before handling it.
                request = new CachingStringRequest2(this, Request.Method.GET, Request.Priority.HIGH, AppConstants.getDeeplinkBaseUrl(getApplicationContext()) + path,
                        AppUtils.getAuthHeaders(this), new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        handleResponse((String) response);
                    }

                    public void handleResponse(String response) {
                        pb.setVisibility(View.GONE);
                        // Any exception while parsing or building the list, such as a reply that
                        // is not valid ShopBrands JSON, lands in the catch and shows a toast. The
                        // progress bar was hidden before parsing, so it never stays up.
                        try {
                            brands = AppUtils.JsonParser.fromJson(response, ShopBrands.class);
                            // populate runs on the parsed object before the adapter and the
                            // decoration read it.
                            brands.populate();
                            findViewById(R.id.brand_no_internet_layout).setVisibility(View.GONE);
                            brandsAdapter = new BrandsRecyclerAdapter(ShopByBrandsActivity.this, brands);
                            layoutManager = new LinearLayoutManager(getApplicationContext());
                            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            recycler_view.setLayoutManager(layoutManager);
                            // drop the previous decoration before adding one for the new data
                            recycler_view.removeItemDecoration(itemDecoration);
                            // The new decoration receives margin4 and the row count
                            // brandInitials.size().
                            itemDecoration = new EdgeSpacingDecoration(ShopByBrandsActivity.this, R.dimen.margin4, brands.brandInitials.size());
                            recycler_view.addItemDecoration(itemDecoration);
                            recycler_view.setNestedScrollingEnabled(false);
                            recycler_view.setHasFixedSize(false);
                            recycler_view.setAdapter(brandsAdapter);
                        } catch (Exception e) {
                            AppUtils.showSimpleToast(ShopByBrandsActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error the progress bar is hidden and the retry layout is
                        // shown, with retry re-running onMenuLoaded with the current brandUrl.
                        pb.setVisibility(View.GONE);
                        AppUtils.showSimpleToast(ShopByBrandsActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT);
                        findViewById(R.id.brand_no_internet_layout).setVisibility(View.VISIBLE);
                        findViewById(R.id.tv_retry_now).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onMenuLoaded(brandUrl);
                            }
                        });
                    }
                });
                // Caching is switched off, so every load fetches fresh brand data.
                request.setShouldCache(false);
                VolleyManager.getInstance(getApplicationContext()).addToRequestQueue(request);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The enter/exit animation is applied after the inherited back handling.
        overridePendingTransition(com.brivera.fashion.R.anim.enter, com.brivera.fashion.R.anim.exit);
    }

    @OnClick(R.id.iv_drawer)
    public void homeClick(View v) {
        // The id check limits drawer opening to iv_drawer. The tap is then logged as a hamburger
        // click with screen name shopByBrand.
        if (v.getId() == com.brivera.fashion.R.id.iv_drawer) {
            drawerLayout.openDrawer(Gravity.START);
            Track track = new Track();
            track.screenName = "shopByBrand";
            Tracking.CustomEvents.trackingHamburgerClick(this, track);
        }
    }

}
