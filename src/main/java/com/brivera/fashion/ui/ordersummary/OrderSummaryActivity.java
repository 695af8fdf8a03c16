/*
 * Shows the checkout summary: cart items, payable amount and delivery address, and from there
 * starts payment. onCreate binds the views, then setupObservers subscribes to two
 * OrderSummaryViewModel LiveData streams before requesting the cart. Cart and address responses
 * fill shared fields (cartResponse, cartPayAmount, selectedAddress, isServiceable) that the
 * confirm button reads. Changing the address opens AddressListActivity and refetches addresses on
 * RESULT_OK; a RESULT_OK from payment closes this screen.
 */
package com.brivera.fashion.ui.ordersummary;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivera.fashion.R;
import com.brivera.fashion.activity.base.BaseActivity;
import com.brivera.fashion.analytics.platform.tracking.FirebaseTracking;
import com.brivera.fashion.analytics.platform.tracking.TrackingManager;
import com.brivera.fashion.model.ApiResponse;
import com.brivera.fashion.model.cart.Cart;
import com.brivera.fashion.model.cart.CartItemTotalBean;
import com.brivera.fashion.model.cart.CartResponse;
import com.brivera.fashion.myaccount.AddressListActivity;
import com.brivera.fashion.myaccount.MainAddress;
import com.brivera.fashion.ui.cart.cartlistfragment.CartListFragment;
import com.brivera.fashion.ui.cart.totalpayamount.TotalPayAmountFragment;
import com.brivera.fashion.ui.payment.paymentview.PaymentActivity;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.views.RATextView;

