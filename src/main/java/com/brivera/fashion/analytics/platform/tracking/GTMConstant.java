/*
 * Holds the string constants that tracking code sends as screen names, listing and search sources,
 * and Firebase parameter keys and values. The top-level fields are screen names; for example,
 * TrackingManager tags cart events with MY_CART and CART_PAGE. The three nested classes group the
 * other kinds. All are compile-time constants, so Java inlines their values into the classes that
 * use them, and those classes must be recompiled after a value changes.
 */
package com.brivera.fashion.analytics.platform.tracking;

public class GTMConstant {
    public static final String APP_TYPE = "android";
    public static final String SEARCH_ACTIVITY = "search";
    public static final String FEED_ACTIVITY = "feed";
    public static final String LOGIN_ACTIVITY = "login";
    public static final String FORGET_PASSWORD_ACTIVITY = "forget";
    public static final String SIGNUP_ACTIVITY = "signup";
    public static final String PRODUCT_SWIPE_ACTIVITY = "product_swipe";
    public static final String HOME_ACTIVITY = "home";
    public static final String FILTER_ACTIVITY = "filter";
    public static final String SELECT_SHOP_ACTIVITY = "select_shop";
    public static final String WISHLIST_ACTIVITY = "wishlist";
    public static final String ORDER_LIST_ACTIVITY = "my_orders";
    public static final String ORDER_DETAIL_ACTIVITY = "my_orders_detail";
    public static final String VIDEO_PLAYER_ACTIVITY = "video_player";
    public static final String ADDRESS_LIST_ACTIVITY = "my_address";
    public static final String ADD_ADDRESS_ACTIVITY = "update_address";
    public static final String CANCEL_ORDER_ACTIVITY = "cancel_order";
    public static final String CUSTOM_ACTIVITY = "custom_activity";
    public static final String PRODUCT_EDIT_ACTIVITY = "editproduct";
    public static final String RECENT_LIST_ACTIVITY = "recent";
    public static final String RESET_PASSWORD_ACTIVITY = "reset_password";
    public static final String EDIT_PROFILE_ACTIVITY = "edit_profile";
    public static final String SPLASH_ACTIVITY = "splash";
    public static final String WEBVIEW_ACTIVITY = "webview";
    public static final String MY_ACCOUNT_ACTIVITY = "my_account";
    public static final String MY_COLLECTION_ACTIVITY = "my_collections";
    public static final String PRODUCT_DETAIL_ACTIVITY ="productdescription";
    public static final String PRODUCT_LIST_ACTIVITY ="productlisting";
    /**
     * shopByBrand is camel case, while most screen values here are lower case with underscores,
     * and each is sent exactly as written.
     */
    public static final String SHOP_BY_BRAND_ACTIVITY = "shopByBrand";
    public static final String COUPON_ACTIVITY = "coupons";
    /**
     * CART_PAGE and MY_CART hold the same value, "my_cart", so events tagged with either cannot be
     * told apart by screen name.
     */
    public static final String CART_PAGE ="my_cart";
    public static final String EXCHANGE_PAGE ="exchange_page";
    public static final String RETURN_PAGE ="return_page";
    public static final String THANKYOU_PAGE ="thank_you";
    /**
     * Equal to FirebaseConstants.PRODUCT_LINE_ID; both are "line_id".
     */
    public static final String LINE_ID ="line_id";


    public static final String MY_CART = "my_cart";

    public static final String PAYMENT_PAGE = "payment_page";
    public static final String ORDER_SUMMARY_PAGE = "order_summary_page";
    public static final String ORDER_SUMMARY_PAGE_QUICK_CHECKOUT = "order_summary_page_quick_checkout";

    /**
     * Non-static inner classes may declare these static final String fields because they are
     * compile-time constants, and callers read them as GTMConstant.SearchSource.X with no
     * instance.
     */
    public class SearchSource {
        public static final String LISTING_TYPE_RECENT_SEARCH = "Recent Search";
        /**
         * Has the same name as Listing.LISTING_TYPE_SEARCH but a different value, "Search" against
         * "Search Listing", so the enclosing class must be named to get the intended one.
         */
        public static final String LISTING_TYPE_SEARCH = "Search";
        public static final String LISTING_TYPE_RECENT = "Recent";
        public static final String LISTING_TYPE_DID_YOU_MEAN = "Did You Mean";
        public static final String LISTING_TYPE_TRENDING = "Trending";

    }

    /**
     * Values here are title-cased words with spaces, unlike the lower-case screen names above.
     */
    public class Listing {
        public static final String LISTING_TYPE_HOME = "Home";
        public static final String LISTING_TYPE_CATEGORY = "Category Listing";
        public static final String LISTING_TYPE_SEARCH = "Search Listing";
        public static final String LISTING_TYPE_PDP = "Product Detail Page";
        public static final String LISTING_TYPE_WISHLIST = "Wishlist Listing";
        public static final String LISTING_TYPE_RECENTLY_VIEWED = "Recently Viewed";
        public static final String LISTING_TYPE_RECOMMENDED = "Recommended";
        public static final String LISTING_TYPE_SIMILAR_PRODUCTS = "Similar Products";

    }


