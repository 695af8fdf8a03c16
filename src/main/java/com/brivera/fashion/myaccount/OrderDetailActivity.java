/*
 * Shows one order's details and runs its cancellation flow. onCreate themes the screen and calls
 * requestOrderDetail, which either shows the offline retry panel or GETs the order by deeplink
 * path or by order id. The reply goes to populateOrderDetailView, which parses it into
 * currentOrder, attaches a MyOrdersDetailAdapter with this activity as its listener, and fills the
 * pay-amount fragment. Cancelling goes through cancelOrder: it either sends every product straight
 * to CancelOrderActivity, or it opens a checkbox panel whose picks the adapter reports into
 * selectedProductList until the confirm button forwards them. Most cancellation and tracking code
 * reads currentOrder, so it relies on an earlier successful load.
 */
package com.brivera.fashion.myaccount;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.brivera.fashion.R;
import com.brivera.fashion.activity.base.BaseActivity;
import com.brivera.fashion.activity.pdp.ProductDetailActivity;
import com.brivera.fashion.analytics.Track;
import com.brivera.fashion.analytics.Tracking;
import com.brivera.fashion.model.ErrorMessage;
import com.brivera.fashion.model.order.Order;
import com.brivera.fashion.model.order.OrderItems;
import com.brivera.fashion.model.order.Product;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.theme.ThemeHelper;
import com.brivera.fashion.ui.cart.totalpayamount.OrderDetailPayAmountFragment;
import com.brivera.fashion.util.AnalyticsEvents;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.AppLog;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.DialogUtils;
import com.brivera.fashion.util.ViewImageUtils;
import com.brivera.fashion.util.network.CachingStringRequest;
import com.brivera.fashion.util.network.CachingStringRequest2;
import com.brivera.fashion.util.network.NetworkUtils;
import com.brivera.fashion.util.views.CurrentTheme;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener, MyOrdersDetailAdapter.OrderOptionSelectionListener {

    /**
     * Intent extra holding the order id as a string. requestOrderDetail reads it when the launch
     * is not a deeplink, and the cancel flows pass it on to CancelOrderActivity.
     */
    public static final String KEY_ORDER_OBJ = "order_obj";
    public static final String KEY_ORDER_ID = "order_id";
    public static final int REQUESTCODE_ORDER_CANCELLED = 1001;
    public static final int REQUESTCODE_OLD_ORDER_CANCELLED = 1002;

    public static final String REASON_TYPE_CANCEL = "cancel";
    public static final String REASON_TYPE_EXCHANGE = "exchange";
    public static final String REASON_TYPE_RETURN = "return";
    /**
     * Products picked for cancellation. The adapter adds and removes entries through
     * onItemCheckStateChangeListener, setAllProductsAsSelected refills it with every product, and
     * hidingCancleBottomView empties it. It is passed whole as the "product" extra.
     */
    private ArrayList<Product> selectedProductList = new ArrayList<>();

    /**
     * Stays null until populateOrderDetailView parses a non-empty body. A failed or empty response
     * leaves the previous value in place.
     */
    private Order currentOrder = null;
    @BindView(R.id.btn_confirmCancel)
    Button btn_confirmCancel;
    @BindView(R.id.btn_orderCancel)
    Button btn_orderCancel;
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinator;
    @BindView(R.id.fl_proceed_to_checkout_container)
    FrameLayout flProceedToCheckoutContainer;
    @BindView(R.id.id_btn_contact_us)
    Button id_btn_contact_us;
    @BindView(R.id.id_contact_us)
    CardView id_contact_us;
    @BindView(R.id.id_img_btn_back)
    ImageView id_img_btn_back;
    @BindView(R.id.id_ll_no_internet)
    RelativeLayout id_ll_no_internet;
    @BindView(R.id.id_rv_recycler_view)
    RecyclerView id_rv_recycler_view;
    @BindView(R.id.iv_no_internet)
    ImageView imgInternet;
    @BindView(R.id.rlCancelLayout)
    RelativeLayout rlCancelLayout;
    @BindView(R.id.titleCancelButton)
    TextView titleCancelButton;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_retry_now)
    TextView tv_retry_now;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so returning from the cancel or product screens logs this screen
        // again.
        Track track = new Track();
        track.screenName = "my_orders_detail";
        Tracking.getInstance().trackScreenOpen(this, track);

    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.order_detail_layout);
        ButterKnife.bind(this);
        initToolbar(toolbar);
        // Only the layout manager is set here. The adapter is attached after the order arrives, so
        // getAdapter() returns null until then.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        id_rv_recycler_view.setLayoutManager(linearLayoutManager);
        id_img_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Hidden at start; requestOrderDetail shows it again only when there is no connection.
        id_ll_no_internet.setVisibility(View.GONE);
        requestOrderDetail();
        tv_retry_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the panel first means it comes back only if the device is still offline
                // when requestOrderDetail checks again.
                id_ll_no_internet.setVisibility(View.GONE);
                requestOrderDetail();
            }
        });
        btn_orderCancel.setOnClickListener(this);
        btn_confirmCancel.setOnClickListener(this);
        titleCancelButton.setVisibility(View.GONE);
        ViewImageUtils.loadImageDrawable(getApplicationContext(), imgInternet, getApplicationContext().getFilesDir().getPath()+"/icons/no_internet.png", R.drawable.no_internet);
        AppUtils.setFont(this, getResources().getString(R.string.MONTSERRAT_BOLD), tv_title);
        AppUtils.setFont(this, getResources().getString(R.string.MONTSERRAT_BOLD), btn_confirmCancel);
        AppUtils.setFont(this, getResources().getString(R.string.MONTSERRAT_BOLD), btn_orderCancel);
        ViewImageUtils.tintButtonBackground(btn_confirmCancel, this);
        ViewImageUtils.tintButtonBackground(btn_orderCancel, this);
        // The fallback colour resources are passed as their integer values in string form.
        ThemeHelper.setViewBackgroundColor(id_contact_us, CurrentTheme.getCurrentTheme().buttonBgColor, String.valueOf(ContextCompat.getColor(OrderDetailActivity.this, R.color.contactCustomerSupport)));
        ThemeHelper.setTextViewColor(id_btn_contact_us, CurrentTheme.getCurrentTheme().buttonBgTextColor, String.valueOf(ContextCompat.getColor(OrderDetailActivity.this, R.color.colorFFFFFF)));
        ViewImageUtils.loadImageDrawable(this, id_img_btn_back, getApplicationContext().getFilesDir().getPath()+"/icons/back.png", R.drawable.back);
        id_btn_contact_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Track track = new Track();
                track.screenName= "my_orders_detail";
                Tracking.CustomEvents.trackNeedOrderHelp(track);
                // Of the dialog callbacks, only the AlertDialog-taking onOkButtonClick acts; the
                // other three do nothing.
                DialogUtils.showTitledDialog(OrderDetailActivity.this,
                        "Customer Support",
                        getString(R.string.contact_customer_support_dialog_message),
                        getString(R.string.call),
                        getString(R.string.cancel), new DialogUtils.DialogCallback() {
                            @Override
                            public void onOkButtonClick(AlertDialog alertDialog) {


                                try {
                                    // ACTION_VIEW with a tel: URI opens the support number for the
                                    // user to dial rather than placing the call. Any failure to
                                    // start it, such as no app handling tel: links, is printed and
                                    // ignored.
                                    Intent callIntent = new Intent(Intent.ACTION_VIEW);
                                    callIntent.setData(Uri.parse("tel:" + getString(R.string.customer_support_number)));
                                    startActivity(callIntent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onCancelButton() {

                            }

                            @Override
                            public void onOkButtonClick() {

                            }

                            @Override
                            public void onDialogCancel() {

                            }
                        });

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears the static flag on MyOrdersActivity after the normal back handling, so leaving
        // this way does not ask that list to reload. The toolbar back arrow also routes here.
        MyOrdersActivity.shouldRefreshData = false;
    }

    /**
     * @return : i.e View.VISIBLE or View.GONE
     */
    public int checkOrderCancellationButtonVisibility() {
        // Returns GONE only when whole-order cancellation is off and no item is cancellable. For
        // example, isOrderLevelCancellation false with every item's cancellable false gives GONE,
        // while either flag true gives VISIBLE. currentOrder is read directly, so this needs a
        // loaded order.
        boolean isAnySKUCancellable = isAnyOrderCancellable();
        if (!currentOrder.isOrderLevelCancellation && !isAnySKUCancellable) {
            return View.GONE;
        }
        return View.VISIBLE;
    }

    /**
     * Returns false when no order is loaded. Otherwise it returns true if any item has cancellable
     * set, though the loop still visits every item.
     */
    public boolean isAnyOrderCancellable() {
        boolean isAnySKUCancellable = false;
        if (currentOrder != null) {
            for (OrderItems item : currentOrder.orderItems) {
                if (item.cancellable) {
                    isAnySKUCancellable = true;
                }
            }
        }
        return isAnySKUCancellable;
    }

    /**
     * Hides the title cancel button whatever the order state.
     */
    private void checkTitleCancelButtonVisibility() {
        titleCancelButton.setVisibility(View.GONE);
    }

    /**
     * Builds the order URL from the launch intent, adds user-agent and bearer-token headers, and
     * queues an uncached GET whose reply feeds populateOrderDetailView.
     */
    private void requestOrderDetail() {
        int connectivityStatus = NetworkUtils.getConnectivityStatus(getApplicationContext());
        // Offline, the retry panel is shown instead of a request.
        if (connectivityStatus != NetworkUtils.TYPE_NOT_CONNECTED) {
            String url = null;
            // The loading dialog goes up before the intent is inspected. The empty-deeplink branch
            // hides it, and the missing-id branch finishes the screen.
            DialogUtils.showLoadingWithMessage(this, "Please wait...");
            if (getIntent() == null) {
                return;
            }
            // The "source" extra chooses the URL. "deeplink" uses the "detail_url" path from the
            // intent; any other value, or none, uses the order id extra.
            String from = getIntent().getExtras().getString("source");
            if (!TextUtils.isEmpty(from) && from.equals("deeplink")) {
                String deeplinkUrl = getIntent().getStringExtra("detail_url");
                if (TextUtils.isEmpty(deeplinkUrl)) {
                    AppLog.error("OrderDetailActivity", "deeplink Url is empty");
                    DialogUtils.hideLoading();
                    return;
                }
                // The value returned by getConfiguredBaseUrl is the URL prefix. The deeplink path is
                // appended unchanged.
                url = AppConstants.getConfiguredBaseUrl(this.getApplicationContext()) + deeplinkUrl;

            } else {

                // With no order id there is nothing to fetch, so a generic error toast is shown
                // and the screen closes.
                if (getIntent() == null || TextUtils.isEmpty(getIntent().getStringExtra(KEY_ORDER_ID))) {
                    AppUtils.showSimpleToast(this,
                            getString(R.string.something_went_wrong),
                            Toast.LENGTH_SHORT);
                    finish();
                    return;
                }
                String orderId = getIntent().getStringExtra(KEY_ORDER_ID);
                // For order id "A1", the URL is the base followed by
                // /jarvis-order-service/v1/order/A1.
                url = AppConstants.getConfiguredBaseUrl(this.getApplicationContext()) + "/jarvis-order-service/v1/order/" + orderId;
                // Campaign tracking fires only for launches by order id, not for deeplinks.
                AnalyticsEvents.trackCampaign(this, "my_orders_detail", "my_orders_orders-details", "open", orderId);
            }

            Map<String, String> headers = new HashMap<>();

            headers.put("User-Agent", AppUtils.getUserAgent(this));
            headers.put("Authorization", "Bearer " + AppUtils.getEncodedAccessToken(this));
            CachingStringRequest2 orderDetailRequest = new CachingStringRequest2(this, Request.Method.GET, Request.Priority.IMMEDIATE,
                    url, null, headers, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // Each character is turned back into one byte under ISO-8859-1 and the
                        // bytes are decoded as UTF-8. Any exception here or while building the
                        // view hides the loader and shows a generic toast.
                        String orderJson = new String(response.getBytes("ISO-8859-1"), "UTF-8");
                        populateOrderDetailView(orderJson);
                    } catch (Exception e) {
                        DialogUtils.hideLoading();
                        AppUtils.showSimpleToast(OrderDetailActivity.this,
                                getString(R.string.some_error_occur),
                                Toast.LENGTH_SHORT);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    DialogUtils.hideLoading();
                    // Passing null skips parsing and view setup, and only resets the title cancel
                    // button.
                    populateOrderDetailView(null);
                    // For deeplinks, the server's error body is parsed into ErrorMessage, its text
                    // is shown and the screen closes. If there is no response body, or it does not
                    // parse, the exception is dropped and the screen stays open with nothing
                    // loaded.
                    String from = getIntent().getExtras().getString("source");
                    if (!TextUtils.isEmpty(from) && from.equals("deeplink")) {
                        try {
                            String rawJsonError = new String(volleyError.networkResponse.data);
                            ErrorMessage errorMessage = new Gson().fromJson(rawJsonError, ErrorMessage.class);
                            Toast.makeText(getApplicationContext(), errorMessage.getMessage(), Toast.LENGTH_SHORT).show();
                            finish();
                        } catch (Exception e) {
                        }
                    }

                }
            });
            // With caching off, each open or retry fetches the current order state.
            orderDetailRequest.setShouldCache(false);
            VolleyManager.getInstance(getApplicationContext()).addToRequestQueue(orderDetailRequest);
        } else {
            // Offline: the retry panel is shown and its button themed, and no request is made.
            id_ll_no_internet.setVisibility(View.VISIBLE);
            ThemeHelper.setTextViewColor(tv_retry_now,CurrentTheme.getCurrentTheme().buttonBgTextColor, String.valueOf(ContextCompat.getColor(OrderDetailActivity.this, R.color.colorFFFFFF)));
            ThemeHelper.setViewBackgroundColor(tv_retry_now, CurrentTheme.getCurrentTheme().buttonBgColor, String.valueOf(ContextCompat.getColor(OrderDetailActivity.this, R.color.color000000)));
        }
    }

    private void populateOrderDetailView(String rawJsonResponseString) {
        // Parsing and view setup run only for a non-empty body while isFinishingOrDestroying
        // reports false.
        if (!TextUtils.isEmpty(rawJsonResponseString) && !isFinishingOrDestroying()) {
            currentOrder = AppUtils.gson.fromJson(rawJsonResponseString, Order.class);
            String source = getIntent().getExtras().getString("source");
            if (!TextUtils.isEmpty(source) && "deeplink".equals(source)) {
                String userId = null;
                String deeplinkUrl = getIntent().getStringExtra("detail_url");
                // getQueryParameterNames returns a set, so "user-id" matches at most once. For
                // example, detail_url ".../order/9?user-id=42" gives userId "42"; without that
                // parameter userId stays null.
                Uri uri = Uri.parse(deeplinkUrl);
                Set<String> keys = uri.getQueryParameterNames();
                for (String key : keys) {
                    if ("user-id".equals(key)) {
                        userId = uri.getQueryParameter(key);
                    }
                }
                id_rv_recycler_view.setHasFixedSize(true);
                // Deeplink launches give the adapter the source string and the user id; other
                // launches pass "organic" and no user id. Both register this activity for the
                // check, item-click and buy-now callbacks.
                MyOrdersDetailAdapter myOrdersDetailAdapter = new MyOrdersDetailAdapter(this, source, currentOrder);
                myOrdersDetailAdapter.setUserId(userId);
                myOrdersDetailAdapter.setOrderOptionSelectionListener(this);
                id_rv_recycler_view.setAdapter(myOrdersDetailAdapter);

            } else {
                id_rv_recycler_view.setHasFixedSize(true);
                MyOrdersDetailAdapter myOrdersDetailAdapter = new MyOrdersDetailAdapter(this, "organic", currentOrder);
                myOrdersDetailAdapter.setOrderOptionSelectionListener(this);
                id_rv_recycler_view.setAdapter(myOrdersDetailAdapter);
            }

            // The totals fragment is built from currentOrder and replaces whatever is in the
            // container, so a repeated load does not stack fragments.
            flProceedToCheckoutContainer.setVisibility(View.VISIBLE);
            OrderDetailPayAmountFragment payAmountFragment = OrderDetailPayAmountFragment.newInstance(AppUtils.orderToTotalBean(currentOrder), false);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_proceed_to_checkout_container, payAmountFragment).commit();
            id_contact_us.setVisibility(View.VISIBLE);
            DialogUtils.hideLoading();

            Track track = new Track();
            // Tracking reads subtotal, payment mode and order id from the freshly parsed order.
            track.orderHelper.orderAmount = String.valueOf(currentOrder.subtotal);
            track.orderHelper.paymentMode = currentOrder.paymentModeV2;
            track.orderHelper.orderDetail = currentOrder.orderId;
            track.screenName = "my_orders_detail";
            Tracking.CustomEvents.trackOrderDetailOpenScreen(track);
        }

        // Runs even for an empty body, so the title cancel button stays hidden in every case.
        checkTitleCancelButtonVisibility();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter exists only after a successful load. When it does, its UI is restored and
        // the cancel panel closed, which also drops any unfinished selection.
        if (id_rv_recycler_view != null) {
            MyOrdersDetailAdapter myOrdersDetailAdapter = ((MyOrdersDetailAdapter) id_rv_recycler_view.getAdapter());
            if (myOrdersDetailAdapter != null) {
                myOrdersDetailAdapter.restorUi();
                hidingCancleBottomView();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any OK result, whatever the request code, starts MyAccountActivity as a new task and
        // takes the user out of this order.
        if (resultCode == Activity.RESULT_OK) {
            Intent MyAccountIntent = new Intent(this, MyAccountActivity.class);
            AppUtils.startActivityNewTask(this,MyAccountIntent);
        }
    }

    @Override
    public void onClick(View v) {
        // Confirm step of partial cancellation. It needs a connection and at least one checked
        // product.
        if (v.getId() == R.id.btn_confirmCancel) {
            int connectivityStatus = NetworkUtils.getConnectivityStatus(this);
            if (connectivityStatus != NetworkUtils.TYPE_NOT_CONNECTED) {
            /*WE WILL SEND ALL THESE THROUGH EXTRAS*/
                int size = selectedProductList.size();
                if (size > 0) {
                    Intent cancelOrderIntent = new Intent(getApplicationContext(), CancelOrderActivity.class);
                    cancelOrderIntent.putExtra("view_mode", 2);
                    cancelOrderIntent.putExtra("product", selectedProductList);
                    cancelOrderIntent.putExtra(KEY_ORDER_ID, currentOrder.orderId);
                    cancelOrderIntent.putExtra("payment_mode", currentOrder.paymentModeV2);
                    // orderIdList carries every item id in the order joined with '#', not just the
                    // selected items.
                    cancelOrderIntent.putExtra("orderIdList", getOrderItemTrackString(currentOrder.orderItems));
                    startActivityForResult(cancelOrderIntent, REQUESTCODE_ORDER_CANCELLED);
                    Track track = new Track();
                    track.orderHelper.orderAmount = String.valueOf(currentOrder.subtotal);
                    track.orderHelper.paymentMode = currentOrder.paymentModeV2;
                    // The tracked detail is the order id, a dash, then the '#'-joined item ids,
                    // e.g. "A1-11#12".
                    track.orderHelper.orderDetail = currentOrder.orderId + "-" + getOrderItemTrackString(currentOrder.orderItems);
                    track.screenName = "my_orders_detail";
                    Tracking.CustomEvents.trackOrderDetailOpenScreen(track);
                } else {
                    AppUtils.showSimpleToast(getApplicationContext(), getString(R.string.no_item_selected), Toast.LENGTH_SHORT);
                }
            } else {
                AppUtils.makeSnackbar(coordinator, getString(R.string.no_internet), Snackbar.LENGTH_SHORT);
            }
        } else if (v.getId() == R.id.btn_orderCancel) {
            // Closes any open selection panel, then switches the adapter's cancel-button flag on
            // and redraws the list.
            hidingCancleBottomView();
            ((MyOrdersDetailAdapter) id_rv_recycler_view.getAdapter()).changeCancelButtonFlag(true);
            (id_rv_recycler_view.getAdapter()).notifyDataSetChanged();
        } else if (v.getId() == R.id.titleCancelButton) {
            int connectivityStatus = NetworkUtils.getConnectivityStatus(this);
            if (connectivityStatus != NetworkUtils.TYPE_NOT_CONNECTED) {
                // cancelOrder reads currentOrder and the adapter, so it needs a loaded order.
                cancelOrder();
            } else {
                AppUtils.makeSnackbar(coordinator, getString(R.string.no_internet), Snackbar.LENGTH_SHORT);
            }
        }
    }

    /**
     * Slides the selection panel down, hides the adapter's checkboxes and clears the picks. The
     * adapter cast requires that the order has been loaded.
     */
    private void hidingCancleBottomView() {
        Animation slide_down = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.card_top_to_bottom);
        rlCancelLayout.setAnimation(slide_down);
        rlCancelLayout.setVisibility(View.GONE);
        titleCancelButton.setVisibility(View.GONE);
        ((MyOrdersDetailAdapter) id_rv_recycler_view.getAdapter()).setCheckBoxVisible(false);
        (id_rv_recycler_view.getAdapter()).notifyDataSetChanged();
        selectedProductList.clear();
    }

    protected void cancelOrder() {
        Track track = new Track();
        track.orderHelper.orderAmount = String.valueOf(currentOrder.subtotal);
        track.orderHelper.paymentMode = currentOrder.paymentModeV2;
        track.orderHelper.orderDetail = currentOrder.orderId + "-" + getOrderItemTrackString(currentOrder.orderItems);
        track.screenName = "my_orders_detail";
        Tracking.CustomEvents.trackCancelOrder(track);
        // Whole-order cancellation, or an order with one item, skips the picker: every product is
        // selected and sent straight to CancelOrderActivity. Otherwise, for example three items
        // with isOrderLevelCancellation false, the panel slides up with checkboxes and the user
        // finishes through btn_confirmCancel.
        if (currentOrder.isOrderLevelCancellation || currentOrder.orderItems.size() == 1) {
            setAllProductsAsSelected();
            Intent cancelOrderIntent = new Intent(getApplicationContext(), CancelOrderActivity.class);
            // Unlike the confirm path in onClick, no orderIdList extra is added here.
            cancelOrderIntent.putExtra("product", selectedProductList);
            cancelOrderIntent.putExtra("view_mode", 2);
            cancelOrderIntent.putExtra(KEY_ORDER_ID, currentOrder.orderId);
            cancelOrderIntent.putExtra("payment_mode", currentOrder.paymentModeV2);
            startActivityForResult(cancelOrderIntent, REQUESTCODE_ORDER_CANCELLED);
        } else {
            Animation slide_up = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.card_bottom_to_up);
            rlCancelLayout.setAnimation(slide_up);
            rlCancelLayout.setVisibility(View.VISIBLE);
            titleCancelButton.setVisibility(View.GONE);
            ((MyOrdersDetailAdapter) id_rv_recycler_view.getAdapter()).setCheckBoxVisible(true);
            (id_rv_recycler_view.getAdapter()).notifyDataSetChanged();
        }
    }


    /**
     * Posts to the base URL plus UPDATE_DELIVERY_STATUS_URL with deliveryStatusUrl appended, and
     * closes the screen when the post succeeds.
     */
    protected void confirmOrder(String deliveryStatusUrl) {
        AppUtils.hideKeyboard(this);

        int connectivityStatus = NetworkUtils.getConnectivityStatus(this);
        if (connectivityStatus != NetworkUtils.TYPE_NOT_CONNECTED) {
            Map<String, String> headers = new HashMap<>();
            headers.put("User-Agent", AppUtils.getUserAgent(this));
            headers.put("Authorization", "Bearer " + AppUtils.getEncodedAccessToken(this));
            showProgress();
            String url = AppConstants.getConfiguredBaseUrl(this.getApplicationContext()) + AppConstants.UPDATE_DELIVERY_STATUS_URL + deliveryStatusUrl;
            CachingStringRequest confirmReq = new CachingStringRequest(this, Request.Method.POST,
                    Request.Priority.IMMEDIATE, url, null, headers, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    finish();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        hideProgress();
                        // An error with no network response, such as a timeout, throws here and
                        // falls through to the generic message. Otherwise the server text is
                        // extracted, with the generic message as its fallback.
                        String rawJsonError = new String(error.networkResponse.data);


                        String errorMessage = AppUtils.extractErrorMessage(rawJsonError, getString(R.string.some_error_occur));
                        AppUtils.showSimpleToast(OrderDetailActivity.this, errorMessage, Toast.LENGTH_SHORT);
                    } catch (Exception e) {


                        AppUtils.showSimpleToast(OrderDetailActivity.this,
                                getString(R.string.some_error_occur),
                                Toast.LENGTH_SHORT);
                    }
                }
            }
            );
            confirmReq.setShouldCache(false);
            VolleyManager.getInstance(this.getApplicationContext()).addToRequestQueue(confirmReq);
        } else {
            AppUtils.showSimpleToast(this, getString(R.string.no_internet), Toast.LENGTH_SHORT);
        }


    }

    /**
     * Joins item ids with '#' and no trailing separator. Ids 11, 12, 13 give "11#12#13", one item
     * gives "11", and a null or empty list gives "".
     */
    private String getOrderItemTrackString(List<OrderItems> list) {
        if (list != null) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                OrderItems orderItem = list.get(i);
                builder.append(orderItem.id);
                if (!(i + 1 >= list.size()))
                    builder.append("#");
            }
            return builder.toString();
        }

        return "";
    }

    @Override
    public void onItemCheckStateChangeListener(boolean checked, Product product) {
        // The contains check stops the same product being added twice if the adapter reports a
        // check again; matching uses Product's equality. Unchecking a product not in the list
        // changes nothing.
        if (checked && !selectedProductList.contains(product)) {
            selectedProductList.add(product);
        } else if (!checked) {
            selectedProductList.remove(product);
        }

    }


    /**
     * Rebuilds the selection from scratch so earlier picks do not linger. With no order or no
     * items, the list ends up empty.
     */
    private void setAllProductsAsSelected() {
        selectedProductList.clear();
        if (currentOrder != null && currentOrder.orderItems != null && currentOrder.orderItems.size() > 0) {
            for (OrderItems orderItems : currentOrder.orderItems) {
                selectedProductList.add(orderItems.product);
            }

        }
    }

    @Override
    public void onItemClickListener(Product product) {
        if (product != null && !TextUtils.isEmpty(product.sku)) {
            Intent productDetail = new Intent(this, ProductDetailActivity.class);
            // The detail URL is SKU_SUMMARY_URL with each ":sku_id" replaced by the product's sku.
            // Taps on products without a sku are ignored.
            productDetail.putExtra("product_detail_url", AppConstants.SKU_SUMMARY_URL.replace(":sku_id", product.sku));
            productDetail.putExtra("product_id", product.sku);
            AppUtils.startActivitySafely(this, productDetail);
        }
    }

    @Override
    public void onItemClickListenerBuyNow(Product product, boolean isFromBuyNow) {
        if (product != null && !TextUtils.isEmpty(product.sku)) {
            Intent productDetail = new Intent(this, ProductDetailActivity.class);
            productDetail.putExtra("product_detail_url", AppConstants.SKU_SUMMARY_URL.replace(":sku_id", product.sku));
            productDetail.putExtra("product_id", product.sku);
            // Same as onItemClickListener, plus the isFromBuyNow flag passed on to the product
            // screen.
            productDetail.putExtra("isFromBuyNow", isFromBuyNow);
            AppUtils.startActivitySafely(this, productDetail);
        }
    }
}
