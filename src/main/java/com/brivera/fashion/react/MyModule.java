/*
 * Bridges the React Native cart and checkout screens to native Android screens, analytics and
 * Amazon Pay. JavaScript calls the @ReactMethod methods, which mostly start native activities or a
 * bottom sheet, each tagged with a request code. Results come back either through
 * mActivityEventListener (activity results) or through getResult (the ProductEditFragment
 * callback). Both rebuild a map of auth headers and login state and push it to JavaScript through
 * sendEvent. Payment progress arrives separately as local broadcasts on a static receiver, which
 * handleAmazonPayPayNow registers and which proceedToCheckout, setCartCount and a failed payment
 * release.
 */
package com.brivera.fashion.react;

import amazonpay.silentpay.APayAuthorizationResult;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.appsflyer.AppsFlyerLib;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.common.ShakeDetector;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivera.fashion.R;
import com.brivera.fashion.activity.home.HomeActivity;
import com.brivera.fashion.activity.loginregister.Login;
import com.brivera.fashion.activity.pdp.ProductDetailActivity;
import com.brivera.fashion.activity.pdp.ProductEditFragment;
import com.brivera.fashion.analytics.Track;
import com.brivera.fashion.analytics.Tracking;
import com.brivera.fashion.analytics.platform.helper.FirebaseAnalyticsHelper;
import com.brivera.fashion.analytics.platform.helper.TrackingHelper;
import com.brivera.fashion.analytics.platform.helper.push.PushHelper;
import com.brivera.fashion.analytics.platform.helper.push.PushHelperBundle;
import com.brivera.fashion.application.BriveraApplication;
import com.brivera.fashion.dataaccess.UserStore;
import com.brivera.fashion.dataaccess.WishlistManager;
import com.brivera.fashion.database.classes.User;
import com.brivera.fashion.model.cart.CartItem;
import com.brivera.fashion.model.pdp.PDPEnum;
import com.brivera.fashion.myaccount.AddAddressActivity;
import com.brivera.fashion.myaccount.AddressListActivity;
import com.brivera.fashion.myaccount.Cart;
import com.brivera.fashion.myaccount.CouponActivity;
import com.brivera.fashion.myaccount.MainAddress;
import com.brivera.fashion.myaccount.MyOrdersActivity;
import com.brivera.fashion.myaccount.WishlistActivity;
import com.brivera.fashion.payment.amazon.AmazonLogin;
import com.brivera.fashion.payment.amazon.AmazonPayManager;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.util.AnalyticsEvents;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.AppLog;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.CartCountManager;
import com.brivera.fashion.util.clientauth.ClientKeysAuth;
import com.brivera.fashion.util.clientauth.ClientStateStore;
import com.brivera.fashion.util.network.CachingStringRequest2;
import com.brivera.fashion.util.network.NetworkUtils;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registered with React Native under the name returned by getName. It implements
 * ProductEditFragment.ResultListener, so the bottom sheet opened by editProduct,
 * editExchangeProduct and moveToCart reports back through getResult and not through
 * onActivityResult.
 */
@Instrumented
public class MyModule extends ReactContextBaseJavaModule implements ProductEditFragment.ResultListener
{

    /**
     * Kept so sendEvent can reach the JavaScript device event emitter; sendEvent does nothing
     * while this is null.
     */
    private ReactApplicationContext reactContext;
    /**
     * Request codes passed to startActivityForResult so onActivityResult can tell which screen
     * returned. They must stay distinct from each other and from the literal 1001 used for the
     * Amazon login screen, or results would land in the wrong branch.
     */
    private static final int REACT_CHANGE_ADDRESS = 991;
    private static final int EXCHANGE_PRODUCT = 992;
    private static final int CHANGE_PICKUP_ADDRESS = 993;
    private static final int CHANGE_DEFAULT_ADDRESS = 994;
    private static final int PRODUCT_DETAIL_RESULT = 995;
    private static final int CHECKOUT_COMPLETE = 998;
    private static final int REFRESHACTIVITY = 999;
    /**
     * Static, so one payment receiver is shared by every instance of the module. It is set in
     * handleAmazonPayPayNow and reset to null only when unRegisterReciever returns true.
     */
    private static MyModuleBroadcastReceiver myReceiver;

	public MyModule(ReactApplicationContext reactContext)
	{
		super(reactContext);
        // Instance field initializers run before the constructor body, so mActivityEventListener
        // is already built here. This is the only place the listener is added, so once
        // setCartCount removes it, this instance stops getting activity results.
        reactContext.addActivityEventListener(mActivityEventListener);
        this.reactContext = reactContext;
	}


    /**
     * Exports no constants, so JavaScript sees an empty constants object for this module.
     */
    @Override
    public Map<String, Object> getConstants()
    {
        Map<String, Object> constants = new HashMap<>();
        return constants;
    }


    @Override
	public String getName() {
		// The key JavaScript uses to look the module up among the native modules.
		return "MyModule";
	}


	private ShakeDetector mShakeDetector = new ShakeDetector(new ShakeDetector.ShakeListener()
	{
		@Override
		public void onShake()
		{

		}
	});