    /**
     * Mixes parameter keys, such as ITEM_ID, with fixed values, such as TEXT_SEARCH,
     * IN_STOCK_STATUS and CURRENCY_CODE_VALUE, so how a constant is used decides whether it is a
     * key or a value.
     */
    public class FirebaseConstants {
        public static final String ITEM_ID = "item_id";
        public static final String SCREEN_NAME = "screenName";
        public static final String PRODUCT_ID ="product_id";
        public static final String PRODUCT_MARKUP_PRICE ="product_markup_price";
        public static final String PRODUCT_DISCOUNTED_PRICE ="product_discounted_price";
        public static final String PRODUCT_DISCOUNT_PERCENT ="product_discount_percentage";
        /**
         * BRAND_NAME and PRODUCT_BRAND both hold "product_brand", so either one sends the same
         * key.
         */
        public static final String BRAND_NAME ="product_brand";
        public static final String GENDER ="gender";
        public static final String TEXT_SEARCH ="Text Search";
        public static final String VOICE_SEARCH ="Voice Search";
        public static final String EVENT_CATEGORY = "eventCategory";
        public static final String EVENT_ACTION = "eventAction";
        public static final String EVENT_LABEL = "eventLabel";
        public static final String EVENT_VALUE = "eventValue";
        public static final String PRODUCT_LIST_TITLE = "product_listing_title";
        public static final String PRODUCT_LIST_TYPE = "product_listing_type";
        public static final String PRODUCT_NAME = "product_name";
        public static final String PRODUCT_SKU_ID = "sku_id";
        /**
         * TOTAL_STOCK_AVAILABILITY and TOTAL_STOCKS_AVAILABILITY hold the same key.
         */
        public static final String TOTAL_STOCK_AVAILABILITY = "percentage_size_available";
        public static final String TOTAL_STOCKS_AVAILABILITY = "percentage_size_available";
        /**
         * PRODUCT_PRICE sends the key "discounted_price", which differs from
         * PRODUCT_DISCOUNTED_PRICE's "product_discounted_price", so a receiver sees two different
         * keys.
         */
        public static final String PRODUCT_PRICE = "discounted_price";
        public static final String PRODUCT_BRAND = "product_brand";
        public static final String PRODUCT_STOCK_STATUS = "out_of_stock";
        public static final String PRODUCT_IMAGE = "image";
        public static final String PRODUCT_LINE_ID = "line_id";
        public static final String PRODUCT_MRP = "markup_price";
        public static final String PRODUCT_CATEGORY = "product_category";
        public static final String PRODUCT_SUB_CATEGORY = "product_sub_category";
        public static final String PRODUCT_COLOUR = "product_colour";
        /**
         * OUT_STOCK_STATUS is the string "false" and IN_STOCK_STATUS is the string "true"; neither
         * is a boolean.
         */
        public static final String OUT_STOCK_STATUS = "false";
        public static final String IN_STOCK_STATUS = "true";
        public static final String CURRENCY_CODE = "currency";
        /**
         * TrackingManager's Facebook events read this value, but its AppsFlyer events write the
         * literal "INR", so changing it here does not change the AppsFlyer currency.
         */
        public static final String CURRENCY_CODE_VALUE = "INR";
        /**
         * PAGE_TYPE_CART is "cart", not the "my_cart" of the top-level cart constants.
         */
        public static final String PAGE_TYPE_CART = "cart";

        /**
         * Each REFERRAL and REFER_EARN constant holds its own name in lower case.
         */
        public static final String REFERRAL_USE_SIGNUP = "referral_use_signup";
        public static final String REFERRAL_CODE_INPUT = "referral_code_input";
        public static final String REFERRAL_CODE_SHOWN = "referral_code_shown";
        public static final String REFERRAL_CODE_COPIED = "referral_code_copied";
        public static final String REFERRAL_CODE_SHARE = "referral_code_share";
        public static final String REFERRAL_CODE_SUCCESS = "referral_code_success";
        public static final String REFERRAL_USER_EMAIL = "referral_user_email";
        public static final String REFERRAL_CODE_STARTED = "referral_code_started";
        public static final String REFERRAL_ALREADY_REGISTERED = "referral_already_registered";
        public static final String REFERRAL_CODE_STATUS = "referral_code_status";
        public static final String REFERRAL_MOBILE_REGISTERED = "referral_mobile_registered";
        public static final String REFERRAL_OTP_STATUS = "referral_otp_status";
        public static final String REFER_EARN = "refer_earn";
        public static final String REFER_EARN_CLICKED = "refer_earn_clicked";
        public static final String REFER_EARN_REGISTRATION = "refer_earn_registration";
    }
}
