/*
 * Keeps one process-wide Volley request queue, a small in-memory bitmap cache behind an
 * ImageLoader, and a SessionPrefs store, all built together on the first getInstance call from
 * that call's Context. Requests go in through addToRequestQueue, which reads the stored
 * "is_brivera" flag to choose a retry policy before queuing. saveConfig copies a GenesisConfig's
 * feature gates, messages and PDP settings into the same preferences, where screens such as the
 * refund summary read them back by key, and hands the offers to ThemeHelper. The display helpers
 * measure through the held context.
 */
package com.brivera.fashion.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.brivera.fashion.application.BriveraApplication;
import com.brivera.fashion.model.config.GenesisConfig;
import com.brivera.fashion.theme.ThemeHelper;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.network.HttpRetryPolicy;
import com.brivera.fashion.util.prefs.SessionPrefs;

public class VolleyManager {

    private RequestQueue requestQueue;
    private Context context;
    /**
     * Assigned once by getInstance and never reset here, so the Context passed on the first call
     * is the one every later caller shares.
     */
    private static VolleyManager instance;
    private SessionPrefs preferences;
    private boolean enabled = true;

    /**
     * The context must be assigned first because getPreferences and getRequestQueue both read it;
     * both fields are still null at this point, so each getter builds its object rather than
     * returning a cached one.
     */
    private VolleyManager(Context context){

        this.context = context;
        this.preferences = getPreferences();
        this.requestQueue = getRequestQueue();

        imageLoader = new ImageLoader(this.requestQueue,
                new ImageLoader.ImageCache() {
                    // LruCache is not given a sizeOf override, so the limit of 20 counts entries,
                    // not bytes: at most 20 bitmaps keyed by URL are held, and putting a 21st
                    // evicts the least recently used one.
                    private final LruCache<String, Bitmap>
                            cache = new LruCache<>(20);

                    @Override
                    public Bitmap getBitmap(String url) {
                        return cache.get(url);
                    }

                    @Override
                    public void putBitmap(String url, Bitmap bitmap) {
                        cache.put(url, bitmap);
                    }
                });
    }

    /**
     * Synchronized so two threads cannot both see null and build two queues; any context passed
     * after the first call is ignored.
     */
    public static  synchronized VolleyManager getInstance(Context context){

        if (instance==null)
            instance = new VolleyManager(context);

        return  instance;
    }

    private ImageLoader imageLoader;

