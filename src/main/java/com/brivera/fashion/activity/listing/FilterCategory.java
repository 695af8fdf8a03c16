/*
 * Runs a screen where the user picks listing filters, fetched as JSON from the search service and
 * shown as a category list (ListView) beside that category's options (RecyclerView). loadFilters
 * fetches and parses a Filter, merges any filters passed in by the caller, and opens a category by
 * clicking its row in code. Toggling an option edits the shared filter model and sets
 * filterChanged; the next category click then reloads from filter.prepareSearchUrl(). The feed and
 * apply buttons go through applyFilters, which re-checks changed selections with the server.
 * showFeedSheet then either opens the save-to-collection sheet or calls returnResult, which hands
 * the parameters back with setResult and closes the screen.
 */
package com.brivera.fashion.activity.listing;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.brivera.fashion.activity.base.BaseActivity;
import com.brivera.fashion.analytics.Track;
import com.brivera.fashion.analytics.Tracking;
import com.brivera.fashion.dataaccess.UserFeedStore;
import com.brivera.fashion.dataaccess.UserStore;
import com.brivera.fashion.database.classes.User;
import com.brivera.fashion.model.filters.Filter;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.theme.ThemeHelper;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.AppLog;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.AnalyticsEvents;
import com.brivera.fashion.util.ViewImageUtils;
import com.brivera.fashion.util.network.CachingStringRequest2;
import com.brivera.fashion.util.network.NetworkUtils;
import com.brivera.fashion.util.views.CurrentTheme;
import com.brivera.fashion.util.views.RATextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class FilterCategory extends BaseActivity implements FeedBottomSheetFragment.FeedCallback {

    @BindView(R.id.iv_search)
    ImageView iv_search;

    @BindView(R.id.iv_close)
    ImageView iv_close;

    @BindView(R.id.tv_tittle)
    RATextView tvTittle;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Not bound by ButterKnife; setupViews looks it up before bind() runs.
     */
    LinearLayout filterMenuLayout;
    /**
     * Assigned only when the collection preference is on, so it stays null otherwise.
     */
    LinearLayout feedLayout;

    @BindView(R.id.tv_category_notice)
    TextView tv_category_notice;

    private LinearLayoutManager layoutManager;
    /**
     * Listing URL from the intent; showFeedSheet appends the current filter params to it to form
     * the collection key.
     */
    private String url;
    String label;
    /**
     * Request path after the semicolon cleanup in onCreate, without any selection params; reloads
     * append filterParams or freshly built params to it.
     */
    private String filterUrl;
    /**
     * Params built from the last successfully parsed response; null until one has been parsed.
     */
    String filterParams;
    /**
     * Category row last opened with no pending changes, reused as the row to reopen on reloads.
     */
    int selectedPosition;
    /**
     * Selections passed in by the caller; merged into the first parsed response and then cleared.
     */
    private String appliedFiltersParam;
    /**
     * Set when an option is toggled and reset when each load starts. It decides whether a category
     * click reloads and whether applyFilters asks the server again.
     */
    private boolean filterChanged;
    /**
     * Chooses in showFeedSheet between the save-to-collection sheet and returning straight to the
     * caller.
     */
    private boolean saveToCollection;
    /**
     * Kept so the previous watcher can be removed before a new one is added; otherwise every
     * category opened would leave another watcher firing on each keystroke.
     */
    private TextWatcher brandSearchWatcher;

    @BindView(R.id.progressbar)
    MaterialProgressBar pb;


    @BindView(R.id.et_search_brand)
    EditText et_search_brand;

    @BindView(R.id.ll_filter_content)
    LinearLayout llFilterContent;

    /**
     * Last parsed filter response; option toggles, brand search and all result params are read
     * from this object.
     */
    private Filter filter;
    private FilterDataAdapter filterDataAdapter;
    /**
     * Category count from the previous load; 0 until the first list is built, which turns off
     * reselection by id.
     */
    int previousDataCount;
    /**
     * Category last opened without pending changes; a fallback when reselecting by id after the
     * list changes size.
     */
    private Filter.Data lastSelectedData;
    Filter.InnerData selectedInnerData;
    /**
     * Category clicked while changes were pending; preferred when reselecting after the reload it
     * triggers.
     */
    private Filter.Data lastSelectedCategory;
    Filter.Data selectedData;
    /**
     * Category row to open first, from the intent or matched from clickedFilterId; reset to 0 once
     * the list is built.
     */
    int clickedPosition;
    String clickedFilterId;
    @BindView(R.id.iv_filter)
    ImageView imgFilter;

    @BindView(R.id.iv_feed)
    ImageView imgFeed;


    @BindView(R.id.rv_filter_data)
    RecyclerView rv_filter_data;

    @BindView(R.id.lv_filter)
    ListView lv_filter;

    @BindView(R.id.tv_filter_text)
    TextView tv_filter_text;

    @BindView(R.id.rl_search)
    RelativeLayout rl_search;
    @BindView(R.id.textClear)
    TextView textClear;
    @BindView(R.id.rel_clear)
    RelativeLayout relClear;
    @BindView(R.id.textApply)
    TextView textApply;
    @BindView(R.id.rel_apply)
    RelativeLayout relApply;
    @BindView(R.id.tv_collection)
    RATextView tvCollection;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupViews and ButterKnife.bind look up views in it.
        setContentView(R.layout.activity_filter);
        setupViews();
        ButterKnife.bind(this);
        initToolbar(toolbar);
        Track screen = new Track();
        screen.screenName = "filter";
        Tracking.getInstance().trackScreenOpen(this, screen);
        tv_filter_text.setVisibility(View.GONE);
        url = getIntent().getStringExtra("url");
        label = getIntent().getStringExtra("label");
        String requestUrl = getIntent().getStringExtra("filter_url");
        appliedFiltersParam = getIntent().getStringExtra("applied_filters");
        // Not the field filterParams, which is only set once a response has been parsed.
        String urlParams = getIntent().getStringExtra("filter_url_params");
        if (urlParams != null) {
            requestUrl += urlParams;
        }
        // Each pass of replaceAll swaps non-overlapping ";;" pairs, so two passes collapse up to
        // four separators: ";;;;" becomes ";;" and then ";". The last step drops an empty value,
        // e.g. "color=;size=m" becomes "color;size=m".
        if (requestUrl != null) {
            requestUrl = requestUrl.replaceAll(";;", ";");
            requestUrl = requestUrl.replaceAll(";;", ";");
            requestUrl = requestUrl.replaceAll("=;", ";");
        }
        filterUrl = requestUrl;
        clickedPosition = getIntent().getIntExtra("clickedPosition", 0);
        clickedFilterId = getIntent().getStringExtra("clickedFilterId");
        // The request runs asynchronously, so the theming below happens before any filter data
        // arrives.
        loadFilters(requestUrl, clickedPosition);


        ViewImageUtils.loadImageDrawable(this, imgFeed, getApplicationContext().getFilesDir().getPath() + "/icons/my_collection_list.png", R.drawable.my_collection_list);
        ViewImageUtils.loadImageDrawable(this, iv_close, getApplicationContext().getFilesDir().getPath() + "/icons/close_32.png", R.drawable.close_32);
        ViewImageUtils.loadImageDrawable(this, iv_search, getApplicationContext().getFilesDir().getPath() + "/icons/search_32.png", R.drawable.search_32);
        // The fallback color is passed as the decimal string of the resolved color int.
        ThemeHelper.setTextViewColor(tvTittle, CurrentTheme.getCurrentTheme().headerTextColor, String.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.color000000)));

        ViewImageUtils.loadImageDrawable(this, imgFilter, getApplicationContext().getFilesDir().getPath() + "/icons/filter.png", R.drawable.filter);
        ThemeHelper.setViewBackgroundColor(relClear, CurrentTheme.getCurrentTheme().buttonBgSecondaryColor, String.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.color000000)));
        ThemeHelper.setViewBackgroundColor(relApply, CurrentTheme.getCurrentTheme().buttonBgColor, String.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.color000000)));
        ThemeHelper.setTextViewColor(textClear, CurrentTheme.getCurrentTheme().buttonBgTextColor, String.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.color000000)));
        ThemeHelper.setTextViewColor(textApply, CurrentTheme.getCurrentTheme().buttonBgTextColor, String.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.color000000)));


    }
    private void setupViews() {
        filterMenuLayout = findViewById(R.id.menu_filter);
        // The collection preference chooses between the top menu with a feed entry and the bottom
        // Clear/Apply rows.
        boolean isFeedAvailable = VolleyManager.getInstance(this).getPreferences().getBoolean("showCollection");
        if (isFeedAvailable) {
            feedLayout = findViewById(R.id.tv_feed);
            filterMenuLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.rel_clear).setVisibility(View.GONE);
            findViewById(R.id.rel_apply).setVisibility(View.GONE);
        } else {
            filterMenuLayout.setVisibility(View.GONE);
        }
    }




    /**
     * Each call issues a new GET and, on success, rebuilds both lists. "position" is the category
     * row to open unless a clicked category or an id-based reselection overrides it.
     */
    private void loadFilters(String filterUrl, final int position) {

        // Skip loading when there is no network connection
        if (NetworkUtils.getConnectivityStatus(getApplicationContext()) == NetworkUtils.TYPE_NOT_CONNECTED) {
            return;
        }

        // The response will reflect the selections encoded in the URL, so nothing is pending any
        // more.
        filterChanged = false;
        pb.setVisibility(View.VISIBLE);
        pb.bringToFront();
        Map<String, String> params = new HashMap<>();
        // Captured so the empty-response branch can tell whether this request already used the
        // last computed params.
        final String finalFilterUrl = filterUrl;
        // The full URL is the search base URL, a "/", then the path with its params.
        CachingStringRequest2 mStringRequest = new CachingStringRequest2(this, Request.Method.GET, Request.Priority.IMMEDIATE, (AppConstants.getSearchBaseUrl(getApplicationContext()) +"/" + filterUrl), params, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleResponse((String) response);
            }
            public void handleResponse(String response) {
                filter = AppUtils.JsonParser.fromJson(response.toString(), Filter.class);
                if (filter != null && filter.data != null) {
                    int pos = position;
                    // A listing's chip names its filter category; its position here is the one
                    // shown first.
                    for (int i = 0; clickedFilterId != null && i < filter.data.size(); i++) {
                        if (clickedFilterId.equals(filter.data.get(i).id)) {
                            clickedPosition = i;
                        }
                    }
                    // clickedPosition is only set from the intent or the chip's category, so any
                    // value above 0 overrides "position" until the list is first built.
                    if (clickedPosition > 0) {
                        pos = clickedPosition;
                    }
                    // appliedFiltersParam has the form "id#option##id#option", e.g. "a#1##b#2"
                    // gives (a,1) and (b,2). Each entry needs a "#", or reading parts[1] throws.
                    if (!TextUtils.isEmpty(appliedFiltersParam)) {
                        String[] entries = appliedFiltersParam.split("##");
                        for (String entry : entries) {
                            String[] parts = entry.split("#");
                            Filter.AppliedFilter appliedFilter = new Filter.AppliedFilter();
                            appliedFilter.filterId = parts[0];
                            appliedFilter.filterOptionId = parts[1];
                            // Duplicates are judged by AppliedFilter.equals, so an entry already
                            // present in the response is not added twice.
                            if (!containsAppliedFilter(appliedFilter)) {
                                if (filter.appliedFilter == null) {
                                    filter.appliedFilter = new ArrayList<>();
                                }
                                filter.appliedFilter.add(appliedFilter);
                            }
                        }
                        // Cleared before the follow-up load, so that load does not merge again and
                        // reload without end.
                        appliedFiltersParam = null;
                        if (filter.appliedFilter != null) {
                            filter.prepareAppliedFilter();
                        }
                        filter.prepare(finalFilterUrl);
                        String params = filter.fetchFilterParams();
                        // The follow-up load asks the server for data that reflects the merged
                        // selections. Because this returns before clickedPosition is reset, the
                        // clicked category still opens first when that response is shown.
                        loadFilters(FilterCategory.this.filterUrl + params, selectedPosition);
                        return;
                    }
                    if (filter.appliedFilter != null) {
                        filter.prepareAppliedFilter();
                    }
                    filter.prepare(finalFilterUrl);
                    filterParams = filter.fetchFilterParams();

                    final FilterTypeAdapter adapter = new FilterTypeAdapter(FilterCategory.this, filter.data);

                    // Only a change in category count triggers reselection by id, since rows may
                    // have shifted. For example, 8 categories becoming 9 with "size" moving from
                    // row 3 to row 4 reopens row 4. Otherwise the caller's position is kept.
                    if (previousDataCount > 0 && filter != null && filter.data != null) {
                        int size = filter.data.size() - previousDataCount;
                        if (size != 0) {
                            int toSelectCategoryIndex = -1;
                            int toselectDataIndex = -1;
                            int index = 0;
                            for (Filter.Data data : filter.data) {
                                if (lastSelectedCategory != null && lastSelectedCategory.id.equalsIgnoreCase(data.id))
                                    toSelectCategoryIndex = index;
                                if (lastSelectedData != null && lastSelectedData.id.equalsIgnoreCase(data.id))
                                    toselectDataIndex = index;
                                index++;
                            }

                            // Order of preference: the category clicked with pending changes, then
                            // the last opened one, then the first row.
                            pos = toSelectCategoryIndex != -1 ? toSelectCategoryIndex : toselectDataIndex != -1 ? toselectDataIndex : 0;
                        }
                    }
                    previousDataCount = filter.data.size();
                    // The intent's clicked category applies only to the first list built; later
                    // loads use the normal position logic.
                    clickedPosition = 0;
                    clickedFilterId = null;

                    lv_filter.setAdapter(adapter);

                    // A fresh layout manager is attached on each load along with the new adapters.
                    layoutManager = new LinearLayoutManager(FilterCategory.this);
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    rv_filter_data.setLayoutManager(layoutManager);
                    lv_filter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                            tv_category_notice.setVisibility(View.GONE);
                            rv_filter_data.setVisibility(View.VISIBLE);
                            if (adapter != null) {
                                adapter.setSelectedPosition(position);
                                adapter.notifyDataSetChanged();
                            }
                            // Guards against a row index beyond the current data, falling back to
                            // the first category.
                            int selectPosition = position < filter.data.size() ? position : 0;

                            selectedData = filter.data.get(selectPosition);


                            // Pending option changes are first sent to the server, and the list is
                            // rebuilt from its answer. The clicked category is remembered so it
                            // can be found again by id.
                            if (filterChanged) {
                                lastSelectedCategory = selectedData;
                                loadFilters(filter.prepareSearchUrl(), position);
                            } else {
                                selectedPosition = position;
                                if(filter == null){
                                    return;
                                }
                                lastSelectedData = selectedData;
                                //Handling of Message before category which has no data.
                                if (filter.data != null && "SECONDARY_MESSGAE".equals(selectedData.filterType)) {
                                    if ((selectedData.data == null || selectedData.data.isEmpty()) && !AppUtils.isNullOrEmpty(selectedData.redirect) && !AppUtils.isNullOrEmpty(selectedData.message)) {
                                        int found = -1;
                                        for (int ii = 0; ii < filter.data.size(); ii++) {
                                            if (selectedData.redirect.equals(filter.data.get(ii).id)) {
                                                found = ii;
                                                break;
                                            }
                                        }

                                        if (found != -1) {
                                            final Integer finalFound = found;
                                            tv_category_notice.setVisibility(View.VISIBLE);
                                            tv_category_notice.setText(selectedData.message);
                                            rv_filter_data.setVisibility(View.GONE);

                                            tv_category_notice.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Clicking the target row in code reruns this
                                                    // listener for the redirect category.
                                                    lv_filter.performItemClick(lv_filter, finalFound, 100000);
                                                }
                                            });

                                             // The brand search box shows only for the brand_fq
                                             // category.
                                             if(selectedData.id.equals("brand_fq")) {
                                                rl_search.setVisibility(View.VISIBLE);
                                            }else{
                                                rl_search.setVisibility(View.GONE);
                                            }
                                            return;
                                        }
                                    }
                                }


                                // Color options get 0 as the adapter's third argument and all
                                // other categories get 1. The click listener is shared by every
                                // option of the opened category.
                                filterDataAdapter = new FilterDataAdapter(FilterCategory.this, selectedData.data, selectedData.id.equals("color_fq")?0:1, new FilterDataAdapter.OnFilterClickListener() {
                                    @Override
                                    public void onFilterSelected(View view, Filter.InnerData innerData) {
                                        // Toggling edits the shared filter model and marks it
                                        // changed. The category list is then notified so its rows
                                        // redraw from the new state.
                                        synchronized (this) {
                                            if (filter != null) {
                                                selectedInnerData = innerData;
                                                filter.toggleFilter(selectedData, innerData);
                                                filterChanged = true;
                                                adapter.notifyDataSetChanged();
                                            }
                                        }
                                    }
                                });
                                rv_filter_data.setAdapter(filterDataAdapter);

                                if(selectedData.id.equals("brand_fq")) {
                                    rl_search.setVisibility(View.VISIBLE);
                                }else{
                                    rl_search.setVisibility(View.GONE);
                                }
                                // Removing the old watcher first keeps one active watcher; the
                                // call does nothing when none was added yet.
                                et_search_brand.removeTextChangedListener(brandSearchWatcher);
                                brandSearchWatcher = new TextWatcher() {
                                    public void afterTextChanged(Editable s) {
                                        // Filters the brand options in the model by the full
                                        // current text on each edit, then redraws the option list.
                                        filter.applyBrandFilter(et_search_brand.getText().toString());
                                        filterDataAdapter.notifyDataSetChanged();
                                    }

                                    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
                                    }

                                    public void onTextChanged(CharSequence sequence, int start, int before, int count) {

                                    }
                                };
                                et_search_brand.addTextChangedListener(brandSearchWatcher);

                            }
                        }
                    });


                    // Opens the chosen category. filterChanged was reset when this load started,
                    // so this click normally opens the category without starting another request.
                    lv_filter.performItemClick(lv_filter, pos, 100000);
                    pb.setVisibility(View.GONE);
                } else {
                    // An empty or unparseable response reloads with the last computed params,
                    // unless there are none or they were just loaded. It then toasts that there
                    // are no results.
                    if (filterParams != null && !(FilterCategory.this.filterUrl + filterParams).equals(finalFilterUrl)) {
                        reloadFilters();
                    } else {
                        pb.setVisibility(View.GONE);
                    }
                    showNoResultToast();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error only hides the progress bar and leaves the current
                // lists as they were.
                pb.setVisibility(View.GONE);
            }
        });
        // Caching is off so each filter combination is fetched live.
        mStringRequest.setShouldCache(false);
        VolleyManager.getInstance(getApplicationContext()).addToRequestQueue(mStringRequest);
    }

    /**
     * Precondition: filter is non-null; it is called only while merging into a parsed response.
     */
    private boolean containsAppliedFilter(Filter.AppliedFilter appliedFilter) {
        if (filter.appliedFilter != null) {
            for (Filter.AppliedFilter af : filter.appliedFilter) {
                if (af.equals(appliedFilter)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void reloadFilters() {
        // Reloads from the base path plus the last computed params and reopens the last category
        // opened without changes.
        loadFilters(filterUrl + filterParams, selectedPosition);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays no enter animation and slides this screen up as it leaves.
        overridePendingTransition(0, R.anim.slide_out_up);
    }

    /**
     * The ids are checked by separate ifs, not else-ifs, but each view has one id, so one branch
     * runs per click.
     */
    @OnClick({R.id.tv_feed, R.id.iv_close, R.id.tv_clear_1, R.id.tv_apply_1,R.id.rel_apply, R.id.rel_clear})
    public void filterClick(View view) {
        if (view.getId() == R.id.tv_feed) {
            // Analytics failures are caught so they cannot stop the save flow below.
            try {
                User user = UserStore.getUser(this);
                Map<String, Object> properties = new HashMap<>();
                properties.put("screen_name", "filter");
                properties.put("product_list_name", label);
                properties.put("action", "open");
                if (user != null) {
                    properties.put("user_gender", user.gender);
                    properties.put("user_id", user.id);
                }
                AnalyticsEvents.trackEventWithParams(FilterCategory.this, "product_listing_filter_action_apply", properties);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Makes showFeedSheet offer saving to a collection instead of returning straight away.
            saveToCollection = true;

            if (filter != null) {
                applyFilters();
            }
        }
        if (view.getId() == R.id.iv_close) {
            onBackPressed();
        }
        if (view.getId() == R.id.tv_clear_1 || view.getId() == R.id.rel_clear) {
            Track track = new Track();
            track.title = label;
            track.source = getIntent().getStringExtra("source");
            track.screenName = "filter";
            Tracking.CustomEvents.trackListingFilterClear(this, track);
            // Clearing reloads the caller's raw filter_url without the extra params or semicolon
            // cleanup, and opens the first category.
            loadFilters(getIntent().getStringExtra("filter_url"), 0);
        }
        if (view.getId() == R.id.tv_apply_1 || view.getId() == R.id.rel_apply) {
            // Apply returns straight to the caller after checking any pending changes.
            saveToCollection = false;
            Intent intent = new Intent();
            if (filter != null) {
                applyFilters();
                trackFilterApply(false);
            }
        }
    }

    /**
     * Option names are joined with "#", so ["Brand", "Size"] becomes "Brand#Size". isSave chooses
     * between the save-to-collection event and the plain apply event.
     */
    private void trackFilterApply(boolean isSave) {
        Track track = new Track();
        StringBuilder option = new StringBuilder();
        StringBuilder value = new StringBuilder();
        String[] filterNames = filter.fetchFilterParamsNames();
        for (int i=0;i<filterNames.length;i++){
            if(i==filterNames.length-1){
                option.append(filterNames[i]);
            } else {
                option.append(filterNames[i] + "#");
            }
        }
        ArrayList<String> filterValues = filter.fetchFilterParamAnalyticsValues();
        for(int i=0;i<filterValues.size();i++){
            if(i==filterNames.length-1){
                value.append(filterValues.get(i));
            } else {
                value.append(filterValues.get(i) + "#");
            }
        }
        track.filter.option = option.toString();
        track.filter.subOption = value.toString();
        track.title = label;
        track.source = getIntent().getStringExtra("source");
        track.screenName = "filter";
        if (isSave) {
            Tracking.CustomEvents.trackApplyAndSaveCollection(this, track);
        } else {
            Tracking.CustomEvents.trackListingFilterApply(this, track);
        }
    }

    /**
     * With pending changes, the server is asked first whether the selection yields data; without
     * them the result is shown at once. Offline, nothing happens.
     */
    private void applyFilters() {

        // Skip applying when there is no network connection
        if (NetworkUtils.getConnectivityStatus(getApplicationContext()) == NetworkUtils.TYPE_NOT_CONNECTED) {
            return;
        }

        pb.setVisibility(View.VISIBLE);

        pb.bringToFront();

        if (filterChanged) {
            Map<String, String> params = new HashMap<>();
            CachingStringRequest2 mStringRequest = new CachingStringRequest2(this, Request.Method.GET, Request.Priority.IMMEDIATE, AppConstants.getSearchBaseUrl(getApplicationContext()) +"/" + filter.prepareSearchUrl(), params, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    handleResponse((String) response);
                }

                public void handleResponse(String response) {
                    // The parsed object is a local that only confirms the response has data;
                    // showFeedSheet and returnResult still read the field filter.
                    Filter filter = AppUtils.JsonParser.fromJson(response.toString(), Filter.class);
                    if (filter != null && filter.data != null) {
                        pb.setVisibility(View.GONE);
                        showFeedSheet();
                    } else {
                        onFilterDataError();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    onFilterDataError();
                }
            });
            mStringRequest.setShouldCache(false);
            VolleyManager.getInstance(getApplicationContext()).addToRequestQueue(mStringRequest);
        } else {
            pb.setVisibility(View.GONE);
            showFeedSheet();
        }
    }

    /**
     * On an empty or failed check, the lists are reloaded from the last computed params and a
     * no-results toast is shown.
     */
    private void onFilterDataError() {
        AppLog.debug("brivera", "no filter data");
        pb.setVisibility(View.GONE);
        reloadFilters();
        showNoResultToast();
    }

    /**
     * Shows the feed bottom sheet when saving to collection, otherwise returns the result
     */
    private void showFeedSheet() {
        if (saveToCollection) {
            Bundle args = new Bundle();
            // The listing URL plus the current params also serves as the key for checking whether
            // the collection already exists.
            args.putString("url", url + filter.fetchFilterParams());
            args.putString("label", label);
            if (!UserFeedStore.hasUserFeed(this, args.getString("url"))) {
                args.putStringArray("parameters", filter.fetchFilterParamsvalues());
                FeedBottomSheetFragment feedBottomSheet = FeedBottomSheetFragment.newInstance(args, this);
                // The sheet cannot be dismissed by back press or an outside touch, so it closes
                // through its own flow; onFeedResult then returns the result.
                feedBottomSheet.setCancelable(false);
                feedBottomSheet.show(getSupportFragmentManager(), feedBottomSheet.getTag());
                trackFilterApply(true);
            } else {
                Toast.makeText(this, "Already in Collection", Toast.LENGTH_SHORT).show();
                // An existing collection still returns the selections to the caller.
                returnResult();
            }
        } else {
            returnResult();
        }
    }

    /**
     * Passes the applied filter parameters back to the caller and closes the screen
     */
    private void returnResult() {
        Intent result = new Intent();
        // With no parsed filter the caller gets RESULT_OK with no extras.
        if (filter != null) {
            Bundle bundle = new Bundle();
            bundle.putString("product_filter_url_param", filter.fetchFilterParams());
            bundle.putStringArray("category_array", filter.fetchFilterParamsNames());
            bundle.putStringArray("value_array", filter.fetchFilterParamsvalues());
            // Carries the filter's fetchCount() value alongside the params, names and values.
            bundle.putInt("filter_count", filter.fetchCount());
            result.putExtras(bundle);
        }
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * Shows No Result Found Toast Message
     */
    private void showNoResultToast() {
        // Posts to the UI thread and runs at once when already on it, so any caller may use it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(FilterCategory.this, getString(R.string.no_result_for_filter), Toast.LENGTH_SHORT).show();
            }
        });
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onFeedResult(int action, Intent data, int status) {
        // Whatever action, data or status the sheet reports, the current selections are returned
        // and the screen closes.
        returnResult();
    }

}
