/*
 * Runs the product search screen. As the user types, a 500 ms debounced timer asks the search
 * service for auto-suggestions and draws each returned row as a title, a keyword list, a chip flow
 * or a horizontal product strip. A suggestion fetch with an empty query runs at start; its body is
 * kept and redrawn whenever the field is cleared. Rows that arrive without suggestion data and are
 * typed trendingsearches or recentsearches pull in trending chips (from a cached trending.json or
 * the network) and the locally stored recent searches. The first trending link seeds a recently
 * viewed strip, whose first SKU in turn drives a similar-products strip. Keyboard and voice
 * submissions are saved as recent searches; these and chip taps open ProductListingActivity with a
 * listing URL, while product taps open detail pages or toggle the wishlist.
 */
package com.brivera.fashion.activity.search;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brivera.fashion.R;
import com.brivera.fashion.activity.base.BaseActivity;
import com.brivera.fashion.activity.home.HomeActivity;
import com.brivera.fashion.activity.home.HomeProductListingAdapter;
import com.brivera.fashion.activity.listing.ProductListingActivity;
import com.brivera.fashion.activity.pdp.ProductDetailActivity;
import com.brivera.fashion.analytics.Track;
import com.brivera.fashion.analytics.Tracking;
import com.brivera.fashion.analytics.platform.helper.TrackingHelper;
import com.brivera.fashion.analytics.platform.tracking.FirebaseTracking;
import com.brivera.fashion.dataaccess.RecentViewedStore;
import com.brivera.fashion.dataaccess.UserStore;
import com.brivera.fashion.dataaccess.WishlistManager;
import com.brivera.fashion.database.classes.Product;
import com.brivera.fashion.model.homewidget.WidgetResponse;
import com.brivera.fashion.model.homewidget.WidgetResponseData;
import com.brivera.fashion.model.productlisting.ProductList;
import com.brivera.fashion.model.search.AutoSuggest;
import com.brivera.fashion.model.search.AutoSuggestSearch;
import com.brivera.fashion.model.search.SuggestionData;
import com.brivera.fashion.model.search.TrendRecent;
import com.brivera.fashion.model.search.TrendRecentSearch;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.theme.ThemeHelper;
import com.brivera.fashion.util.AnalyticsEvents;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.AppLog;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.ViewImageUtils;
import com.brivera.fashion.util.concurrent.TaskExecutor;
import com.brivera.fashion.util.network.CachingStringRequest2;
import com.brivera.fashion.util.network.NetworkUtils;
import com.brivera.fashion.util.prefs.SessionPrefs;
import com.brivera.fashion.util.views.CurrentTheme;
import com.brivera.fashion.util.views.EdgeSpacingDecoration;
import com.brivera.fashion.util.views.FlowLayout;
import com.brivera.fashion.util.views.TypefaceApplier;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Acts as its own listener for the voice button, for focus and IME actions on the search field,
 * and for taps on items in the product strips built with HomeProductListingAdapter.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener, TextView.OnEditorActionListener, HomeProductListingAdapter.ItemActionListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.search_scroll)
    NestedScrollView search_scroll;
    @BindView(R.id.recent_wishlist_layout)
    RelativeLayout recent_wishlist_layout;
    @BindView(R.id.ll_parent_layout)
    LinearLayout ll_parent_layout;
    @BindView(R.id.recent_search_parent_layout)
    RelativeLayout recentSearchParent;
    @BindView(R.id.tv_trending_search)
    TextView tv_trending_search;
    @BindView(R.id.flow_layout_trending_search)
    FlowLayout flow_layout_trending_search;
    @BindView(R.id.tv_recent_search)
    TextView tv_recent_search;
    @BindView(R.id.flow_layout_recent_search)
    FlowLayout flow_layout_recent_search;
    @BindView(R.id.titleRecentView)
    TextView titleRecentView;
    @BindView(R.id.imgInternet)
    ImageView imgInternet;
    @BindView(R.id.similarRecycler)
    RecyclerView similarRecycler;
    @BindView(R.id.similarRecyclerRecent)
    RecyclerView similarRecyclerRecent;
    @BindView(R.id.et_search_txt)
    EditText et_search_txt;
    @BindView(R.id.id_ll_no_internet)
    RelativeLayout id_ll_no_internet;
    @BindView(R.id.clearBtn)
    ImageView clearBtn;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.btn_voice_input)
    ImageView btn_voice_input;
    @BindView(R.id.tv_retry_now)
    TextView tv_retry_now;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.tv_clear_recent_search)
    TextView tv_clear_recent_search;
    /**
     * Recreated for every keyword or top-products row, so after a redraw it holds only the manager
     * of the last such row.
     */
    private LinearLayoutManager suggestionLayoutManager;
    /**
     * Holds the timer of the most recent keystroke only; the text watcher cancels it on each
     * change, and onDestroy cancels it so no suggestion fetch is queued after the screen is gone.
     */
    private Timer debounceTimer;
    /**
     * Preference store, taken from VolleyManager, that keeps the recent search terms shown as
     * chips and appended to on keyboard or voice submit.
     */
    private SessionPrefs searchHistory;
    /**
     * Body of the first successful suggestion response for an empty query; stays empty until that
     * response arrives, after which clearing the field redraws it without a network call.
     */
    private String defaultResponse;
    private SearchKeywordAdapter keywordAdapter;
    /**
     * These four views are rebuilt on every suggestion redraw and each keeps only the last
     * instance created while looping over the rows.
     */
    private RecyclerView suggestionRecycler;
    private FlowLayout suggestionFlow;
    private LinearLayout suggestionRow;
    private TextView suggestionTitle;
    private SearchBottomRowAdapter bottomRowAdapter;
    private EdgeSpacingDecoration itemSpacingDecoration;
    /**
     * Parsed trending list, filled either from the cached file or from the network response, and
     * read by showTrendingSearches.
     */
    private TrendRecentSearch trendingData;
    private AutoSuggestSearch autoSuggest;
    /**
     * Listing path of the first trending chip; set once, and while it stays non-empty later
     * trending redraws do not call loadRecentlyViewed again.
     */
    private String trendingQuery;
    /**
     * SKU of the first product in the recently viewed strip (or in its trending fallback);
     * loadSimilarProducts appends it to the similar-products URL.
     */
    private String recentSku;
    /**
     * Points at this activity and is handed to every HomeProductListingAdapter so item taps reach
     * onItemAction.
     */
    HomeProductListingAdapter.ItemActionListener productListener;

    @BindView(R.id.pb)
    MaterialProgressBar pb;
    /**
     * Request code passed to startActivityForResult when the speech recognizer is launched.
     */
    private final int voiceRequestCode = 111;

    /**
     * Binds the views, wires the text, IME and focus listeners, applies theme colours, then starts
     * the default suggestion fetch before applying any preset text or voice mode from the intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int uiMode = 0;
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        productListener = this;
        initToolbar(toolbar);
        productListener = this;
        Track trackObj = new Track();
        trackObj.screenName = "search";
        Tracking.getInstance().trackScreenOpen(this, trackObj);

        searchHistory = VolleyManager.getInstance(getApplicationContext()).getPreferences();
        et_search_txt.addTextChangedListener(textWatcher);
        et_search_txt.setOnEditorActionListener(this);
        et_search_txt.setOnFocusChangeListener(this);
        ThemeHelper.setTextViewColor(tv_retry_now, CurrentTheme.getCurrentTheme().buttonBgTextColor, String.valueOf(ContextCompat.getColor(this, R.color.colorFFFFFF)));
        ThemeHelper.setTextViewColor(tv_clear_recent_search, CurrentTheme.getCurrentTheme().buttonBgColor, String.valueOf(ContextCompat.getColor(this, R.color.color_e3)));
        ThemeHelper.setViewBackgroundColor(tv_retry_now, CurrentTheme.getCurrentTheme().buttonBgColor, String.valueOf(ContextCompat.getColor(this, R.color.color000000)));

        // Setting preset text fires the text watcher, so a fetch for that text follows 500 ms
        // later. The default fetch just below is queued first; its body is stored as the default
        // but not drawn, because the field no longer matches its empty query.
        if (getIntent().getStringExtra("value") != null) {
            et_search_txt.setText(getIntent().getStringExtra("value"));
        }
        // Empty query parameter: the response supplies the default rows, such as trending and
        // recent search placeholders.
        fetchSearchUrl("/search/v1/autoSuggestion?entity=products&query=");

        // Reissues the default fetch; if the device is still offline, fetchSearchUrl just keeps
        // the no-internet panel visible.
        tv_retry_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchSearchUrl("/search/v1/autoSuggestion?entity=products&query=");
            }
        });
        btn_voice_input.setOnClickListener(this);
        // A UI_MODE extra of 1 opens speech recognition at once by simulating a tap on the voice
        // button, which routes into onClick below.
        if (getIntent() != null)
            uiMode = getIntent().getIntExtra("UI_MODE", 0);
        if (getIntent() != null && uiMode == 1) {
            btn_voice_input.performClick();
        }
        // The button's visibility follows a static flag on HomeActivity; this runs after the
        // simulated tap, so voice mode can open even when the button ends up hidden.
        btn_voice_input.setVisibility(HomeActivity.voiceInputEnabled ? View.VISIBLE : View.GONE);
        // Each icon is loaded from an icons folder under the app's files directory, with the
        // bundled drawable named alongside used as the fallback.
        String iconClosePath = getApplicationContext().getFilesDir().getPath() + "/icons/close_24.png";
        ViewImageUtils.loadImageDrawable(SearchActivity.this, clearBtn, iconClosePath, R.drawable.close_24);
        ViewImageUtils.loadImageDrawable(getApplicationContext(), imgInternet, getApplicationContext().getFilesDir().getPath() + "/icons/no_internet.png", R.drawable.no_internet);
        ViewImageUtils.loadImageBitmap(SearchActivity.this,iv_back, getApplicationContext().getFilesDir().getPath() + "/icons/back.png", R.drawable.back);
    }

    /**
     * Rebuilds the recent search chips from the stored list; the section containers are made
     * visible first, and only the header and clear button are hidden again when the list is empty.
     */
    private void loadRecentSearches() {
        flow_layout_recent_search.removeAllViews();
        tv_recent_search.setVisibility(View.VISIBLE);
        recentSearchParent.setVisibility(View.VISIBLE);
        flow_layout_recent_search.setVisibility(View.VISIBLE);

        ArrayList<String> recent = searchHistory.getRecentSearches();

        // The recent section's parent stays visible here; only the heading and clear link
        // disappear when nothing is stored.
        if (recent == null || recent.size() == 0 || recent.isEmpty()) {
            tv_recent_search.setVisibility(View.GONE);
            tv_clear_recent_search.setVisibility(View.GONE);
        } else {
            tv_clear_recent_search.setVisibility(View.VISIBLE);
            for (String keyword : recent) {
                // Null, empty and whitespace-only entries get no chip, so a stored list of just
                // blanks leaves the heading and clear link showing over an empty flow.
                if (!TextUtils.isEmpty(keyword) && keyword.trim().length() > 0) {
                    LayoutInflater inflater = LayoutInflater.from(this);
                    View chipView = inflater.inflate(R.layout.search_chip, flow_layout_recent_search, false);
                    final TextView chip = chipView.findViewById(R.id.tv_search_item);
                    chip.setText(keyword);
                    // The tag carries the unencoded keyword; the click handler encodes it itself
                    // for the listing URL.
                    chip.setTag(keyword);

                    chip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (NetworkUtils.getConnectivityStatus(SearchActivity.this) != NetworkUtils.TYPE_NOT_CONNECTED) {
                                try {
                                    final String keyword = v.getTag().toString();
                                    // URL-encoding turns a keyword such as "red dress" into
                                    // "red+dress"; the same encoded form goes into both the
                                    // listing path and the search_query extra.
                                    String query = URLEncoder.encode(keyword, "UTF-8");
                                    // Putting the keyword into the field also fires the text
                                    // watcher, so a suggestion fetch for it is scheduled 500 ms
                                    // later.
                                    et_search_txt.setText(keyword);
                                    try {
                                        Track trackObj = new Track();
                                        trackObj.keyword = et_search_txt.getText().toString();
                                        trackObj.screenName = "search";
                                        Tracking.CustomEvents.trackSearchRecent(SearchActivity.this, trackObj);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Source Recent tells the listing screen the search came from
                                    // a stored term; unlike keyboard search, the term is not
                                    // re-added to history here.
                                    AppUtils.startActivitySafely(SearchActivity.this, new Intent(SearchActivity.this, ProductListingActivity.class).putExtra("product_list_url", "/search/v1/listing?query=" + query).putExtra("search_query", query).putExtra("source", "Recent").putExtra("product_list_label", "Search").putExtra("from_search", true));
                                    FirebaseTracking.trackSearch("Text Search", keyword);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                AppUtils.showSimpleToast(SearchActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT);
                            }
                        }
                    });
                    flow_layout_recent_search.addView(chipView);
                }
            }
        }
    }

    /**
     * Wipes the stored recent searches and removes their chips; the recent section parent is left
     * visible, with only its heading and the clear link hidden.
     */
    @OnClick(R.id.tv_clear_recent_search)
    public void clearRecent() {
        searchHistory.clearRecentSearches();
        flow_layout_recent_search.removeAllViews();
        tv_clear_recent_search.setVisibility(View.GONE);
        tv_recent_search.setVisibility(View.GONE);
        try {
            Track trackObj = new Track();
            trackObj.screenName = "search";
            Tracking.CustomEvents.trackClearRecentSearch(SearchActivity.this, trackObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the trending.json file when it holds any content and only falls back to the network
     * when it is empty; once a network response has been written to the file, later calls read the
     * file instead.
     */
    private void loadTrendingSearches() {
        String data = AppUtils.readFile(getApplicationContext(), "trending.json");
        // A file whose content fails to parse is only logged, and no network fetch is tried in
        // that case.
        if (!AppUtils.isNullOrEmpty(data)) {
            try {
                trendingData = AppUtils.JsonParser.fromJson(data, TrendRecentSearch.class);
                showTrendingSearches();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // While offline with no cached file, nothing is shown or hidden, so the trending
            // section keeps whatever visibility it already had.
            if (NetworkUtils.getConnectivityStatus(this) != NetworkUtils.TYPE_NOT_CONNECTED) {
                Map<String, String> headers = new HashMap<>();
                headers.put("User-Agent", AppUtils.getUserAgent(getApplicationContext()));
                CachingStringRequest2 stringRequest = new CachingStringRequest2(this, Request.Method.GET, Request.Priority.HIGH, AppConstants.getSearchBaseUrl(getApplicationContext()) + "/search/v1/trending", headers, new Response.Listener() {
                    @Override
                    public void onResponse(final Object response) {
                        handleResponse((String) response);
                    }

                    public void handleResponse(String response) {
                        if (AppUtils.isNullOrEmpty(response)) {
                            return;
                        }
                        try {
                            final String responseData = response;
                            trendingData = AppUtils.JsonParser.fromJson(response, TrendRecentSearch.class);
                            // The file write runs on a background executor so disk I/O stays off
                            // the UI thread; the chips are drawn immediately from the parsed
                            // object without waiting for the write.
                            TaskExecutor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    AppUtils.writeFile(getApplicationContext(), "trending.json", responseData);
                                }
                            });
                            showTrendingSearches();
                        } catch (Exception e) {
                            AppLog.error("brivera", e.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a failed request the trending heading and chips are hidden instead of
                        // being shown empty.
                        tv_trending_search.setVisibility(View.GONE);
                        flow_layout_trending_search.setVisibility(View.GONE);
                    }
                });
                // Volley's own response cache is turned off for this request, since persistence is
                // handled through trending.json.
                stringRequest.setShouldCache(false);
                VolleyManager.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
            }
        }
    }

    /**
     * Loads products similar to recentSku into the horizontal similarRecycler; callers must set
     * recentSku first, as both branches of loadRecentlyViewed do.
     */
    public void loadSimilarProducts() {
        String similarProductsUrl = AppConstants.getSearchBaseUrl(this) + AppConstants.SIMILAR_PRODUCTS_URL + recentSku;
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", AppUtils.getUserAgent(this));
        CachingStringRequest2 stringRequest = new CachingStringRequest2(getApplicationContext(), Request.Method.GET, Request.Priority.IMMEDIATE, similarProductsUrl, null, headers, new Response.Listener() {
            @Override
            public void onResponse(final Object response) {
                handleResponse((String) response);
            }

            public void handleResponse(String response) {
                try {
                    WidgetResponseData data = AppUtils.JsonParser.fromJson(response, WidgetResponseData.class);
                    // The strip is built only when the response lists at least one product. Parse
                    // failures, a null list and request errors are all swallowed, leaving the
                    // strip as it was.
                    if (data.data.size() > 0) {
                        HashMap<String, String> extras = new HashMap<>();
                        extras.put("type", "product");
                        extras.put("label", "SIMILAR PRODUCT");
                        // The adapter gets the raw JSON string rather than the parsed object,
                        // under the data key, alongside type and label entries.
                        extras.put("data", response);
                        HomeProductListingAdapter similarAdapter = new HomeProductListingAdapter(SearchActivity.this, productListener, extras);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SearchActivity.this);
                        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        similarRecycler.setLayoutManager(linearLayoutManager);
                        similarRecycler.setNestedScrollingEnabled(false);
                        similarRecycler.setHasFixedSize(false);
                        similarRecycler.setAdapter(similarAdapter);
                    }
                } catch (Exception e) {

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        stringRequest.setShouldCache(false);
        VolleyManager.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * Shows the trending section and rebuilds its chips from trendingData; the heading becomes
     * visible even when there is no data to draw.
     */
    private void showTrendingSearches() {
        tv_trending_search.setVisibility(View.VISIBLE);
        flow_layout_trending_search.setVisibility(View.VISIBLE);
        flow_layout_trending_search.removeAllViews();
        if (trendingData == null || trendingData.data.size() == 0 || trendingData.data.isEmpty()) {
            return;
        }

        for (final TrendRecent trending : trendingData.data) {
            LayoutInflater inflater = LayoutInflater.from(this);
            // The parent passed here only supplies layout params, because attachToRoot is false;
            // the chip is actually added to the trending flow below.
            View chipView = inflater.inflate(R.layout.search_chip, flow_layout_recent_search, false);
            final TextView chip = chipView.findViewById(R.id.tv_search_item);
            chip.setText(trending.title);
            // The tag is the href of the trend's first link, which the click handler opens as the
            // listing URL without further encoding.
            chip.setTag(trending.links.get(0).href);

            // Only the first trending entry of the first draw seeds trendingQuery; that assignment
            // is also what triggers loadRecentlyViewed a single time.
            if (TextUtils.isEmpty(trendingQuery)) {
                trendingQuery = trending.links.get(0).href;
                loadRecentlyViewed();
            }

            chip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetworkUtils.getConnectivityStatus(SearchActivity.this) != NetworkUtils.TYPE_NOT_CONNECTED) {
                        try {
                            Track trackObj = new Track();
                            trackObj.keyword = chip.getText().toString();
                            trackObj.screenName = "search";
                            Tracking.CustomEvents.trackTrendingSearch(SearchActivity.this, trackObj);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The chip title goes unencoded into search_query, while the listing URL
                        // comes straight from the tag.
                        AppUtils.startActivitySafely(SearchActivity.this, new Intent(SearchActivity.this, ProductListingActivity.class).putExtra("product_list_url", v.getTag().toString()).putExtra("product_list_label", "Search").putExtra("source", "Trending").putExtra("search_query", chip.getText().toString()).putExtra("from_search", true));
                        FirebaseTracking.trackSearch("Text Search", chip.getText().toString());
                    } else {
                        Toast.makeText(SearchActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            flow_layout_trending_search.addView(chipView);
        }
    }

    /**
     * Requests suggestions for the given path when online; each response is drawn only if the
     * field still holds the text it was asked for, and otherwise is dropped. Offline, the scroll
     * content is swapped for the no-internet panel.
     */
    private void fetchSearchUrl(String urlPath) {
        if (NetworkUtils.getConnectivityStatus(this) != NetworkUtils.TYPE_NOT_CONNECTED) {
            search_scroll.setVisibility(View.VISIBLE);
            id_ll_no_internet.setVisibility(View.GONE);
            pb.setVisibility(View.VISIBLE);
            pb.bringToFront();
            // The path is relative and gets the search base URL prepended, while the original path
            // is kept for reading the query back in the response handler.
            String url = urlPath;
            Map<String, String> headers = new HashMap<>();
            headers.put("User-Agent", AppUtils.getUserAgent(getApplicationContext()));
            CachingStringRequest2 stringRequest = new CachingStringRequest2(SearchActivity.this, Request.Method.GET, Request.Priority.HIGH, AppConstants.getSearchBaseUrl(getApplicationContext()) + url, headers, new Response.Listener() {
                @Override
                public void onResponse(final Object response) {
                    handleResponse((String) response);
                }

                public void handleResponse(String response) {
                    pb.setVisibility(View.GONE);
                    // For the default path the query parameter is present but empty, so it reads
                    // as "" and counts as the default request; for a typed "shoes" it reads back
                    // as "shoes" and is compared with the trimmed field text.
                    String query = Uri.parse(urlPath).getQueryParameter("query");
                    // Only the first empty-query response is kept; later retries with an empty
                    // query are drawn but do not replace the stored default.
                    if (TextUtils.isEmpty(defaultResponse) && TextUtils.isEmpty(query)) {
                        defaultResponse = response;
                    }
                    // A response for text no longer in the field is not drawn.
                    if (!et_search_txt.getText().toString().trim().equals(query == null ? "" : query)) {
                        return;
                    }
                    showSuggestions(response);

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On error only the progress bar is hidden, so the previous suggestions stay
                    // on screen.
                    AppLog.debug("brivera", error.toString());
                    pb.setVisibility(View.GONE);
                }
            });
            stringRequest.setShouldCache(false);
            VolleyManager.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
        } else {
            // Offline, no request is queued and the progress bar is not shown; the retry button in
            // the no-internet panel re-runs the default fetch.
            search_scroll.setVisibility(View.GONE);
            id_ll_no_internet.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Parses a suggestion response and rebuilds ll_parent_layout from it, one block per row in
     * response order; the trending and recent sections are hidden first and come back only if a
     * placeholder row calls their loaders.
     */
    private void showSuggestions(String response) {
        try {
            autoSuggest = AppUtils.JsonParser.fromJson(response, AutoSuggestSearch.class);
            // The old rows are removed before the parse result is checked, so an empty or null
            // payload leaves the area blank.
            ll_parent_layout.removeAllViews();
            recentSearchParent.setVisibility(View.GONE);
            flow_layout_trending_search.setVisibility(View.GONE);
            tv_trending_search.setVisibility(View.GONE);
            flow_layout_recent_search.setVisibility(View.GONE);
            // Returning here leaves the trending and recent sections hidden as set just above.
            if (autoSuggest == null || autoSuggest.data == null || autoSuggest.data.isEmpty()) {
                return;
            }
            for (AutoSuggest row : autoSuggest.data) {
                // Rows without suggestion data fall back to the trending or recent search chips
                if (row.suggestionData == null || row.suggestionData.isEmpty()) {
                    if ("trendingsearches".equals(row.type)) {
                        loadTrendingSearches();
                    } else if ("recentsearches".equals(row.type)) {
                        loadRecentSearches();
                    }
                    continue;
                }
                // Every row type except keywordsuggestions gets a bold heading row placed above
                // its content.
                if (!"keywordsuggestions".equals(row.type)) {
                    suggestionRow = new LinearLayout(this);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(AppUtils.dpToPxForActivity(16, this), AppUtils.dpToPxForActivity(16, this), AppUtils.dpToPxForActivity(16, this), AppUtils.dpToPxForActivity(6, this));
                    suggestionRow.setLayoutParams(layoutParams);
                    suggestionTitle = new TextView(this);
                    // The heading is the row's query followed by its title, for example query
                    // "red" and title "Tops" give "red Tops"; without a query only the title is
                    // shown.
                    String query = TextUtils.isEmpty(row.query) ? "" : row.query + " ";
                    query += row.title;

                    suggestionTitle.setText(query);
                    suggestionTitle.setTextSize(14);
                    suggestionTitle.setTypeface(Typeface.DEFAULT_BOLD);
                    TypefaceApplier.applyDemiFont(this, suggestionTitle);
                    suggestionRow.addView(suggestionTitle);
                    ll_parent_layout.addView(suggestionRow);
                }

                // Keyword rows become a vertical list driven by SearchKeywordAdapter, with no
                // heading row.
                if ("keywordsuggestions".equals(row.type)) {
                    suggestionRecycler = new RecyclerView(this);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.START;
                    layoutParams.setMargins(0, 0, 0, AppUtils.dpToPxForActivity(6, this));
                    suggestionRecycler.setLayoutParams(layoutParams);
                    suggestionRecycler.setClipToPadding(false);
                    ll_parent_layout.addView(suggestionRecycler);

                    suggestionLayoutManager = new LinearLayoutManager(getParent());
                    suggestionLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    keywordAdapter = new SearchKeywordAdapter(this, row.suggestionData);
                    suggestionRecycler.setLayoutManager(suggestionLayoutManager);
                    suggestionRecycler.setNestedScrollingEnabled(false);
                    suggestionRecycler.setHasFixedSize(false);
                    suggestionRecycler.setAdapter(keywordAdapter);
                } else if ("default".equals(row.type)) {
                    suggestionFlow = new FlowLayout(this);
                    FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(AppUtils.dpToPxForActivity(16, this), AppUtils.dpToPxForActivity(0, this), AppUtils.dpToPxForActivity(16, this), AppUtils.dpToPxForActivity(0, this));
                    suggestionFlow.setLayoutParams(layoutParams);
                    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Setting the container to vertical keeps each chip flow stacked under its
                    // heading row.
                    ll_parent_layout.setOrientation(LinearLayout.VERTICAL);
                    layoutParams1.setMargins(AppUtils.dpToPxForActivity(16, this), AppUtils.dpToPxForActivity(0, this), AppUtils.dpToPxForActivity(16, this), AppUtils.dpToPxForActivity(0, this));
                    ll_parent_layout.addView(suggestionFlow, layoutParams1);
                    for (final SuggestionData suggestion : row.suggestionData) {
                        LayoutInflater inflater = LayoutInflater.from(this);
                        View chipView = inflater.inflate(R.layout.search_chip, flow_layout_recent_search, false);
                        final TextView chip = chipView.findViewById(R.id.tv_search_item);
                        chip.setText(suggestion.title);
                        // Each suggestion's first link href is kept as the tag and later opened as
                        // the listing URL.
                        chip.setTag(suggestion.links.get(0).href);
                        chip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (NetworkUtils.getConnectivityStatus(SearchActivity.this) != NetworkUtils.TYPE_NOT_CONNECTED) {
                                    Track trackObj = new Track();
                                    trackObj.keyword = chip.getText().toString();
                                    trackObj.screenName = "search";
                                    Tracking.CustomEvents.trackSearchSuggestion(SearchActivity.this, trackObj);
                                    // Taps on these chips report "Recent Search" as the source,
                                    // unlike the "Recent" source used by chips built in
                                    // loadRecentSearches.
                                    AppUtils.startActivitySafely(SearchActivity.this, new Intent(SearchActivity.this, ProductListingActivity.class).putExtra("product_list_url", v.getTag().toString()).putExtra("from_search", true).putExtra("source", "Recent Search").putExtra("search_query", chip.getText().toString()).putExtra("product_list_label", "Search"));
                                    FirebaseTracking.trackSearch("Text Search", chip.getText().toString());
                                } else {
                                    Toast.makeText(SearchActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                                }
                            }

                        });
                        suggestionFlow.addView(chipView);
                    }
                } else if ("topproducts".equals(row.type)) {
                    suggestionRecycler = new RecyclerView(this);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    layoutParams.gravity = Gravity.START;
                    layoutParams.setMargins(AppUtils.dpToPxForActivity(12, this), AppUtils.dpToPxForActivity(0, this), AppUtils.dpToPxForActivity(0, this), AppUtils.dpToPxForActivity(0, this));
                    suggestionRecycler.setLayoutParams(layoutParams);
                    suggestionRecycler.setClipToPadding(false);
                    ll_parent_layout.addView(suggestionRecycler);

                    suggestionLayoutManager = new LinearLayoutManager(getParent());
                    suggestionLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    bottomRowAdapter = new SearchBottomRowAdapter(this, row.suggestionData, row.title, et_search_txt.getText().toString());
                    // The spacing decoration is sized with the adapter's item count, so it must be
                    // built after the adapter.
                    itemSpacingDecoration = new EdgeSpacingDecoration(this, R.dimen.margin4, bottomRowAdapter.getItemCount());
                    suggestionRecycler.removeItemDecoration(itemSpacingDecoration);
                    suggestionRecycler.addItemDecoration(itemSpacingDecoration);
                    suggestionRecycler.setLayoutManager(suggestionLayoutManager);
                    suggestionRecycler.setNestedScrollingEnabled(false);
                    suggestionRecycler.setHasFixedSize(false);
                    suggestionRecycler.setAdapter(bottomRowAdapter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the recently viewed strip from locally stored products. When none are stored, it
     * instead fetches products from trendingQuery and shows them under a Trending title. Either
     * branch stores the first SKU and then loads similar products.
     */
    public synchronized void loadRecentlyViewed() {
        try {
            RecentViewedStore recentViewedStore = new RecentViewedStore();
            ArrayList<WidgetResponse> recentlyViewed = recentViewedStore.getRecentWidgetResponses(this);
            // The layout is made visible only in this branch; the trending fallback below does not
            // change its visibility.
            if (recentlyViewed != null && recentlyViewed.size() > 0) {
                recent_wishlist_layout.setVisibility(View.VISIBLE);
                // The first stored entry's SKU becomes the key for the similar-products request
                // that follows.
                recentSku = recentlyViewed.get(0).sku;

                HashMap<String, String> extras = new HashMap<>();
                extras.put("type", "RECENT");
                extras.put("label", "RECENTLY VIEWED");
                extras.put("data", AppUtils.JsonParser.toJson(recentlyViewed));
                HomeProductListingAdapter recentAdapter = new HomeProductListingAdapter(this, productListener, extras);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                similarRecyclerRecent.setLayoutManager(linearLayoutManager);
                similarRecyclerRecent.setNestedScrollingEnabled(false);
                similarRecyclerRecent.setHasFixedSize(false);
                similarRecyclerRecent.setAdapter(recentAdapter);
                loadSimilarProducts();
            } else {
                // The fallback depends on trendingQuery being set, which showTrendingSearches does
                // before calling this method.
                titleRecentView.setText("Trending");
                Map<String, String> headers = new HashMap<>();
                // This request sends an empty header map, so no User-Agent is added here, unlike
                // the other requests in this activity.
                final CachingStringRequest2 stringRequest = new CachingStringRequest2(this, Request.Method.GET, Request.Priority.IMMEDIATE, AppConstants.getSearchBaseUrl(this) + trendingQuery, headers, new Response.Listener() {
                    @Override
                    public void onResponse(final Object response) {
                        handleResponse((String) response);
                    }

                    public void handleResponse(String response) {
                        try {
                            String groupedProductsJson = response.toString();
                            com.brivera.fashion.model.productlisting.ProductList productList = AppUtils.JsonParser.fromJson(groupedProductsJson, com.brivera.fashion.model.productlisting.ProductList.class);

                            if (productList != null && productList.data != null && productList.data.size() > 0) {
                                ArrayList<WidgetResponse> widgetResponseList = new ArrayList<>();
                                // Each listing item is mapped to a WidgetResponse so the same
                                // adapter used for recently viewed items can render it.
                                for (com.brivera.fashion.model.productlisting.ProductList.Data data : productList.data) {
                                    WidgetResponse widgetResponse = new WidgetResponse();
                                    widgetResponse.id = data.id;
                                    widgetResponse.imageUrl = data.originalImage;
                                    widgetResponse.newImageUrl = data.originalImage;
                                    widgetResponse.title = "RECENT";
                                    widgetResponse.action = data.action;
                                    widgetResponse.brand = data.brandName;
                                    widgetResponse.sku = data.sku;
                                    widgetResponse.productName = data.productName;
                                    widgetResponse.brandName = data.brandName;
                                    // Prices are narrowed with intValue, which drops any fraction,
                                    // for example 1299.99 becomes 1299; a null price throws and is
                                    // caught below, leaving the strip empty.
                                    widgetResponse.price = data.price.intValue();
                                    widgetResponse.discountPrice = data.discountPrice.intValue();
                                    widgetResponse.discountPercent = data.discountPercent.intValue();
                                    widgetResponse.imageSmallUrl = data.imageSmallUrl;
                                    widgetResponse.links = data.links;
                                    widgetResponse.masterCategoryName = data.masterCategoryName;
                                    widgetResponse.subCategoryName = data.subCategoryName;
                                    widgetResponse.mainColor = data.mainColor;
                                    widgetResponse.videoUrl = data.videoUrl;
                                    widgetResponse.sizeCode = data.sizeCode;
                                    widgetResponse.lineId = data.lineId;
                                    widgetResponse.position = data.position;
                                    widgetResponse.exclusiveToBrivera = data.exclusiveToBrivera;
                                    widgetResponse.merchantDetails = data.merchantDetails;
                                    widgetResponse.isProductOutOfStock = data.isProductOutOfStock;
                                    // Both stock flags are filled from the product-level value,
                                    // since the listing item is read only for that one.
                                    widgetResponse.isSkuOutOfStock = data.isProductOutOfStock;
                                    widgetResponseList.add(widgetResponse);
                                }
                                // The first converted product plays the same role as the first
                                // recently viewed one, seeding loadSimilarProducts.
                                recentSku = widgetResponseList.get(0).sku;
                                HashMap<String, String> extras = new HashMap<>();
                                extras.put("type", "RECENT");
                                extras.put("label", "RECENTLY VIEWED");
                                extras.put("data", AppUtils.JsonParser.toJson(widgetResponseList));
                                HomeProductListingAdapter recentAdapter = new HomeProductListingAdapter(SearchActivity.this, productListener, extras);
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SearchActivity.this);
                                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                similarRecyclerRecent.setLayoutManager(linearLayoutManager);
                                similarRecyclerRecent.setNestedScrollingEnabled(false);
                                similarRecyclerRecent.setHasFixedSize(false);
                                similarRecyclerRecent.setAdapter(recentAdapter);
                                loadSimilarProducts();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
                stringRequest.setShouldCache(false);
                VolleyManager.getInstance(this).addToRequestQueue(stringRequest);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Clearing the field fires the text watcher, which redraws defaultResponse after the 500 ms
     * delay if it has been captured.
     */
    @OnClick(R.id.btn_clear)
    public void clearSearch() {
        et_search_txt.setText("");
    }

    /**
     * Handles only the keyboard search action. Offline it hides the keyboard, and for blank text
     * it does nothing; both cases return false, so the event is not consumed. Otherwise it saves
     * the trimmed term and submits.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (NetworkUtils.getConnectivityStatus(SearchActivity.this) == NetworkUtils.TYPE_NOT_CONNECTED) {
                AppUtils.hideKeyboard(v.getContext());
                return false;
            }

            if (!AppUtils.isNullOrEmpty(v.getText().toString().trim())) {
                searchHistory.addRecentSearch(v.getText().toString().trim());
            } else {
                return false;
            }

            // Returning true after submitting consumes the action, so the system applies no
            // default IME behaviour.
            submitSearch(false);
            return true;
        }
        return false;
    }

    /**
     * Opens the listing for the current field text, with isFromVoice choosing the voice flag and
     * the analytics label. Connectivity is checked again here because voice results also arrive
     * through this method.
     */
    private void submitSearch(boolean isFromVoice) {
        if (NetworkUtils.getConnectivityStatus(SearchActivity.this) != NetworkUtils.TYPE_NOT_CONNECTED) {
            String searchKeyWord = et_search_txt.getText().toString();
            try {
                Track trackObj = new Track();
                trackObj.keyword = searchKeyWord;
                trackObj.screenName = "search";
                Tracking.CustomEvents.trackSearchKeyword(SearchActivity.this, trackObj);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // URL-encoding with UTF-8 turns "red dress" into "red+dress"; the empty default only
            // remains if encoding throws.
            String query = "";
            try {
                query = URLEncoder.encode(searchKeyWord, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The untrimmed field text is encoded here, although history receives the trimmed
            // form.
            AppUtils.startActivitySafely(SearchActivity.this, new Intent(SearchActivity.this, ProductListingActivity.class).putExtra("product_list_url", "/search/v1/listing?query=" + query).putExtra("search_query", query).putExtra("isFromVoiceSearch", isFromVoice).putExtra("source", "Search").putExtra("product_list_label", "Search").putExtra("from_search", true));
            if (isFromVoice) {
                FirebaseTracking.trackSearch("Voice Search", searchKeyWord);
            } else {
                FirebaseTracking.trackSearch("Text Search", searchKeyWord);
            }
        } else {
            Toast.makeText(SearchActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Bound to the back arrow; the id switch only ever matches that view.
     */
    @OnClick(R.id.iv_back)
    public void searchClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
        }
    }

    /**
     * Applies the slide animation after the activity begins finishing.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    /**
     * Cancelling discards any debounced fetch still waiting, so none runs against a destroyed
     * screen.
     */
    @Override
    protected void onDestroy() {
        if (debounceTimer != null) debounceTimer.cancel();
        super.onDestroy();
    }

    /**
     * Moves the caret to the end of the field whenever it gains focus, so typing appends to preset
     * or recognized text.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            int pos = et_search_txt.getText().length();
            et_search_txt.setSelection(pos);
        }
    }

    /**
     * Handles taps on the voice button, including the simulated tap from onCreate.
     */
    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.btn_voice_input: {
                    // Starts the system speech recognizer in free-form mode; its result comes back
                    // in onActivityResult. If no recognizer is installed, the launch throws and
                    // the catch below makes the tap a no-op.
                    Intent promptImputIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                    promptImputIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                    startActivityForResult(promptImputIntent, voiceRequestCode);
                    break;
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Sends a voice search analytics event with the spoken term, adding the user's gender and id
     * when a user is stored; any failure is only printed.
     */
    private void trackVoiceSearch(String searchTerm) {
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("screen_name", "voice_search");
            map.put("search_term", searchTerm);
            // The category parameter is sent as an empty string for voice searches.
            map.put("search_category", "");

            com.brivera.fashion.database.classes.User user = UserStore.getUser(this);
            if (user != null) {
                map.put("user_gender", user.gender);
                map.put("user_id", user.id);
            }
            AnalyticsEvents.trackEventWithParams(this, "search_category_term", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles taps from the product strips. isDetail opens the product page; otherwise the tap
     * toggles the wishlist state of that product.
     */
    @Override
    public void onItemAction(android.view.View view, boolean isDetail, WidgetResponse response, int position, java.util.HashMap<String, String> extras, boolean inWishlist) {
        if (isDetail) {
            openProductDetail(response);
        } else if (NetworkUtils.getConnectivityStatus(this) == NetworkUtils.TYPE_NOT_CONNECTED) {
            AppUtils.showSimpleToast(this, getString(R.string.no_internet), Toast.LENGTH_SHORT);
        } else {
            // A product is identified for the wishlist lookup by its line id and SKU.
            Product product = new Product();
            product.lineId = response.lineId;
            product.skuId = response.sku;
            boolean isThere = WishlistManager.getInstance().isInWishlist(getApplicationContext(), product);

            // Membership decides the direction: absent products are added remotely, present ones
            // removed, and the icon is swapped only when the callback reports success.
            if (!isThere) {
                WishlistManager.getInstance().addToWishlistRemote("productlisting", this, new ProductList.Data(response), new WishlistManager.WishlistCallback() {
                    @Override
                    public void onResponse(boolean result, String message) {
                        if (result) {
                            try {
                                // The tapped view is cast to ImageView, so the adapter must report
                                // the wishlist icon itself as the view.
                                ViewImageUtils.loadImageDrawable(SearchActivity.this, (ImageView) view, SearchActivity.this.getFilesDir().getPath() + "/icons/wishlist_32_select.png", R.drawable.wishlist_32_select);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onMessage(Object error, Object message) {

                    }
                });
            } else {
                WishlistManager.getInstance().removeFromWishlist(this, product, new WishlistManager.WishlistCallback() {
                    @Override
                    public void onResponse(boolean result, String message) {
                        if (result) {
                            ViewImageUtils.loadImageDrawable(SearchActivity.this, (ImageView) view, SearchActivity.this.getFilesDir().getPath() + "/icons/wishlist_32.png", R.drawable.wishlist_32);

                        }
                    }

                    @Override
                    public void onMessage(Object error, Object message) {

                    }
                });
            }
        }

    }

    /**
     * Logs a product click for analytics, then opens the detail screen by SKU or, without a SKU,
     * by the product's first link. When neither is available, nothing opens.
     */
    void openProductDetail(WidgetResponse response) {
        try {
            Track trackObj = new Track();

            trackObj.product = TrackingHelper.convertToProduct(response);
            // The tracked position is one more than the stored value, for example a stored 0 is
            // reported as 1.
            trackObj.product.position = trackObj.product.position + 1;
            trackObj.extraValue = "similarproduct";
            Tracking.getInstance().trackProductClick(trackObj);
        } catch (Exception ex) {

        }


        // With a SKU, the summary URL's :sku_id placeholder is replaced by it, and the small image
        // URL is passed so the detail screen has an image to show.
        if (!AppUtils.isNullOrEmpty(response.sku)) {
            AppUtils.startActivitySafely(this, new Intent(this, ProductDetailActivity.class).putExtra("image_url", response.imageSmallUrl).putExtra("product_detail_url", AppConstants.SKU_SUMMARY_URL.replace(":sku_id", response.sku)).putExtra("product_id", response.sku));
        } else {
            // Without a SKU, the first link's href is used as the detail URL, and no image or
            // product id is passed.
            if (response.links != null) {
                if (response.links.size() > 0) {
                    AppUtils.startActivitySafely(this, new Intent(this, ProductDetailActivity.class).putExtra("product_detail_url", response.links.get(0).href));
                }
            }
        }
    }

    /**
     * Takes the first speech recognition result, puts it in the field, saves it to recent
     * searches, logs a voice event and submits it as a voice search. A cancelled recognizer
     * produces no toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            if (data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS) != null) {
                ArrayList<String> searchTexts = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // Only the first, most likely, transcription is used; an empty first result shows
                // the retry toast.
                if (searchTexts != null && searchTexts.size() > 0 && !searchTexts.get(0).toString().isEmpty()) {
                    // Each setText fires the text watcher; the second change cancels the timer
                    // started by the first in onTextChanged, so at most one debounced fetch
                    // remains.
                    et_search_txt.setText("");
                    et_search_txt.setText(searchTexts.get(0));
                    String searchText = et_search_txt.getText().toString();
                    if (!AppUtils.isNullOrEmpty(searchText.trim())) {
                        // Blank transcriptions are not saved to history but are still tracked and
                        // submitted.
                        searchHistory.addRecentSearch(searchText.trim());
                    }
                    trackVoiceSearch(searchText);
                    submitSearch(true);
                } else {
                    AppUtils.showSimpleToast(getApplicationContext(), "Unable to search , Please try again", Toast.LENGTH_SHORT);
                }
            } else {
                AppUtils.showSimpleToast(getApplicationContext(), "Unable to search , Please try again", Toast.LENGTH_SHORT);
            }
        }

    }

    /**
     * Debounces typing: each change cancels the pending timer in onTextChanged, and
     * afterTextChanged schedules a new one 500 ms out. Typing "sho" quickly therefore schedules
     * three timers, but only the one for "sho" survives and fetches.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(final Editable editable) {
            // A fresh Timer is needed for each change, because a cancelled Timer cannot schedule
            // new tasks.
            debounceTimer = new Timer();
            debounceTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on a background thread, so the view updates and the request
                    // start are posted back to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String query = editable.toString().trim();
                            // The text is read when the timer fires, not when it was scheduled, so
                            // the fetch uses the field's contents at that moment.
                            if (!TextUtils.isEmpty(query)) {
                                ll_parent_layout.removeAllViews();
                                // The one-argument encode uses the platform default charset; the
                                // response handler decodes the query parameter again to compare it
                                // with the field.
                                query = URLEncoder.encode(query);
                                fetchSearchUrl("/search/v1/autoSuggestion?entity=products&query=" + query);
                            } else if (!TextUtils.isEmpty(defaultResponse) && TextUtils.isEmpty(query)) {
                                showSuggestions(defaultResponse);
                            }
                        }
                    });
                }
            }, 500L);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The clear icon is hidden with INVISIBLE, not GONE, so it keeps its space in the
            // layout.
            if (s.length() > 0) {
                clearBtn.setVisibility(View.VISIBLE);
            } else {
                clearBtn.setVisibility(View.INVISIBLE);
            }
            // onTextChanged runs before afterTextChanged for the same edit, so the previous
            // keystroke's timer is cancelled before the next one is scheduled.
            if (debounceTimer != null) debounceTimer.cancel();
        }
    };
}