    /**
     * Turns activity results into JavaScript events. The whole body sits in one try block: any
     * exception while building a payload is printed, and no event is sent for that result.
     */
    private final ActivityEventListener mActivityEventListener = new BaseActivityEventListener()
    {
        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
        {
            try
            {
                // The wishlist, coupon, login and product-detail screens all return with one of
                // these two codes. resultCode is not checked, so JavaScript gets RefreshCart even
                // when the user backs out.
                if(requestCode == REFRESHACTIVITY || requestCode == PRODUCT_DETAIL_RESULT)
                {
                    WritableMap params = new WritableNativeMap();
                    // The token, user agent and app version are read when the result arrives, not
                    // cached. JavaScript therefore receives whatever is stored after the native
                    // screen closes, for example after signing in through doLogin.
                    params.putString("access_token", "Bearer " + AppUtils.getAccessToken(activity));
                    params.putString("user_agent", AppUtils.getUserAgent(activity));
                    params.putString("X-API-CLIENT", "ANDROID");
                    params.putString("X-APP-VERSION", AppUtils.getAppVersionName(activity));

                        // promo_url is added only when the application-wide promo URL is
                        // non-empty, so JavaScript must treat the key as optional.
                        if (!AppUtils.isNullOrEmpty(BriveraApplication.promoUrl)){
                            params.putString("promo_url", BriveraApplication.promoUrl);
                        }

                    // isLoggedIn is always present as a boolean, true or false, read from the
                    // stored preferences.
                    if (VolleyManager.getInstance(getCurrentActivity()).getPreferences().isLoggedIn()){
                        params.putBoolean("isLoggedIn",true);
                    } else {
                        params.putBoolean("isLoggedIn",false);
                    }
                    // coupon_code is forwarded only when the returning intent carries it;
                    // otherwise the payload holds just the headers and the login flag.
                    if (data != null && data.getStringExtra("coupon_code") != null) {
                        params.putString("coupon_code", data.getStringExtra("coupon_code"));
                    }
                    sendEvent("RefreshCart", params);

                }
                else if(requestCode == EXCHANGE_PRODUCT)
                {
                    WritableMap params = new WritableNativeMap();
                    params.putString("access_token", "Bearer " + AppUtils.getAccessToken(activity));
                    params.putString("user_agent", AppUtils.getUserAgent(activity));
                    params.putString("X-API-CLIENT", "ANDROID");
                    params.putString("X-APP-VERSION", AppUtils.getAppVersionName(activity));

                    if (!AppUtils.isNullOrEmpty(BriveraApplication.promoUrl)){
                        params.putString("promo_url", BriveraApplication.promoUrl);
                    }

                    if (VolleyManager.getInstance(getCurrentActivity()).getPreferences().isLoggedIn()){
                        params.putBoolean("isLoggedIn",true);
                    } else {
                        params.putBoolean("isLoggedIn",false);
                    }

                    // Copies the chosen product from the result intent extras into a JSON object
                    // under the keys JavaScript reads. For example, sku_details becomes sku, label
                    // becomes productName and imageUrl becomes imageSmallUrl. The object is sent
                    // as a string because it is stored with putString.
                    JSONObject exchangeProductJson = new JSONObject();
                    exchangeProductJson.put("sku", data.getStringExtra("sku_details"));
                    exchangeProductJson.put("id", data.getStringExtra("product_id"));
                    exchangeProductJson.put("productName", data.getStringExtra("label"));
                    exchangeProductJson.put("brandName", data.getStringExtra("brand_name"));
                    exchangeProductJson.put("sizeCode", data.getStringExtra("size"));
                    exchangeProductJson.put("imageSmallUrl", data.getStringExtra("imageUrl"));
                    params.putString("exchangeproduct", exchangeProductJson.toString());

                    sendEvent("exchangeproductselected", params);
                }
                else if(requestCode == CHECKOUT_COMPLETE)
                {
                    // CHECKOUT_COMPLETE is the code gotoAddressBeforeCheckout uses for the
                    // add-address screen. Only a RESULT_OK return sends checkoutComplete; a cancel
                    // sends nothing, so JavaScript stays where it was.
                    if(resultCode == Activity.RESULT_OK)
                    {
                        sendEvent("checkoutComplete", null);
                    }
                }
                else if(requestCode == REACT_CHANGE_ADDRESS)
                {
                    // Sent with null params, so JavaScript receives neither headers nor address
                    // data for a default-address change.
                    if(resultCode == Activity.RESULT_OK)
                    {
                        sendEvent("ChangeDefaultAddress", null);
                    }
                }
                else if(requestCode == CHANGE_PICKUP_ADDRESS)
                {
                    if(resultCode == Activity.RESULT_OK)
                    {
                        WritableMap params = new WritableNativeMap();
                        params.putString("access_token", "Bearer " + AppUtils.getAccessToken(activity));
                        params.putString("user_agent", AppUtils.getUserAgent(activity));
                        params.putString("X-API-CLIENT", "ANDROID");
                        params.putString("X-APP-VERSION", AppUtils.getAppVersionName(activity));

                        if (!AppUtils.isNullOrEmpty(BriveraApplication.promoUrl)){
                            params.putString("promo_url", BriveraApplication.promoUrl);
                        }

                        if (VolleyManager.getInstance(getCurrentActivity()).getPreferences().isLoggedIn()){
                            params.putBoolean("isLoggedIn",true);
                        } else {
                            params.putBoolean("isLoggedIn",false);
                        }

                        // The address is optional: without a parcelable "address" extra, the event
                        // still fires with headers only and no pickup_address key.
                        if (data != null && data.getParcelableExtra("address") != null)
                        {
                            MainAddress mainAddress = data.getParcelableExtra("address");
                            // Flattens the MainAddress id and its nested shippingAddress into ten
                            // keys. These are the same ten keys the delivery-address branch below
                            // writes.
                            JSONObject addressJson = new JSONObject();
                            addressJson.put("id", mainAddress.id);
                            addressJson.put("mobile", mainAddress.shippingAddress.mobile);
                            addressJson.put("address", mainAddress.shippingAddress.address);
                            addressJson.put("city", mainAddress.shippingAddress.city);
                            addressJson.put("country", mainAddress.shippingAddress.country);
                            addressJson.put("email", mainAddress.shippingAddress.email);
                            addressJson.put("landmark", mainAddress.shippingAddress.landmark);
                            addressJson.put("name", mainAddress.shippingAddress.name);
                            addressJson.put("state", mainAddress.shippingAddress.state);
                            addressJson.put("zip", mainAddress.shippingAddress.zip);
                            params.putString("pickup_address", addressJson.toString());
                        }

                        sendEvent("pickup_address_selected", params);
                    }
                }
                else if(requestCode == CHANGE_DEFAULT_ADDRESS)
                {
                    // CHANGE_DEFAULT_ADDRESS is the code changeDeliveryAddress uses, so this
                    // branch emits delivery_address_selected. It fires only on RESULT_OK.
                    if(resultCode == Activity.RESULT_OK)
                    {
                        WritableMap params = new WritableNativeMap();
                        params.putString("access_token", "Bearer " + AppUtils.getAccessToken(activity));
                        params.putString("user_agent", AppUtils.getUserAgent(activity));
                        params.putString("X-API-CLIENT", "ANDROID");
                        params.putString("X-APP-VERSION", AppUtils.getAppVersionName(activity));

                        if (!AppUtils.isNullOrEmpty(BriveraApplication.promoUrl)){
                            params.putString("promo_url", BriveraApplication.promoUrl);
                        }

                        if (VolleyManager.getInstance(getCurrentActivity()).getPreferences().isLoggedIn()){
                            params.putBoolean("isLoggedIn",true);
                        } else {
                            params.putBoolean("isLoggedIn",false);
                        }

                        if (data != null && data.getParcelableExtra("address") != null)
                        {
                            MainAddress mainAddress = data.getParcelableExtra("address");
                            JSONObject addressJson = new JSONObject();
                            addressJson.put("id", mainAddress.id);
                            addressJson.put("mobile", mainAddress.shippingAddress.mobile);
                            addressJson.put("address", mainAddress.shippingAddress.address);
                            addressJson.put("city", mainAddress.shippingAddress.city);
                            addressJson.put("country", mainAddress.shippingAddress.country);
                            addressJson.put("email", mainAddress.shippingAddress.email);
                            addressJson.put("landmark", mainAddress.shippingAddress.landmark);
                            addressJson.put("name", mainAddress.shippingAddress.name);
                            addressJson.put("state", mainAddress.shippingAddress.state);
                            addressJson.put("zip", mainAddress.shippingAddress.zip);
                            params.putString("delivery_address", addressJson.toString());
                        }

                        sendEvent("delivery_address_selected", params);


                    }
                }
                else if (requestCode == 1001) {
                    // handle amazon login response
                    try {
                        // 1001 is the request code loginAmazonAccount uses. On SUCCESS a toast is
                        // shown and getAmazonBalance reports the balance through
                        // amazonMessageUpdate. Any other status sends messageType 2008 with no
                        // other fields.
                        APayAuthorizationResult result = APayAuthorizationResult.fromIntent(data);
                        if (result.getStatus() == APayAuthorizationResult.Status.SUCCESS) {
                            AppUtils.showToast(getCurrentActivity(), getCurrentActivity().getString(R.string.login_success), Toast.LENGTH_SHORT);
                            AppLog.debug("MyModule", "amazon_ getAmazonBalance");
                            getAmazonBalance();
                        }
                        else {
                            Log.i("amazon_onReceive", "Callback For : 2008");
                            Log.i("amazon_onReceive", "Callback Given For : 2008");
                            WritableMap params = new WritableNativeMap();
                            params.putInt("messageType", 2008);
                            sendEvent("amazonMessageUpdate", params);
                        }
                    } catch (Exception e) {
                        // Repeats the 2008 event so a failure to read the authorization result
                        // reaches JavaScript the same way as a non-success status. The outer catch
                        // would only print the error.
                        e.printStackTrace();
                        Log.i("amazon_onReceive", "Callback For : 2008");
                        Log.i("amazon_onReceive", "Callback Given For : 2008");
                        WritableMap params = new WritableNativeMap();
                        params.putInt("messageType", 2008);
                        sendEvent("amazonMessageUpdate", params);
                    }
                }

            }catch (Exception e){
                // Catches failures from every branch above, so no exception leaves the React
                // activity-event dispatch.
                e.printStackTrace();
            }

        }
    };

