/*
 * Shows the order confirmation after payment. It reads the paid amount and order id from the
 * launching intent and asks ThankYouViewModel to load the orders for that id. On a successful
 * response it inflates one section per order, each listing that order's items. The loaded orders
 * also fill the running totals and the combined item list that trackThankYouEvents sends to
 * several trackers. Tapping an item opens its product detail screen; continue shopping, the back
 * arrow and the system back button go to HomeActivity, and rate us opens the store listing.
 */
package com.brivera.fashion.ui.thankyou;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivera.fashion.R;
import com.brivera.fashion.activity.base.BaseActivity;
import com.brivera.fashion.activity.home.HomeActivity;
import com.brivera.fashion.activity.pdp.ProductDetailActivity;
import com.brivera.fashion.analytics.platform.tracking.TrackingManager;
import com.brivera.fashion.model.ApiResponse;
import com.brivera.fashion.model.cart.CartItem;
import com.brivera.fashion.model.pdp.PDPEnum;
import com.brivera.fashion.model.thankyou.OrderData;
import com.brivera.fashion.model.thankyou.ThankYouResponse;
import com.brivera.fashion.ui.cart.cartlistfragment.CartItemAdapter;
import com.brivera.fashion.ui.cart.cartlistfragment.CartListFragment;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.views.RATextView;

import java.util.ArrayList;