import java.util.ArrayList;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class OrderSummaryActivity extends BaseActivity {

    @BindView(R.id.tv_default)
    RATextView tvDefault;
    @BindView(R.id.tv_name)
    RATextView tvName;
    @BindView(R.id.tv_address)
    RATextView tvAddress;
    @BindView(R.id.tv_change_address)
    RATextView tvDeliverAddress;
    @BindView(R.id.tv_delivery_msg)
    RATextView tvDeliveryMsg;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.cb_address_select)
    AppCompatCheckBox cbAddress;
    @BindView(R.id.card_view)
    CardView cardView;
    @BindView(R.id.tv_confirm_pay)
    RATextView tvConfirmPay;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    RATextView tvTitle;
    @BindView(R.id.progress_circular)
    MaterialProgressBar progressCircular;

    @BindView(R.id.fl_cart_list_container)
    FrameLayout flCartListContainer;

    @BindView(R.id.fl_pay_amount_container)
    FrameLayout flPayAmountContainer;

    private OrderSummaryViewModel viewModel;

    /**
     * These request codes tell onActivityResult which launched screen returned.
     */
    private final int requestCodeAddress = 991;
    private final int requestCodePayment = 992;

    /**
     * Copied from the last address shown and passed to validateCheckout on confirm.
     */
    private boolean isServiceable = false;

    /**
     * Stays null until an address arrives from either stream; while it is null, confirm only shows
     * a loading toast.
     */
    private MainAddress selectedAddress = null;

    /**
     * Set only in showPayAmount when the cart's payAmount is non-zero. Checkout and the
     * change-address tracking both require it to be non-null.
     */
    private CartItemTotalBean cartPayAmount;

    private CartResponse cartResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_summary);
        ButterKnife.bind(this);
        setupObservers();
        TrackingManager.trackScreenOpenEvent(this, "order_summary_page");
    }

    private void setupObservers() {
        tvTitle.setText(getString(R.string.order_summary).toUpperCase());
        // Scoped to this activity, so the same view model and its LiveData survive a configuration
        // change.
        viewModel = ViewModelProviders.of(this).get(OrderSummaryViewModel.class);
        // The raw Observer receives Object, and each value is cast to ApiResponse.
        viewModel.getCartData().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                handleCartResponse((ApiResponse) o);
            }

            public void handleCartResponse(ApiResponse data) {
                // Progress is hidden only on SUCCESS and ERROR. The toast states leave the
                // progress bar as it was.
                switch (data.status) {
                    case SUCCESS:
                        progressCircular.setVisibility(View.GONE);
                        // Stored before showCartItems runs, because that method and later the
                        // confirm button read this field.
                        cartResponse = (CartResponse) data.data;
                        showCartItems();
                        break;

                    case ERROR:
                        progressCircular.setVisibility(View.GONE);
                        break;

                    case LOADING:
                        progressCircular.setVisibility(View.VISIBLE);
                        break;

                    case NO_INTERNET_CONNECTION:
                        AppUtils.showSimpleToast(OrderSummaryActivity.this, data.msg, Toast.LENGTH_SHORT);
                        break;

                    case EMPTY:
                        AppUtils.showSimpleToast(OrderSummaryActivity.this, data.msg, Toast.LENGTH_LONG);
                        break;

                    // The cart stream can also deliver an address, which is handled the same way
                    // as an address-stream success.
                    case CART_SELECT_ADDRESS_SUCCESS:
                        MainAddress address = (MainAddress) data.data;
                        selectedAddress = address;
                        showAddress(address);
                        break;
                    default:
                        break;
                }
            }
        });

        viewModel.getAddressData().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                handleAddressResponse((ApiResponse) o);
            }

            public void handleAddressResponse(ApiResponse data) {
                switch (data.status) {
                    case SUCCESS:
                        progressCircular.setVisibility(View.GONE);
                        MainAddress address = (MainAddress) data.data;
                        // The address becomes the selection used by confirm even when it is not
                        // serviceable; serviceability is checked later by validateCheckout.
                        selectedAddress = address;
                        showAddress(address);
                        break;

                    case ERROR:
                        progressCircular.setVisibility(View.GONE);
                        break;

                    case LOADING:
                        progressCircular.setVisibility(View.VISIBLE);
                        break;

                    case NO_INTERNET_CONNECTION:
                        AppUtils.showSimpleToast(OrderSummaryActivity.this, data.msg, Toast.LENGTH_SHORT);
                        break;

                    default:
                        break;
                }
            }
        });


        viewModel.clearSelectedAddress();
        // The cart request starts only after both observers are registered.
        viewModel.fetchCart();

    }

    private void showCartItems() {
        // Nothing is shown for a missing or empty item list. No fragment transaction is committed
        // while the activity is finishing or being destroyed.
        if (cartResponse != null && cartResponse.cart != null && cartResponse.cart.items != null && cartResponse.cart.items.size() > 0 && !isFinishingOrDestroying()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_cart_list_container, CartListFragment.newInstance(cartResponse.cart.items, false))
                    .commit();
            showPayAmount(cartResponse.cart);
        }
    }

    private void showPayAmount(Cart cart) {
        if (isFinishingOrDestroying()) {
            return;
        }
        // A payAmount of 0 hides the amount panel and leaves cartPayAmount at its previous value,
        // which is null on first load.
        if (cart.payAmount == 0) {
            flPayAmountContainer.setVisibility(View.GONE);
        } else {
            flPayAmountContainer.setVisibility(View.VISIBLE);
            // Converted once here and reused both for the fragment and for the payment intent
            // extra.
            cartPayAmount = AppUtils.cartToTotalBean(cart);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_pay_amount_container, TotalPayAmountFragment.newInstance(cartPayAmount, false))
                    .commit();
        }
    }

    private void showAddress(MainAddress address) {
        if (address != null) {
            cardView.setVisibility(View.VISIBLE);
            isServiceable = address.isServiceable;

            tvName.setText(address.shippingAddress.name);
            // Joined with commas and no spaces; for example, city "Pune", state "MH" and zip
            // "411001" give "Pune,MH,411001".
            String cityState = address.shippingAddress.city + "," + address.shippingAddress.state + "," + address.shippingAddress.zip;
            tvAddress.setText(address.shippingAddress.getAddress() + "\n"
                    + cityState + "\n"
                    + address.shippingAddress.mobile + "\n"
                    + address.shippingAddress.email);

            if (address.isDefault) {
                tvDefault.setVisibility(View.VISIBLE);
            } else {
                tvDefault.setVisibility(View.GONE);
            }

            // Unserviceable addresses show the delivery message in red, and serviceable ones in
            // the support color.
            if (!isServiceable) {
                tvDeliveryMsg.setTextColor(getApplicationContext().getResources().getColor(R.color.redcolor));
            } else {
                tvDeliveryMsg.setTextColor(getApplicationContext().getResources().getColor(R.color.contactCustomerSupport));
            }
            if (!TextUtils.isEmpty(address.servicableMsg)) {
                tvDeliveryMsg.setVisibility(View.VISIBLE);
                tvDeliveryMsg.setText(address.servicableMsg);
            } else {
                tvDeliveryMsg.setVisibility(View.GONE);
            }

            // The checkbox is ticked whenever an address is shown; validateCheckout later receives
            // this checkbox.
            cbAddress.setChecked(true);
            // Tracks the cart total as text when the total is positive; otherwise, or when no cart
            // has loaded yet, it sends "0.0".
            String orderAmount = cartResponse != null && cartResponse.cart != null && cartResponse.cart.total > 0 ? String.valueOf(cartResponse.cart.total) : "0.0";
            TrackingManager.trackOrderSummarySelectAddress(orderAmount);
        } else {
            cardView.setVisibility(View.GONE);
        }


    }

    @OnClick({R.id.iv_back, R.id.tv_change_address, R.id.tv_confirm_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_change_address:
                // Any exception from starting the address list or from tracking is caught and
                // dropped, so the tap simply does nothing.
                try {
                    startActivityForResult(new Intent(this, AddressListActivity.class).putExtra("address_list_view_type", 2), requestCodeAddress);
                    if (cartPayAmount != null) {
                        FirebaseTracking.trackOrderSummaryChangeAddressClick(String.valueOf(cartPayAmount.getTotal()));
                    }
                } catch (Exception e) {
                }
                break;

            case R.id.tv_confirm_pay:
                // Confirm needs a selected address, a loaded cart with items, a passing
                // validateCheckout and a non-null cartPayAmount. If any of the latter fails, the
                // tap is silently ignored.
                if (selectedAddress != null) {
                    if (viewModel != null && cartResponse != null && cartResponse.cart != null && cartResponse.cart.items != null) {
                        if (viewModel.validateCheckout(cbAddress, isServiceable, cartResponse.cart.items) && cartPayAmount != null) {
                            Intent intent = new Intent(this, PaymentActivity.class)
                                    .putExtra("view_type_order_summary", false)
                                    .putExtra("cartPayAmount", cartPayAmount)
                                    .putParcelableArrayListExtra("cartListItems", (ArrayList) cartResponse.cart.items);
                            // Started with requestCodePayment so that a RESULT_OK from payment
                            // closes this screen in onActivityResult.
                            AppUtils.startActivityForResultNewTask(OrderSummaryActivity.this, intent, requestCodePayment);

                            TrackingManager.trackOrderSummaryProceedToPay(cartResponse.cart.items);
                        }
                    }
                } else {
                    AppUtils.showSimpleToast(this, "Loading address...", Toast.LENGTH_LONG);
                }
                break;
            default:
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new address choice is not read from the result intent; the view model refetches
        // addresses, and the address observer updates the selection.
        if (requestCode == requestCodeAddress && resultCode == RESULT_OK) {
            viewModel.fetchAddresses();
        } else if (requestCode == requestCodePayment && resultCode == RESULT_OK) {
            finish();
        }
    }
}
