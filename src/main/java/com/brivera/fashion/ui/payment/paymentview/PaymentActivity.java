/*
 * Runs the checkout payment screen in one of two ways. With a temp cart id and the order summary
 * flag, OrderSummaryViewModel loads the buy-now cart and the delivery address; the cart result
 * flows through showCartItems and showPayAmount into initPaymentData. Without them,
 * initPaymentData reads the cart and its totals from intent extras. A successful payment response
 * fills one container per payment mode through showPaymentModes. The public pay methods send offer
 * and order requests through the payment view model, and its observers recompute the amount,
 * publish it to CheckoutStateManager and open the gateway or thank-you screen. setupObservers must
 * run before any request, and onDestroy removes the observers.
 */
package com.brivera.fashion.ui.payment.paymentview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.brivera.fashion.R;
import com.brivera.fashion.activity.base.BaseActivity;
import com.brivera.fashion.analytics.platform.tracking.FirebaseTracking;
import com.brivera.fashion.analytics.platform.tracking.TrackingManager;
import com.brivera.fashion.application.BriveraApplication;
import com.brivera.fashion.model.ApiResponse;
import com.brivera.fashion.model.Promo;
import com.brivera.fashion.model.PromoResponse;
import com.brivera.fashion.model.cart.Cart;
import com.brivera.fashion.model.cart.CartItem;
import com.brivera.fashion.model.cart.CartItemTotalBean;
import com.brivera.fashion.model.cart.CartResponse;
import com.brivera.fashion.model.cart.payment.CreateOrderIdResponse;
import com.brivera.fashion.model.cart.payment.OfferDiscountResponse;
import com.brivera.fashion.model.cart.payment.PaymentMode;
import com.brivera.fashion.model.cart.payment.PaymentResponse;
import com.brivera.fashion.model.cart.payment.SavedCard;
import com.brivera.fashion.model.cart.payment.SavedCardResponse;
import com.brivera.fashion.model.payment.PgParamsResponse;
import com.brivera.fashion.model.payment.ProcessChargeParam;
import com.brivera.fashion.model.payment.SImplData;
import com.brivera.fashion.myaccount.AddAddressActivity;
import com.brivera.fashion.myaccount.AddressListActivity;
import com.brivera.fashion.myaccount.MainAddress;
import com.brivera.fashion.payment.amazon.AmazonHelper;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.ui.cart.cartlistfragment.CartListFragment;
import com.brivera.fashion.ui.cart.cartview.CartViewModel;
import com.brivera.fashion.ui.cart.totalpayamount.TotalPayAmountFragment;
import com.brivera.fashion.ui.ordersummary.OrderSummaryViewModel;
import com.brivera.fashion.ui.otp.OtpBottomSheetFragment;
import com.brivera.fashion.ui.payment.AppliedOfferDisocuntSuccessFragment;
import com.brivera.fashion.ui.payment.Wallet.BriveraWalletFragment;
import com.brivera.fashion.ui.payment.atmdebitcard.AtmDebitCardFragment;
import com.brivera.fashion.ui.payment.bankoffer.BankOfferActivity;
import com.brivera.fashion.ui.payment.base.BaseFragment;
import com.brivera.fashion.ui.payment.card.CardFragment;
import com.brivera.fashion.ui.payment.cod.CODFragment;
import com.brivera.fashion.ui.payment.emi.EmiFragment;
import com.brivera.fashion.ui.payment.netbanking.NetBankingFragment;
import com.brivera.fashion.ui.payment.paylater.PayLaterFragment;
import com.brivera.fashion.ui.payment.paylater.PayLaterViewModel;
import com.brivera.fashion.ui.payment.savedcard.SavedCardFragment;
import com.brivera.fashion.ui.thankyou.ThankYouActivity;
import com.brivera.fashion.util.AppLog;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.CheckoutStateManager;
import com.brivera.fashion.util.Image.ImageLoader;
import com.brivera.fashion.util.views.RATextView;

import java.util.ArrayList;
import java.util.HashMap;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.json.JSONObject;

/**
 * Up to three instances can take part in one checkout: a plain payment instance, an order summary
 * instance, and a nested summary instance with full payment modes that the summary opens through
 * its change-payment link. isOrderSummaryView, isFullPaymentMode, getOrderSummaryTitle and
 * getTempCartId read the intent each time they are called, and most branches below depend on them.
 */
public class PaymentActivity extends BaseActivity {