    /**
     * Lazily creates the preferences on first use; the constructor calls this too, so the field is
     * normally already set afterwards.
     */
    public SessionPrefs getPreferences(){

        if (preferences ==null){
            preferences = new SessionPrefs(context);
        }
        return  preferences;

    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Built once: the disk cache lives in the app cache directory with a limit of 20 * 1024 * 1024
     * = 20,971,520 bytes, and HurlStack sends requests over HttpURLConnection. start() launches
     * Volley's cache and network dispatcher threads; without it added requests would never be
     * processed.
     */
    public RequestQueue getRequestQueue(){

        if (requestQueue==null){
            DiskBasedCache cache = new DiskBasedCache(context.getCacheDir(), 20 * 1024 * 1024);

            BasicNetwork network = new BasicNetwork(new HurlStack());
            requestQueue = new RequestQueue(cache, network);
            requestQueue.start();
        }
        return requestQueue;
    }


    /**
     * Guards only the "is_brivera" branch of addToRequestQueue; the other branch adds requests
     * without taking it.
     */
    private Object lock = new Object();

    /**
     * The flag is read from preferences on every call, so changing it affects only requests added
     * afterwards. The retry policy is set before add because the queue may begin the request as
     * soon as it is added.
     */
    public <T> void addToRequestQueue(Request<T> request) {

        // Brivera requests are queued under a lock and retried once; others use the custom policy without retries
        if (getInstance(BriveraApplication.getCurrentInstance()).getPreferences().getPrefBoolean("is_brivera")) {
            synchronized (lock) {

                // A max-retries value of 1 means one initial attempt plus one retry, each with
                // AppConstants.DEFAULT_TIMEOUT as the starting timeout, which the backoff
                // multiplier raises for the retry.
                DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(AppConstants.DEFAULT_TIMEOUT, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

                request.setRetryPolicy(retryPolicy);

                getRequestQueue().add(request);
            }
        }else {

            HttpRetryPolicy retryPolicy = new HttpRetryPolicy(AppConstants.DEFAULT_TIMEOUT, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

            request.setRetryPolicy(retryPolicy);

            getRequestQueue().add(request);
        }
    }

    /**
     * Width and height come from the held context's current display metrics, so they are in pixels
     * and follow the orientation at call time.
     */
    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Scales by display density and truncates toward zero: 10 dp at a density of 2.75 gives 27.5,
     * returned as 27.
     */
    public int dpToPx(float dp) {
        return Float.valueOf(dp * (context.getResources().getDisplayMetrics().density)).intValue();
    }


    /**
     * Every value is written under a fixed key that readers elsewhere look up with the same
     * string, so renaming a key here hides the value from those readers. All writes go through the
     * same preferences object.
     */
    public void  saveConfig(GenesisConfig genesisConfig){

        getPreferences().setUrlConfig(genesisConfig.urlConfig);
        // useProfileEdiatble is written twice, here under AppConstants.IS_PROFILE_EDITABLE and
        // again under "isProfileEnabled", so readers of either key see the same value.
        getPreferences().setPrefBoolean(AppConstants.IS_PROFILE_EDITABLE,genesisConfig.featureGate.useProfileEdiatble);
        getPreferences().setPrefBoolean(AppConstants.IS_AUTO_READ,genesisConfig.featureGate.useAutoRead);
        getPreferences().setPrefBoolean(AppConstants.IS_AUTO_CONFIRM,genesisConfig.featureGate.useAutoConfirm);
        getPreferences().setPrefBoolean("isWebEngageEnabled",genesisConfig.featureGate.useWebEngage);
        getPreferences().setPrefBoolean("isFuturePayEnabled",genesisConfig.featureGate.isFuturePayEnabled);
        getPreferences().setPrefBoolean("isOtpFlowEnabled",genesisConfig.featureGate.useOTPFlow);
        getPreferences().setPrefBoolean("isProfileIconsEnabled",genesisConfig.featureGate.useProfileIcons);
        getPreferences().setPrefBoolean("showSimilar",genesisConfig.featureGate.showSimilar);
        getPreferences().setPrefBoolean("showCollection",genesisConfig.featureGate.showCollection);
        getPreferences().setPrefBoolean("showExclusive",genesisConfig.featureGate.showExclusive);
        getPreferences().setPrefBoolean("isBankOfferEnabled",genesisConfig.featureGate.isBankOfferEnabled);
        getPreferences().setPrefBoolean("isBankOfferDisabledInQuickCheckout",genesisConfig.featureGate.isBankOfferDisabledInQuickCheckout);
        getPreferences().setPrefBoolean("isGiftCardEnabled",genesisConfig.featureGate.isGiftCardEnabled);
        getPreferences().setPrefBoolean("isSaveCardEnabled",genesisConfig.featureGate.isSaveCardEnabled);
        getPreferences().setPrefBoolean("showOffer",genesisConfig.featureGate.showOffer);
        getPreferences().setPrefBoolean("showWebp",genesisConfig.featureGate.showWebp);
        getPreferences().setPrefBoolean("showHidePriceView",genesisConfig.featureGate.showHidePriceView);
        getPreferences().setPrefBoolean("isCouponEnabled",genesisConfig.featureGate.isCouponEnabled);
        getPreferences().setPrefBoolean("isOtpOnCodEnabled",genesisConfig.featureGate.isOtpOnCodEnabled);
        getPreferences().setPrefBoolean("isRefundOptionsEnabled",genesisConfig.featureGate.isRefundOptionsEnabled);
        getPreferences().setPrefBoolean("isBrandFactory",genesisConfig.featureGate.isBrandFactory);
        getPreferences().setPrefBoolean("isStickyHomeHeader",genesisConfig.featureGate.isStickyHomeHeader);
        getPreferences().setPrefBoolean("isShopTheLookEnabled",genesisConfig.featureGate.isShopTheLookEnabled);
        getPreferences().setPrefBoolean("isReferralEnabled",genesisConfig.featureGate.isReferralEnabled);
        getPreferences().setPrefBoolean("isBuyNowEnabled",genesisConfig.featureGate.isBuyNowEnabled);
        getPreferences().setPrefBoolean("isAppUpdateEnabled",genesisConfig.featureGate.isAppUpdateEnabled);

        getPreferences().setPrefBoolean("isLoginMandatoryForCart",genesisConfig.featureGate.isLoginMandatoryForCart);
        getPreferences().setPrefBoolean("isLoginMandatoryForWishlist",genesisConfig.featureGate.isLoginMandatoryForWishlist);

        getPreferences().setPrefBoolean("isMenuOrderShown", genesisConfig.featureGate.isMenuOrderShown);
        getPreferences().setPrefBoolean("isReferAndEarnOrderShown", genesisConfig.featureGate.isReferAndEarnShown);
        getPreferences().setPrefBoolean("isMenuAccountShown", genesisConfig.featureGate.isMenuAccountShown);
        getPreferences().setPrefBoolean("isMenuContactUsShown", genesisConfig.featureGate.isMenuContactUsShown);

        getPreferences().setPrefBoolean("isShippingTextShown",genesisConfig.featureGate.isShippingTextShown);
        getPreferences().setPrefBoolean("isCartWidgetShown",genesisConfig.featureGate.isCartWidgetShown);
        // Shipping price and free-shipping threshold are stored as ints; the shipping text beside
        // them is stored as a string.
        getPreferences().setPrefInt("shippingPrice", genesisConfig.featureGate.shippingPrice);
        getPreferences().setPrefInt("freeShippingPrice", genesisConfig.featureGate.freeShippingPrice);
        getPreferences().setPrefString("shippingText", genesisConfig.featureGate.shippingText);
        // "shippingLabel" and "shippingInfo" are read by RefundSummaryFragment.showInfoPopup,
        // which replaces the "{link_info}" placeholder in the info text with this label.
        getPreferences().setPrefString("shippingLabel", genesisConfig.messages.link_info);
        getPreferences().setPrefString("referralLabel", genesisConfig.messages.referral_link_info);
        getPreferences().setPrefString("shippingInfo", genesisConfig.messages.shipping_info);
        getPreferences().setPrefString("referralInfo", genesisConfig.messages.referral_info);
        getPreferences().setPrefString("codPrefix",genesisConfig.messages.codPrefix);
        getPreferences().setPrefString("codMessage",genesisConfig.messages.codMessage);
        getPreferences().setPrefString("gift_card_offer_message",genesisConfig.messages.giftCardOfferString);
        getPreferences().setPrefString("exchangeReasonIds",genesisConfig.messages.exchangeReasonIds);
        getPreferences().setPrefString("exchangeTitle", genesisConfig.messages.exchangeTitle);
        getPreferences().setPrefString("pdp_taxes", genesisConfig.messages.pdp_taxes);
        getPreferences().setPrefString("exchangeSubTitle", genesisConfig.messages.exchangeSubTitle);
        getPreferences().setPrefBoolean("isAlias", genesisConfig.featureGate.isAlias);
        // These three flags come from pdpConfig rather than featureGate, so they need that section
        // present in the config.
        getPreferences().setPrefBoolean("isBestPrice", genesisConfig.pdpConfig.showBestPrice);
        getPreferences().setPrefBoolean("isPincodeCheck", genesisConfig.pdpConfig.showDeliveryInfo);
        getPreferences().setPrefBoolean("isOfferDiscountVisible", genesisConfig.pdpConfig.isOfferDiscountVisible);
        getPreferences().setPrefBoolean("useEvnolia", genesisConfig.featureGate.useEvnolia);
        getPreferences().setPrefBoolean("isProfileEnabled", genesisConfig.featureGate.useProfileEdiatble);
        getPreferences().setPrefBoolean("isSizeBoughtEarlierdisabled", genesisConfig.featureGate.isSizeBoughtEarlierDisabled);

        // Offers are handed to ThemeHelper together with the application instance instead of being
        // stored under a preference key here.
        ThemeHelper themeHelper = new ThemeHelper();
        themeHelper.saveOffers(BriveraApplication.getCurrentInstance(), genesisConfig == null ? null : genesisConfig.offers);
    }
}