    /**
     * The detail URL is CATALOG_URL, then the SKU, a slash and the string form of PDPEnum.SUMMARY;
     * for SKU "ABC" that is CATALOG_URL + "ABC/" + SUMMARY. The return comes in as
     * PRODUCT_DETAIL_RESULT, which sends RefreshCart.
     */
    @ReactMethod
    public void showProductPage(String productId, String sku)
    {
        Intent intent = new Intent(getCurrentActivity(), ProductDetailActivity.class);
        intent.putExtra("product_detail_url", AppConstants.CATALOG_URL + sku + "/" + PDPEnum.SUMMARY.toString());
        intent.putExtra("added_sku", sku);
        intent.putExtra("from_cart", true);
        intent.putExtra("product_id", productId);
        getCurrentActivity().startActivityForResult(intent, PRODUCT_DETAIL_RESULT);
    }

    @ReactMethod
    public void continueShopping()
    {
        // Starts the home screen as a new task, then finishes the activity hosting the React
        // screen, so going back does not return to the cart.
        Intent intent = new Intent(getCurrentActivity(), HomeActivity.class);
        AppUtils.startActivityNewTask(getCurrentActivity(), intent);
        getCurrentActivity().finish();
    }

    @ReactMethod
    public void gotoMyOrders()
    {
        // Started without a request code, so nothing is reported back to JavaScript when the
        // orders screen closes.
        Intent intent = new Intent(getCurrentActivity(), MyOrdersActivity.class);
        AppUtils.startActivitySafely(getCurrentActivity(), intent);
    }

