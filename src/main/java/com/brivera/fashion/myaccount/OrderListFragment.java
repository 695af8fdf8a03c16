/*
 * Shows one paged list of orders inside MyOrdersActivity by fetching pages of 20 from the order
 * service and adding them to a MyOrdersAdapter. onActivityCreated wires the buttons and requests
 * page 0. getMyOrdersAPI then either shows the offline panel or sends an authorized GET, and the
 * reply flows through parseRecentOrder into populateOrderList. Through the ItemVisibleCallback
 * registered on the adapter, onLastItemVisible raises offset and requests the next page, and a
 * failed later page steps offset back. The static MyOrdersActivity.shouldRefreshData flag is set
 * here when leaving for the home screen and is read in onResume to restart paging.
 */
package com.brivera.fashion.myaccount;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.brivera.fashion.R;
import com.brivera.fashion.activity.home.HomeActivity;
import com.brivera.fashion.model.order.Order;
import com.brivera.fashion.model.order.OrderResponse;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.theme.ThemeHelper;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.AppLog;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.DialogUtils;
import com.brivera.fashion.util.ViewImageUtils;
import com.brivera.fashion.util.network.CachingStringRequest2;
import com.brivera.fashion.util.network.NetworkUtils;
import com.brivera.fashion.util.views.CurrentTheme;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderListFragment extends Fragment  implements MyOrdersAdapter.ItemVisibleCallback {

    /**
     * Page size sent as page-size.
     */
    private static final int INITIAL_LOAD_LIMIT = 20;
    @BindView(R.id.id_ll_no_internet)
    LinearLayout id_ll_no_internet;
    @BindView(R.id.tv_retry_now)
    TextView tv_retry_now;
    @BindView(R.id.id_ll_empty_my_orders)
    LinearLayout id_ll_empty_my_orders;
    @BindView(R.id.continue_shopping)
    TextView continue_shopping;
    @BindView(R.id.id_tv_no_item)
    TextView id_tv_no_item;
    @BindView(R.id.id_rv_recycler_view)
    RecyclerView id_rv_recycler_view;
    @BindView(R.id.rlOrderLayout)
    RelativeLayout rlOrderLayout;
    @BindView(R.id.img_empty_bag)
    ImageView imgEmptyBag;

    /**
     * Relative order-service path whose query string is already started, because getMyOrdersAPI
     * appends parameters that begin with '&'. It is set from the "url" argument or by changeUrl.
     */
    private String url;
    /**
     * Zero-based page number sent as the page parameter, not an item offset. It goes up by one in
     * onLastItemVisible and down by one when a later page fails.
     */
    private int offset = 0;

    @BindView(R.id.activity_my_orders)
    protected LinearLayout activityMyOrders;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws if the fragment was created without arguments, so build it through newInstance
        // with a bundle that holds "url".
        url = getArguments().getString("url");
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_orders_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the page counter is reset here; the adapter keeps the rows already loaded and no
        // request is sent.
        if (MyOrdersActivity.shouldRefreshData) {
            offset = 0;
        }
    }

    /**
     * Swaps the path used by the next request; offset and the rows already in the adapter are left
     * as they are.
     */
    public void changeUrl(String url) {
        this.url = url;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        id_ll_empty_my_orders.setVisibility(View.GONE);
        continue_shopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the refresh flag after starting HomeActivity, so the next onResume restarts
                // paging from page 0.
                AppUtils.startActivityNewTask(getContext(),new Intent(getContext(), HomeActivity.class));
                MyOrdersActivity.shouldRefreshData = true;
            }
        });
        id_ll_no_internet.setVisibility(View.GONE);
        tv_retry_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries with the current offset; the offline panel stays visible until
                // populateOrderList hides it after a successful load.
                getMyOrdersAPI();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        id_rv_recycler_view.setLayoutManager(linearLayoutManager);
        // Loads the empty-bag icon from icons/empty_bag.png in the app's files directory, passing
        // R.drawable.empty_bag as the bundled drawable.
        ViewImageUtils.loadImageDrawable(getActivity(), imgEmptyBag,
                getActivity().getFilesDir().getPath() + "/" + "icons" + "/" + "empty_bag.png", R.drawable.empty_bag);
        offset = 0;
        try {
            // Runs each time the pager builds this page's view, so the new list loads from page 0.
            getMyOrdersAPI();
        } catch (Exception e) {
            e.printStackTrace();
            // Only an offline device is reported to the activity; any other failure is just
            // logged.
            if (NetworkUtils.getConnectivityStatus(getContext()) == NetworkUtils.TYPE_NOT_CONNECTED && getActivity() != null) {
                ((MyOrdersActivity) getActivity()).noInternet();
            }
        }
    }

    private void getMyOrdersAPI() {
        // When offline, hides the list, themes and shows the retry panel, and sends nothing, so
        // offset stays unchanged.
        if (NetworkUtils.getConnectivityStatus(getContext()) == NetworkUtils.TYPE_NOT_CONNECTED) {
            id_rv_recycler_view.setVisibility(View.GONE);
            id_ll_no_internet.setVisibility(View.VISIBLE);
            ThemeHelper.setTextViewColor(tv_retry_now, CurrentTheme.getCurrentTheme().buttonBgTextColor, String.valueOf(ContextCompat.getColor(getActivity(), R.color.colorFFFFFF)));
            ThemeHelper.setViewBackgroundColor(tv_retry_now, CurrentTheme.getCurrentTheme().buttonBgColor, String.valueOf(ContextCompat.getColor(getActivity(), R.color.color000000)));
            return;
        }
        // The loading dialog is closed by hideProgressDialog in both the success and the error
        // listener.
        DialogUtils.showLoadingWithMessage(getContext(), "Please wait...");
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", AppUtils.getUserAgent(getContext()));
        headers.put("Authorization", "Bearer " + AppUtils.getEncodedAccessToken(getContext()));
        int limit = INITIAL_LOAD_LIMIT;
        // Example: a limit of 20 and an offset of 2 append "&page-size=20&page=2" to the stored
        // path.
        String url_param = "&page-size=###&page=".replace("###", String.valueOf(limit));
        String url = this.url + url_param + offset;
        // The value from AppConstants.getConfiguredBaseUrl is put in front of the whole URL.
        CachingStringRequest2 stringRequest = new CachingStringRequest2(getContext(), Request.Method.GET, Request.Priority.HIGH, AppConstants.getConfiguredBaseUrl(getActivity().getApplicationContext()) + url, null, headers, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                parseRecentOrder(response);
                hideProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    // An adapter exists only after a page has parsed, so a null adapter means the
                    // first page failed and the empty view is shown. For later pages, offset is
                    // stepped back so the next onLastItemVisible asks for the same page again. The
                    // offset > 0 guard keeps it from going negative.
                    MyOrdersAdapter productAdapter = (MyOrdersAdapter) id_rv_recycler_view.getAdapter();
                    if (productAdapter == null) {
                        populateEmptyView();
                    } else if (offset > 0) {
                        offset--;
                    }
                    hideProgressDialog();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        // Caching is turned off so Volley neither stores nor serves a cached copy of this
        // response.
        stringRequest.setShouldCache(false);
        VolleyManager.getInstance(getContext()).addToRequestQueue(stringRequest);
    }

    private void populateEmptyView() {
        try {
            id_rv_recycler_view.setVisibility(View.GONE);
            id_ll_empty_my_orders.setVisibility(View.VISIBLE);
            continue_shopping.setVisibility(View.VISIBLE);
            ThemeHelper.applyTextColorByTextSize(id_tv_no_item, String.valueOf(ContextCompat.getColor(getContext(), R.color.color95989A)));
            ThemeHelper.setTextViewColor(continue_shopping, CurrentTheme.getCurrentTheme().buttonBgTextColor, String.valueOf(ContextCompat.getColor(getContext(), R.color.colorFFFFFF)));
            ThemeHelper.setViewBackgroundColor(continue_shopping, CurrentTheme.getCurrentTheme().buttonBgColor, String.valueOf(ContextCompat.getColor(getContext(), R.color.color000000)));
        } catch (Exception e) {
            e.printStackTrace();
            if (getActivity() != null) {
                ((MyOrdersActivity) getActivity()).noInternet();
            }
        }
    }


    /**
     * Posts the dialog dismissal to the UI thread and skips it when the fragment is detached; any
     * error from hideLoading is swallowed.
     */
    private void hideProgressDialog() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        DialogUtils.hideLoading();
                    } catch (Exception ex) {
                    }
                }
            });
        }
    }


    
    /**
     * For a 400 reply that carries a body, reads its "message" field through trimMessage; other
     * statuses, or a reply without network data, are ignored.
     */
    public void onErrorResponse(VolleyError error) {
        NetworkResponse errorResp = error.networkResponse;
        if (errorResp != null && errorResp.data != null && errorResp.statusCode == 400) {
            trimMessage(new String(errorResp.data), "message");
        }
    }

    /**
     * Returns the value under key from JSON object text, or null when the text is not a JSON
     * object or lacks the key.
     */
    public String trimMessage(String json, String key) {
        String trimmedString = null;
        try {
            JSONObject obj = new JSONObject(json);
            trimmedString = obj.getString(key);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return trimmedString;
    }

    /**
     * A parse failure and a failure while adding rows are handled the same way. Both are logged,
     * and the empty view appears only if no page has loaded yet, so a bad later page leaves the
     * existing rows visible.
     */
    public void parseRecentOrder(String response) {
        OrderResponse orderResponse = null;
        try {
            Gson gson = new Gson();

            // Gson returns null for empty input. The resulting null dereference is caught below,
            // and the empty view is shown when no page has loaded yet.
            orderResponse = gson.fromJson(response, OrderResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            if (id_rv_recycler_view.getAdapter() == null) {
                populateEmptyView();
            }
            return;
        }
        try {
            populateOrderList(orderResponse.data);
        } catch (Exception e) {
            e.printStackTrace();
            if (id_rv_recycler_view.getAdapter() == null) {
                populateEmptyView();
            }
        }
    }


    /**
     * Appends one page to the adapter's list, creating the adapter on first use and registering
     * this fragment for its last-item callback.
     */
    private void populateOrderList(ArrayList<Order> orders) {
        id_ll_no_internet.setVisibility(View.GONE);
        id_rv_recycler_view.setVisibility(View.VISIBLE);

        MyOrdersAdapter myOrdersAdapter = (MyOrdersAdapter) id_rv_recycler_view.getAdapter();
        if (myOrdersAdapter == null) {

            myOrdersAdapter = new MyOrdersAdapter(getContext(), activityMyOrders);
            myOrdersAdapter.setItemVisibleCallback(this);
            id_rv_recycler_view.setAdapter(myOrdersAdapter);
        }
        int size = orders.size();
        List<Order> data = myOrdersAdapter.getData();
        data.addAll(orders);
        // Notifies from the old size, e.g. 25 items now after a page of 5, range starts at 20
        // with count 5.
        if (myOrdersAdapter.getData().size() > INITIAL_LOAD_LIMIT) {
            AppLog.debug("fashionapp", "Notifying from : " + (data.size() - size));
            myOrdersAdapter.notifyItemRangeInserted((data.size() - size), size);
        }
        // Zero rows in total after appending, for example an empty first page, switches to the
        // empty-orders panel.
        if(myOrdersAdapter.getData().size() == 0) {
            populateEmptyView();
        }
    }


    @Override
    public void onLastItemVisible() {
        // Advances the page before the request so the URL uses the new value; the error listener
        // in getMyOrdersAPI undoes this step when a later page fails.
        offset++;
        getMyOrdersAPI();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The bundle must carry "url", which onCreate reads into the request path.
     */
    public static Fragment newInstance(Bundle args) {
        Fragment fragment = new OrderListFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
