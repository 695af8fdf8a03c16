package com.brivera.fashion.util;

import android.content.Context;

import com.brivera.fashion.service.VolleyManager;

import java.text.SimpleDateFormat;

/**
 * Shared string constants and preference lookups used by the util package.
 */
public class AppConstants {

    /**
     * Applied wherever a caller passes this value as a request timeout.
     */
    public static final Integer DEFAULT_TIMEOUT = 120000;

    public static String IS_PROFILE_EDITABLE = "is_profile_editable";
    public static String IS_AUTO_READ = "is_auto_read";
    public static String IS_AUTO_CONFIRM = "is_auto_confirm";

    /**
     * Paths starting with "/" are appended to the base URL that getConfiguredBaseUrl returns.
     */
    public static String MY_ORDERS_TABS_CONFIG_URL = "/jarvis-order-service/v1/order/my-orders-tabs-config";
    /**
     * Ends with "/", so the id is appended directly to form the path.
     */
    public static String UPDATE_DELIVERY_STATUS_URL = "/jarvis-order-service/v1/order/update-delivery-status/";
    public static String CANCEL_ORDER_URL = "resource/user/cancelorder";
    /**
     * Callers must replace ":sku_id" themselves, e.g. sku 123 gives
     * "/jarvis-service/v1/product/sku/123/SUMMARY".
     */
    public static String SKU_SUMMARY_URL = "/jarvis-service/v1/product/sku/:sku_id/SUMMARY";
    public static String CATALOG_URL = "/jarvis-service/v1/product/catalog/";
    public static String PRODUCT_MAPPING_URL = "/jarvis-service/v1/product/mapping/:id";
    /**
     * Both ":sku_id" and ":product_id" are placeholders that must be substituted before the
     * request is sent.
     */
    public static String BUY_THE_LOOKS_URL = "/jarvis-service/v2/product/buythelooks?skuid=:sku_id&id=:product_id";
    /**
     * Ends with "skuid=", so the sku id is appended as the query value.
     */
    public static String SIMILAR_PRODUCTS_URL = "/search-service/v1/products/similarproducts?skuid=";
    public static String PRODUCT_DETAIL_URL = SKU_SUMMARY_URL;
    public static String SHOP_THE_LOOK_PATH = BUY_THE_LOOKS_URL;
    public static String SIMILAR_PRODUCTS_PATH = SIMILAR_PRODUCTS_URL;
    /**
     * The gender codes of genderToCode, kept in pref "gender".
     */
    public static final int GENDER_MEN = 1;
    public static final int GENDER_WOMEN = 2;
    /**
     * Captures the first run of four digits as group 1, e.g. "abc1234x" gives "1234".
     */
    public static String YEAR_PATTERN = "(\\d{4})";
    public static final Integer CODE_ONE = Integer.valueOf(1);
    public static final Integer CODE_TWO = Integer.valueOf(2);
    public static final Integer CODE_THREE = Integer.valueOf(3);

    //Update password
    public static String CURRENT_PASSWORD_KEY = "currentPassword";
    public static String NEW_PASSWORD_KEY = "newPassword";

    public static String COUPON_URL = "/jarvis-order-service/v1/coupon";
    public static String CACHED_ACTIVE_PROMOS_URL = "/jarvis-order-service/v1/coupon/cachedActivePromos";
    public static String CODE_KEY = "code";

    public static String ADDRESS_ID_KEY = "address_id";
    public static String PINCODE_URL = "/jarvis-order-service/v1/address/pincode/";
    public static String WALLET_LINK_URL = "/jarvis-order-service/v1/integratedWallet/link";
    public static String CREATE_CUSTOMER_URL = "/customerHub/createCustomer";
    public static String WALLET_OTP_URL = "/jarvis-order-service/v1/integratedWallet/otp";

    public static SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd-MM-yyyy");
    /**
     * MMM month names follow the device's default locale, so the text shown can vary by language.
     */
    public static SimpleDateFormat DATE_MONTH_FORMAT = new SimpleDateFormat("dd-MMM-yyyy");
    public static SimpleDateFormat DATE_FORMAT_ALT = new SimpleDateFormat("dd-MM-yyyy");
    /**
     * Uses HH (0 to 23), unlike DATE_TIME_AM_PM_FORMAT, which uses hh plus an am/pm marker.
     */
    public static SimpleDateFormat DATE_TIME_MONTH_FORMAT = new SimpleDateFormat("dd-MMM-yyyy HH:mm");
    public static SimpleDateFormat DATE_TIME_AM_PM_FORMAT = new SimpleDateFormat("dd-MMM-yyyy hh:mm a");
    /**
     * Date of birth as the user store keeps it, as the date picker and profile update write it,
     * and as it is shown.
     */
    public static SimpleDateFormat DOB_STORE_FORMAT = DATE_TIME_FORMAT;
    public static SimpleDateFormat DOB_NUMERIC_FORMAT = DATE_FORMAT;
    public static SimpleDateFormat DOB_DISPLAY_FORMAT = DATE_MONTH_FORMAT;

    /**
     * Returns the configured base URL. CartWidgetLoader builds its cart URL from this
     * value.
     */
    public static String getConfiguredBaseUrl(Context context) {
        return VolleyManager.getInstance(context.getApplicationContext()).getPreferences().getUrlConfig().getBaseUrl();
    }

    public static String getConfiguredApiBaseUrl(Context context) {
        return VolleyManager.getInstance(context.getApplicationContext()).getPreferences().getUrlConfig().getApiBaseUrl();
    }

    public static String getBaseUrl(Context context) {
        return getConfiguredBaseUrl(context);
    }

    public static String getServiceBaseUrl(Context context) {
        return getConfiguredBaseUrl(context);
    }

    /**
     * The configuration's apiBaseUrl, which getUrlConfig hands back as the legacy URL.
     */
    public static String getApiBaseUrl(Context context) {
        return getConfiguredApiBaseUrl(context);
    }

    public static String getLEGACY_BASE_URL(Context context) {
        return getConfiguredApiBaseUrl(context);
    }

    /**
     * Unlike the two getters above, these pass the caller's context to VolleyManager unchanged.
     */
    public static String getDeeplinkBaseUrl(Context context) {
        return VolleyManager.getInstance(context).getPreferences().getDeeplinkUrl();
    }

    public static String getSearchBaseUrl(Context context) {
        return VolleyManager.getInstance(context).getPreferences().getSearchUrl();
    }

    /**
     * The one setting for the service hosts the code names (configuration, auth and API defaults,
     * push registration, payment and bank look-ups): the system property "brivera.server", e.g.
     * http://127.0.0.1:8080 for the local stand-in server, takes the place of the scheme and host
     * of url. Unset, url is used as named.
     */
    public static String serviceUrl(String url) {
        String server = System.getProperty("brivera.server");
        if (url == null || server == null || server.isEmpty()) {
            return url;
        }
        return server.replaceAll("/+$", "") + url.replaceFirst("^[A-Za-z]+://[^/]*", "");
    }
}