    @ReactMethod
    public void showWishlist()
    {
        Track track = new Track();
        track.screenName = "my_cart";
        // Logs the add-from-wishlist event, then opens the wishlist with REFRESHACTIVITY so the
        // cart is refreshed when the user returns.
        Tracking.CustomEvents.trackCartAddMoreFromWishlist();

        Intent intent = new Intent(getCurrentActivity(), WishlistActivity.class);
        getCurrentActivity().startActivityForResult(intent, REFRESHACTIVITY);
    }

    @ReactMethod
    public void proceedToCheckout(String cartJson, String couponCode, String totalAmount)
    {
        // A guest is sent to Login with isCheckingout set, and the React host activity is
        // finished. A logged-in user goes to the address check, which decides between
        // checkoutComplete and the add-address screen.
        if (!VolleyManager.getInstance(getCurrentActivity()).getPreferences().isLoggedIn())
        {
            AppUtils.startActivitySafely(getCurrentActivity(), new Intent(getCurrentActivity(), Login.class).putExtra("isCheckingout", true));
            // The payment receiver is released before finish() closes the hosting activity.
            // myReceiver is cleared only when the receiver reports that it had been registered.
            if (myReceiver != null) {
                try {
                    Log.i("amazon_proceedToC-out", "UnRegistering reciever");
                    if(myReceiver.unRegisterReciever(getCurrentActivity()))
                    {
                        myReceiver = null;
                    }
                }
                catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            getCurrentActivity().finish();

            // Each array element is converted through Gson into a CartItem. A malformed array or
            // element ends the loop, and the exception is only printed.
            ArrayList<CartItem> cartItemsList = new ArrayList<>();
            try
            {
                JSONArray jsonArray = new JSONArray(cartJson);
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    CartItem cartItem = AppUtils.gson.fromJson(jsonObject.toString(), CartItem.class);
                    cartItemsList.add(cartItem);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            gotoAddressBeforeCheckout();
        }
    }

    @ReactMethod
    public void trackUnbxdForOrderSuccess(String cartItemJson, String methodType, String orderId)
    {
    }

    /**
     * Hands the method type, order id and price to the push helper unchanged, as strings in an
     * order-success bundle. It then records a screen open named thank_you.
     */
    @ReactMethod
    public void handleOrderSuccessTrack(String methodType, String orderId, String orderPrice)
    {
        PushHelperBundle pushHelperBundle = new PushHelperBundle();
        pushHelperBundle.bundleType = PushHelperBundle.TYPE_ORDER_SUCCESS;
        pushHelperBundle.methodType = methodType;
        pushHelperBundle.orderId = orderId;
        pushHelperBundle.orderPrice = orderPrice;
        PushHelper.logEvent(getCurrentActivity(), pushHelperBundle);

        Track track = new Track();
        track.screenName = "thank_you";
        Tracking.getInstance().trackScreenOpen(getCurrentActivity(), track);
    }

    @ReactMethod
    public void trackConfirmAndPay(String orderJson)
    {
        ArrayList<CartItem> cartItemsList = new ArrayList<>();
            TrackingHelper.convertToProduct((CartItem) null);
    }

    @ReactMethod
    public void setCoupon(String coupon)
    {
        // A null or empty coupon returns before any analytics call. The user's gender and id are
        // attached only when a stored user exists, and any failure is printed and ignored.
        if(AppUtils.isNullOrEmpty(coupon))
            return;

        try {
            Map<String, Object> params = new HashMap<String,Object>();
            params.put("screen_name", "my_bag");
            params.put("label", coupon);

            User user = UserStore.getUser(getCurrentActivity());
            if (user != null) {
                params.put("user_gender", user.gender);
                params.put("user_id", user.id);
            }
            AnalyticsEvents.trackEventWithParams(getCurrentActivity(), "my_bag_promocode", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void showAllCoupons()
    {
        // from_cart marks the coupon list as opened from the bag. The REFRESHACTIVITY return sends
        // RefreshCart, with coupon_code when the returning intent carries one.
        Intent intent = new Intent(getCurrentActivity(), CouponActivity.class).
                putExtra("from_cart", true);
        getCurrentActivity().startActivityForResult(intent, REFRESHACTIVITY);
    }

    @ReactMethod
    public void setCartCount(Integer cnt) {
        Activity context = getCurrentActivity();
        if (context == null)
            return;

        if (cnt != null) {
            CartCountManager.getInstance().updateCartCount(context, cnt);
        }

        //Unregister the payment broadcast receiver
        if (myReceiver != null)
        {
            try
            {
                Log.i("amazon_setCartCount", "UnRegistering reciever");
                if(myReceiver.unRegisterReciever(getCurrentActivity()))
                {
                    myReceiver = null;
                }
                // The activity listener is removed only inside this receiver branch, so it goes
                // away only when a payment receiver existed. After that, address, login and coupon
                // results stop reaching JavaScript for this module.
                reactContext.removeActivityEventListener(mActivityEventListener);
            }
            catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        //De-register order id
        VolleyManager.getInstance(context.getApplicationContext()).getPreferences().putString("am_order_id", "");

    }

    @ReactMethod
    public void setWishlistCount(Integer cnt) {
        // Stores the count in preferences under wishlist_count; nothing is sent back to
        // JavaScript.
        VolleyManager.getInstance(getCurrentActivity()).getPreferences().putInt("wishlist_count", cnt);
    }

    @ReactMethod
    public void doLogin() {
        Intent intent = new Intent(getCurrentActivity(), Login.class);
        // Login opens in a new task with REFRESHACTIVITY, so a result delivered on return triggers
        // RefreshCart; the slide animations apply to this transition only.
        AppUtils.startActivityForResultNewTask(getCurrentActivity(), intent,REFRESHACTIVITY);
        getCurrentActivity().overridePendingTransition(R.anim.slide_up, R.anim.slide_out_up);
    }

    @ReactMethod
    public void editProduct(String cartItemJson)
    {
        // The cart item JSON must hold a product with id and sku plus a qty, and the current
        // activity must be a FragmentActivity or the cast throws ClassCastException. The sheet
        // cannot be dismissed by tapping outside, and its result comes back through getResult with
        // REFRESHACTIVITY.
        CartItem cartItem = AppUtils.gson.fromJson(cartItemJson, CartItem.class);
        Bundle bundle = new Bundle();
        bundle.putString("product_id", cartItem.product.id);
        bundle.putString("sku_id", cartItem.product.sku);
        bundle.putString("cart_id", "example_cart_id");
        bundle.putString("qty", cartItem.qty);
        bundle.putInt("requestCode", REFRESHACTIVITY);
        BottomSheetDialogFragment dialogFragment = ProductEditFragment.newInstance(bundle, this);
        dialogFragment.setCancelable(false);
        dialogFragment.show(((FragmentActivity) getCurrentActivity()).getSupportFragmentManager(), dialogFragment.getTag());
    }

    @ReactMethod
    public void editExchangeProduct(String sku, String productId)
    {
        // forExchange and EXCHANGE_PRODUCT make getResult build the exchangeproductselected
        // payload from the size the user picks in the sheet.
        Bundle bundle = new Bundle();
        bundle.putString("product_id", productId);
        bundle.putString("sku_id", sku);
        bundle.putBoolean("forExchange", true);
        bundle.putInt("requestCode", EXCHANGE_PRODUCT);
        BottomSheetDialogFragment dialogFragment = ProductEditFragment.newInstance(bundle, this);
        dialogFragment.setCancelable(false);
        dialogFragment.show(((FragmentActivity) getCurrentActivity()).getSupportFragmentManager(), dialogFragment.getTag());
    }

    @ReactMethod
    public void moveToCart(String cartJson)
    {
        // Parses a wishlist entry as a Cart, then opens the same edit sheet with from set to
        // cartforWishlist and the entry's isSelected flag. REFRESHACTIVITY makes getResult send
        // RefreshCart afterwards.
        Cart cart = AppUtils.gson.fromJson(cartJson, Cart.class);
        Bundle bundle = new Bundle();
        bundle.putString("product_id", cart.id);
        bundle.putString("sku_id", cart.sku);
        bundle.putString("from", "cartforWishlist");
        bundle.putBoolean("isSelected", cart.isSelected);
        bundle.putInt("requestCode", REFRESHACTIVITY);
        BottomSheetDialogFragment dialogFragment = ProductEditFragment.newInstance(bundle, this);
        dialogFragment.setCancelable(false);
        dialogFragment.show(((FragmentActivity) getCurrentActivity()).getSupportFragmentManager(), dialogFragment.getTag());
    }

    @ReactMethod
    public void changeDefaultAddress(String addressId)
    {
        // Address list view type 2. A RESULT_OK return sends ChangeDefaultAddress with no payload.
        Intent intent = new Intent(getCurrentActivity(), AddressListActivity.class)
                .putExtra("address_list_view_type", 2);
        getCurrentActivity().startActivityForResult(intent, REACT_CHANGE_ADDRESS);
    }

    @ReactMethod
    public void changeDeliveryAddress()
    {
        // Address list view type 3, started with CHANGE_DEFAULT_ADDRESS, so the selection returns
        // as delivery_address_selected.
        Intent intent = new Intent(getCurrentActivity(), AddressListActivity.class)
                .putExtra("address_list_view_type", 3);
        getCurrentActivity().startActivityForResult(intent, CHANGE_DEFAULT_ADDRESS);
    }

    @ReactMethod
    public void changePickUpAddress(String addressId)
    {
        // Address list view type 1, with the current addressId passed along. A RESULT_OK return
        // sends pickup_address_selected, with the chosen address when present.
        Intent intent = new Intent(getCurrentActivity(), AddressListActivity.class)
                .putExtra("address_list_view_type", 1);
        intent.putExtra("addressId", addressId);
        getCurrentActivity().startActivityForResult(intent, CHANGE_PICKUP_ADDRESS);
    }

    // Checks for a saved address; goes on to checkout if one exists, else opens the add-address screen
    private void gotoAddressBeforeCheckout()
    {
        // When offline, only a toast is shown: no request is made and no event is sent, so
        // JavaScript gets no reply to proceedToCheckout.
        if (NetworkUtils.getConnectivityStatus(getCurrentActivity()) != NetworkUtils.TYPE_NOT_CONNECTED)
        {
            Map<String, String> headers = new HashMap<>();
            headers.put("User-Agent", AppUtils.getUserAgent(getCurrentActivity()));
            headers.put("Authorization", "Bearer " + AppUtils.getAccessToken(getCurrentActivity()));
            // Fetches the user's saved addresses with the current bearer token and user agent.
            // Caching is turned off below, so every checkout attempt sees the server's current
            // list.
            CachingStringRequest2 request = new CachingStringRequest2(getCurrentActivity(), Request.Method.GET, Request.Priority.IMMEDIATE,
                    AppConstants.getBaseUrl(getCurrentActivity().getApplicationContext()) + "/jarvis-order-service/v1/address/", null,
                    headers, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // Checkout proceeds only for a non-empty array whose first element has an
                        // id and a shippingAddress object; the getString and getJSONObject calls
                        // throw when either is missing. For example, "[]" has length 0 and falls
                        // through to the add-address screen, as do an unparsable body or missing
                        // fields.
                        JSONArray jsonArray = new JSONArray(response);
                        if (jsonArray != null && jsonArray.length() > 0) {
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            jsonObject.getString("id");
                            jsonObject.getJSONObject("shippingAddress");
                            sendEvent("checkoutComplete", null);
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Opened with CHECKOUT_COMPLETE, so a RESULT_OK return reaches
                        // onActivityResult and sends checkoutComplete.
                        AppUtils.startActivityForResultNewTask(getCurrentActivity(), new Intent(getCurrentActivity(), AddAddressActivity.class).putExtra("isCheckingout", true),
                                CHECKOUT_COMPLETE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network or HTTP error is handled the same as having no saved address: the
                    // add-address screen opens.
                    try {
                        AppUtils.startActivityForResultNewTask(getCurrentActivity(),
                                new Intent(getCurrentActivity(), AddAddressActivity.class)
                                .putExtra("isCheckingout", true), CHECKOUT_COMPLETE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Without this, Volley could serve a cached address list, and a newly added or deleted
            // address would be missed.
            request.setShouldCache(false);
            VolleyManager.getInstance(getCurrentActivity()).addToRequestQueue(request);
        }
        else
        {
            AppUtils.showToast(getCurrentActivity(), "No Internet, please try again", Toast.LENGTH_SHORT);
        }
    }

    @ReactMethod
    public void handleGTM(String cartJson) {
        try {
            // The helper is given the application context before the cart JSON is handed over; any
            // failure is printed and no analytics are sent.
            FirebaseAnalyticsHelper.getInstance().setContext(getReactApplicationContext());
            FirebaseAnalyticsHelper.getInstance().handleAnalyticsMap(cartJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void getOrderRequestAnalyticsData()
    {
        // Reads campaign data stored as a JSON string. A missing or invalid string makes the
        // JSONObject constructor throw, and then no event is sent.
        String analyticsString  = VolleyManager.getInstance(getCurrentActivity()).getPreferences().getString("deeplinkCampaignData");
        WritableMap params = new WritableNativeMap();
        try
        {
            JSONObject currentLaunchOrderAnalyticsMetadata = new JSONObject(analyticsString);
            Iterator<?> keys = currentLaunchOrderAnalyticsMetadata.keys();
            while (keys.hasNext())
            {
                String key = (String) keys.next();
                // Each top-level key is copied with getString, which turns non-string values into
                // text. For example, {"src":"mail","n":3} reaches JavaScript as src "mail" and n
                // "3".
                params.putString(key, currentLaunchOrderAnalyticsMetadata.getString(key));
            }

            sendEvent("setOrderRequestAnalyticsData",params);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void appsFlyerEvent(String name, String data) {
        try
        {
            Gson gson = new Gson();

            // The anonymous TypeToken subclass keeps the generic map type at runtime, so Gson
            // builds a HashMap<String, Object>. Invalid JSON throws, the error is printed and no
            // event is tracked.
            Type mapType = new TypeToken<HashMap<String, Object>>()
            {
            }.getType();
            HashMap<String, Object> properties = gson.fromJson(data, mapType);
            AppsFlyerLib.getInstance().trackEvent(getCurrentActivity(), name, properties);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void handleFB(String name, String price, String data) {
        // Starts at -1 so an unparsable or null price still sends the event with value -1. For
        // example, "499.5" gives 499.5f and "abc" leaves -1.
        float value = -1;
        try
        {
            value = Float.parseFloat(price);
        }
        catch (Exception e)
        {

        }
        try
        {
            Gson gson = new Gson();

            Type mapType = new TypeToken<HashMap<String, Object>>()
            {
            }.getType();
            HashMap<String, Object> properties = gson.fromJson(data, mapType);
            AnalyticsEvents.sendFacebookEvent(getCurrentActivity(), name, value, properties);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void handleWishlistAddTrack(String productId) {
        try
        {
            // Three steps run in order: the ADDTOWISHLIST event with the product id as pid, the
            // af_add_to_wishlist event with af_content_id, then a wishlist sync. An exception in
            // an earlier step skips the later ones.
            AppLog.debug("dev_debug","handleWishlistAddTrack call");

            AnalyticsEvents.sendEvnoliaEvent(getCurrentActivity(),"ADDTOWISHLIST","pid",productId);

            //Afsflyer Event
            Map<String, Object> eventValue = new HashMap<String, Object>();
            eventValue.put("af_content_id", productId);
            AppsFlyerLib.getInstance().trackEvent(getCurrentActivity(),"af_add_to_wishlist", eventValue);

            // All three sync callbacks are empty, so the outcome of the sync never reaches
            // JavaScript.
            WishlistManager.getInstance().syncWishlist(getCurrentActivity(), new WishlistManager.WishlistCallback() {
                public void onMessage(Object msg) {

                }

                @Override
                public void onMessage(Object eventId, Object data) {

                }

                @Override
                public void onResponse(boolean success, String response) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void checkoutProcessCancelled()
    {
        // Closes the activity hosting the checkout screen when one exists; no event is sent to
        // JavaScript.
        if(getCurrentActivity()!= null)
            getCurrentActivity().finish();
    }

    @ReactMethod
    public void popView(){
        // Same as checkoutProcessCancelled: finishes the current activity if there is one.
        if(getCurrentActivity()!= null)
            getCurrentActivity().finish();
    }

    @ReactMethod
    public void refreshToken(String token)
    {
        Log.e("dev_debug","dev_debug=========refreshToken");
        // The callback is added before handleErrorResponse runs, so a status change raised during
        // that call is still seen. Only the client_token_present status sends refreshAccessToken,
        // with the same header map as the cart refresh; every other status is ignored.
        ClientKeysAuth.getInstance().addCallback(new ClientKeysAuth.StatusCallback()
        {
            @Override
            public void onStatusChanged(int status, String message)
            {
                Log.e("dev_debug","dev_debug=========status: "+status);
                if (status == ClientStateStore.ClientState.client_token_present.getCode())
                {
                    WritableMap params = new WritableNativeMap();
                    params.putString("access_token", "Bearer " + AppUtils.getAccessToken(getCurrentActivity()));
                    params.putString("user_agent", AppUtils.getUserAgent(getCurrentActivity()));
                    params.putString("X-API-CLIENT", "ANDROID");
                    params.putString("X-APP-VERSION", AppUtils.getAppVersionName(getCurrentActivity()));

                    if (!AppUtils.isNullOrEmpty(BriveraApplication.promoUrl)){
                        params.putString("promo_url", BriveraApplication.promoUrl);
                    }

                    if (VolleyManager.getInstance(getCurrentActivity()).getPreferences().isLoggedIn()){
                        params.putBoolean("isLoggedIn",true);
                    } else {
                        params.putBoolean("isLoggedIn",false);
                    }
                    sendEvent("refreshAccessToken", params);
                    Log.e("dev_debug","Calling refreshAccessToken react native");
                }
            }

        });
        ClientKeysAuth.getInstance().handleErrorResponse(token);
    }

    @ReactMethod
    public void handleAmazonPayPayNow(String merchantId, String storeId, String amount, String currency, String uniqueId)
    {

        // The receiver is registered before payNow, so the local broadcasts raised while paying
        // reach onReceive and are forwarded as amazonMessageUpdate. The manager callbacks below
        // are empty, so the outcome reaches JavaScript only through those broadcasts.
        myReceiver = new MyModuleBroadcastReceiver();
        myReceiver.registerReciever(getCurrentActivity());
        AmazonPayManager amazonPayManager = new AmazonPayManager();
        amazonPayManager.setCallback(new AmazonPayManager.AmazonCallback() {
            public void onUserLoggedInSuccess() {

            }

            @Override
            public void onUserLoggedInFailure() {

            }

            @Override
            public void onGetBalanceSuccess(String balance) {

            }

            public void onGetBalanceFailure(int statusCode) {

            }

            public void paymentCallback(int statusCode, String paymentStatus) {

            }
        });

        Log.i("amazon_mymodule","calling pay now");
        amazonPayManager.payNow(getCurrentActivity(), merchantId, storeId, amount, currency, uniqueId);
    }

    /**
     * Emits through the device event emitter; null params are allowed and reach the JavaScript
     * listener as null. Every path that sends checkoutComplete also logs af_initiated_checkout
     * with af_success 1, but only while an activity is current.
     */
    public void sendEvent(String eventName, WritableMap params)
    {
        if(this.reactContext!= null)
        {
            this.reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);

            Activity activity = getCurrentActivity();
            if(activity != null && "checkoutComplete".equals(eventName))
            {
                //Afsflyer Event
                Map<String, Object> eventValue = new HashMap<>();
                eventValue.put("af_success", 1);
                AppsFlyerLib.getInstance().trackEvent(activity, "af_initiated_checkout", eventValue);
            }
        }
    }

    @Override
    public void getResult(int resultCode, Intent data, int reqCode)
    {
        try
        {
            Activity activity = getCurrentActivity();
            if(reqCode == REFRESHACTIVITY)
            {
                WritableMap params = new WritableNativeMap();
                params.putString("access_token", "Bearer " + AppUtils.getAccessToken(getCurrentActivity()));
                params.putString("user_agent", AppUtils.getUserAgent(getCurrentActivity()));
                params.putString("X-API-CLIENT", "ANDROID");
                params.putString("X-APP-VERSION", AppUtils.getAppVersionName(getCurrentActivity()));

                    if (!AppUtils.isNullOrEmpty(BriveraApplication.promoUrl)){
                        params.putString("promo_url", BriveraApplication.promoUrl);
                    }

                if (VolleyManager.getInstance(getCurrentActivity()).getPreferences().isLoggedIn()){
                    params.putBoolean("isLoggedIn",true);
                } else {
                    params.putBoolean("isLoggedIn",false);
                }
                sendEvent("RefreshCart", params);
            }
            else if(reqCode == EXCHANGE_PRODUCT)
            {
                WritableMap params = new WritableNativeMap();
                params.putString("access_token", "Bearer " + AppUtils.getAccessToken(activity));
                params.putString("user_agent", AppUtils.getUserAgent(activity));
                params.putString("X-API-CLIENT", "ANDROID");
                params.putString("X-APP-VERSION", AppUtils.getAppVersionName(activity));
                    if (!AppUtils.isNullOrEmpty(BriveraApplication.promoUrl)){
                        params.putString("promo_url", BriveraApplication.promoUrl);
                    }
                if (VolleyManager.getInstance(getCurrentActivity()).getPreferences().isLoggedIn()){
                    params.putBoolean("isLoggedIn",true);
                } else {
                    params.putBoolean("isLoggedIn",false);
                }
                JSONObject exchangeProductJson = new JSONObject();
                exchangeProductJson.put("sku", data.getStringExtra("sku_details"));
                exchangeProductJson.put("id", data.getStringExtra("product_id"));
                exchangeProductJson.put("productName", data.getStringExtra("label"));
                exchangeProductJson.put("brandName", data.getStringExtra("brand_name"));
                exchangeProductJson.put("sizeCode", data.getStringExtra("size"));
                exchangeProductJson.put("imageSmallUrl", data.getStringExtra("imageUrl"));
                params.putString("exchangeproduct", exchangeProductJson.toString());

                sendEvent("exchangeproductselected", params);

            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * An inner, non-static class, so onReceive can call the owning module's sendEvent. It listens
     * through LocalBroadcastManager, so only broadcasts sent inside this process with the
     * order-success action reach it.
     */
    class MyModuleBroadcastReceiver extends BroadcastReceiver {

        private boolean isBroadcastRegistered = false;

        public MyModuleBroadcastReceiver()
        {
            super();
        }
        public void registerReciever(Activity context) {
            // The flag stops a second registration of the same instance; a repeat call only logs.
            if (!isBroadcastRegistered) {
                LocalBroadcastManager.getInstance(context).registerReceiver(this, new IntentFilter("com.brivera.orderSuccess.Reciever"));
                isBroadcastRegistered = true;
                Log.i("amazon_registerReciever", "*** Registering reciever ***");
            }
            else {
                Log.i("amazon_registerReciever", "*** Reciever already registered ***");
            }
        }

        /**
         * Returns true only when it actually unregistered. Callers clear myReceiver only on true,
         * so a false leaves the field set.
         */
        public boolean unRegisterReciever(Activity context) {
            if (isBroadcastRegistered) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                Log.i("amazon_unregReciever", "*** UnRegistering reciever ***");
                return true;
            }
            else {
                Log.i("amazon_unregReciever", "*** Could not unregister reciever ***");
                return false;
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null && "com.brivera.orderSuccess.Reciever".equals(intent.getAction())) {
                // Bundle.getInt returns 0 when responseCode is missing, and getString returns null
                // when response is missing.
                int responseCode = intent.getExtras().getInt("responseCode");
                Log.i("amazon_onReceive", "Callback for : " + responseCode);
                Log.i("amazon_onReceive", "Callback Given For : " + responseCode);

                String response = intent.getExtras().getString("response");

                WritableMap params = new WritableNativeMap();
                params.putInt("messageType", responseCode);
                params.putString("response", response);

                // Every code is forwarded to JavaScript before the failure check, so 2009 and 2004
                // still reach JavaScript before cleanup.
                sendEvent("amazonMessageUpdate", params);

                if (responseCode == 2009 || responseCode == 2004) {
                    //Unregister broadcast receiver if the payment failed
                    if (myReceiver != null) {
                        try
                        {
                            Log.i("amazon_onReceive", "UnRegistering reciever because it is fail");
                            if(myReceiver.unRegisterReciever(getCurrentActivity()))
                            {
                                myReceiver = null;
                            }
                            Tracking.CustomEvents.trackTransactionFail(context, null);
                        }
                        catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }


    @ReactMethod
    public void getAmazonBalance()
    {
        // Reached from JavaScript or from a successful Amazon login. The callback maps outcomes to
        // amazonMessageUpdate codes: login failure sends 2002, and a balance success sends 2003
        // with am_balance. A balance failure sends 2002 only when its status is 2002; other
        // failure statuses send nothing.
        Log.i("amazon_onGetBlncSuces","Called getBalance from react-native");
        AmazonPayManager amazonPayManager = new AmazonPayManager();
        amazonPayManager.setCallback(new AmazonPayManager.AmazonCallback() {
            public void onUserLoggedInSuccess() {

            }

            @Override
            public void onUserLoggedInFailure() {
                try {
                    Log.i("amazon_onReceive", "Callback For : 2002");
                    Log.i("amazon_onReceive", "Callback Given For : 2002");
                    WritableMap params = new WritableNativeMap();
                    params.putInt("messageType", 2002);
                    sendEvent("amazonMessageUpdate", params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onGetBalanceSuccess(String balance) {
                try {

                    Log.i("amazon_onReceive", "Callback For : 2003");
                    Log.i("amazon_onGetBlncSuces","making callback to react RESPONSE_TYPE_USER_BALANCE");
                    Log.i("amazon_onReceive", "Callback Given For : 2003");
                    WritableMap params = new WritableNativeMap();
                    params.putInt("messageType", 2003);
                    params.putString("am_balance",balance);
                    sendEvent("amazonMessageUpdate", params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void onGetBalanceFailure(int status) {
                if(status==2002){
                    try {
                        Log.i("amazon_onReceive", "Callback For : 2002");
                        Log.i("amazon_onReceive", "Callback Given For : 2002");
                        WritableMap params = new WritableNativeMap();
                        params.putInt("messageType", 2002);
                        sendEvent("amazonMessageUpdate", params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            public void paymentCallback(int code, String msg) {

            }
        });
        // With no current activity, neither the balance request nor the broadcast happens.
        if (getCurrentActivity() != null) {
            amazonPayManager.getBalance(getCurrentActivity());

            // Sent right after the balance request, not from a callback. If myReceiver is
            // registered, onReceive forwards it to JavaScript as messageType 2007 with response
            // "balance".
            Intent intent = new Intent();
            intent.setAction("com.brivera.orderSuccess.Reciever");
            intent.putExtra("responseCode", 2007);
            intent.putExtra("response", "balance");
            LocalBroadcastManager.getInstance(getCurrentActivity()).sendBroadcast(intent);
        }
    }

    @ReactMethod
    public void linkAmazonAccount() {

        AmazonPayManager amazonPayManager = new AmazonPayManager();
        // A login success in this callback chains to getAmazonBalance; a login failure sends
        // messageType 2008 with no other fields.
        amazonPayManager.setCallback(new AmazonPayManager.AmazonCallback() {
            public void onUserLoggedInSuccess() {
                getAmazonBalance();
            }

            @Override
            public void onUserLoggedInFailure() {
                Log.i("amazon_onReceive", "Callback For : 2008");
                Log.i("amazon_onReceive", "Callback Given For : 2008");
                WritableMap params = new WritableNativeMap();
                params.putInt("messageType", 2008);
                sendEvent("amazonMessageUpdate", params);
            }

            @Override
            public void onGetBalanceSuccess(String balance) {

            }

            public void onGetBalanceFailure(int statusCode) {

            }

            public void paymentCallback(int code, String msg) {

            }
        });

    }

    @ReactMethod
    public void loginAmazonAccount()
    {
        // Request code 1001 matches the onActivityResult branch that reads the
        // APayAuthorizationResult.
        AppUtils.startActivityForResultNewTask(getCurrentActivity(), new Intent(getCurrentActivity(), AmazonLogin.class), 1001);
    }

}