public class ThankYouActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_continue_shopping)
    RATextView textContinueShopping;

    @BindView(R.id.tv_amount_paid)
    RATextView textAmountPaid;

    @BindView(R.id.tv_title)
    RATextView tvTitle;

    @BindView(R.id.tv_rate_us)
    RATextView textRateUs;

    @BindView(R.id.toolbar_cart)
    Toolbar toolbar;


    @BindView(R.id.orderList)
    LinearLayout orderListLayout;

    @BindView(R.id.iv_back)
    ImageView ivBack;


    /**
     * Raw amount from the "cartPayAmount" extra. It is shown only until orders arrive, and the
     * summed order totals replace it once at least one order is returned.
     */
    private String amountPaid;
    /**
     * Order id from the intent, used both to load the orders and as the id reported to each
     * tracker.
     */
    private String orderId;


    private ThankYouViewModel viewModel;

    /**
     * Request code passed to startActivityForResult when an item's product detail screen is
     * opened.
     */
    private final int productRequestCode = 995;

    private ThankYouResponse thankYouResponse;

    /**
     * Items of all loaded orders in one list, appended in order sequence. It goes to the trackers,
     * while the on-screen lists use each order's own items.
     */
    private ArrayList<CartItem> cartItems = new ArrayList<>();

    /**
     * Running sums over the loaded orders, filled in showOrders. They start at zero and showOrders
     * does not reset them, so they hold the totals of every order it has processed.
     */
    private int totalAmount = 0;
    private int totalShipping = 0;


    @Override
    public void onBackPressed() {
        // The default back handling runs first, and then HomeActivity is opened through the same
        // path as the other exits.
        super.onBackPressed();
        goHome();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thank_you);
        // Views must be bound before setupViews, and the extras must be read before it, because
        // setupViews uses the bound views and passes orderId to loadOrders.
        ButterKnife.bind(this);
        readIntentExtras();
        setupViews();

        TrackingManager.trackScreenOpenEvent(this, "payment_page");
    }

    private void readIntentExtras() {
        // String.valueOf turns an absent "cartPayAmount" extra into the text "null". getExtras()
        // is dereferenced directly, so the launching intent has to carry extras.
        amountPaid = String.valueOf(getIntent().getExtras().get("cartPayAmount"));
        orderId = getIntent().getStringExtra("orderId");

    }

    private void setupViews() {
        tvTitle.setText(getString(R.string.title_activity_thank_you));
        textRateUs.setOnClickListener(this);
        textContinueShopping.setOnClickListener(this);
        viewModel = ViewModelProviders.of(this).get(ThankYouViewModel.class);
        // The observer is registered before loadOrders runs. Only SUCCESS changes the screen,
        // while loading and error states leave it as laid out.
        viewModel.getResponse().observe(this, new Observer<ApiResponse>() {
            @Override
            public void onChanged(ApiResponse apiResponse) {
                handleResponse(apiResponse);
            }

            void handleResponse(ApiResponse response) {
                switch (response.status) {
                    case SUCCESS: {
                        thankYouResponse = (ThankYouResponse) response.data;
                        // This text uses the amount from the intent. showOrders overwrites it with
                        // the summed totals when at least one order is returned, so the intent
                        // amount stays only for an empty or missing order list.
                        textAmountPaid.setText("Amount Paid : " + getString(R.string.rupee_symbol) + amountPaid);
                        showOrders(thankYouResponse);
                    }
                    break;
                    default:
                        break;
                }
            }
        });
        viewModel.loadOrders(orderId);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goHome();
            }
        });
    }


    /**
     * Adds one inflated section per order to orderListLayout and sums prices and shipping.
     * Example: two orders with totalPrice 500 and 300 and shippingAmount 50 and 0 give totalAmount
     * 800 and totalShipping 50, and the label ends with the rupee symbol, a space and 800.
     * Tracking runs only when the list has at least one order, which the get(0) in
     * trackThankYouEvents relies on.
     */
    private void showOrders(ThankYouResponse thankYouResponse) {
        if (thankYouResponse != null && thankYouResponse.orderData != null) {
            final ArrayList<OrderData> orders = thankYouResponse.orderData;
            if (orders != null && orders.size() > 0) {
                for (OrderData order : orders) {
                    if (order.orderItems != null && order.orderItems.size() > 0) {

                        if(cartItems!=null) {
                            cartItems.addAll(order.orderItems);
                        }
                    }
                    totalAmount += order.totalPrice;
                    totalShipping += order.shippingAmount;
                    // Inflated without a parent, so each section is a fresh view that addView then
                    // places after the earlier ones.
                    RelativeLayout orderList = (RelativeLayout) getLayoutInflater().inflate(R.layout.fragment_order_items_list, null);
                    TextView tv = (TextView) orderList.findViewById(R.id.orderNumber);
                    tv.setText("Order Number : " + order.orderId);
                    AppUtils.setFont(ThankYouActivity.this, getString(R.string.MONTSERRAT_SEMIBOLD), tv);
                    ListView lv = (ListView) orderList.findViewById(R.id.lv_cart_list);
                    // Each adapter gets its own listener that captures this loop's order. The
                    // tapped position therefore indexes that order's items, not the combined
                    // cartItems.
                    lv.setAdapter(new CartItemAdapter(ThankYouActivity.this, order.orderItems, false, new CartListFragment.CartItemActionListener() {
                        @Override
                        public void onItemAction(final View view, final int position) {
                            // Any exception while building or starting the detail screen is
                            // logged, and the tap then does nothing.
                            try {
                                Intent intent = new Intent(ThankYouActivity.this,
                                        ProductDetailActivity.class);
                                // The detail URL is the catalog base, the product sku, a slash and
                                // the SUMMARY page name.
                                intent.putExtra("product_detail_url",
                                        AppConstants.CATALOG_URL
                                                + order.orderItems
                                                .get(position).product.sku
                                                + "/" + PDPEnum.SUMMARY.toString());
                                intent.putExtra("added_sku", order.orderItems.get(position).product.sku);
                                intent.putExtra("from_cart", true);
                                intent.putExtra("product_id", order.orderItems.get(position).product.id);
                                startActivityForResult(intent,
                                        productRequestCode);

                                TrackingManager.trackOpenProductDetailFromCart();
                            } catch (Exception e) {
                                Log.e("ThankYouActivity", "Could not open product detail", e);
                            }
                        }
                    }));
                    orderListLayout.addView(orderList);
                }
                textAmountPaid.setText("Amount Paid  : " + getString(R.string.rupee_symbol) + " " + totalAmount);
                trackThankYouEvents(orders);
            }
        }
    }

    /**
     * Sends the totals to four trackers in turn. An exception in one call stops the later calls
     * and is discarded. The last call reads userId from the first order.
     */
    private void trackThankYouEvents(ArrayList<OrderData> orders) {
        try {

            TrackingManager.trackThankYouPage(cartItems, orderId, thankYouResponse.orderData, totalAmount, totalShipping);

            TrackingManager.sendThankYouPageEventToEvnolia(this, orders, orderId, totalAmount);

            TrackingManager.sendThankYouEventToFacebook(this, orderId, totalAmount);

            TrackingManager.sendThankYouEventToAppsFlyer(this,orderId,totalAmount,cartItems,thankYouResponse.orderData.get(0).userId);
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        // Shared handler for the two text buttons registered in setupViews. Each case logs its
        // event before navigating.
        switch (v.getId()) {
            case R.id.tv_continue_shopping:
                TrackingManager.trackContinueShoppingFromThankYou(orderId);
                goHome();
                break;
            case R.id.tv_rate_us:
                TrackingManager.trackThankYouRating("1");
                openPlayStoreRating();
                break;
            default:
                break;

        }
    }

    /**
     * Tries the store app's market scheme first and falls back to the web listing when no activity
     * handles that scheme.
     */
    private void openPlayStoreRating() {
        String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Opens HomeActivity through AppUtils.startActivityNewTask; this method does not finish the
     * current screen itself.
     */
    private void goHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        AppUtils.startActivityNewTask(this, intent);
    }

}