    @BindView(R.id.fl_cart_list_container)
    FrameLayout flCartListContainer;
    @BindView(R.id.payment_banner)
    ImageView imgPaymentBanner;
    @BindView(R.id.rel_linear)
    RelativeLayout relOfferLayout;
    @BindView(R.id.fl_container_credit_card)
    FrameLayout flContainerCreditCard;
    @BindView(R.id.fl_container_debit_card)
    FrameLayout flContainerDebitCard;
    @BindView(R.id.fl_container_brivera_wallet)
    FrameLayout flContainerBriveraWallet;
    @BindView(R.id.tv_first_offer_text)
    RATextView tv_first_offer_text;
    @BindView(R.id.tv_second_offer_text)
    RATextView tv_second_offer_text;
    @BindView(R.id.tv_more_offers)
    RATextView tv_more_offers;
    @BindView(R.id.tv_less_offers)
    RATextView tv_less_offers;
    @BindView(R.id.linear_more_offers)
    LinearLayout linear_more_offers;
    @BindView(R.id.fl_container_net_banking)
    FrameLayout flContainerNetBanking;
    @BindView(R.id.fl_container_atm_debit_card)
    FrameLayout flContainerAtmDebitCard;
    @BindView(R.id.fl_container_wallet)
    FrameLayout flContainerWallet;
    @BindView(R.id.fl_pay_amount_container)
    FrameLayout flPayAmountContainer;
    @BindView(R.id.fl_container_cod)
    FrameLayout flContainerCod;
    @BindView(R.id.fl_container_paylater)
    FrameLayout flContainerPayLater;
    @BindView(R.id.fl_container_emi)
    FrameLayout flContainerEmi;
    @BindView(R.id.fl_container_saved_card)
    FrameLayout flContainerSavedCard;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_change_payment_option)
    RATextView tvChangePaymentOption;
    @BindView(R.id.tv_last_used_payment_option)
    RATextView tvLastUsedPaymentOption;
    @BindView(R.id.nsv_payment)
    NestedScrollView nsvPayment;
    @BindView(R.id.tv_title)
    RATextView tvTitle;
    @BindView(R.id.progress_circular)
    MaterialProgressBar progressCircular;
    @BindView(R.id.tv_delivery_address_text)
    RATextView tvDeliveryAddressText;
    @BindView(R.id.address_card_view)
    CardView addressCardView;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.cb_address)
    AppCompatCheckBox cbAddress;
    @BindView(R.id.tv_name)
    RATextView tvName;
    @BindView(R.id.tv_address)
    RATextView tvAddress;
    @BindView(R.id.tv_delivery_msg)
    RATextView tvDeliveryMsg;
    @BindView(R.id.tv_default)
    RATextView tvDefault;

    /**
     * Amount passed to each payment fragment when it is created and sent to the thank-you screen.
     * setPayAmount, setWalletAmount, applyPayAmount and applyGiftCardAmount can all replace it.
     */
    public int selectedPayAmount;
    /**
     * Taken from the handling charges of the cart total in initPaymentData, so it stays 0 when
     * those charges are absent. CODFragment receives it on creation.
     */
    public int codCharges;
    public PaymentActivity activity;
    /**
     * Filled by the create-order observer. The gateway web view, handlePgValidation, the
     * validation observer and startAmazonPay read it later.
     */
    public String orderId;
    /**
     * Base amount before any offer. It is set only in initPaymentData and is the fallback after an
     * offer error or when the wallet is toggled.
     */
    public int payAmount;
    /**
     * Used for the delayed refresh at the end of showPaymentModes.
     */
    public Handler handler = new Handler();

    /**
     * Two view models with the same simple name: this one from the base package creates orders,
     * applies offers and fetches gateway params, and paymentViewModelRef from this package loads
     * payment options and saved cards.
     */
    protected com.brivera.fashion.ui.payment.base.PaymentViewModel paymentViewModel;
    protected PayLaterViewModel payLaterViewModel;
    protected CartViewModel cartViewModel;
    /**
     * Assigned only in initPaymentData, so the saved-card observer and the bank-offer subscriber
     * exist only after that method has run.
     */
    private PaymentViewModel paymentViewModelRef;
    private OrderSummaryViewModel orderSummaryViewModel;

    private CartResponse cartResponse;
    private MainAddress selectedAddress;
    /**
     * Copied from the shown address and passed to validateCheckout in isCheckoutReady.
     */
    private boolean isServiceable = false;
    /**
     * Request codes are matched in onActivityResult: the first refetches addresses, the second
     * closes this instance when the nested full-mode instance returns RESULT_OK.
     */
    private final int addressRequestCode = 991;
    private final int orderSummaryRequestCode = 992;

    /**
     * Each observer is kept so that removeObservers can detach that exact instance in onDestroy.
     */
    private Observer<ApiResponse> createOrderObserver;
    private Observer<ApiResponse> sImplObserver;
    private Observer<ApiResponse> validationObserver;
    private Observer<ApiResponse> promoObserver;
    private Observer<ApiResponse> pgParamsObserver;
    private Observer<ApiResponse> offerDiscountObserver;
    /**
     * Holds the latest bank-offer subscription so that a new subscription and onDestroy can
     * dispose it.
     */
    private Disposable checkoutStatusDisposable;
    /**
     * Written by onPayClicked and read when the order id arrives, so onPayClicked has to run
     * before the create-order observer and handlePgValidation use them.
     */
    private PaymentMode selectedPaymentMode;
    private String selectedPaymentKey;
    /**
     * Stored by handlePgValidation and read by the validation observer once the posted payment
     * status comes back.
     */
    private PgParamsResponse pgParamsResponse;

    /**
     * Each fragment stays null until the payment response lists its mode, so every use below
     * checks for null first.
     */
    private CardFragment creditCardFragment;
    private CardFragment debitCardFragment;
    private NetBankingFragment netBankingFragment;
    private NetBankingFragment walletFragment;
    private CODFragment codFragment;
    private PayLaterFragment payLaterFragment;
    private EmiFragment emiFragment;
    private AtmDebitCardFragment atmCardFragment;
    private BriveraWalletFragment briveraWalletFragment;
    private TotalPayAmountFragment totalPayAmountFragment;
    private SavedCardFragment savedCardFragment;

    /**
     * Three separate groups so that general, offer and promo requests can be cleared without
     * affecting each other.
     */
    private CompositeDisposable disposables;
    private CompositeDisposable offerDisposables;
    private CompositeDisposable promoDisposables;

    /**
     * Assigned only from intent extras in the plain payment path; in the order summary path it
     * stays null.
     */
    private ArrayList<CartItem> cartItems;
    /**
     * Built from the loaded cart in showPayAmount; initPaymentData reads it in the order summary
     * path and isCheckoutReady requires it.
     */
    private CartItemTotalBean cartTotalBean;
    private PendingPayment pendingPayment;
    /**
     * Latest response from either the instant-discount or the bank-offer request;
     * updateGiftCardAmount and resetOfferDiscount read it.
     */
    private OfferDiscountResponse offerDiscountResponse;
    /**
     * Offer data set through setOfferMap. The "price" entry is parsed as an int wherever it is
     * used, and updateGiftCardAmount writes a "pay_price" entry back.
     */
    private HashMap<String, String> offerMap;
    /**
     * Amount last given to applyPayAmount or applyGiftCardAmount, before the offer price is
     * subtracted. updateGiftCardAmount compares it with the offer price.
     */
    private int currentPayAmount;
    /**
     * Payment fragment that refreshPaymentFragment revives: the first mode fragment that was
     * created, or the saved-card fragment, which replaces it.
     */
    private BaseFragment currentFragment;
    public OrderSuccessReceiver orderSuccessReceiver;
    /**
     * These mode names must stay final with literal initializers, because the switch statements in
     * showPaymentModes and proceedWithPendingPayment need constant expressions as case labels.
     */
    private final String creditCardType = "creditcard";
    private final String debitCardType = "debitcard";
    private final String netBankingType = "netbanking";
    private final String atmCardType = "atmcard";
    private final String walletType = "wallet";
    private final String briveraWalletType = "koovswallet";
    private boolean areDiscountsPresent = false;

    public ArrayList<CartItem> getCartItems() {
        return cartItems;
    }

    /**
     * Returns selectedPayAmount, the amount after offers and wallet, not the base payAmount field.
     */
    public int getPayAmount() {
        return selectedPayAmount;
    }

    public void setPayAmount(int payAmount) {
        selectedPayAmount = payAmount;
    }

    public void setCodCharges(int codCharges) {
        this.codCharges = codCharges;
    }

    /**
     * The three add methods and the three clear methods require onCreate to have created the
     * composites. clear disposes the current members and leaves each composite usable for new
     * ones.
     */
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public void addOfferDisposable(Disposable disposable) {
        offerDisposables.add(disposable);
    }

    public void addPromoDisposable(Disposable disposable) {
        promoDisposables.add(disposable);
    }

    public void clearDisposables() {
        disposables.clear();
    }

    public void clearOfferDisposables() {
        offerDisposables.clear();
    }

    public void clearPromoDisposables() {
        promoDisposables.clear();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        // Views must be bound before setupObservers and the init methods touch them.
        ButterKnife.bind(this);
        activity = this;
        // The view models are scoped to this activity, so every get call for the same class
        // returns the same instance.
        paymentViewModel = ViewModelProviders.of(this).get(com.brivera.fashion.ui.payment.base.PaymentViewModel.class);
        cartViewModel = ViewModelProviders.of(this).get(CartViewModel.class);
        payLaterViewModel = ViewModelProviders.of(this).get(PayLaterViewModel.class);
        disposables = new CompositeDisposable();
        offerDisposables = new CompositeDisposable();
        promoDisposables = new CompositeDisposable();
        // Observers are attached before initOrderSummary or initPaymentData start requests, so
        // responses and their LOADING states reach this screen.
        setupObservers();

        String tempCartId = getTempCartId();
        boolean isOrderSummary = isOrderSummaryView();

        // Both the temp cart id and the summary flag are needed for the summary path; either one
        // alone leads to the plain payment path.
        if (!TextUtils.isEmpty(tempCartId) && isOrderSummary) {
            initOrderSummary();
            // A non-empty title marks the quick-checkout summary: it shows the delivery address
            // heading and is tracked under its own screen name. The nested full-mode instance is
            // launched without a title, so it is tracked as the payment page.
            if (!TextUtils.isEmpty(getOrderSummaryTitle())) {
                tvDeliveryAddressText.setVisibility(View.VISIBLE);
            } else {
                tvDeliveryAddressText.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(getOrderSummaryTitle())) {
                TrackingManager.trackScreenOpenEvent(this, "order_summary_page_quick_checkout");
            } else {
                TrackingManager.trackScreenOpenEvent(this, "payment_page");
            }

        } else {
            TrackingManager.trackScreenOpenEvent(this, "payment_page");
            initPaymentData();
            tvDeliveryAddressText.setVisibility(View.GONE);
        }
        AppUtils.setFont(this, getString(R.string.MONTSERRAT_BOLD),
                (TextView) findViewById(R.id.tv_select_payment_option));
        AppUtils.setFont(this, getString(R.string.MONTSERRAT_REGULAR),
                (TextView) findViewById(R.id.tv_change_payment_option));
    }

    /**
     * Sets up the summary instance and the nested full-mode instance. Both observe cart and
     * address results and fetch the buy-now cart by temp cart id.
     */
    private void initOrderSummary() {
        boolean fullPaymentMode = isFullPaymentMode();

        // Only the summary instance offers the change-payment link, because the nested instance
        // already lists every mode.
        if (!fullPaymentMode) {
            tvChangePaymentOption.setVisibility(View.VISIBLE);
        }
        orderSummaryViewModel = ViewModelProviders.of(this).get(OrderSummaryViewModel.class);

        tvChangePaymentOption.setTypeface(null, Typeface.BOLD);

        tvChangePaymentOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link does nothing until isCheckoutReady passes. The nested instance gets the
                // same temp cart id with the summary and full-mode flags but no title, and is
                // started for a result so that its RESULT_OK closes this one too. A null
                // cartResponse or a failed cast of the item list throws inside the try, is
                // printed, and nothing opens.
                if (isCheckoutReady()) {
                    try {
                        String id = getTempCartId();
                        Intent intent = new Intent(PaymentActivity.this, PaymentActivity.class).putExtra(
                                "temp_cart_id", id);
                        intent.putExtra("view_type_order_summary", true);
                        intent.putExtra("show_full_payment_modes", true);
                        intent.putParcelableArrayListExtra("cartListItems", (ArrayList<CartItem>) cartResponse.cart.items);
                        startActivityForResult(intent, orderSummaryRequestCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        orderSummaryViewModel.getCartData().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                // A cart SUCCESS starts the chain showCartItems, showPayAmount and
                // initPaymentData, so payment options load only after the cart has arrived. An
                // address-selection result also comes through this stream and updates the card.
                handleResponse((ApiResponse)o);
            }

            public void handleResponse(ApiResponse response) {
                switch(response.status) {
                    case SUCCESS: {
                        progressCircular.setVisibility(View.GONE);
                        cartResponse = (CartResponse)response.data;
                        showCartItems();
                        break;
                    }
                    case ERROR: {
                        progressCircular.setVisibility(View.GONE);
                        break;
                    }
                    case CART_SELECT_ADDRESS_SUCCESS: {
                        MainAddress address = (MainAddress)response.data;
                        selectedAddress = address;
                        showAddress(selectedAddress);
                        break;
                    }
                    case LOADING: {
                        progressCircular.setVisibility(View.VISIBLE);
                        break;
                    }
                    case NO_INTERNET_CONNECTION: {
                        AppUtils.showSimpleToast(PaymentActivity.this, response.msg, Toast.LENGTH_SHORT);
                        break;
                    }
                    case EMPTY: {
                        AppUtils.showSimpleToast(PaymentActivity.this, response.msg, Toast.LENGTH_LONG);
                        break;
                    }
                }
            }

        });
        orderSummaryViewModel.getAddressData().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                handleResponse((ApiResponse) o);
            }

            // A successful address load shows the address card and sets the checkbox and the
            // serviceability flag that isCheckoutReady checks.
            public void handleResponse(ApiResponse response) {
                switch(response.status) {
                    case SUCCESS:
                        progressCircular.setVisibility(View.GONE);
                        MainAddress address = (MainAddress) response.data;
                        selectedAddress = address;
                        showAddress(selectedAddress);
                        break;

                    case ERROR:
                        progressCircular.setVisibility(View.GONE);
                        // No address to deliver to: the add-address screen takes the buy-now bag and opens this screen
                        // again with the new address.
                        AppUtils.startActivitySafely(PaymentActivity.this, new Intent(PaymentActivity.this, AddAddressActivity.class).putExtra("temp_cart_id", getTempCartId()));
                        finish();
                        break;

                    case LOADING:
                        progressCircular.setVisibility(View.VISIBLE);
                        break;

                    case NO_INTERNET_CONNECTION:
                        AppUtils.showSimpleToast(PaymentActivity.this, response.msg, Toast.LENGTH_SHORT);
                        break;
                }
            }
        });

        String id = getTempCartId();
        if (isOrderSummaryView() && !TextUtils.isEmpty(id)) {
            // Only the summary instance clears the selected address. The nested full-mode instance fetches the
            // same temp cart id without clearing it.
            if (!fullPaymentMode) {
                orderSummaryViewModel.clearSelectedAddress();
            }
            // Its results arrive at the cart observer registered above.
            orderSummaryViewModel.fetchBuyNowCart(id);
        }
    }

    /**
     * A null or empty cart, or a finishing activity, stops the chain here, so no totals and no
     * payment options appear.
     */
    private void showCartItems() {
        if (cartResponse != null && cartResponse.cart != null && cartResponse.cart.items != null && cartResponse.cart.items.size() > 0
                && !isFinishingOrDestroying()) {
            boolean fullPaymentMode = isFullPaymentMode();
            // The nested full-mode instance skips the item list and shows only payment modes.
            if (!fullPaymentMode) {
                flCartListContainer.setVisibility(View.VISIBLE);
                getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_cart_list_container,
                        CartListFragment.newInstance(cartResponse.cart.items, false))
                    .commit();
            }
            showPayAmount(cartResponse.cart);
        }

    }

    private void showPayAmount(Cart cart) {
        if (!isFinishingOrDestroying()) {

            boolean fullPaymentMode = isFullPaymentMode();
            // This must come before initPaymentData, which reads cartTotalBean in the summary
            // path.
            cartTotalBean = AppUtils.cartToTotalBean(cart);

                // In full mode the totals block stays hidden. In the summary instance a cart
                // payAmount of 0 hides the totals and returns before initPaymentData, so no
                // payment options are requested in that case.
                if (fullPaymentMode) {
                    flPayAmountContainer.setVisibility(View.GONE);
                    initPaymentData();
                } else {
                    if (cart.payAmount == 0) {
                        flPayAmountContainer.setVisibility(View.GONE);
                        return;
                    } else {
                        flPayAmountContainer.setVisibility(View.VISIBLE);
                        initPaymentData();
                    }
                    totalPayAmountFragment = TotalPayAmountFragment.newInstance(cartTotalBean, false);
                    getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.fl_pay_amount_container,
                                    totalPayAmountFragment)
                            .commit();
                }
        }
    }


    /**
     * A null address hides the card and leaves isServiceable as it was.
     */
    private void showAddress(final MainAddress selectedAddress) {
        if (selectedAddress != null) {
            addressCardView.setVisibility(View.VISIBLE);
            isServiceable = selectedAddress.isServiceable;
            tvName.setText(selectedAddress.shippingAddress.name);
            String cityStateZip = selectedAddress.shippingAddress.city +"," +selectedAddress.shippingAddress.state + "," +selectedAddress.shippingAddress.zip;
            tvAddress.setText(selectedAddress.shippingAddress.getAddress()+"\n"+cityStateZip+"\n"+selectedAddress.shippingAddress.mobile+"\n"+selectedAddress.shippingAddress.email);
            if( selectedAddress.isDefault) tvDefault.setVisibility(View.VISIBLE);
            else tvDefault.setVisibility(View.GONE);
            // An address that cannot be served shows its message in red; otherwise the support
            // color is used.
            if(!isServiceable)
                tvDeliveryMsg.setTextColor(getApplicationContext().getResources()
                    .getColor(R.color.redcolor));
            else
                tvDeliveryMsg.setTextColor(getApplicationContext().getResources()
                    .getColor(R.color.contactCustomerSupport));
            if (!TextUtils.isEmpty(selectedAddress.servicableMsg)) {
                tvDeliveryMsg.setVisibility(View.VISIBLE);
                tvDeliveryMsg.setText(selectedAddress.servicableMsg);
            } else {
                tvDeliveryMsg.setVisibility(View.GONE);
            }

            // The checkbox is ticked for every address shown, and validateCheckout reads it.
            cbAddress.setChecked(true);

            // The tracked total falls back to "0.0" when the cart is missing or its total is not
            // positive. For example, a total of 0 is sent as "0.0", and a total of 1499 is sent as
            // "1499".
            String total = cartResponse != null && cartResponse.cart != null && cartResponse.cart.total > 0 ? String.valueOf(cartResponse.cart.total) : "0.0";
            TrackingManager.trackOrderSummarySelectAddress(total);
        } else {
            addressCardView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Puts the given terms address into the href of a fixed HTML anchor labelled T&C. The template
     * contains "link" once, so only the href changes. showPromoOffers renders the result with
     * Html.fromHtml.
     */
    private String buildTermsLink(String link){
        String str="<b ><font color=#0000EE><a  href='link' style=\\\"text-decoration: none;\\\">T&C</a></font> </b>";
        str = str.replace("link",link);
        return str;
    }

    /**
     * Loads the payment options and totals for every path. In the summary path it can run once for
     * each cart SUCCESS, and it attaches its observers and subscription again on each call.
     */
    private void initPaymentData() {
        boolean orderSummaryView = isOrderSummaryView();
        String orderSummaryTitle = getOrderSummaryTitle();

        // The title extra, upper-cased, replaces the default payment title.
        if (!TextUtils.isEmpty(orderSummaryTitle)) {
            tvTitle.setText(orderSummaryTitle.toUpperCase());
        } else {
            tvTitle.setText(getString(R.string.payment).toUpperCase());
        }
        paymentViewModelRef = ViewModelProviders.of(this).get(PaymentViewModel.class);
        if (getIntent() != null && !isFinishingOrDestroying()) {
            CartItemTotalBean cartItemTotalBean = null;
            // The plain path takes the items and totals from intent extras, and the summary path
            // uses the total built from the loaded cart.
            if (!orderSummaryView) {
                ArrayList<? extends Parcelable> arrayList = getIntent().getParcelableArrayListExtra("cartListItems");
                cartItems = (ArrayList<CartItem>)arrayList;
                cartItemTotalBean = getIntent().getParcelableExtra("cartPayAmount");
            } else {
                cartItemTotalBean = cartTotalBean;
            }

            // Both the base and the selected amount start equal to the cart pay amount. For
            // example, a bean with payAmount 1500 sets both to 1500.
            if (cartItemTotalBean != null && !isFinishingOrDestroying()) {
                selectedPayAmount = cartItemTotalBean.getPayAmount();
                payAmount = cartItemTotalBean.getPayAmount();
                setPayAmount(selectedPayAmount);
                if(cartItemTotalBean.getHandlingCharges() != null)
                    setCodCharges(cartItemTotalBean.getHandlingCharges().codCharges);
            }
        }

        paymentViewModelRef.getPaymentLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                handleResponse((ApiResponse)o);
            }

            public void handleResponse(ApiResponse response) {
                switch(response.status) {
                    // Banner and modes appear only when the response status flag is true. Saved
                    // cards are fetched only when the preference allows it and the screen has no
                    // summary title.
                    case SUCCESS: {
                        progressCircular.setVisibility(View.GONE);
                        PaymentResponse paymentResponse = (PaymentResponse) response.data;
                        if (paymentResponse != null && paymentResponse.status) {
                            showPaymentBanner(paymentResponse);
                            showPaymentModes(paymentResponse);
                            if (VolleyManager.getInstance(PaymentActivity.this).getPreferences().getBoolean("isSaveCardEnabled") && TextUtils.isEmpty(getOrderSummaryTitle())) {
                                paymentViewModelRef.fetchSavedCards();
                            }
                        }
                        break;
                    }

                    case ERROR: {
                        progressCircular.setVisibility(View.GONE);
                        break;
                    }
                    case LOADING: {
                        progressCircular.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }
        });

        // CheckoutStateManager publishes bank-offer results. "error", in any case, shows a toast.
        // Any other value, including an empty one, refetches saved cards when saving cards is
        // enabled.
        CheckoutStateManager.getInstance().getBankOfferResultObservable().subscribe(new io.reactivex.Observer<String>() {

            @Override
            public void onNext(String status) {
                handleValue(status);
            }

            public void handleValue(String status) {
                if (!TextUtils.isEmpty(status) && status.equalsIgnoreCase("error")) {
                    AppUtils.showSimpleToast(PaymentActivity.this, getString(R.string.some_error_occur), Toast.LENGTH_SHORT);
                } else {
                    if (paymentViewModelRef != null) {
                        if (VolleyManager.getInstance(PaymentActivity.this).getPreferences().getBoolean("isSaveCardEnabled")) {
                            paymentViewModelRef.fetchSavedCards();
                        }
                    }
                }

            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                // Each call of initPaymentData subscribes again, so the earlier subscription is
                // disposed here and only the newest one stays live until onDestroy.
                if (checkoutStatusDisposable != null) {
                    checkoutStatusDisposable.dispose();
                }
                checkoutStatusDisposable = disposable;
            }
        });
        observeSavedCards();
        // Only a summary instance uses its temp cart id here; the plain path treats it as empty.
        String tempCartId = orderSummaryView ? getTempCartId() : "";

        boolean fullPaymentMode = isFullPaymentMode();

        // The summary instance fetches payment details and loads promos unless the quick-checkout
        // bank-offer switch is set. The full-mode and plain paths fetch payment options and load
        // promos only when bank offers are enabled. Promo results are observed only when
        // setupObservers found bank offers enabled.
        if (!TextUtils.isEmpty(tempCartId) && !fullPaymentMode) {
            paymentViewModelRef.fetchPaymentDetails();
            if (!VolleyManager.getInstance(PaymentActivity.this).getPreferences().getBoolean("isBankOfferDisabledInQuickCheckout"))
                cartViewModel.loadPromos();
        } else {
            paymentViewModelRef.fetchPaymentOptions();
            if (VolleyManager.getInstance(PaymentActivity.this).getPreferences().getBoolean("isBankOfferEnabled"))
                cartViewModel.loadPromos();
        }
    }

    /**
     * The offerMap "price" entry, when present, must parse as an int, or Integer.valueOf throws
     * NumberFormatException. Example: payAmount 1500 with price "200" stores 1300 and publishes it
     * through setPayAmount. With payAmount 150 and a pending payment, the wallet is unchecked
     * and 150 is published unchanged.
     */
    private void applyPayAmount(int payAmount) {
        currentPayAmount = payAmount;
        if (offerMap != null) {
            String amount = offerMap.get("price");

            if (!TextUtils.isEmpty(amount)) {
                int offerPrice = Integer.valueOf(amount);

                // Without a pending payment the subtraction runs even when the offer is larger.
                // For example, payAmount 150 with price "200" stores and publishes -50.
                if (payAmount < offerPrice && pendingPayment != null) {
                    if (briveraWalletFragment != null) {
                        briveraWalletFragment.applyWallet(false);
                    }
                } else {
                    payAmount = payAmount - offerPrice;
                    setPayAmount(payAmount);
                    CheckoutStateManager.getInstance().setPayAmount(payAmount);
                    return;
                }
            }
        }
        CheckoutStateManager.getInstance().setPayAmount(payAmount);

    }

    /**
     * The checked flag is ignored: the amount is recomputed from the base payAmount, not from
     * currentPayAmount.
     */
    public void onWalletToggled(boolean checked) {
        applyGiftCardAmount(payAmount);
    }

    /**
     * Follows the same rule as applyPayAmount but publishes through setGiftCardPayAmount. Example:
     * 1500 with price "200" stores and publishes 1300. When the difference is not positive, for
     * instance 200 with price "200", selectedPayAmount is left alone and the difference 0 is still
     * published.
     */
    private void applyGiftCardAmount(int payAmount) {
        currentPayAmount = payAmount;
        if (offerMap != null) {
            String amount = offerMap.get("price");

            if (!TextUtils.isEmpty(amount)) {
                int offerPrice = Integer.valueOf(amount);

                // When the wallet is unchecked here, the original amount is still published below.
                // Without a pending payment, 150 with price "200" becomes -50, which fails the
                // positive check, so -50 is published and selectedPayAmount is left alone.
                if (briveraWalletFragment != null && payAmount < offerPrice && pendingPayment != null) {
                    briveraWalletFragment.applyWallet(false);
                } else {
                    payAmount = payAmount - offerPrice;

                    if (payAmount > 0) {
                        setPayAmount(payAmount);
                        CheckoutStateManager.getInstance().setGiftCardPayAmount(payAmount);
                        return;
                    }
                }
            }
        }
        CheckoutStateManager.getInstance().setGiftCardPayAmount(payAmount);
    }


    private Observer<ApiResponse> savedCardObserver;
    /**
     * Saved cards are shown only when at least one exists and no offer is applied. Both success
     * and error end by reviving the current payment fragment.
     */
    private void observeSavedCards() {
        savedCardObserver = new Observer() {
            @Override
            public void onChanged(Object o) {
                handleResponse((ApiResponse)o);
            }

            public void handleResponse(ApiResponse response) {
                switch(response.status) {
                    case SUCCESS: {
                        progressCircular.setVisibility(View.GONE);
                        SavedCardResponse cardResponse = (SavedCardResponse) response.data;

                        if (cardResponse != null && cardResponse.savedCards != null && cardResponse.savedCards.size() > 0 && offerMap == null) {
                            showSavedCards(cardResponse.savedCards);
                            String tempCartId = isOrderSummaryView() ? getTempCartId() : "";

                            boolean fullPaymentMode = isFullPaymentMode();
                            // Among summary instances, only the one with limited modes shows the
                            // last-used label; the nested full-mode instance hides it.
                            if (!TextUtils.isEmpty(tempCartId)) {
                                if (fullPaymentMode) {
                                    tvLastUsedPaymentOption.setVisibility(View.GONE);
                                } else {
                                    tvLastUsedPaymentOption.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        refreshPaymentFragment();
                        break;
                    }
                    case ERROR: {
                        progressCircular.setVisibility(View.GONE);
                        refreshPaymentFragment();
                        break;
                    }
                    case LOADING: {
                        progressCircular.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }
        };
        paymentViewModelRef.getSavedCardsLiveData().observe(PaymentActivity.this, savedCardObserver);
    }

    /**
     * Nothing happens while an offer map is set or before any payment fragment exists. Card
     * fragments rebuild their form and observers, net banking expands its banks only on a titled
     * summary, and pay-later and EMI restart their setup. Each call is wrapped so that a failing
     * fragment does not stop the screen.
     */
    private void refreshPaymentFragment() {
        if (currentFragment != null && offerMap == null) {
            if (currentFragment instanceof CardFragment) {
                try {
                    ((CardFragment) currentFragment).showCardForm();
                    ((CardFragment) currentFragment).bindPaymentObservers();
                    ((CardFragment) currentFragment).toggleVisibility();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (currentFragment instanceof NetBankingFragment) {
                try {
                    if (!TextUtils.isEmpty(getOrderSummaryTitle())) {
                        ((NetBankingFragment) currentFragment).expandBanks();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (currentFragment instanceof PayLaterFragment) {
                try {
                    ((PayLaterFragment) currentFragment).resumePayment();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (currentFragment instanceof EmiFragment) {
                try {
                    ((EmiFragment) currentFragment).retryPaymentSetup();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Only CART_ACTIVE_PROMO_SUCCESS is handled; the other statuses on this stream are ignored
     * here.
     */
    private void observePromo() {
        promoObserver = new Observer() {
            @Override
            public void onChanged(Object o) {
                handleResponse((ApiResponse)o);
            }

            public void handleResponse(ApiResponse response) {
                switch(response.status) {
                    case CART_ACTIVE_PROMO_SUCCESS: {
                        PromoResponse promoResponse = (PromoResponse) response.data;
                        showPromoOffers(promoResponse);
                        break;
                    }
                }
            }
        };

        cartViewModel.getWishListLiveData().observe(PaymentActivity.this, promoObserver);
    }

    /**
     * Called after the delayed post in showPaymentModes; it has an effect only on a titled
     * summary.
     */
    public void refreshOrderSummaryPayment() {
        String orderSummaryTitle = getOrderSummaryTitle();

        if (!TextUtils.isEmpty(orderSummaryTitle)) {
            refreshPaymentFragment();
        }
    }

    /**
     * Splits the amount between offer and gift-card wallet and records the part paid after the
     * offer as "pay_price". It needs an offer map with a "price" and a wallet fragment; with no
     * offer map or no wallet fragment, a checked wallet only resets the fragments, and an empty
     * price does nothing.
     */
    public void updateGiftCardAmount(boolean checked) {
        if (offerMap != null && briveraWalletFragment != null) {
            String amount = offerMap.get("price");

            if (!TextUtils.isEmpty(amount)) {
                int offerPrice = Integer.valueOf(amount);
                // Path after an offer response with a positive current amount. Example:
                // currentPayAmount 1300 and price "200" leave 1100 for the wallet and store
                // pay_price "200".
                if (offerDiscountResponse != null && currentPayAmount > 0) {
                    if (currentPayAmount > offerPrice) {
                        setWalletAmount(currentPayAmount - offerPrice);
                        offerMap.put("pay_price", String.valueOf(offerPrice));
                        return;
                    } else {
                        // Here the offer covers the current amount. An unchecked wallet changes
                        // nothing. A checked wallet with an equal amount sets the wallet to 0 and
                        // pay_price to the base amount.
                        if (checked) {
                            if (currentPayAmount < offerPrice) {
                                // Example: current 150, price "200", base 180. The price covers
                                // the base, so the wallet drops to 0, fragments reset, the pending
                                // payment is cleared and pay_price becomes "180". With a base of
                                // 1500, the dialog below is shown instead and pay_price stays
                                // "200".
                                if (offerPrice >= payAmount) {
                                    setWalletAmount(0);
                                    String orderSummaryTitle = getOrderSummaryTitle();

                                    if (!TextUtils.isEmpty(orderSummaryTitle)) {
                                        resetFragmentsForCart();
                                    } else {
                                        resetFragments();
                                    }
                                    clearPendingPayment();

                                    offerMap.put("pay_price", String.valueOf(payAmount));
                                    return;
                                }

                                offerMap.put("pay_price", String.valueOf(offerPrice));
                                showErrorDialog("You can't use gift card as you have received a discount on selected payment mode. If selected you won't get bank or instant discounts");
                                String orderSummaryTitle = getOrderSummaryTitle();

                                if (!TextUtils.isEmpty(orderSummaryTitle)) {
                                    resetFragmentsForCart();
                                } else {
                                    resetFragments();
                                }
                            } else {
                                setWalletAmount(0);
                                offerMap.put("pay_price", String.valueOf(payAmount));
                            }
                        }
                    }
                    return;
                } else {
                    // Path without an offer response, or with a current amount that is not
                    // positive, so the selected amount is used. Example: selected 1500 and price
                    // "200" give wallet 1300. Selected 100 gives wallet 0, pay_price set to the
                    // base amount, and fragments reset.
                    if (selectedPayAmount >= offerPrice) {
                        setWalletAmount(selectedPayAmount - offerPrice);
                        offerMap.put("pay_price", String.valueOf(offerPrice));
                    } else {
                        setWalletAmount(0);
                        offerMap.put("pay_price", String.valueOf(payAmount));
                        String orderSummaryTitle = getOrderSummaryTitle();

                        if (!TextUtils.isEmpty(orderSummaryTitle)) {
                            resetFragmentsForCart();
                        } else {
                            resetFragments();
                        }
                    }
                }
            }
        } else {
            if (checked) {
                try {
                    resetFragments();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns every payment fragment that exists to its collapsed or empty state, starting with
     * the saved-card list.
     */
    private void resetFragments() {
        if (savedCardFragment != null) {
            savedCardFragment.hideCardList();
        }
        if (creditCardFragment != null) {
            creditCardFragment.resetCardForm();
        }
        if (debitCardFragment != null) {
            debitCardFragment.resetCardForm();
        }
        if (atmCardFragment != null) {
            atmCardFragment.resetCardSelection();
        }
        if (netBankingFragment != null) {
            netBankingFragment.collapseBanks();
        }
        if (walletFragment != null) {
            walletFragment.collapseBanks();
        }
        if (codFragment != null) {
            codFragment.hidePaymentInfo();
        }
        if (payLaterFragment != null) {
            payLaterFragment.hideBankInfo();
        }
        if (emiFragment != null) {
            emiFragment.hideBankInfo();
        }
    }

    /**
     * Makes the same calls as resetFragments, but hides the saved-card list last; the titled
     * summary uses this order.
     */
    private void resetFragmentsForCart() {
        if (creditCardFragment != null) {
            creditCardFragment.resetCardForm();
        }

        if (debitCardFragment != null) {
            debitCardFragment.resetCardForm();
        }

        if (atmCardFragment != null) {
            atmCardFragment.resetCardSelection();
        }

        if (netBankingFragment != null) {
            netBankingFragment.collapseBanks();
        }

        if (walletFragment != null) {
            walletFragment.collapseBanks();
        }

        if (codFragment != null) {
            codFragment.hidePaymentInfo();
        }

        if (payLaterFragment != null) {
            payLaterFragment.hideBankInfo();
        }

        if (emiFragment != null) {
            emiFragment.hideBankInfo();
        }

        if (savedCardFragment != null) {
            savedCardFragment.hideCardList();
        }
    }

    /**
     * A null response leaves the offer area as it was, and an empty or missing bank promo list
     * hides it.
     */
    public void showPromoOffers(final PromoResponse promoResponse) {
        if (promoResponse != null)
        {


            ArrayList<Promo> arrayList = promoResponse.bankPromos;
            if (arrayList != null && arrayList.size() > 0) {
                relOfferLayout.setVisibility(View.VISIBLE);

                String offerText = "";
                int count = 0;

                // The first promo shows its title, and the second shows its promo code and title.
                // Each gets a T&C link only when its terms address is set. Later promos are
                // reachable only through the explore button, which passes the whole list.
                offerText += "# " + arrayList.get(count).title + " " + (TextUtils.isEmpty(arrayList.get(count).termAndCondition) ? "" : buildTermsLink(arrayList.get(count).termAndCondition));
                tv_first_offer_text.setText(Html.fromHtml(offerText));
                // The promo is stored in the view tag so the click handler can open its terms in a
                // web view, and only when that address is non-empty.
                tv_first_offer_text.setTag(arrayList.get(count));
                tv_first_offer_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Promo promo = (Promo) v.getTag();
                        if (promo != null) {
                            if (!TextUtils.isEmpty(promo.termAndCondition)) {
                                AppUtils.openWebView(PaymentActivity.this, promo.termAndCondition,"Terms And Conditions");
                            }

                        }
                    }
                });
                count++;

                if (arrayList.size() > 1) {
                    String secondOfferText;
                    tv_second_offer_text.setVisibility(View.VISIBLE);
                    secondOfferText = "# " + arrayList.get(count).promoCode + " " + arrayList.get(count).title + " " + (TextUtils.isEmpty(arrayList.get(count).termAndCondition) ? "" : buildTermsLink(arrayList.get(count).termAndCondition));
                    tv_second_offer_text.setText(Html.fromHtml(secondOfferText));
                    tv_second_offer_text.setTag(arrayList.get(count));
                    tv_second_offer_text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Promo promo = (Promo) v.getTag();
                            if (promo != null) {
                                if (!TextUtils.isEmpty(promo.termAndCondition)) {
                                    AppUtils.openWebView(PaymentActivity.this, promo.termAndCondition,"Terms And Conditions");
                                }

                            }
                        }
                    });
                } else {
                    tv_second_offer_text.setVisibility(View.GONE);
                }

                // The inline list is hidden and emptied, so the explore button is the only way to
                // see more offers.
                linear_more_offers.setVisibility(View.GONE);
                tv_more_offers.setVisibility(View.VISIBLE);
                AppUtils.setFont(this, getString(R.string.MONTSERRAT_BOLD), tv_more_offers);
                tv_more_offers.setText("Explore More Bank Offers");
                tv_less_offers.setVisibility(View.GONE);
                tv_more_offers.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(PaymentActivity.this, BankOfferActivity.class);
                        intent.putParcelableArrayListExtra("bankOffers", promoResponse.bankPromos);
                        AppUtils.startActivitySafely(PaymentActivity.this, intent);

                    }
                });
                linear_more_offers.removeAllViews();
            } else {
                relOfferLayout.setVisibility(View.GONE);
            }

        }
    }

    public void showPaymentBanner(PaymentResponse response) {
        // On a titled summary the banner is left untouched.
        if (TextUtils.isEmpty(getOrderSummaryTitle())) {
            if (response != null && response.data != null && response.data.banner != null && !TextUtils.isEmpty(response.data.banner.imageUrl)) {
                imgPaymentBanner.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadImagePlaceholder(this, imgPaymentBanner,response.data.banner.imageUrl, R.drawable.placeholder_list);

            } else {
                imgPaymentBanner.setVisibility(View.GONE);
            }
        }


    }

    public boolean areDiscountsPresent() {
        return areDiscountsPresent;
    }

    private void showSavedCards(ArrayList<SavedCard> savedCards) {
        if (!isFinishingOrDestroying()) {
            flContainerSavedCard.setVisibility(View.VISIBLE);
            // The saved-card fragment always becomes current, replacing any default mode fragment
            // chosen earlier.
            savedCardFragment = SavedCardFragment.newInstance(savedCards, selectedPayAmount, true);
            savedCardFragment.setRetainInstance(true);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_container_saved_card, savedCardFragment)
                    .commit();
            setCurrentFragment(savedCardFragment);
        }
    }

    private void setCurrentFragment(BaseFragment fragment) {
        currentFragment = fragment;
    }

    /**
     * Keeps the first fragment set this way, so the first mode in response order becomes the
     * default unless saved cards replace it.
     */
    private void setDefaultFragment(BaseFragment fragment) {
        if (currentFragment == null) {
            currentFragment = fragment;
        }
    }

    /**
     * Creates one fragment for each known mode name and shows its container. Unknown names are
     * skipped, and an empty or missing mode list leaves the screen unchanged.
     */
    private void showPaymentModes(PaymentResponse response) {
        if (!isFinishingOrDestroying() && (response.data != null && response.data.paymentModes != null && response.data.paymentModes.size() > 0)) {
            // Stored before the fragments are built; the pay methods send offer requests only when
            // it is true.
            areDiscountsPresent = response.data.areDiscountsPresent;
            for (PaymentMode mode : response.data.paymentModes) {
                switch (mode.name) {
                    case creditCardType:
                        flContainerCreditCard.setVisibility(View.VISIBLE);
                        // The third argument is true for credit and false for debit cards, which
                        // share CardFragment.
                        creditCardFragment = CardFragment.newInstance(mode, selectedPayAmount, true);
                        getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.fl_container_credit_card, creditCardFragment)
                                .commit();
                        setDefaultFragment(creditCardFragment);
                        break;
                    case debitCardType:
                        flContainerDebitCard.setVisibility(View.VISIBLE);
                        debitCardFragment = CardFragment.newInstance(mode, selectedPayAmount, false);
                        getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.fl_container_debit_card, debitCardFragment)
                                .commit();
                        setDefaultFragment(debitCardFragment);
                        break;

                    case netBankingType:
                        flContainerNetBanking.setVisibility(View.VISIBLE);
                        netBankingFragment = NetBankingFragment.newInstance(mode, selectedPayAmount, false);
                        getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.fl_container_net_banking, netBankingFragment)
                                .commit();
                        setDefaultFragment(netBankingFragment);
                        break;

                    case atmCardType:
                        flContainerAtmDebitCard.setVisibility(View.VISIBLE);
                        atmCardFragment = AtmDebitCardFragment.newInstance(mode, selectedPayAmount);
                        getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.fl_container_atm_debit_card, atmCardFragment)
                                .commit();
                        setDefaultFragment(atmCardFragment);
                        break;

                    case walletType:
                        flContainerWallet.setVisibility(View.VISIBLE);
                        // The wallet mode reuses NetBankingFragment with true as its third
                        // argument, while net banking passes false.
                        walletFragment = NetBankingFragment.newInstance(mode, selectedPayAmount, true);
                        getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.fl_container_wallet, walletFragment)
                                .commit();
                        setDefaultFragment(walletFragment);
                        break;

                    case "cod":
                        flContainerCod.setVisibility(View.VISIBLE);
                        codFragment = CODFragment.newInstance(mode, selectedPayAmount, codCharges);
                        getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.fl_container_cod, codFragment)
                                .commit();
                        setDefaultFragment(codFragment);
                        break;

                    case "paylater":
                        flContainerPayLater.setVisibility(View.VISIBLE);
                        payLaterFragment = PayLaterFragment.newInstance(mode, selectedPayAmount);
                        getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.fl_container_paylater, payLaterFragment)
                                .commit();
                        setDefaultFragment(payLaterFragment);
                        break;

                    case "emi":
                        flContainerEmi.setVisibility(View.VISIBLE);
                        emiFragment = EmiFragment.newInstance(mode, selectedPayAmount);
                        getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.fl_container_emi, emiFragment)
                                .commit();
                        setDefaultFragment(emiFragment);
                        break;

                    // The gift-card wallet appears only when its preference is enabled, and it
                    // never becomes the default fragment.
                    case briveraWalletType:
                        if(VolleyManager.getInstance(BriveraApplication.getCurrentInstance()).getPreferences().getBoolean("isGiftCardEnabled")){
                            flContainerBriveraWallet.setVisibility(View.VISIBLE);
                            briveraWalletFragment = BriveraWalletFragment.newInstance(mode, selectedPayAmount, true);
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .replace(R.id.fl_container_brivera_wallet, briveraWalletFragment)
                                    .commit();
                        }
                        break;
                }
            }
            // Fragment commits run asynchronously, so the summary refresh is posted with a
            // one-second delay instead of reaching the fragments right away.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        refreshOrderSummaryPayment();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1000);

        }
    }

    /**
     * Returns "" when the intent has no extras and null when the extras lack the key. Callers test
     * the result with TextUtils.isEmpty, which treats both as empty.
     */
    private String getOrderSummaryTitle() {
        String orderSummaryTitle = "";
        try {
            orderSummaryTitle = getIntent().getExtras().getString("view_type_order_summary_title");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return orderSummaryTitle;
    }

    /**
     * False when the flag or the extras are missing.
     */
    private boolean isFullPaymentMode() {
        boolean fullPaymentMode = false;
        try {
            fullPaymentMode = getIntent().getExtras().getBoolean("show_full_payment_modes");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fullPaymentMode;
    }

    private boolean isOrderSummaryView() {
        boolean orderSumaryView = false;
        try {
            orderSumaryView = getIntent().getExtras().getBoolean("view_type_order_summary");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return orderSumaryView;
    }

    /**
     * May return null or ""; failures are swallowed without logging.
     */
    private String getTempCartId() {
        String cartId = "";
        try {
            cartId = getIntent().getExtras().getString("temp_cart_id");
        } catch (Exception e) {
        }
        return cartId;
    }

    /**
     * Each flag resets its fragment when that fragment exists. For COD, pay-later and EMI, a flag
     * that does not apply posts a scroll to the bottom of that container instead. The scrolls run
     * in posting order, so when none of the three applies the view ends at the bottom of the EMI
     * container.
     */
    public void updateFragments(boolean isSavedCardSelected, boolean isCreditCardSelected,
                                boolean isDebitSelected, boolean isNetBankingSelected,
                                boolean isAtmSelected, boolean isWalletSelected,
                                boolean isCodSelected, boolean isPayLaterSelected,
                                boolean isEmiSelected) {

        if (savedCardFragment != null && isSavedCardSelected) {
            savedCardFragment.hideCardList();
        }

        if (creditCardFragment != null && isCreditCardSelected) {
            creditCardFragment.resetCardForm();
        }

        if (debitCardFragment != null && isDebitSelected) {
            debitCardFragment.resetCardForm();
        }

        if (netBankingFragment != null && isNetBankingSelected) {
            netBankingFragment.collapseBanks();
        }

        if (atmCardFragment != null && isAtmSelected) {
            atmCardFragment.resetCardSelection();
        }

        if (walletFragment != null && isWalletSelected) {
            walletFragment.collapseBanks();
        }

        if (codFragment != null && isCodSelected) {
            codFragment.hidePaymentInfo();
        } else {
            scrollToView(flContainerCod, false);
        }

        if (payLaterFragment != null && isPayLaterSelected) {
            payLaterFragment.hideBankInfo();
        } else {
            scrollToView(flContainerPayLater, false);
        }

        if (emiFragment != null && isEmiSelected) {
            emiFragment.hideBankInfo();
        } else {
            scrollToView(flContainerEmi, false);
        }

    }

    /**
     * Posting defers the read of getTop or getBottom to a later message on the main thread.
     * Scrolls to the bottom are skipped on a titled summary.
     */
    private void scrollToView(final View view, final boolean scrollToTop) {
        final Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (scrollToTop) {
                    int y = view.getTop();
                    nsvPayment.scrollTo(0, y);
                } else {
                    String orderSummaryTitle = getOrderSummaryTitle();
                    if (TextUtils.isEmpty(orderSummaryTitle)) {
                        int y = view.getBottom();
                        nsvPayment.scrollTo(0, y);
                    }
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Only the titled order summary sends the temp cart id through moveToCart when leaving.
     */
    private void addToTempCart() {
        String orderSummaryTitle = getOrderSummaryTitle();

        if (!TextUtils.isEmpty(orderSummaryTitle)) {
            String id = getTempCartId();
            AppLog.debug("tempCartAdd", "Adding to temp cart");
            paymentViewModel.moveToCart(this, id);
        }
    }

    @Override
    public void onBackPressed() {
        // A failure in moveToCart is printed so that back navigation still happens.
        try {
            addToTempCart();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onBackPressed();
    }

    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Back from the header returns the temp cart the same way as the system back
                // button, then closes.
                addToTempCart();
                finish();
                break;
            case R.id.tv_change_address:
                // The address list result comes back under addressRequestCode. Tracking runs only
                // when a cart total exists, and any launch failure returns without tracking.
                try {
                    Intent intent = new Intent(this, AddressListActivity.class).putExtra("address_list_view_type",
                            2);
                    startActivityForResult(intent, addressRequestCode);
                    if(cartTotalBean != null){
                        FirebaseTracking.trackOrderSummaryChangeAddressClick(String.valueOf(cartTotalBean.getTotal()));
                    }
                } catch (Exception e) {
                    return;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Screens without a temp cart or without a summary title are always ready. A titled summary
     * needs the loaded items, a successful validateCheckout on the address checkbox and
     * serviceability, and a cart total.
     */
    public boolean isCheckoutReady() {
        boolean ready = false;

        String id = getTempCartId();

        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(getOrderSummaryTitle())) {
            ready = true;
        } else {
            if (orderSummaryViewModel != null && cartResponse != null && cartResponse.cart != null && cartResponse.cart.items != null) {
                if (orderSummaryViewModel.validateCheckout(cbAddress, isServiceable, cartResponse.cart.items)) {
                    if (cartTotalBean != null) {
                        ready = true;
                    }
                }
            }
        }
        return ready;
    }

    /**
     * Only instances that created the totals fragment show the new totals; the others ignore the
     * update.
     */
    public void setCartItemTotal(Cart cart) {
        CartItemTotalBean cartItemTotalBean = AppUtils.cartToTotalBean(cart);
        if (totalPayAmountFragment != null) {
            totalPayAmountFragment.setCartItemTotal(cartItemTotalBean);
            totalPayAmountFragment.showAmounts();
        }
    }

    /**
     * Passes the flag to the totals fragment's COD-charge display; without that fragment it does
     * nothing.
     */
    public void setTotalAmountVisibility(boolean show) {
        if (totalPayAmountFragment != null) {
            totalPayAmountFragment.showCodCharges(show);
        }
    }

    @Override
    protected void onDestroy() {
        // Observers, the order receiver and the bank-offer subscription are released here because
        // each one holds a reference to this activity.
        super.onDestroy();
        removeObservers();
        unregisterOrderReceiver();
        if (checkoutStatusDisposable != null) {
            checkoutStatusDisposable.dispose();
            checkoutStatusDisposable = null;
        }
    }

    /**
     * Sets the field back to null so that a later startAmazonPay can register a new receiver. A
     * failed unregistration is printed.
     */
    public void unregisterOrderReceiver() {
        if (orderSuccessReceiver != null) {
            try {
                LocalBroadcastManager.getInstance(BriveraApplication.getCurrentInstance()).unregisterReceiver(orderSuccessReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            orderSuccessReceiver = null;
        }
    }

    /**
     * Registers the order receiver and starts a charge only when no receiver is active, so
     * repeated calls do nothing until the receiver is unregistered. The charge uses the orderId
     * from the create-order response.
     */
    public void startAmazonPay(ProcessChargeParam processChargeParam) {
        if (orderSuccessReceiver == null) {
            orderSuccessReceiver = new OrderSuccessReceiver();
            LocalBroadcastManager.getInstance(BriveraApplication.getCurrentInstance())
                    .registerReceiver(orderSuccessReceiver, new IntentFilter("com.brivera.orderSuccess.Reciever"));
            AmazonHelper amazonHelper = new AmazonHelper();
            amazonHelper.setCallback(new AmazonHelper.Callback() {
                @Override
                public void onSuccess(String balance) {
                    if (!TextUtils.isEmpty(balance)) {
                        AppLog.debug("PaymentActivity", "Amazon balance : " + balance);
                    }
                }

                @Override
                public void onFailure() {

                }
            });
            Log.i("amazon_mymodule", "calling pay now");
            amazonHelper.startProcessCharge(PaymentActivity.this, processChargeParam, orderId);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1001 with RESULT_OK is read as an authorization result. On SUCCESS the wallet
        // fragment reloads its balance; any other status or a parse failure is only logged.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            try {
                if (amazonpay.silentpay.APayAuthorizationResult.fromIntent(data).getStatus() == amazonpay.silentpay.APayAuthorizationResult.Status.SUCCESS) {
                    AppUtils.showSimpleToast(this, getString(R.string.login_success), Toast.LENGTH_SHORT);
                    AppLog.debug("MyModule", "amazon_ getAmazonBalance");
                    if (walletFragment != null) {
                        walletFragment.fetchAmazonBalance();
                    }
                } else {
                    Log.i("amazon_onReceive", "Callback For : 2008");
                    Log.i("amazon_onReceive", "Callback Given For : 2008");
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.i("amazon_onReceive", "Callback For : 2008");
                Log.i("amazon_onReceive", "Callback Given For : 2008");
            }
        }
        // A chosen address makes the summary instance reload addresses. The nested full-mode
        // instance returning RESULT_OK closes this summary as well.
        if (requestCode == addressRequestCode && resultCode == RESULT_OK) {
             boolean fullPaymentMode = isFullPaymentMode();

            if (!fullPaymentMode) {
                orderSummaryViewModel.fetchAddresses();
            }
        } else if (requestCode == orderSummaryRequestCode && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * The promo observer is attached only when bank offers are enabled. The other observers are
     * always attached.
     */
    public void setupObservers() {
        observeCreateOrder();
        observeOfferDiscount();
        observePgParams();
        if (VolleyManager.getInstance(PaymentActivity.this).getPreferences().getBoolean("isBankOfferEnabled"))
            observePromo();
        observeSImpl();
        observeValidation();
    }

    /**
     * Each remove method tolerates an observer that was never attached. The saved-card removal is
     * wrapped because paymentViewModelRef is null when initPaymentData never ran.
     */
    public void removeObservers() {
        removeCreateOrderObserver();
        removeOfferDiscountObserver();
        removePgParamsObserver();
        removePromoObserver();
        removeSImplObserver();
        removeValidationObserver();
        removeSavedCardObserver();
    }

    /**
     * The spinner is shown before the check. The offer observer hides it when a response arrives.
     * The request passes whether an offer map is set and the temp cart id only for summary views.
     */
    public void payWithMode(PaymentMode paymentMode, String key, String source) {
        progressCircular.setVisibility(View.VISIBLE);
        if (paymentViewModel != null && areDiscountsPresent()) {
            boolean orderSummaryView = isOrderSummaryView();
            String tempCartId = "";
            if (orderSummaryView) {
                tempCartId = getTempCartId();
            }
            paymentViewModel.requestOfferDiscount(paymentMode.paymentMethod, paymentMode.name, key, offerMap != null, tempCartId);
        }
    }

    /**
     * The bank offer code is sent only when bank offers are enabled; otherwise an empty code is
     * sent. The result comes back as BANK_OFFER_APPLY_SUCCESS or an error on the offer stream.
     */
    public void payWithBankOffer(PaymentMode paymentMode, String key, String bankOfferCode) {
        progressCircular.setVisibility(View.VISIBLE);
        if (paymentViewModel != null && areDiscountsPresent()) {
            String bankCode = "";
            if (VolleyManager.getInstance(PaymentActivity.this).getPreferences().getBoolean("isBankOfferEnabled"))
                bankCode = bankOfferCode;
            boolean orderSummaryView = isOrderSummaryView();
            String tempCartId = "";
            if (orderSummaryView) {
                tempCartId = getTempCartId();
            }
            paymentViewModel.requestBankOfferApply(paymentMode.paymentMethod, paymentMode.name, key, bankCode, offerMap != null, tempCartId);
        }
    }

    public void payWithSavedCard(PaymentMode mode, String key, String cardType, String bankOfferCode) {
        progressCircular.setVisibility(View.VISIBLE);
        if (paymentViewModel != null && areDiscountsPresent()) {
           // Stores a true preference under the card type before the request, then sends the same
           // bank-offer request as payWithBankOffer.
           VolleyManager.getInstance(BriveraApplication.getCurrentInstance()).getPreferences().putBoolean(cardType, true);
           String bankCode = "";
            if (VolleyManager.getInstance(PaymentActivity.this).getPreferences().getBoolean("isBankOfferEnabled"))
                bankCode = bankOfferCode;
            boolean orderSummaryView = isOrderSummaryView();
            String tempCartId = "";
            if (orderSummaryView) {
                tempCartId = getTempCartId();
            }
            paymentViewModel.requestBankOfferApply(mode.paymentMethod, mode.name, key, bankCode, offerMap != null, tempCartId);
        }
    }

    /**
     * The result arrives at the SImpl observer, which stores it in CheckoutStateManager.
     */
    public void resetPaymentLater() {
        if (payLaterViewModel != null) {
            payLaterViewModel.fetchSimplData();
        }
    }

    /**
     * Forwards local order-success broadcasts to the wallet fragment; other actions are ignored.
     */
    class OrderSuccessReceiver extends BroadcastReceiver {
        private boolean isRegistered = false;

        public OrderSuccessReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                if ("com.brivera.orderSuccess.Reciever".equals(intent.getAction())) {
                    walletFragment.handleAmazonResult(intent);
                }
            }
        }
    }

    /**
     * The result arrives at the pg-params observer, which publishes it through
     * CheckoutStateManager.
     */
    private void createPgParams(PaymentMode paymentMode, String paymentSubModeCode, String orderId) {
        AppLog.debug("BaseFragment", "Create pg param : " + paymentMode +":"+ paymentSubModeCode + ":"+ orderId);
        paymentViewModel.fetchPgParams(paymentMode, paymentSubModeCode, orderId);
    }


    /**
     * Handles instant-discount and bank-offer responses. Every response, LOADING included, hides
     * the spinner first.
     */
    protected void observeOfferDiscount() {
        AppLog.debug("CardFragment", "registerOfferDiscountObserver");
        offerDiscountObserver = new Observer() {
            @Override
            public void onChanged(Object o) {
                handleResponse((ApiResponse)o);
            }

            public void handleResponse(ApiResponse response) {
                progressCircular.setVisibility(View.GONE);
                switch(response.status) {
                    case SUCCESS: {
                        AppLog.debug("CardFragment", "Offer response success");
                        offerDiscountResponse = (OfferDiscountResponse) response.data;
                        if (offerDiscountResponse != null && offerDiscountResponse.status && offerDiscountResponse.data != null) {
                            // Totals are refreshed before the amount is applied. Both apply calls
                            // pass the same response amount, so the second gives the same result
                            // as the first.
                            setCartItemTotal(offerDiscountResponse.data);

                            if (offerDiscountResponse != null && offerDiscountResponse.data != null && offerDiscountResponse.data.payAmount > 0) {
                                AppLog.debug("OkHttp", "callback on rxbus");
                                applyPayAmount(offerDiscountResponse.data.payAmount);
                            }

                            if (offerDiscountResponse != null && offerDiscountResponse.data != null && offerDiscountResponse.data.offerDiscount > 0) {
                                AppLog.debug("OkHttp", "Showing offer fragment");
                                showOfferSuccess(offerDiscountResponse.data.offerDiscount, "Instant Discount Applied !");
                                if (offerDiscountResponse.data.payAmount > 0) {
                                    applyPayAmount(offerDiscountResponse.data.payAmount);
                                }
                            }

                        }
                        // This follows applyPayAmount because updateGiftCardAmount reads the
                        // currentPayAmount it set.
                        if (briveraWalletFragment != null && briveraWalletFragment.isWalletChecked()) {
                            updateGiftCardAmount(briveraWalletFragment.isWalletChecked());
                        }

                        break;
                    }
                    case ERROR: {
                        // On failure the base amount is published again without any discount.
                        applyPayAmount(payAmount);
                        break;
                    }

                    case NO_INTERNET_CONNECTION: {
                        AppUtils.showSimpleToast(PaymentActivity.this, getString(R.string.no_internet), Toast.LENGTH_LONG);
                        break;
                    }
                    // A bank discount takes precedence over an instant discount for the message.
                    // Both apply only a positive amount, and the last branch applies the response
                    // amount unconditionally. Example: bankOfferDiscount 100 and payAmount 1400
                    // call applyGiftCardAmount(1400) and show "Bank Offer Applied !".
                    case BANK_OFFER_APPLY_SUCCESS :
                    {
                        offerDiscountResponse = (OfferDiscountResponse)response.data;

                        OfferDiscountResponse bankOfferResponse = (OfferDiscountResponse)response.data;
                        if(bankOfferResponse != null && bankOfferResponse.status && bankOfferResponse.data != null){
                            setCartItemTotal(bankOfferResponse.data);
                            if(bankOfferResponse != null && bankOfferResponse.data != null && bankOfferResponse.data.bankOfferDiscount > 0){
                                if(bankOfferResponse.data.payAmount>0){
                                    applyGiftCardAmount(bankOfferResponse.data.payAmount);
                                }

                                showOfferSuccess(bankOfferResponse.data.bankOfferDiscount, "Bank Offer Applied !");
                            }  else if(bankOfferResponse != null && bankOfferResponse.data != null && bankOfferResponse.data.offerDiscount > 0){
                                showOfferSuccess(bankOfferResponse.data.offerDiscount, "Instant Discount Applied !");
                                if(bankOfferResponse.data.payAmount>0){
                                    applyGiftCardAmount(bankOfferResponse.data.payAmount);
                                }

                            }else{
                                applyGiftCardAmount(bankOfferResponse.data.payAmount);
                            }
                        }
                        if (briveraWalletFragment != null && briveraWalletFragment.isWalletChecked()) {
                            updateGiftCardAmount(briveraWalletFragment.isWalletChecked());
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        };
        paymentViewModel.getOfferResult().observe(this, offerDiscountObserver);
    }

    protected void removeOfferDiscountObserver() {
        if (offerDiscountObserver != null) {
            paymentViewModel.getOfferResult().removeObserver(offerDiscountObserver);
        }

    }

    /**
     * Added on top of the payment layout with a back-stack entry, so back removes the message
     * first.
     */
    private void showOfferSuccess(int discount, String message) {
        getSupportFragmentManager().beginTransaction().add(R.id.relative_payment, AppliedOfferDisocuntSuccessFragment.newInstance(discount, message)).addToBackStack("success").commit();
    }

    private void observePgParams() {
        pgParamsObserver = new Observer() {
            @Override
            public void onChanged(Object o) {
                handleResponse((ApiResponse)o);
            }

            // A successful result publishes the gateway params through CheckoutStateManager.
            public void handleResponse(ApiResponse response) {
                hideProgress();
                switch (response.status) {
                    case SUCCESS:
                        hideProgress();
                        if (response != null) {
                            PgParamsResponse params = (PgParamsResponse) response.data;
                            CheckoutStateManager.getInstance().setPgParams(params);
                        } else {
                            AppLog.error("PaymentActivity", "Pg param response is null");
                        }
                        break;

                    case ERROR:
                        hideProgress();
                        break;

                    case LOADING:
                        showProgress();
                        break;
                }
            }
        };
        paymentViewModel.getPgParamsResult().observe(this, pgParamsObserver);
    }

    protected void removePgParamsObserver() {
        if (pgParamsObserver != null) {
            paymentViewModel.getPgParamsResult().removeObserver(pgParamsObserver);
        }
        pgParamsObserver = null;
    }

    protected void removePromoObserver() {
        if (promoObserver != null) {
            cartViewModel.getWishListLiveData().removeObserver(promoObserver);
        }
        promoObserver = null;
    }

    protected void removeSavedCardObserver() {
        try {
            if (savedCardObserver != null) {
                paymentViewModelRef.getSavedCardsLiveData().removeObserver(savedCardObserver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void observeCreateOrder() {
        createOrderObserver = new Observer() {
            @Override
            public void onChanged(Object o) {
                handleResponse((ApiResponse)o);
            }

            // Uses selectedPaymentMode from onPayClicked, so that call must come before any order
            // result.
            public void handleResponse(ApiResponse response) {
                boolean handled = true;

                switch (response.status) {
                    case LOADING:
                        showProgress();
                        break;

                    case SUCCESS:
                        hideProgress();
                        CreateOrderIdResponse idResponse = (CreateOrderIdResponse) response.data;
                        if(idResponse != null){
                            if (!TextUtils.isEmpty(idResponse.orderId)) {
                                orderId = idResponse.orderId;
                                if (!TextUtils.isEmpty(orderId)) {
                                    // COD and the gift-card wallet need no gateway, so they go
                                    // straight to the thank-you screen. Every other mode first
                                    // fetches gateway params for the new order.
                                    if (!selectedPaymentMode.paymentMethod.equalsIgnoreCase("cod")
                                            && !selectedPaymentMode.name.equalsIgnoreCase(briveraWalletType)) {
                                        createPgParams(selectedPaymentMode, selectedPaymentKey, idResponse.orderId);
                                    } else {
                                        openThankYou(idResponse.orderId);
                                    }
                                }
                            }
                        }

                        break;

                    case ERROR : {
                        hideProgress();
                        // The server message takes precedence. Otherwise the HTTP error body is
                        // parsed as a JSON object with error.message, so a body with error.message
                        // "Out of stock" shows that text. A non-HTTP error or any parse failure
                        // falls back to the generic message.
                        if(!TextUtils.isEmpty(response.msg)) {
                            showErrorDialog(response.msg);
                        }else if (response.error!=null) {
                            try {
                                String body = ((HttpException) response.error).response().errorBody().string();
                                JSONObject error = new JSONObject(body);
                                JSONObject errorObj = error.getJSONObject("error");
                                String message = errorObj.getString("message");
                                showErrorDialog(message);
                            } catch (Exception e) {
                                e.printStackTrace();
                                handled = false;
                            }
                        } else {
                            handled = false;
                        }

                        if(!handled) {
                            showErrorDialog("Error creating order");
                        }
                        break;
                    }
                }
            }


        };
        paymentViewModel.getOrderIdResult().observe(this, createOrderObserver);
    }

    protected void observeValidation() {
        validationObserver = new Observer() {
            @Override
            public void onChanged(Object o) {
                handleResponse((ApiResponse)o);
            }

            // Reads the params stored by handlePgValidation. A success opens the thank-you screen
            // and a gateway failure shows its message. On a request error, only a gateway failure
            // shows a dialog and closes the screen.
            public void handleResponse(ApiResponse response) {
                switch (response.status) {
                    case SUCCESS:
                        if (pgParamsResponse != null) {
                            if (pgParamsResponse.data.success) {
                                openThankYou(orderId);
                            } else {
                                showErrorDialog(pgParamsResponse.data.error_message);
                            }
                        }
                        break;
                    case ERROR :
                        AppLog.debug("PaymentActivity", "error in validation api");
                        if (pgParamsResponse != null && !pgParamsResponse.data.success) {
                            showDialogAndFinish(pgParamsResponse.data.error_message);
                        }
                }
            }


        };
        payLaterViewModel.getOrderLiveData().observe(this, validationObserver);
    }

    protected void observeSImpl() {
        sImplObserver = new Observer() {
            @Override
            public void onChanged(Object o) {
                handleResponse((ApiResponse)o);
            }

            // Stores non-null SImpl data in CheckoutStateManager; an error shows the mapped
            // message in an info dialog.
            public void handleResponse(ApiResponse response) {
                switch (response.status) {
                    case SUCCESS:
                        hideProgress();
                        SImplData sImplData = (SImplData) response.data;
                        if (sImplData != null) {
                            CheckoutStateManager.getInstance().setSimplData(sImplData);
                        }
                        break;

                    case ERROR:
                        hideProgress();
                        showInfoDialog(AppUtils.getErrorMessage(response.error));
                        break;

                    case LOADING:
                        showProgress();
                        break;
                }
            }
        };

        payLaterViewModel.getStatusLiveData().observe(this, sImplObserver);
    }

    protected void removeCreateOrderObserver() {
        if (createOrderObserver != null) {
            paymentViewModel.getOrderIdResult().removeObserver(createOrderObserver);
        }
        createOrderObserver = null;
    }


    protected void removeSImplObserver() {
        if (sImplObserver != null) {
            payLaterViewModel.getStatusLiveData().removeObserver(sImplObserver);
        }

        sImplObserver = null;
    }

    protected void removeValidationObserver() {
        if (validationObserver != null) {
            payLaterViewModel.getOrderLiveData().removeObserver(validationObserver);
        }
        validationObserver = null;
    }

    /**
     * Sends the selected amount, not the base one. cartItems is null in the summary path, so the
     * items extra is null there.
     */
    private void openThankYou(String orderId) {
        ArrayList<CartItem> cartListItems = getCartItems();
        AppUtils.startActivitySafely(this, new Intent(this, ThankYouActivity.class)
                .putExtra("orderId", orderId)
                .putExtra("cartPayAmount", getPayAmount())
                .putParcelableArrayListExtra("cartListItems", cartListItems));

    }

    /**
     * RESULT_OK makes a summary instance that launched this one finish too.
     */
    public void showDialogAndFinish(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.ok_caps), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                setResult(RESULT_OK);
                finish();
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * The result is set to RESULT_OK without finishing, so the launching summary closes whenever
     * this instance later finishes. A failure to build or show the dialog is printed and no dialog
     * appears.
     */
    public void showErrorDialog(String message) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(message);
            builder.setPositiveButton(getString(R.string.ok_caps), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    setResult(RESULT_OK);
                    dialog.dismiss();
                }
            });
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showInfoDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.ok_caps), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * The web view opens only when the params carry a non-empty set_params key; otherwise nothing
     * happens.
     */
    public void launchPgWithParams(PgParamsResponse pgParamsResponse, int payAmount) {
        if (pgParamsResponse != null && pgParamsResponse.data != null && pgParamsResponse.data.set_params != null && pgParamsResponse.data.set_params.pgParamsKey != null) {
            String set_params = pgParamsResponse.data.set_params.pgParamsKey;

            if (!TextUtils.isEmpty(set_params)) {
                startPaymentWebView(pgParamsResponse, set_params, payAmount);
            }
        }
    }

    /**
     * Gives the web view the order id from the create-order response, the amount the caller chose
     * and the cart items.
     */
    public void startPaymentWebView(PgParamsResponse pgParamsResponse, String set_params, int payAmount) {
        Intent intent = new Intent(this, PaymentWebViewActivity.class);
        intent.putExtra("pgParams", pgParamsResponse);
        intent.putExtra("set_params", set_params);
        intent.putExtra("order_id", orderId);
        intent.putExtra("cartPayAmount", payAmount);
        intent.putParcelableArrayListExtra("cartListItems", getCartItems());
        startActivity(intent);
    }

    /**
     * The mode and key are saved before the request because the create-order observer needs them
     * when the order id arrives. The offer map and last offer response go with the request.
     */
    public void onPayClicked(PaymentMode paymentMode, String key, String bankOfferCode) {
        initProgressBar(this);
        selectedPaymentMode = paymentMode;
        selectedPaymentKey = key;
        areDiscountsPresent = areDiscountsPresent();
        String cartId = "";
        if(isOrderSummaryView()) cartId = getTempCartId();
        paymentViewModel.createOrderId(paymentMode, key, areDiscountsPresent, bankOfferCode, offerMap, offerDiscountResponse, cartId);
        TrackingManager.trackPayButton(this, getCartItems());
    }

    /**
     * Requires selectedPaymentMode and orderId from an earlier onPayClicked and create-order
     * result. The stored params decide the outcome in the validation observer.
     */
    public void handlePgValidation(PgParamsResponse pgParamsResponse) {
        if (payLaterViewModel != null) {
            this.pgParamsResponse = pgParamsResponse;
            payLaterViewModel.postPaymentStatus(orderId, pgParamsResponse.data.success, selectedPaymentMode.gateway, pgParamsResponse.data.user_id);
        }

    }

    /**
     * COD details are hidden whenever an offer map is set.
     */
    public void setOfferMap(HashMap<String, String> offerMap) {
        this.offerMap = offerMap;
        if (codFragment != null) {
            codFragment.hidePaymentInfo();
        }
    }

    /**
     * Publishes through setWalletPayAmount and also replaces selectedPayAmount.
     */
    private void setWalletAmount(int walletPayAmount) {
        CheckoutStateManager.getInstance().setWalletPayAmount(walletPayAmount);
        setPayAmount(walletPayAmount);
    }

    /**
     * Clears the offer. A positive pay amount from the last offer response takes precedence over
     * the argument. Example: argument 1500 with a stored response amount of 1300 sets the wallet
     * and selected amount to 1300; without such a response, 1500 is used.
     */
    public void resetOfferDiscount(int payAmount) {
        offerMap = null;
        if (offerDiscountResponse != null && offerDiscountResponse.data != null && offerDiscountResponse.data.payAmount > 0) {
            payAmount = offerDiscountResponse.data.payAmount;
            setWalletAmount(payAmount);
        } else {
            setWalletAmount(payAmount);
        }
    }


    /**
     * Reuses the existing holder, so fields from an earlier call are overwritten.
     */
    public void setPendingPayment(PaymentMode mode, String paymentCode, String source, String cardBin) {
        if (pendingPayment == null) {
            pendingPayment = new PendingPayment();
        }

        pendingPayment.mode = mode;
        pendingPayment.paymentCode = paymentCode;
        pendingPayment.source = source;
        pendingPayment.cardBin = cardBin;

    }

    public void clearPendingPayment() {
        pendingPayment = null;
    }

    /**
     * Resumes the payment remembered before a wallet or offer change. Card and saved-card modes
     * resume only when a card BIN was stored, and the other modes need a payment code. Failing
     * that, the base amount is published again. Without discounts, only the gift card amount is
     * recomputed.
     */
    public void proceedWithPendingPayment() {
        if (pendingPayment != null && pendingPayment.mode != null && areDiscountsPresent()) {
            switch (pendingPayment.mode.name) {
                case creditCardType:
                case debitCardType:
                    if (pendingPayment != null && pendingPayment.mode != null && !TextUtils.isEmpty(pendingPayment.cardBin)) {
                        payWithBankOffer(pendingPayment.mode, pendingPayment.paymentCode, pendingPayment.cardBin);
                    } else {
                        applyPayAmount(payAmount);
                    }
                    break;

                case "SAVED_CARD":
                    if (pendingPayment != null && pendingPayment.mode != null && !TextUtils.isEmpty(pendingPayment.cardBin)) {
                        payWithSavedCard(pendingPayment.mode, pendingPayment.paymentCode, "SAVED_CARD", pendingPayment.cardBin);
                    } else {
                        applyPayAmount(payAmount);
                    }
                    break;

                default:
                    if (pendingPayment != null && !TextUtils.isEmpty(pendingPayment.paymentCode)) {
                        payWithMode(pendingPayment.mode, pendingPayment.paymentCode, pendingPayment.source);
                    } else {
                        applyPayAmount(payAmount);
                    }
                    break;
            }

        } else {
            if (briveraWalletFragment != null) {
                updateGiftCardAmount(briveraWalletFragment.isWalletChecked());
            }

        }
    }

    /**
     * Only a checked wallet is unchecked; otherwise nothing changes.
     */
    public void resetWallet() {
        if (briveraWalletFragment != null && briveraWalletFragment.isWalletChecked()) {
            briveraWalletFragment.applyWallet(false);
        }
    }

    /**
     * Added with the tag "otp" and a back-stack entry, so back closes the sheet first.
     */
    public void showOtpSheet() {
        OtpBottomSheetFragment otpBottomSheetFragment = new OtpBottomSheetFragment();
        otpBottomSheetFragment.setRetainInstance(true);
        getSupportFragmentManager().beginTransaction().add(R.id.relative_payment, otpBottomSheetFragment, "otp").addToBackStack("otp")
                .commit();

    }

    /**
     * Remembers the last mode, code, source and card BIN so that proceedWithPendingPayment can
     * resend the matching offer request.
     */
    private class PendingPayment {
        PaymentMode mode;
        String paymentCode;
        String source;
        String cardBin;
    }
}
