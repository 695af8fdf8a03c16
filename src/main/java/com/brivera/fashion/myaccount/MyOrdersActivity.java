/*
 * Shows the signed-in user's orders as tabs. On resume it checks login, and when the static
 * refresh flag is set it fetches a tab configuration from the server. It then builds one
 * OrderListFragment per configured tab in a ViewPager linked to a TabLayout. The flag is cleared
 * when onResume starts a fetch, and it is set by creation, by the retry button and by the
 * adapter's order click, so the tabs reload only after those events. Offline, a no-internet layout
 * with a retry button replaces the request, and a failed request shows the empty-orders layout.
 * Each rebuild uses a fresh pager adapter whose item ids differ from the previous adapter's.
 */
package com.brivera.fashion.myaccount;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.brivera.fashion.R;
import com.brivera.fashion.activity.base.BaseActivity;
import com.brivera.fashion.activity.home.HomeActivity;
import com.brivera.fashion.analytics.Track;
import com.brivera.fashion.analytics.Tracking;
import com.brivera.fashion.model.config.ConfigData;
import com.brivera.fashion.model.config.OrderConfig;
import com.brivera.fashion.theme.ThemeHelper;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.AppLog;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.DialogUtils;
import com.brivera.fashion.util.ViewImageUtils;
import com.brivera.fashion.util.network.CachingStringRequest2;
import com.brivera.fashion.util.network.NetworkUtils;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.util.views.CurrentTheme;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyOrdersActivity extends BaseActivity {
    /**
     * Static so that MyOrdersAdapter can ask for a reload without holding a reference to this
     * activity; onResume reads and clears it, so setting it true makes the next resume fetch the
     * tab configuration again.
     */
    public static boolean shouldRefreshData;
    @BindView(R.id.id_ll_no_internet)
    LinearLayout idLlNoInternet;
    @BindView(R.id.id_tv_no_iternet)
    TextView idTvNoIternet;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.id_img_btn_back)
    ImageView id_img_btn_back;
    @BindView(R.id.tv_retry_now)
    TextView tv_retry_now;
    @BindView(R.id.id_ll_empty_my_orders)
    LinearLayout id_ll_empty_my_orders;
    @BindView(R.id.continue_shopping)
    TextView continue_shopping;
    @BindView(R.id.id_tv_no_item)
    TextView id_tv_no_item;

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tabs)
    TabLayout tabLayout;

    @BindView(R.id.img_empty_bag)
    ImageView imgEmptyBag;
    @BindView(R.id.iv_no_internet)
    ImageView imgInternet;

    @BindView(R.id.rlOrderLayout)
    RelativeLayout rlOrderLayout;
    @BindView(R.id.activity_my_orders)
    LinearLayout activityMyOrders;

    private static final String TAG = "MyOrdersActivity";
    /**
     * Counts the pager adapters this activity instance has created; each ViewPagerAdapter
     * increments it once to build its id base.
     */
    private int adapterGeneration;


    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so coming back from another activity reports the screen as opened
        // again.
        Track appTracker = new Track();
        appTracker.screenName = "my_orders";
        Tracking.getInstance().trackScreenOpen(this, appTracker);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_orders_new);
        // Binding must follow setContentView, because the annotated fields are looked up in the
        // inflated layout; every bound field used below is null until this call.
        ButterKnife.bind(MyOrdersActivity.this);
        tv_title.setText(getString(R.string.my_orders));
        ThemeHelper.setTextViewColor(tv_title, CurrentTheme.getCurrentTheme().headerTextColor, String.valueOf(ContextCompat.getColor(this,R.color.color000000)));
        initToolbar(toolbar);
        id_img_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Guarantees that the first onResume, which always follows onCreate, loads the tabs.
        shouldRefreshData = true;
        AppUtils.setFont(this, getResources().getString(R.string.MONTSERRAT_BOLD), tv_title);
        ViewImageUtils.loadImageDrawable(MyOrdersActivity.this, id_img_btn_back, getApplicationContext().getFilesDir().getPath() + "/icons/back.png", R.drawable.back);
        continue_shopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.startActivityNewTask(MyOrdersActivity.this, new Intent(MyOrdersActivity.this, HomeActivity.class));
            }
        });
        tv_retry_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getConfigData does not clear the flag, so after a retry the next onResume
                // fetches once more as well.
                shouldRefreshData = true;
                getConfigData();
            }
        });
        ViewImageUtils.loadImageDrawable(MyOrdersActivity.this, imgEmptyBag, getApplicationContext().getFilesDir().getPath() + "/icons/empty_bag.png", R.drawable.empty_bag);
        ViewImageUtils.loadImageDrawable(getApplicationContext(), imgInternet, getApplicationContext().getFilesDir().getPath() + "/icons/no_internet.png", R.drawable.no_internet);
        ThemeHelper.setTextViewColor(tv_retry_now,CurrentTheme.getCurrentTheme().buttonBgTextColor, String.valueOf( ContextCompat.getColor(this, R.color.colorFFFFFF)));
        ThemeHelper.setViewBackgroundColor(tv_retry_now,CurrentTheme.getCurrentTheme().buttonBgColor, String.valueOf(ContextCompat.getColor(this, R.color.color000000)));

    }


    @Override
    protected void onResume() {
        super.onResume();
        // When not signed in, the login screen opens and shouldRefreshData keeps its value, so a
        // pending fetch still runs when the user returns here signed in.
        if (!VolleyManager.getInstance(getApplicationContext()).getPreferences().isLoggedIn()) {
            AppUtils.openLogin(MyOrdersActivity.this, 3, false, null,-1);
        } else {
            if (shouldRefreshData) {
                // Cleared before the request starts, so another resume while it is in flight does
                // not start a second fetch.
                shouldRefreshData = false;
                getConfigData();

            }

        }
    }


    /**
     * Fetches the tab list. Both callbacks dismiss the loading dialog shown here, and only a
     * successful, non-empty response rebuilds the pager.
     */
    private void getConfigData() {
        int connectionType = NetworkUtils.getConnectionType(this);
        // Offline, this shows the no-internet layout instead of
        // requesting.
        if (connectionType != NetworkUtils.TYPE_NOT_CONNECTED) {
            idLlNoInternet.setVisibility(View.GONE);
            DialogUtils.showLoadingWithMessage(MyOrdersActivity.this, "Please wait...");
            Map<String, String> headers = new HashMap<>();
            headers.put("User-Agent", AppUtils.getUserAgent(MyOrdersActivity.this));
            headers.put("Authorization", "Bearer " + AppUtils.getEncodedAccessToken(MyOrdersActivity.this));
            // The URL is the configured base URL followed by the tab-config path. The headers carry the
            // user agent and the encoded access token as a bearer token.
            CachingStringRequest2 request = new CachingStringRequest2(MyOrdersActivity.this, Request.Method.GET, Request.Priority.IMMEDIATE, AppConstants.getConfiguredBaseUrl(getApplicationContext()) + AppConstants.MY_ORDERS_TABS_CONFIG_URL, null,headers,new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    id_ll_empty_my_orders.setVisibility(View.GONE);
                    OrderConfig orderConfig = new Gson().fromJson(response, OrderConfig.class);
                    DialogUtils.hideLoading();
                    // A null body, missing data or an empty list leaves the pager as it was, with
                    // the empty layout hidden.
                    if (orderConfig != null && orderConfig.data != null && orderConfig.data.size() > 0) {
                        setupTabs(orderConfig.data);
                    }


                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        // Any request failure, not only an empty result, leads to the empty-orders
                        // layout.
                        id_ll_empty_my_orders.setVisibility(View.VISIBLE);
                        DialogUtils.hideLoading();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Volley's setShouldCache(false) keeps this request's response out of its cache.
            request.setShouldCache(false);
            VolleyManager.getInstance(MyOrdersActivity.this).addToRequestQueue(request);

        } else {
            noInternet();
        }
    }

    /**
     * Shows the offline layout only when both bound views exist, so after unbinding the call does
     * nothing.
     */
    public void noInternet() {
        if (idLlNoInternet != null && idTvNoIternet != null) {
            idLlNoInternet.setVisibility(View.VISIBLE);
            ThemeHelper.applyTextColorByTextSize(idTvNoIternet, String.valueOf(ContextCompat.getColor(this, R.color.color95989A)));
        }
    }

    /**
     * Builds one OrderListFragment per entry, in list order. Each fragment gets the entry's first
     * link href under the key "url", and the entry's title becomes the page title, so each entry
     * needs at least one link. For example, two entries give pages 0 and 1 with their two titles.
     */
    private void setupViewPager(ViewPager viewPager, ArrayList<ConfigData> datalist) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        for (ConfigData data : datalist) {


            Bundle bundle = new Bundle();
            bundle.putString("url", data.links.get(0).href);
            adapter.addFrag(OrderListFragment.newInstance(bundle), data.title);


        }


        viewPager.setAdapter(adapter);
    }


    /**
     * setupWithViewPager takes the tab labels from getPageTitle. With exactly one tab the strip is
     * hidden and only that page shows.
     */
    public void setupTabs(ArrayList<ConfigData> datalist) {

        if (datalist != null) {

            setupViewPager(viewpager, datalist);
            tabLayout.setupWithViewPager(viewpager);
            if (datalist.size() == 1) {
                tabLayout.setVisibility(View.GONE);
            } else {
                tabLayout.setVisibility(View.VISIBLE);
            }
        } else {
            AppLog.error(TAG, "tabs data not available");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Keeps fragments and titles in two parallel lists that addFrag fills before the adapter is
     * attached; index i in both lists is page i.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();
        /**
         * Each adapter puts the next generation number into the upper 32 bits, so ids do not
         * repeat across rebuilds: page 2 of the first adapter has id 4294967298 and page 2 of the
         * second has 8589934594. FragmentPagerAdapter tags fragments by item id and reuses a
         * tagged fragment it finds, so distinct ids make a rebuilt pager show the new fragments.
         */
        private final long mIdBase = ((long) (++adapterGeneration)) << 32;

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public long getItemId(int position) {
            return mIdBase + position;
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        // Pager state is not kept
        @Override
        public Parcelable saveState() {
            return null;
        }
    }

}
