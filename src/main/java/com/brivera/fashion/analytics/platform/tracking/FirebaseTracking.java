/*
 * Turns user actions in the app into Firebase Analytics events. Each event method except
 * trackHomePage first checks Config.isFirebaseAnalyticsEnabled and returns when it is off. It then
 * copies fields from a Track, Product, cart list or plain arguments into a Bundle under fixed keys
 * and logs one event; trackProduct can log several. The shared state is the static
 * mFirebaseAnalytics handle, created lazily by getFirebaseInstance. Many methods call that field
 * directly, so some earlier call that goes through getFirebaseInstance (such as trackScreenOpen,
 * trackProduct or trackUserSessionDetail) must have run first. A payment choice saved by
 * trackPaymentOptionSelection is read back by trackThankyouPage, and many methods also write the
 * current gender string back into the Track they are given.
 */
package com.brivera.fashion.analytics.platform.tracking;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.brivera.fashion.analytics.Track;
import com.brivera.fashion.analytics.campaignAttribution.BriveraFirebase;
import com.brivera.fashion.analytics.platform.helper.Config;
import com.brivera.fashion.analytics.platform.helper.TrackingHelper;
import com.brivera.fashion.application.BriveraApplication;
import com.brivera.fashion.database.classes.Product;
import com.brivera.fashion.model.cart.Cart;
import com.brivera.fashion.model.cart.CartItem;
import com.brivera.fashion.model.cart.CartResponse;
import com.brivera.fashion.model.homewidget.Widget;
import com.brivera.fashion.model.homewidget.WidgetResponse;
import com.brivera.fashion.model.thankyou.OrderData;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.util.AppLog;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.prefs.SessionPrefs;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static, so callers use the class directly and no instance or state per caller is
 * kept; the only shared state is the analytics handle below.
 */
public class FirebaseTracking {

    /**
     * Holds the single FirebaseAnalytics handle for the process once getFirebaseInstance has
     * created it. Methods that call mFirebaseAnalytics.logEvent without going through
     * getFirebaseInstance need it to be set already; while it is still null their logEvent call
     * throws NullPointerException, their catch absorbs it, and that event is simply not sent.
     */
    private static FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Creates the handle from the given context on the first call and returns the cached one after
     * that, so the context passed on later calls is not used at all.
     */
    private static FirebaseAnalytics getFirebaseInstance(Context context) {
        if (mFirebaseAnalytics == null) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        }
        return mFirebaseAnalytics;
    }

    /**
     * Logs an openScreen event. It starts from any campaign attribution bundle BriveraFirebase
     * returns for the screen, then adds the screen name, the user email and, for the "home" and
     * "my_cart" screens, a fixed set of ecommerce page keys. The cart data comes from
     * track.cartData with a numeric total, where trackScreenOpen reads track.cart and the string
     * track.total; otherwise the two build the same bundle.
     */
    public static void trackScreenOpenView(Context context, Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = null;
            try {
                // The cast needs an Activity; a plain Context, a null track or a failing lookup
                // throws here. The inner catch leaves bundle null, so the screen is still tracked
                // with a fresh bundle built just below.
                bundle = BriveraFirebase.checkIfCampaignDataPresent((Activity) context, track.screenName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (bundle == null) {
                bundle = new Bundle();
            }
            // A null track has already failed the lookup above. This return stops before any of
            // its fields are read, so no event is logged for it.
            if (track == null) {
                return;
            }
            // Every other screen name gets only this key, the optional userId and whatever
            // campaign keys the lookup returned.
            bundle.putString("screenName", track.screenName);
            try {
                if (track.userData != null && track.userData.user != null) {
                    // userId carries the raw email string. A user whose email is null puts null
                    // under the key instead of leaving it out.
                    bundle.putString("userId", track.userData.user.email);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Home screen: the product-level keys (ids, sku, name, sub-category, sale flag, item
            // count) are present but empty. Only page type, site type, page category from
            // track.extraValue, the account flag and gender carry values.
            if ("home".equals(track.screenName)) {
                bundle.putString("ecomm_prodid", "");
                bundle.putString("ecomm_pagetype", "category_HomePage");
                bundle.putString("ecomm_totalvalue", "");
                bundle.putString("ecomm_sitetype", "android");
                bundle.putString("ecomm_pagetitle", "");
                bundle.putString("ecomm_pagecategory", track.extraValue);
                // hasaccount is "y" only when a user object exists and its email is non-empty; no
                // user data, no user, or an empty email all give "n".
                bundle.putString("hasaccount", track.userData != null && track.userData.user != null && !TextUtils.isEmpty(track.userData.user.email) ? "y" :
                        "n");
                bundle.putString("ecomm_skuid", "");
                bundle.putString("ecomm_pname", "");
                bundle.putString("ecomm_scat", "");
                // ecomm_gender is the user's stored gender field, not AppUtils.getGenderString;
                // with no user it is the empty string.
                bundle.putString("ecomm_gender", track.userData != null && track.userData.user != null ? track.userData.user.gender : "");
                bundle.putString("isSaleItem", "");
                bundle.putString("ecomm_num_items", "");
            } else if ("my_cart".equals(track.screenName)) {
                bundle.putString("ecomm_pagetype", "cart");
                bundle.putString("ecomm_sitetype", "android");
                bundle.putString("ecomm_pagetitle", "");
                bundle.putString("hasaccount", track.userData != null && track.userData.user != null && !TextUtils.isEmpty(track.userData.user.email) ? "y" :
                        "n");
                bundle.putString("ecomm_skuid", "");
                bundle.putString("ecomm_pname", "");
                bundle.putString("ecomm_scat", "");
                bundle.putString("ecomm_gender", track.userData != null && track.userData.user != null ? track.userData.user.gender : "");
                bundle.putString("isSaleItem", "");

                if (track.cartData != null && track.cartData.items != null && track.cartData.items.size() > 0) {
                    // The null and size checks above guard only the list. Each entry still needs a
                    // product with an id, since item.product is read without a check; one entry
                    // without a product throws, and the outer catch drops the whole event.
                    List<CartItem> cartItems = track.cartData.items;
                    int i = 0;
                    // Parallel arrays sized to the cart. Slot i holds the i-th item's id and its
                    // first category, and the counter i advances once per loop pass to keep both
                    // in step.
                    String[] itemId = new String[cartItems.size()];
                    String[] itemCategory = new String[cartItems.size()];
                    for (CartItem item : cartItems) {
                        itemId[i] = item.product.id;
                        // Only the first master category of each item is reported. Every item
                        // needs a product with a category array; an empty one reports null.
                        itemCategory[i] = item.product.masterCategoryName.length > 0 ? item.product.masterCategoryName[0] : null;
                        i++;
                    }
                    // Both arrays go out as JSON array text built by Gson. For example, two items
                    // with ids 101 and 205 give ecomm_prodid ["101","205"].
                    bundle.putString("ecomm_prodid", new Gson().toJson(itemId));
                    bundle.putString("ecomm_pagecategory", new Gson().toJson(itemCategory));
                    // The numeric total and the item count are turned into text; a cart of three
                    // items sends ecomm_num_items "3".
                    bundle.putString("ecomm_totalvalue", String.valueOf(track.cartData.total));
                    bundle.putString("ecomm_num_items", String.valueOf(track.cartData.items.size()));
                    try {
                        // The current gender string is written back into the caller's Track as
                        // well as sent. A failure here only skips the gender key; the rest of the
                        // event still goes out.
                        track.gender = AppUtils.getGenderString(context);
                        bundle.putString("gender", track.gender);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Logged through getFirebaseInstance, so this call can also be the one that creates
            // the shared handle used by the methods that call the field directly.
            getFirebaseInstance(context).logEvent("openScreen", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the same openScreen event as trackScreenOpenView. On the cart screen, however, it reads
     * the items from track.cart.cartItemList and passes the string in track.total through
     * unchanged as the order total.
     */
    public static void trackScreenOpen(Context context, Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = null;
            try {
                // As in the other screen method, an Activity context is required for the campaign
                // lookup; otherwise the exception is caught and an empty bundle is used instead.
                bundle = BriveraFirebase.checkIfCampaignDataPresent((Activity) context, track.screenName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (bundle == null) {
                bundle = new Bundle();
            }
            // Stops before any field of a null track is read; the lookup above has already failed
            // on it and nothing is logged.
            if (track == null) {
                return;
            }
            bundle.putString("screenName", track.screenName);
            try {
                if (track.userData != null && track.userData.user != null) {
                    bundle.putString("userId", track.userData.user.email);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Home screen: the keys and values match trackScreenOpenView exactly, with the page
            // category taken from track.extraValue.
            if ("home".equals(track.screenName)) {
                bundle.putString("ecomm_prodid", "");
                bundle.putString("ecomm_pagetype", "category_HomePage");
                bundle.putString("ecomm_totalvalue", "");
                bundle.putString("ecomm_sitetype", "android");
                bundle.putString("ecomm_pagetitle", "");
                bundle.putString("ecomm_pagecategory", track.extraValue);
                bundle.putString("hasaccount", track.userData != null && track.userData.user != null && !TextUtils.isEmpty(track.userData.user.email) ? "y" :
                        "n");
                bundle.putString("ecomm_skuid", "");
                bundle.putString("ecomm_pname", "");
                bundle.putString("ecomm_scat", "");
                bundle.putString("ecomm_gender", track.userData != null && track.userData.user != null ? track.userData.user.gender : "");
                bundle.putString("isSaleItem", "");
                bundle.putString("ecomm_num_items", "");
            } else if ("my_cart".equals(track.screenName)) {
                bundle.putString("ecomm_pagetype", "cart");
                bundle.putString("ecomm_sitetype", "android");
                bundle.putString("ecomm_pagetitle", "");
                bundle.putString("hasaccount", track.userData != null && track.userData.user != null && !TextUtils.isEmpty(track.userData.user.email) ? "y" :
                        "n");
                bundle.putString("ecomm_skuid", "");
                bundle.putString("ecomm_pname", "");
                bundle.putString("ecomm_scat", "");
                bundle.putString("ecomm_gender", track.userData != null && track.userData.user != null ? track.userData.user.gender : "");
                bundle.putString("isSaleItem", "");

                // track.cart is dereferenced without a null check. On the cart screen, a Track
                // with no cart throws here, and the outer catch discards the whole event,
                // including the screen name already put in.
                if (track.cart.cartItemList != null && track.cart.cartItemList.size() > 0) {
                    ArrayList<CartItem> cartItems = track.cart.cartItemList;
                    int i = 0;
                    String[] itemId = new String[cartItems.size()];
                    String[] itemCategory = new String[cartItems.size()];
                    // Each cart item needs a product with a category array, because the array
                    // length is read directly. An empty array stores null for that slot.
                    for (CartItem item : cartItems) {
                        itemId[i] = item.product.id;
                        itemCategory[i] = item.product.masterCategoryName.length > 0 ? item.product.masterCategoryName[0] : null;
                        i++;
                    }
                    bundle.putString("ecomm_prodid", new Gson().toJson(itemId));
                    bundle.putString("ecomm_pagecategory", new Gson().toJson(itemCategory));
                    // The total is track.total, already a string, sent without formatting or any
                    // check that it is numeric.
                    bundle.putString("ecomm_totalvalue", track.total);
                    bundle.putString("ecomm_num_items", String.valueOf(track.cart.cartItemList.size()));
                    try {
                        // Gender is refreshed on the Track and sent; a failure here only loses the
                        // gender key.
                        track.gender = AppUtils.getGenderString(context);
                        bundle.putString("gender", track.gender);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            getFirebaseInstance(context).logEvent("openScreen", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends VIEW_ITEM_LIST impressions for a batch of products, one event per run of consecutive
     * products that share a listName. For example, lists A, A, B, A give three events: A with 2
     * items, B with 1, then A with 1. Only a change from the previous entry starts a new group, so
     * the same list name can appear in more than one event.
     */
    public static void trackProduct(Context context, ArrayList<Track> products) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            // products must be non-null; size() here throws on null and the catch skips the whole
            // batch. An empty list passes the next check as false and logs nothing.
            AppLog.debug("FirebaseTracking", "Tracking products : " + products.size());
            // Name of the list whose products are being collected in items; it stays null until
            // the first product is processed.
            String prevListName = null;
            if (products.size() > 0) {
                ArrayList<Bundle> items = new ArrayList<>();

                // Each Track needs a product, since its fields are read without checks; a Track
                // without one stops the loop and drops the products not yet sent.
                for (Track track : products) {
                    AppLog.debug("FirebaseTracking", "Tracking : " + track.product.productName + ":" + track.product.brandName);
                    Bundle bundle = new Bundle();
                    // The item bundle for this product is built fully before the code decides
                    // whether it closes the previous group or joins it.
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, track.product.id);
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, track.product.productName);
                    // On this Product type masterCategoryName is a single String, unlike the
                    // category arrays read from cart products.
                    bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, track.product.masterCategoryName);
                    if (!TextUtils.isEmpty(track.product.mainColor)) {
                        bundle.putString("product_colour", track.product.mainColor);
                    }
                    bundle.putString(FirebaseAnalytics.Param.ITEM_BRAND, track.product.brandName);
                    // PRICE first gets the selling price cut to an int (1299.5 becomes 1299), but
                    // the putDouble with the mrp further down reuses the same key. A Bundle keeps
                    // one value per key, so the mrp is what the event carries, and the selling
                    // price survives only under cp1.
                    bundle.putInt(FirebaseAnalytics.Param.PRICE, track.product.sellingPrice.intValue());
                    bundle.putString(FirebaseAnalytics.Param.CURRENCY, "INR");
                    // INDEX is the product's position truncated to int and then widened to long; a
                    // null position throws.
                    bundle.putLong(FirebaseAnalytics.Param.INDEX, track.product.position.intValue());
                    bundle.putString("gender", AppUtils.getGenderString(context));
                    bundle.putDouble("cp1", track.product.sellingPrice);
                    bundle.putDouble(FirebaseAnalytics.Param.PRICE, track.product.mrp);
                    bundle.putString("cp2", track.product.sizeCode);

                    AppLog.debug("FirebaseTracking", prevListName + " : " + track.listName);
                    // a new list starts: send the products collected for the previous one
                    if (!TextUtils.isEmpty(prevListName) && !track.listName.equals(prevListName)) {
                        Bundle params = new Bundle();
                        // The current group is copied into temp for this event, and items is then
                        // cleared so it can collect the products of the new list.
                        ArrayList<Bundle> temp = (ArrayList<Bundle>) items.clone();
                        items.clear();
                        params.putParcelableArrayList(FirebaseAnalytics.Param.ITEMS, temp);
                        params.putString(FirebaseAnalytics.Param.ITEM_LIST, prevListName);
                        AppLog.debug("FirebaseTracking", "Tracking for :" + prevListName + " : " + temp.size());
                        getFirebaseInstance(context).logEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST, params);
                    }
                    // The current product opens a new group or extends the current one, named
                    // after its own list.
                    prevListName = track.listName;
                    items.add(bundle);
                }
                // After the loop the last open group is sent here. The loop itself only sends a
                // group when a different list name follows it, so without this the final run would
                // never be logged.
                Bundle params = new Bundle();
                params.putParcelableArrayList(FirebaseAnalytics.Param.ITEMS, items);
                params.putString(FirebaseAnalytics.Param.ITEM_LIST, prevListName);
                AppLog.debug("FirebaseTracking", "Tracking for :" + prevListName + " : " + items.size());
                getFirebaseInstance(context).logEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends VIEW_ITEM for one product on its detail page. The item bundle is nested under ITEMS,
     * and line_id goes on the event itself when it is non-empty.
     */
    public static void trackProductDetail(Context context, Product product) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle item = new Bundle();
            item.putString(FirebaseAnalytics.Param.ITEM_ID, product.id);
            item.putString(FirebaseAnalytics.Param.ITEM_NAME, product.productName);
            // This Product type holds the category and colour as single strings. The colour is
            // added only when it is non-empty.
            item.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, product.masterCategoryName);
            if (!TextUtils.isEmpty(product.mainColor)) {
                item.putString("product_colour", product.mainColor);
            }
            item.putString(FirebaseAnalytics.Param.ITEM_BRAND, product.brandName);
            // PRICE holds the selling price until the putDouble with the mrp below replaces it, so
            // the event sends the mrp under PRICE and the selling price under cp1.
            item.putDouble(FirebaseAnalytics.Param.PRICE, product.sellingPrice);
            item.putString(FirebaseAnalytics.Param.CURRENCY, "INR");

            Bundle params = new Bundle();
            params.putBundle(FirebaseAnalytics.Param.ITEMS, item);
            if (!TextUtils.isEmpty(product.lineId)) {
                params.putString("line_id", product.lineId);
            }
            item.putDouble("cp1", product.sellingPrice);
            item.putDouble(FirebaseAnalytics.Param.PRICE, product.mrp);
            item.putString("cp2", product.sizeCode);
            item.putString("gender", AppUtils.getGenderString(context));
            // Calls the shared field directly, so this method does not create the handle. A
            // product that is null, or that has a null sellingPrice, throws earlier and nothing is
            // sent.
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends SELECT_CONTENT for a product tapped in a list. The list name comes from track.extraValue
     * and is set both on the item and on the event. Gender is read through the application
     * instance because no Context is passed in.
     */
    public static void trackEnhancedProductClick(Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle item = new Bundle();
            item.putString(FirebaseAnalytics.Param.ITEM_ID, track.product.id);
            item.putString(FirebaseAnalytics.Param.ITEM_NAME, track.product.productName);
            item.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, track.product.masterCategoryName);
            if (!TextUtils.isEmpty(track.product.mainColor)) {
                item.putString("product_colour", track.product.mainColor);
            }
            item.putString(FirebaseAnalytics.Param.ITEM_BRAND, track.product.brandName);
            // PRICE is first the selling price and is replaced further down by the mrp under the
            // same key; cp1 keeps the selling price.
            item.putDouble(FirebaseAnalytics.Param.PRICE, track.product.sellingPrice);
            item.putString(FirebaseAnalytics.Param.ITEM_LIST, track.extraValue);
            item.putString(FirebaseAnalytics.Param.CURRENCY, "INR");
            // INDEX is the product's position in the list, truncated to int; a null position
            // throws and the click is not logged.
            item.putLong(FirebaseAnalytics.Param.INDEX, track.product.position.intValue());
            item.putString("gender", AppUtils.getGenderString(BriveraApplication.getCurrentInstance()));
            item.putString("cp2", track.product.sizeCode);
            item.putDouble("cp1", track.product.sellingPrice);
            item.putDouble(FirebaseAnalytics.Param.PRICE, track.product.mrp);

            Bundle params = new Bundle();
            params.putBundle(FirebaseAnalytics.Param.ITEMS, item);
            if (!TextUtils.isEmpty(track.product.lineId)) {
                params.putString("line_id", track.product.lineId);
            }
            params.putString(FirebaseAnalytics.Param.ITEM_LIST, track.extraValue);

            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends ADD_TO_CART for one unit of track.product. Size, discount, stock state and size
     * availability go on the item; currency, line id and gender go on the event itself.
     */
    public static void trackAddToCart(Context context, Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Product product = track.product;
            Bundle item = new Bundle();
            // The item id here is product.productId, while most other product events in this class
            // send product.id.
            item.putString(FirebaseAnalytics.Param.ITEM_ID, product.productId);
            item.putString(FirebaseAnalytics.Param.ITEM_NAME, product.productName);
            item.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, product.masterCategoryName);
            if (!TextUtils.isEmpty(product.mainColor)) {
                item.putString("product_colour", product.mainColor);
            }
            item.putString(FirebaseAnalytics.Param.ITEM_BRAND, product.brandName);
            // PRICE is written twice: first the selling price cut to int and stored as a double,
            // then the mrp cut to int. The later put wins, so an mrp of 2499.99 is sent as int
            // 2499, and cp1 carries the exact selling price.
            item.putDouble(FirebaseAnalytics.Param.PRICE, product.sellingPrice.intValue());
            item.putDouble("cp1", product.sellingPrice);
            item.putInt(FirebaseAnalytics.Param.PRICE, product.mrp.intValue());
            item.putString(FirebaseAnalytics.Param.CURRENCY, "INR");
            // Quantity is always 1 here, whatever amount the caller actually added.
            item.putInt(FirebaseAnalytics.Param.QUANTITY, 1);
            item.putString("item_size", product.sizeCode);
            item.putString("cp2", product.sizeCode);
            // discountPercent is truncated (33.7 becomes 33); a null value throws and the event is
            // dropped.
            item.putInt("product_discount_percentage", product.discountPercent.intValue());
            // The stock flag is sent as the text "true" or "false" rather than as a boolean value.
            item.putString("out_of_stock", product.isProductOutOfStock ? "true" : "false");
            // Size availability passes through as the Track's string with no parsing, unlike the
            // detail events that parse it to int.
            item.putString("percentage_size_available", track.percentageSizeAvailable);

            Bundle params = new Bundle();
            params.putBundle(FirebaseAnalytics.Param.ITEMS, item);
            params.putString(FirebaseAnalytics.Param.CURRENCY, "INR");
            if (!TextUtils.isEmpty(product.lineId)) {
                params.putString("line_id", product.lineId);
            }
            // Gender sits on the event here, not on the item as in the checkout events.
            params.putString("gender", AppUtils.getGenderString(context));
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends REMOVE_FROM_CART for the cart entry at position. It reads an order-model product, on
     * which category and colour are arrays and price, discount price and discount are integers.
     */
    public static void trackRemoveFromCart(Context context, List<CartItem> cartItems, int position) {
        try {
            // Only an index at or past the end is filtered out here. A negative position reaches
            // get and throws, and a null list throws on size(); both are absorbed by the catch.
            if (!Config.isFirebaseAnalyticsEnabled() || cartItems.size() <= position) {
                return;
            }
            Bundle item = new Bundle();
            // The order-model Product has array-valued category and colour. Only their first
            // entries are sent, and each is left out when its array is null or empty.
            com.brivera.fashion.model.order.Product product = cartItems.get(position).product;
            item.putString(FirebaseAnalytics.Param.ITEM_ID, product.id);
            item.putString(FirebaseAnalytics.Param.ITEM_NAME, product.productName);
            if (product.masterCategoryName != null && product.masterCategoryName.length > 0) {
                item.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, product.masterCategoryName[0]);
            }
            if (product.mainColor != null && product.mainColor.length > 0) {
                item.putString("product_colour", product.mainColor[0]);
            }
            item.putString(FirebaseAnalytics.Param.ITEM_BRAND, product.brandName);
            // PRICE is set to product.price and then to discountPrice; the second value is the one
            // sent, while cp1 keeps the price.
            item.putDouble(FirebaseAnalytics.Param.PRICE, product.price);
            item.putDouble("cp1", product.price);
            item.putDouble(FirebaseAnalytics.Param.PRICE, product.discountPrice);
            item.putString(FirebaseAnalytics.Param.CURRENCY, "INR");
            // qty must be numeric text: "2" gives quantity 2, while null or non-numeric text
            // throws and drops the event.
            item.putInt(FirebaseAnalytics.Param.QUANTITY, Integer.valueOf(product.qty));
            item.putString("imageUrl", cartItems.get(position).cartImageUrl);
            // The cart entry's own sku_id goes into cp2, whereas the checkout events put the
            // product's sizeCode there.
            item.putString("cp2", cartItems.get(position).sku_id);
            item.putString("gender", AppUtils.getGenderString(context));
            item.putString("out_of_stock", cartItems.get(position).stockStatus ? "true" : "false");
            item.putInt("product_discount_percent", product.discount);

            Bundle params = new Bundle();
            params.putBundle(FirebaseAnalytics.Param.ITEMS, item);
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.REMOVE_FROM_CART, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends BEGIN_CHECKOUT as checkout step 1 with one bundle per cart item. trackConfirmAndPay
     * sends step 2 and trackPayButton sends step 3.
     */
    public static void trackProceedToCheckout(Context context, List<CartItem> products) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            ArrayList<Bundle> items = new ArrayList<>();
            for (CartItem cartItem : products) {
                Bundle item = new Bundle();
                // Every cart item needs a product; a null one throws and no checkout event is sent
                // for the whole cart.
                item.putString(FirebaseAnalytics.Param.ITEM_ID, cartItem.product.id);
                item.putString(FirebaseAnalytics.Param.ITEM_NAME, cartItem.product.productName);
                // The colour is optional.
                if (cartItem.product.mainColor != null && cartItem.product.mainColor.length > 0) {
                    item.putString("product_colour", cartItem.product.mainColor[0]);
                }
                item.putString(FirebaseAnalytics.Param.ITEM_BRAND, cartItem.product.brandName);
                // Every product must have a master category array; an empty one sends no category.
                item.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, cartItem.product.masterCategoryName.length > 0 ? cartItem.product.masterCategoryName[0] : null);
                // PRICE first holds the discount price as text, cp1 then takes the discount price
                // as int, and finally PRICE is replaced by the int price. The event therefore
                // carries price under PRICE.
                item.putString(FirebaseAnalytics.Param.PRICE, String.valueOf(cartItem.product.discountPrice));
                item.putInt("cp1", cartItem.product.discountPrice);
                item.putInt(FirebaseAnalytics.Param.PRICE, cartItem.product.price);
                item.putString(FirebaseAnalytics.Param.CURRENCY, "INR");
                // cartItem.qty is text parsed to int ("3" gives 3); non-numeric text aborts the
                // whole event.
                item.putInt(FirebaseAnalytics.Param.QUANTITY, Integer.parseInt(cartItem.qty));
                item.putString("cp2", cartItem.product.sizeCode);
                item.putString("gender", AppUtils.getGenderString(context));
                items.add(item);
            }
            Bundle params = new Bundle();
            params.putParcelableArrayList(FirebaseAnalytics.Param.ITEMS, items);
            // Step 1 goes with the option label below; the two later checkout events use steps 2
            // and 3 with their own labels.
            params.putLong(FirebaseAnalytics.Param.CHECKOUT_STEP, 1);
            params.putString(FirebaseAnalytics.Param.CHECKOUT_OPTION, "Proceed To Checkout");
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs CHECKOUT_PROGRESS step 2 for the cart. Name, category and prices come from
     * TrackingHelper.convertToProduct, while id, colour, brand, discount price and size come
     * straight from the cart item's product. No Context is taken, so gender is read through the
     * application instance.
     */
    public static void trackConfirmAndPay(List<CartItem> products) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            ArrayList<Bundle> items = new ArrayList<>();
            for (CartItem cartItem : products) {
                Product product = TrackingHelper.convertToProduct(cartItem);
                Bundle item = new Bundle();
                item.putString(FirebaseAnalytics.Param.ITEM_ID, cartItem.product.id);
                item.putString(FirebaseAnalytics.Param.ITEM_NAME, product.productName);
                item.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, product.masterCategoryName);
                if (cartItem.product.mainColor != null && cartItem.product.mainColor.length > 0) {
                    item.putString("product_colour", cartItem.product.mainColor[0]);
                }
                item.putString(FirebaseAnalytics.Param.ITEM_BRAND, cartItem.product.brandName);
                // PRICE first holds the cart discount price and is then replaced by the converted
                // mrp as int; cp1 carries the converted selling price as int. A null price on the
                // converted Product throws and the event is dropped.
                item.putInt(FirebaseAnalytics.Param.PRICE, cartItem.product.discountPrice);
                item.putInt("cp1", product.sellingPrice.intValue());
                item.putInt(FirebaseAnalytics.Param.PRICE, product.mrp.intValue());
                item.putString(FirebaseAnalytics.Param.CURRENCY, "INR");
                // Quantity is parsed from the cart item's text qty; one bad value drops the whole
                // step-2 event.
                item.putInt(FirebaseAnalytics.Param.QUANTITY, Integer.parseInt(cartItem.qty));
                item.putString("cp2", cartItem.product.sizeCode);
                item.putString("gender", AppUtils.getGenderString(BriveraApplication.getCurrentInstance()));
                items.add(item);
            }

            Bundle params = new Bundle();
            params.putParcelableArrayList(FirebaseAnalytics.Param.ITEMS, items);
            params.putLong(FirebaseAnalytics.Param.CHECKOUT_STEP, 2);
            params.putString(FirebaseAnalytics.Param.CHECKOUT_OPTION, "Confirm & Pay");
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.CHECKOUT_PROGRESS, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs CHECKOUT_PROGRESS step 3, with each item built entirely from the Product that
     * TrackingHelper.convertToProduct returns for it.
     */
    public static void trackPayButton(Context context, ArrayList<CartItem> products) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            ArrayList<Bundle> items = new ArrayList<>();
            // This inner try means a bad item ends the loop, but the event is still sent with the
            // items built before it. For example, if the third of five items has qty "x", the
            // event lists two items.
            try {
                for (CartItem cartItem : products) {
                    Product product = TrackingHelper.convertToProduct(cartItem);
                    Bundle item = new Bundle();
                    // The id here is the converted productId, while step 2 uses the cart product's
                    // id.
                    item.putString(FirebaseAnalytics.Param.ITEM_ID, product.productId);
                    item.putString(FirebaseAnalytics.Param.ITEM_NAME, product.productName);
                    item.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, product.masterCategoryName);
                    if (!TextUtils.isEmpty(product.mainColor)) {
                        item.putString("product_colour", product.mainColor);
                    }
                    item.putString(FirebaseAnalytics.Param.ITEM_BRAND, product.brandName);
                    // As in the other checkout steps, PRICE ends as the mrp because the later put
                    // on the same key wins; cp1 keeps the selling price.
                    item.putDouble(FirebaseAnalytics.Param.PRICE, product.sellingPrice);
                    item.putDouble("cp1", product.sellingPrice);
                    item.putDouble(FirebaseAnalytics.Param.PRICE, product.mrp);
                    item.putString(FirebaseAnalytics.Param.CURRENCY, "INR");
                    item.putInt(FirebaseAnalytics.Param.QUANTITY, Integer.parseInt(cartItem.qty));
                    item.putString("cp2", product.sizeCode);
                    item.putString("gender", AppUtils.getGenderString(context));
                    items.add(item);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            Bundle params = new Bundle();
            params.putParcelableArrayList(FirebaseAnalytics.Param.ITEMS, items);
            // Step 3 is logged even when the item list ended up empty or partial.
            params.putLong(FirebaseAnalytics.Param.CHECKOUT_STEP, 3);
            params.putString(FirebaseAnalytics.Param.CHECKOUT_OPTION, "Pay Now OR Confirm Your Order");
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.CHECKOUT_PROGRESS, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs VIEW_ITEM for one home banner shown on screen. The banner is sent as a single promotion
     * bundle under the "promotions" key, not under ITEMS.
     */
    public static void trackBannerImpression(Context context, Widget widget, WidgetResponse data) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle params = new Bundle();

            //item id
            params.putString(FirebaseAnalytics.Param.ITEM_ID, data.id);

            //title
            if (TrackingHelper.validateValue(data.title) != null) {
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, TrackingHelper.validateValue(data.title));
            }

            //label
            if (TrackingHelper.validateValue(widget.label) != null) {
                params.putString(FirebaseAnalytics.Param.CREATIVE_NAME, TrackingHelper.validateValue(widget.label));
            }

            //position
            params.putString(FirebaseAnalytics.Param.CREATIVE_SLOT, String.valueOf(widget.position + 1));

            //gender
            params.putString("gender", AppUtils.getGenderString(context));

            // The one promotion is wrapped in a one-element list, the same shape that
            // trackBannerClick sends under "promotions".
            ArrayList<Bundle> items = new ArrayList<>();
            items.add(params);
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("promotions", items);
            getFirebaseInstance(context).logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs SELECT_CONTENT for a tapped banner, with content type "Internal Promotions". The
     * event-level ITEM_ID is the widget id, while the promotion inside carries the response id.
     */
    public static void trackBannerClick(Context context, Widget widget, WidgetResponse response) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_ID, response.id);
            // ITEM_NAME uses the validated response title, or the raw widget label when the title
            // gives null and the label is non-empty; with neither, no name is sent.
            if (TrackingHelper.validateValue(response.title) != null) {
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, TrackingHelper.validateValue(response.title));
            } else if (!TextUtils.isEmpty(widget.label)) {
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, widget.label);
            }
            if (TrackingHelper.validateValue(widget.label) != null) {
                params.putString(FirebaseAnalytics.Param.CREATIVE_NAME, TrackingHelper.validateValue(widget.label));
            }
            // Here the slot is the raw position as an int, while the impression sends position + 1
            // as text. A widget at position 2 is therefore 2 here and "3" in the impression.
            params.putInt(FirebaseAnalytics.Param.CREATIVE_SLOT, widget.position);
            params.putString("gender", AppUtils.getGenderString(context));
            ArrayList<Bundle> items = new ArrayList<>();
            items.add(params);
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("promotions", items);
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Internal Promotions");
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, widget.id);
            // Calls the shared field directly, unlike the impression method, which creates the
            // handle when needed.
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Logs ECOMMERCE_PURCHASE after an order is placed. It sends one item per cart entry, then
     * transaction id, affiliation, payment method, value, tax, shipping, currency and coupon at
     * the event level. Order-level details are taken from the first entry of orders, and total and
     * shipping come from the arguments.
     */
    public static void trackThankyouPage(ArrayList<CartItem> products, String orderId, ArrayList<OrderData> orders, int total, int shipping) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            ArrayList<Bundle> items = new ArrayList<>();
            int i = 0;
            // products must be non-null, because its size is read here before any check; a null
            // list drops the purchase event.
            String[] productIds = new String[products.size()];
            for (CartItem cartItem : products) {
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_ID, cartItem.product.id);
                productIds[i] = cartItem.product.id;
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, cartItem.product.productName);
                // The category is sent only when the array is non-null and its first entry is not
                // empty.
                if (cartItem.product.masterCategoryName != null && cartItem.product.masterCategoryName.length > 0 && !TextUtils.isEmpty(cartItem.product.masterCategoryName[0])) {
                    params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, cartItem.product.masterCategoryName[0]);
                }
                if (cartItem.product.mainColor != null && cartItem.product.mainColor.length > 0) {
                    params.putString("product_colour", cartItem.product.mainColor[0]);
                }
                params.putString(FirebaseAnalytics.Param.ITEM_BRAND, cartItem.product.brandName);
                // Price is the cart discount price as int; unlike the checkout events there is no
                // cp1, and the mrp is not sent.
                params.putInt(FirebaseAnalytics.Param.PRICE, cartItem.product.discountPrice);
                params.putString(FirebaseAnalytics.Param.CURRENCY, "INR");
                // qty is parsed to int; one non-numeric qty throws outside the inner try and loses
                // the whole purchase event.
                params.putInt(FirebaseAnalytics.Param.QUANTITY, Integer.parseInt(cartItem.qty));
                items.add(params);
                i++;
            }

            Bundle params = new Bundle();
            params.putParcelableArrayList(FirebaseAnalytics.Param.ITEMS, items);
            try {
                params.putString(FirebaseAnalytics.Param.TRANSACTION_ID, orderId);
                params.putString(FirebaseAnalytics.Param.AFFILIATION, "BRIVERA - Online");
                // The payment method prefers the option saved under "payment_select" by
                // trackPaymentOptionSelection, such as "Card - Visa". It falls back to the first
                // order's paymentMode only when nothing was saved, and it is written under both
                // "method" and "payment_method".
                String paymentOption = VolleyManager.getInstance(BriveraApplication.getCurrentInstance()).getPreferences().getPrefString("payment_select");
                if (!TextUtils.isEmpty(paymentOption)) {
                    params.putString("method", paymentOption);
                    params.putString("payment_method", paymentOption);
                } else {
                    params.putString("method", orders.get(0).paymentMode);
                    params.putString("payment_method", orders.get(0).paymentMode);
                }

                // products is known to be non-null by this point, so this only skips VALUE for an
                // empty list. VALUE is the total argument as an int.
                if (products != null && products.size() > 0) {
                    params.putInt(FirebaseAnalytics.Param.VALUE, total);
                }
                // Tax is sent as 0 whenever this line is reached.
                params.putInt(FirebaseAnalytics.Param.TAX, 0);
                // Shipping is sent only when the first order has a shipping amount above zero, but
                // the value sent is the shipping argument, not that order's amount.
                if (orders.get(0).shippingAmount > 0) {
                    params.putDouble(FirebaseAnalytics.Param.SHIPPING, shipping);
                }
                params.putString(FirebaseAnalytics.Param.CURRENCY, "INR");
                // A coupon is added only when the first order has a non-empty promo code.
                if (!TextUtils.isEmpty(orders.get(0).promoCode)) {
                    params.putString(FirebaseAnalytics.Param.COUPON, orders.get(0).promoCode);
                }
            } catch (Exception e) {
                // the purchase is still logged with whatever details were filled in
            }
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.ECOMMERCE_PURCHASE, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Logs a shop choice with a fixed category and the caller's eventAction and screen name, with
     * no gender.
     */
    public static void trackSelectShop(Context context, Track data) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Select Shop");
            bundle.putString("eventAction", data.eventAction);
            bundle.putString("screenName", data.screenName);
            getFirebaseInstance(context).logEvent("tvc_select_shop", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Logs the start of a search. eventLabel and screenName both carry the screen name, and
     * category and sub-category are added only when they are non-empty.
     */
    public static void trackSearchClick(Context context, Track data) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Search");
            bundle.putString("eventAction", "Initiate");
            bundle.putString("eventLabel", data.screenName);
            bundle.putString("screenName", data.screenName);
            if (!TextUtils.isEmpty(data.categoryName)) {
                bundle.putString("product_category", data.categoryName);
            }
            if (!TextUtils.isEmpty(data.subCategoryName)) {
                bundle.putString("product_sub_category", data.subCategoryName);
            }
            // Gender is refreshed on the passed Track as a side effect before it is sent.
            data.gender = AppUtils.getGenderString(context);
            bundle.putString("gender", data.gender);
            getFirebaseInstance(context).logEvent("tvc_search_initiate", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs a tap on a trending search; the keyword tapped becomes the event label.
     */
    public static void trackTrendingSearch(Context context, Track search) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Search");
            bundle.putString("eventAction", "Trending");
            bundle.putString("eventLabel", search.keyword);
            bundle.putString("screenName", search.screenName);
            getFirebaseInstance(context).logEvent("tvc_search_trending", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the phone and email from session preferences, but only for a logged-in session; a
     * logged-out session logs nothing. Unlike most methods here, no Track is read.
     */
    public static void trackLoggedInStats(Context context) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            SessionPrefs sessionPrefs = VolleyManager.getInstance(context).getPreferences();
            if (!sessionPrefs.isLoggedIn()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("phone", sessionPrefs.getPhone());
            bundle.putString("email", sessionPrefs.getEmail());
            getFirebaseInstance(context).logEvent("tvc_logged_in_result", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the outcome of a search. The typed keyword and the resulting keyword are each prefixed
     * with "Search-", so a keyword "red" with resulting keyword "red dress" gives action
     * "Search-red" and label "Search-red dress".
     */
    public static void trackSearchResults(Context context, Track search) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Search");
            bundle.putString("eventAction", "Search-" + search.keyword);
            bundle.putString("eventLabel", "Search-" + search.resultedKeyword);
            // The result count and source pass through as the Track's strings, unparsed.
            bundle.putString("no_of_result", search.numberOfResults);
            bundle.putString("search_option", search.source);
            bundle.putString("screenName", search.screenName);
            // The gender string is stored on the Track and then read again from AppUtils for the
            // bundle.
            search.gender = AppUtils.getGenderString(context);
            bundle.putString("gender", AppUtils.getGenderString(context));
            getFirebaseInstance(context).logEvent("tvc_search_query_result", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs a tap on a recent search entry, with the keyword as label and the refreshed gender.
     */
    public static void trackSearchRecent(Context context, Track search) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Search");
            bundle.putString("eventAction", "Recent");
            bundle.putString("eventLabel", search.keyword);
            bundle.putString("screenName", search.screenName);
            search.gender = AppUtils.getGenderString(context);
            bundle.putString("gender", AppUtils.getGenderString(context));
            getFirebaseInstance(context).logEvent("tvc_search_recent", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Logs a tap on a search suggestion; the key set is the same as the recent-search event, and
     * only the action and event name differ.
     */
    public static void trackSearchSuggestion(Context context, Track search) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Search");
            bundle.putString("eventAction", "Suggestion");
            bundle.putString("eventLabel", search.keyword);
            bundle.putString("screenName", search.screenName);
            search.gender = AppUtils.getGenderString(context);
            bundle.putString("gender", AppUtils.getGenderString(context));
            getFirebaseInstance(context).logEvent("tvc_search_suggestion", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs a search started from the search icon, with the typed keyword as label.
     */
    public static void trackSearchKeyword(Context context, Track search) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Search");
            bundle.putString("eventAction", "Search Icon");
            bundle.putString("eventLabel", search.keyword);
            bundle.putString("screenName", search.screenName);
            search.gender = AppUtils.getGenderString(context);
            bundle.putString("gender", AppUtils.getGenderString(context));
            getFirebaseInstance(context).logEvent("tvc_search_keyword", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs clearing all recent searches. The screen name goes into eventLabel only; there is no
     * screenName key and no gender, and the shared field is called directly.
     */
    public static void trackClearRecentSearch(Context context, Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Search");
            bundle.putString("eventAction", "Clear All Recent Searches");
            bundle.putString("eventLabel", track.screenName);
            mFirebaseAnalytics.logEvent("tvc_clearall_recent_searches", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs opening the bag. The screen name is used as both label and screenName, and the gender
     * is refreshed on the Track.
     */
    public static void trackMyBagClick(Context context, Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "My Bag");
            bundle.putString("eventAction", "Open");
            bundle.putString("eventLabel", track.screenName);
            bundle.putString("screenName", track.screenName);
            track.gender = AppUtils.getGenderString(context);
            bundle.putString("gender", AppUtils.getGenderString(context));
            getFirebaseInstance(context).logEvent("tvc_my_bag", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * eventLabel joins the slider title with "-View All", so a title "New In" gives "New In-View
     * All"; a null title gives "null-View All".
     */
    public static void trackHomeViewAllClick(Context context, Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "home_screen");
            bundle.putString("eventAction", "Products Slider");
            bundle.putString("eventLabel", (track.title + "-View All"));
            bundle.putString("screenName", track.screenName);
            getFirebaseInstance(context).logEvent("tvc_home_screen_product_viewall", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs a home video play with fixed category and action and the screen name only.
     */
    public static void trackHomeVideoPlay(Context context, Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "home_screen");
            bundle.putString("eventAction", "Video Play");
            bundle.putString("screenName", track.screenName);
            getFirebaseInstance(context).logEvent("tvc_home_screen_videoplay", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs unpinning a collection from home; all values except the screen name are fixed text.
     */
    public static void trackHomeUnpinCollection(Context context, Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "home_screen");
            bundle.putString("eventAction", "My Collection");
            bundle.putString("eventLabel", "Unpin");
            bundle.putString("screenName", track.screenName);
            getFirebaseInstance(context).logEvent("tvc_home_unpin_my_collection", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the pin-to-home icon on a listing. product_listing_type comes from track.viewType here,
     * while the other listing events use track.source.
     */
    public static void trackListingSaveCollectionIcon(Context context, Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Listing Screen");
            bundle.putString("eventAction", "Save My Collection");
            bundle.putString("eventLabel", "Pin to Homepage");
            bundle.putString("product_listing_title", track.title);
            bundle.putString("product_listing_type", track.viewType);
            bundle.putString("screenName", track.screenName);
            getFirebaseInstance(context).logEvent("tvc_listing_collection_pin_to_home", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the Save My Collection button on a listing, with the listing title and source type.
     */
    public static void trackListingSaveCollectionButton(Context context, Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Listing Screen");
            bundle.putString("eventAction", "Save My Collection");
            bundle.putString("eventLabel", "Initiate");
            bundle.putString("product_listing_title", track.title);
            bundle.putString("product_listing_type", track.source);
            bundle.putString("screenName", track.screenName);
            getFirebaseInstance(context).logEvent("tvc_listing_save_my_collection", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs a change of listing layout; the chosen view type is the label, and gender is refreshed
     * on the Track.
     */
    public static void trackChangeListingType(Context context, Track track) {


        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Listing Screen");
            bundle.putString("eventAction", "Products View Type");
            bundle.putString("eventLabel", track.viewType);
            bundle.putString("product_listing_title", track.title);
            bundle.putString("product_listing_type", track.source);
            bundle.putString("screenName", track.screenName);
            track.gender = AppUtils.getGenderString(context);
            bundle.putString("gender", AppUtils.getGenderString(context));
            getFirebaseInstance(context).logEvent("tvc_listing_view_type", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs opening the sort options; the label is fixed to "Initiate".
     */
    public static void trackListingSortClick(Context context, Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Listing Screen");
            bundle.putString("eventAction", "Sort By");
            bundle.putString("eventLabel", "Initiate");
            bundle.putString("product_listing_title", track.title);
            bundle.putString("product_listing_type", track.source);
            bundle.putString("screenName", track.screenName);
            track.gender = AppUtils.getGenderString(context);
            bundle.putString("gender", AppUtils.getGenderString(context));
            getFirebaseInstance(context).logEvent("tvc_listing_sortby", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the sort option picked; track.selectedOption becomes the label.
     */
    public static void trackListingSortOption(Context context, Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Listing Screen");
            bundle.putString("eventAction", "Sort By");
            bundle.putString("eventLabel", track.selectedOption);
            bundle.putString("product_listing_title", track.title);
            bundle.putString("product_listing_type", track.source);
            bundle.putString("screenName", track.screenName);
            track.gender = AppUtils.getGenderString(context);
            bundle.putString("gender", AppUtils.getGenderString(context));
            getFirebaseInstance(context).logEvent("tvc_listing_sortby_option", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs opening the filters on a listing.
     */
    public static void trackListingFilterButton(Context context, Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Listing Screen");
            bundle.putString("eventAction", "Filters");
            bundle.putString("eventLabel", "Initiate");
            bundle.putString("product_listing_title", track.title);
            bundle.putString("product_listing_type", track.source);
            bundle.putString("screenName", track.screenName);
            getFirebaseInstance(context).logEvent("tvc_listing_filter", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs applied filters. track.filter must be non-null; its option and subOption go out as the
     * applied choice. The shared field is called directly.
     */
    public static void trackListingFilterApply(Context context, Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Listing Screen");
            bundle.putString("eventAction", "Filters");
            bundle.putString("eventLabel", "Applied");
            bundle.putString("product_listing_title", track.title);
            bundle.putString("product_listing_type", track.source);
            bundle.putString("filter_options", track.filter.option);
            bundle.putString("filter_suboptions", track.filter.subOption);
            bundle.putString("screenName", track.screenName);
            track.gender = AppUtils.getGenderString(context);
            bundle.putString("gender", AppUtils.getGenderString(context));
            mFirebaseAnalytics.logEvent("tvc_listing_filter_apply", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Logs applying filters and saving them as a collection; it sends the same filter keys as the
     * apply event, but no gender.
     */
    public static void trackApplyAndSaveCollection(Context context, Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Listing Screen");
            bundle.putString("eventAction", "Filters");
            bundle.putString("eventLabel", "Apply & Save Collection");
            bundle.putString("product_listing_title", track.title);
            bundle.putString("product_listing_type", track.source);
            bundle.putString("filter_options", track.filter.option);
            bundle.putString("filter_suboptions", track.filter.subOption);
            bundle.putString("screenName", track.screenName);
            mFirebaseAnalytics.logEvent("tvc_listing_filter_save_coll", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs clearing all filters on a listing.
     */
    public static void trackListingFilterClear(Context context, Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Listing Screen");
            bundle.putString("eventAction", "Filters");
            bundle.putString("eventLabel", "Clear All");
            bundle.putString("product_listing_title", track.title);
            bundle.putString("product_listing_type", track.source);
            bundle.putString("screenName", track.screenName);
            getFirebaseInstance(context).logEvent("tvc_listing_filter_clearall", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs a wishlist add from a listing. markup_price is the mrp truncated to int (1299.9 becomes
     * 1299), and quantity is always 1.
     */
    public static void trackListingAddToWishlist(Context context, Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Listing Screen");
            bundle.putString("eventAction", "Wishlist");
            bundle.putString("eventLabel", "Added");
            bundle.putString("product_listing_title", track.title);
            bundle.putString("product_listing_type", track.source);
            bundle.putString("product_name", track.product.productName);
            bundle.putString("product_id", track.product.id);
            bundle.putInt("markup_price", track.product.mrp.intValue());
            bundle.putInt("quantity", 1);
            bundle.putString("screenName", track.screenName);
            getFirebaseInstance(context).logEvent("tvc_listing_wishlist_add", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs a wishlist removal from a listing with the same product keys as the add, but without
     * the product name.
     */
    public static void trackListingRemoveFromWishlist(Context context, Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Listing Screen");
            bundle.putString("eventAction", "Wishlist");
            bundle.putString("eventLabel", "Removed");
            bundle.putString("product_listing_title", track.title);
            bundle.putString("product_listing_type", track.source);
            bundle.putString("screenName", track.screenName);
            bundle.putString("product_id", track.product.id);
            bundle.putInt("markup_price", track.product.mrp.intValue());
            bundle.putInt("quantity", 1);
            getFirebaseInstance(context).logEvent("tvc_listing_wishlist_remove", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs opening similar products from a listing.
     */
    public static void trackSimilarProductClick(Context context, Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Listing Screen");
            bundle.putString("eventAction", "Similar Products");
            bundle.putString("eventLabel", "Open");
            bundle.putString("product_listing_title", track.title);
            bundle.putString("product_listing_type", track.source);
            bundle.putString("screenName", track.screenName);
            getFirebaseInstance(context).logEvent("tvc_listing_similar_products", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs a wishlist add made inside the similar-products view.
     */
    public static void trackSimilarAddToWishlist(Context context, Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Listing Screen");
            bundle.putString("eventAction", "Similar Products");
            bundle.putString("eventLabel", "Wishlist - Added");
            bundle.putString("product_listing_title", track.title);
            bundle.putString("product_listing_type", track.source);
            bundle.putString("screenName", track.screenName);
            getFirebaseInstance(context).logEvent("tvc_similar_product_wishlist_add", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs a wishlist removal made inside the similar-products view.
     */
    public static void trackSimilarRemoveFromWishlist(Context context, Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Listing Screen");
            bundle.putString("eventAction", "Similar Products");
            bundle.putString("eventLabel", "Wishlist - Removed");
            bundle.putString("product_listing_title", track.title);
            bundle.putString("product_listing_type", track.source);
            bundle.putString("screenName", track.screenName);
            getFirebaseInstance(context).logEvent("tvc_similar_product_wishlist_rem", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the go-to-top action on a listing.
     */
    public static void trackListingGoToTop(Context context, Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Listing Screen");
            bundle.putString("eventAction", "Go To Top");
            bundle.putString("eventLabel", "Top");
            bundle.putString("product_listing_title", track.title);
            bundle.putString("product_listing_type", track.source);
            bundle.putString("screenName", track.screenName);
            getFirebaseInstance(context).logEvent("tvc_listing_gototop", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs a product tap on a listing. The prices go out as text from String.valueOf, so an mrp of
     * 1999.0 is sent as "1999.0", while the discount percentage is sent as a truncated int.
     */
    public static void trackProductClick(Context context, Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Listing Screen");
            bundle.putString("eventAction", "Product Click");
            bundle.putString("eventLabel", track.source);
            bundle.putString("product_listing_title", track.title);
            bundle.putString("product_listing_type", track.source);
            bundle.putString("line_id", track.product.lineId);
            bundle.putString("markup_price", String.valueOf(track.product.mrp));
            bundle.putString("discounted_price", String.valueOf(track.product.sellingPrice));
            bundle.putInt("product_discount_percentage", track.product.discountPercent.intValue());
            bundle.putString("screenName", track.screenName);
            mFirebaseAnalytics.logEvent("tvc_listing_prodclick", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs opening the side menu, with the screen name as both label and screenName.
     */
    public static void trackingHamburgerClick(Context context, Track track) {
        try {

            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Hamburger Menu");
            bundle.putString("eventAction", "Open");
            bundle.putString("eventLabel", track.screenName);
            bundle.putString("screenName", track.screenName);
            getFirebaseInstance(context).logEvent("tvc_hamburger_open", bundle);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Logs the log-in entry in the side menu.
     */
    public static void trackingHamburgerLoginClick(Context context, Track track) {
        try {

            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Hamburger Menu");
            bundle.putString("eventAction", "Log In");
            bundle.putString("eventLabel", track.screenName);
            bundle.putString("screenName", track.screenName);
            getFirebaseInstance(context).logEvent("tvc_hamburger_login", bundle);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the sign-up entry in the side menu. Unlike the other menu events it carries no
     * screenName key, only the label.
     */
    public static void trackingHamburgerSignupClick(Context context, Track track) {
        try {

            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Hamburger Menu");
            bundle.putString("eventAction", "Sign Up");
            bundle.putString("eventLabel", track.screenName);
            getFirebaseInstance(context).logEvent("tvc_hamburger_signup", bundle);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the account entry in the side menu; like sign-up, it carries the screen name only as
     * the label.
     */
    public static void trackingHamburgerAccountClick(Context context, Track track) {
        try {

            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Hamburger Menu");
            bundle.putString("eventAction", "My Account");
            bundle.putString("eventLabel", track.screenName);
            getFirebaseInstance(context).logEvent("tvc_hamburger_myaccount", bundle);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the bag entry in the side menu.
     */
    public static void trackingHamburgerBagClick(Context context, Track track) {
        try {

            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Hamburger Menu");
            bundle.putString("eventAction", "My Bag");
            bundle.putString("eventLabel", track.screenName);
            bundle.putString("screenName", track.screenName);
            getFirebaseInstance(context).logEvent("tvc_hamburger_bag", bundle);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the wishlist entry in the side menu.
     */
    public static void trackingHamburgerWishlistClick(Context context, Track track) {
        try {

            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Hamburger Menu");
            bundle.putString("eventAction", "My Wishlist");
            bundle.putString("eventLabel", track.screenName);
            bundle.putString("screenName", track.screenName);
            getFirebaseInstance(context).logEvent("tvc_hamburger_mywishlist", bundle);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the orders entry in the side menu.
     */
    public static void trackingHamburgerMyOrderClick(Context context, Track track) {
        try {

            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Hamburger Menu");
            bundle.putString("eventAction", "My Orders");
            bundle.putString("eventLabel", track.screenName);
            bundle.putString("screenName", track.screenName);
            getFirebaseInstance(context).logEvent("tvc_hamburger_myorder", bundle);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Level-1 menu tap: the single path entry becomes eventAction. The size check repeats the
     * dispatcher's, so a path of any other length logs nothing here.
     */
    private static void trackingLeftNavTopItem(Context context, Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            if (track.menu != null && track.menu.clickedItemList != null && track.menu.clickedItemList.size() > 0 &&
                    track.menu.clickedItemList.size() == 1) {
                Bundle bundle = new Bundle();
                bundle.putString("eventCategory", "Hamburger Menu");
                bundle.putString("eventAction", track.menu.clickedItemList.get(0));
                track.gender = AppUtils.getGenderString(context);
                bundle.putString("gender", AppUtils.getGenderString(context));
                mFirebaseAnalytics.logEvent("tvc_hamburger_level1", bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Level-2 menu tap: the first path entry is the action and the second is the label. category
     * and subCategory both carry track.categoryName, and path carries track.path.
     */
    private static void trackingLeftNavSecondItem(Context context, Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            if (track.menu != null && track.menu.clickedItemList != null && track.menu.clickedItemList.size() > 0 &&
                    track.menu.clickedItemList.size() == 2) {
                Bundle bundle = new Bundle();
                bundle.putString("category", track.categoryName);
                bundle.putString("subCategory", track.categoryName);
                bundle.putString("path", track.path);
                bundle.putString("eventCategory", "Hamburger Menu");
                bundle.putString("eventAction", track.menu.clickedItemList.get(0));
                bundle.putString("eventLabel", track.menu.clickedItemList.get(1));
                track.gender = AppUtils.getGenderString(context);
                bundle.putString("gender", AppUtils.getGenderString(context));
                mFirebaseAnalytics.logEvent("tvc_hamburger_level2", bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Level-3 or deeper menu tap: the first path entry is the action and all later entries are
     * joined with "-" into one label. The screen name and, when present, gender are added too.
     */
    private static void trackingLeftNavThirdItem(Context context, Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }

            Bundle bundle = new Bundle();
            // The > 0 test is implied by > 2, so only paths of three or more entries get through.
            if (track.menu != null && track.menu.clickedItemList != null && track.menu.clickedItemList.size() > 0 &&
                    track.menu.clickedItemList.size() > 2) {

                bundle.putString("eventCategory", "Hamburger Menu");
                // Index 0 sets the action. At index 1 the label is built from entry 1 to the end,
                // and i is moved to the last index so the loop ends after that pass. For example,
                // ["Women","Tops","Shirts"] gives action "Women" and label "Tops-Shirts", and
                // entries A, B, C, D give label "B-C-D".
                for (int i = 0; i < track.menu.clickedItemList.size(); i++) {
                    if (i == 0) {
                        bundle.putString("eventAction", track.menu.clickedItemList.get(i));
                    } else {
                        // the remaining path levels are joined into one label
                        StringBuilder label = new StringBuilder();
                        // With at least three entries and i at 1 this test always passes, so the
                        // label is never left empty.
                        if (track.menu.clickedItemList.size() > i + 1) {
                            for (int j = i; j < track.menu.clickedItemList.size(); j++) {
                                label.append(track.menu.clickedItemList.get(j));
                                // A dash goes between entries but not after the last one.
                                if (j < (track.menu.clickedItemList.size() - 1)) {
                                    label.append("-");
                                }
                            }
                        }
                        bundle.putString("eventLabel", label.toString());
                        i = track.menu.clickedItemList.size() - 1;
                    }
                }
                bundle.putString("screenName", track.screenName);
                track.gender = AppUtils.getGenderString(context);
                // Gender is added only when the refreshed value is non-empty, unlike most events,
                // which put it unconditionally.
                if (!TextUtils.isEmpty(track.gender)) {
                    bundle.putString("gender", AppUtils.getGenderString(context));
                }
                mFirebaseAnalytics.logEvent("tvc_hamburger_level3", bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes a menu tap by path depth: one entry goes to level 1, two to level 2, and three or
     * more to level 3. A missing menu, a missing path or an empty path logs nothing.
     */
    public static void trackingLeftNavItemClick(Context context, Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            if (track.menu != null && track.menu.clickedItemList != null && track.menu.clickedItemList.size() > 0) {
                if (track.menu.clickedItemList.size() == 1) {
                    trackingLeftNavTopItem(context, track);
                } else if (track.menu.clickedItemList.size() == 2) {
                    trackingLeftNavSecondItem(context, track);
                } else {
                    trackingLeftNavThirdItem(context, track);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs a social media link in the menu, with track.source as the label.
     */
    public static void trackingLeftNavSocialMediaClick(Context context, Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Hamburger Menu");
            bundle.putString("eventAction", "Social Media");
            bundle.putString("eventLabel", track.source);
            bundle.putString("screenName", track.screenName);
            mFirebaseAnalytics.logEvent("tvc_hamburger_socialmedia", bundle);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs a product detail view with the product's category, prices, stock, ids, colour,
     * sub-category, gender and first image. percentageSizeAvailable must be integer text, because
     * parseInt on anything else, or on null, throws and the event is not sent.
     */
    public static void trackingProductDetailScreen(Context context, Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }

            Bundle bundle = new Bundle();
            // On this event the product's category serves as the event category itself.
            bundle.putString("eventCategory", track.product.masterCategoryName);
            bundle.putString("out_of_stock", track.product.isProductOutOfStock ? "true" : "false");
            // The label joins id and line id with " - ", so 501 and 77 give "501 - 77".
            bundle.putString("eventLabel", track.product.id + " - " + track.product.lineId);

            bundle.putString("product_category", track.product.masterCategoryName);
            bundle.putString("product_name", track.product.productName);
            bundle.putString("product_brand", track.product.brandName);

            // mrp and selling price are truncated to ints here, unlike the share and image events,
            // which send them as text.
            bundle.putInt("markup_price", track.product.mrp.intValue());
            bundle.putInt("discounted_price", track.product.sellingPrice.intValue());

            bundle.putInt("product_discount_percentage", track.product.discountPercent.intValue());
            bundle.putInt("percentage_size_available", Integer.parseInt(track.percentageSizeAvailable));

            bundle.putString("product_id", track.product.id);
            bundle.putString("line_id", track.product.lineId);
            // Size is always "N/A" on this view event.
            bundle.putString("size", "N/A");
            bundle.putString("product_colour", track.product.mainColor);

            bundle.putString("screenName", track.screenName);
            bundle.putString("product_sub_category", track.product.subCategoryName);
            bundle.putString("gender", AppUtils.getGenderString(context));
            bundle.putString("currency", "INR");
            // The image is the first product image, or "" when there is none.
            bundle.putString("image", getImagesString(track));
            mFirebaseAnalytics.logEvent("tvc_detail_prod_detail", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the raw phone number on registration. Its catch block is empty, so a failure here
     * leaves nothing in the log.
     */
    public static void trackUserRegisteration(Context context, String phone) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("phone", phone);
            mFirebaseAnalytics.logEvent("tvc_registeration_user", bundle);
        } catch (Exception e) {

        }
    }

    /**
     * Logs a wishlist add or removal on the detail page. isAdded selects both the event name and
     * the label ("Added" or "Removed"), while every other key is the same.
     */
    public static void trackingProductDetailWishlistAdd(Context context, Track track, boolean isAdded) {
        Bundle bundle = new Bundle();
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }

            try {
                track.gender = AppUtils.getGenderString(context);


                bundle.putString("eventCategory", "Detail Screen");
                bundle.putString("eventAction", "Wishlist");


                bundle.putString("product_brand", track.product.brandName);
                bundle.putString("product_category", track.product.masterCategoryName);
                bundle.putString("product_colour", track.product.mainColor);
                // A non-numeric or null size availability throws into the inner catch, so neither
                // wishlist event is sent.
                bundle.putInt("percentage_size_available", Integer.parseInt(track.percentageSizeAvailable));
                bundle.putInt("product_discount_percentage", track.product.discountPercent.intValue());
                bundle.putString("product_sub_category", track.product.subCategoryName);
                bundle.putString("out_of_stock", track.product.isProductOutOfStock ? "true" : "false");
                bundle.putString("image", getImagesString(track));
                bundle.putString(FirebaseAnalytics.Param.CURRENCY, "INR");
                bundle.putString("gender", AppUtils.getGenderString(context));
                bundle.putInt("product_markup_price", track.product.mrp.intValue());
                bundle.putString("line_id", track.product.lineId);
                bundle.putString("product_name", track.product.productName);
                // ITEM_ID here is product.skuId, not the product id.
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, track.product.skuId);
                bundle.putInt("product_discounted_price", track.product.sellingPrice.intValue());
                bundle.putInt(FirebaseAnalytics.Param.QUANTITY, 1);

                if (isAdded) {
                    bundle.putString("eventLabel", "Added");
                    mFirebaseAnalytics.logEvent("tvc_detail_addtowishlist", bundle);
                } else {
                    bundle.putString("eventLabel", "Removed");
                    mFirebaseAnalytics.logEvent("tvc_detail_removefromwishlist", bundle);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first image URL of the track's product, or "" when the track, product or image
     * list is null or the list is empty. Callers put the result straight into an "image" key.
     */
    public static String getImagesString(Track track) {
        if (track != null && track.product != null &&
                track.product.imageUrls != null && track.product.imageUrls.size() > 0) {
            return track.product.imageUrls.get(0);
        }

        return "";
    }

    /**
     * Logs a share from the detail page. Prices go out as text, the discount as a truncated int
     * and size availability unparsed.
     */
    public static void trackingProductDetailShare(Context context, Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Detail Screen");
            bundle.putString("eventAction", "Share");
            bundle.putString("eventLabel", "Share");
            bundle.putString("product_category", track.product.masterCategoryName);
            bundle.putString("product_brand", track.product.brandName);
            bundle.putString("markup_price", String.valueOf(track.product.mrp));
            bundle.putString("discounted_price", String.valueOf(track.product.sellingPrice));
            bundle.putInt("product_discount_percentage", track.product.discountPercent.intValue());
            bundle.putString("out_of_stock", track.product.isProductOutOfStock ? "true" : "false");
            bundle.putString("percentage_size_available", track.percentageSizeAvailable);
            bundle.putString("product_id", track.product.id);
            bundle.putString("line_id", track.product.lineId);
            bundle.putString("screenName", track.screenName);
            mFirebaseAnalytics.logEvent("tvc_detail_share", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs image zoom. product_id is taken from track.source, and no product is read, so a Track
     * without one still works.
     */
    public static void trackingProductDetailImageZoom(Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Detail Screen");
            bundle.putString("eventAction", "Image");
            bundle.putString("eventLabel", "zoom_in_out");
            bundle.putString("product_id", track.source);
            bundle.putString("screenName", track.screenName);
            mFirebaseAnalytics.logEvent("tvc_detail_image_zoom", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the info icon on the detail page; the prices go under the product_markup and
     * product_discounted keys as text.
     */
    public static void trackingProductDetailInfoClick(Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Detail Screen");
            bundle.putString("eventAction", "Info Icon");
            bundle.putString("product_category", track.product.masterCategoryName);
            bundle.putString("product_brand", track.product.brandName);
            bundle.putString("product_markup_price", String.valueOf(track.product.mrp));
            bundle.putString("product_discounted_price", String.valueOf(track.product.sellingPrice));
            bundle.putInt("product_discount_percentage", track.product.discountPercent.intValue());
            bundle.putString("out_of_stock", track.product.isProductOutOfStock ? "true" : "false");
            bundle.putString("percentage_size_available", track.percentageSizeAvailable);
            bundle.putString("product_id", track.product.id);
            bundle.putString("line_id", track.product.lineId);
            bundle.putString("screenName", track.screenName);
            mFirebaseAnalytics.logEvent("tvc_detail_info", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs an image swipe: eventLabel is the swipe side and image_position is the image index as
     * text. track.productDetail must be non-null, or the event is dropped.
     */
    public static void trackingProductDetailImageSlide(Context context, Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Detail Screen");
            bundle.putString("eventAction", "Image");
            bundle.putString("eventLabel", track.productDetail.swipeSide);
            bundle.putString("image_position", String.valueOf(track.productDetail.imagePosition));
            bundle.putString("product_category", track.product.masterCategoryName);
            bundle.putString("product_brand", track.product.brandName);
            bundle.putString("product_markup_price", String.valueOf(track.product.mrp));
            bundle.putString("product_discounted_price", String.valueOf(track.product.sellingPrice));
            bundle.putInt("product_discount_percentage", track.product.discountPercent.intValue());
            bundle.putString("out_of_stock", track.product.isProductOutOfStock ? "true" : "false");
            bundle.putString("percentage_size_available", track.percentageSizeAvailable);
            bundle.putString("product_id", track.product.id);
            bundle.putString("line_id", track.product.lineId);
            bundle.putString("screenName", track.screenName);
            mFirebaseAnalytics.logEvent("tvc_detail_image_swipe", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs full-screen image view; the fixed label is "Full Screen", and it sends the same product
     * keys as the swipe event.
     */
    public static void trackingProductDetailImageFullScreen(Context context, Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Detail Screen");
            bundle.putString("eventAction", "Image");
            bundle.putString("eventLabel", "Full Screen");
            bundle.putString("image_position", String.valueOf(track.productDetail.imagePosition));
            bundle.putString("product_category", track.product.masterCategoryName);
            bundle.putString("product_brand", track.product.brandName);
            bundle.putString("product_markup_price", String.valueOf(track.product.mrp));
            bundle.putString("product_discounted_price", String.valueOf(track.product.sellingPrice));
            bundle.putInt("product_discount_percentage", track.product.discountPercent.intValue());
            bundle.putString("out_of_stock", track.product.isProductOutOfStock ? "true" : "false");
            bundle.putString("percentage_size_available", track.percentageSizeAvailable);
            bundle.putString("product_id", track.product.id);
            bundle.putString("line_id", track.product.lineId);
            bundle.putString("screenName", track.screenName);
            mFirebaseAnalytics.logEvent("tvc_detail_image_fullscreen", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs detail-page video activity with track.source as label. The product block is optional:
     * with track.product null, only category, action, label and screen name are sent.
     */
    public static void trackingProductDetailVidePlay(Context context, Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Detail Screen");
            bundle.putString("eventAction", "Video");
            bundle.putString("eventLabel", track.source);
            if (track.product != null) {
                bundle.putString("product_category", track.product.masterCategoryName);
                bundle.putString("product_brand", track.product.brandName);
                bundle.putString("markup_price", String.valueOf(track.product.mrp));
                bundle.putString("discounted_price", String.valueOf(track.product.sellingPrice));
                bundle.putInt("product_discount_percentage", track.product.discountPercent.intValue());
                bundle.putString("out_of_stock", track.product.isProductOutOfStock ? "true" : "false");
                bundle.putString("percentage_size_available", track.percentageSizeAvailable);
                bundle.putString("product_id", track.product.id);
                bundle.putString("line_id", track.product.lineId);
            }
            bundle.putString("screenName", track.screenName);
            mFirebaseAnalytics.logEvent("tvc_detail_video_activity", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the detail events that send the discount as an int, this one uses String.valueOf. A
     * null discountPercent therefore becomes the text "null" instead of throwing.
     */
    public static void trackingProductDetailSizeGuide(Context context, Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Detail Screen");
            bundle.putString("eventAction", "Size Guide");
            bundle.putString("eventLabel", "Open");
            bundle.putString("product_category", track.product.masterCategoryName);
            bundle.putString("product_brand", track.product.brandName);
            bundle.putString("product_markup_price", String.valueOf(track.product.mrp));
            bundle.putString("product_discounted_price", String.valueOf(track.product.sellingPrice));
            bundle.putString("product_discount_percentage", String.valueOf(track.product.discountPercent));
            bundle.putString("out_of_stock", track.product.isProductOutOfStock ? "true" : "false");
            bundle.putString("percentage_size_available", track.percentageSizeAvailable);
            bundle.putString("product_id", track.product.id);
            bundle.putString("line_id", track.product.lineId);
            bundle.putString("screenName", track.screenName);
            mFirebaseAnalytics.logEvent("tvc_detail_sizeguide", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs a size pick; the selected size code on the product is the label.
     */
    public static void trackingProductDetailSelectSize(Context context, Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Detail Screen");
            bundle.putString("eventAction", "Select Size");
            bundle.putString("eventLabel", track.product.sizeCode);
            bundle.putString("product_category", track.product.masterCategoryName);
            bundle.putString("product_brand", track.product.brandName);
            bundle.putString("product_markup_price", String.valueOf(track.product.mrp));
            bundle.putString("product_discounted_price", String.valueOf(track.product.sellingPrice));
            bundle.putString("product_discount_percentage", String.valueOf(track.product.discountPercent));
            bundle.putString("out_of_stock", track.product.isProductOutOfStock ? "true" : "false");
            bundle.putString("percentage_size_available", track.percentageSizeAvailable);
            bundle.putString("product_id", track.product.id);
            bundle.putString("line_id", track.product.lineId);
            bundle.putString("screenName", track.screenName);
            mFirebaseAnalytics.logEvent("tvc_detail_selectsize", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs a colour pick, with product.mainColor under product_colour and prices as text.
     */
    public static void trackingProductDetailSelectColour(Context context, Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Detail Screen");
            bundle.putString("eventAction", "Select Colour");
            bundle.putString("product_colour", track.product.mainColor);
            bundle.putString("product_category", track.product.masterCategoryName);
            bundle.putString("product_brand", track.product.brandName);
            bundle.putString("markup_price", String.valueOf(track.product.mrp));
            bundle.putString("discounted_price", String.valueOf(track.product.sellingPrice));
            bundle.putString("product_discount_percentage", String.valueOf(track.product.discountPercent));
            bundle.putString("out_of_stock", track.product.isProductOutOfStock ? "true" : "false");
            bundle.putString("percentage_size_available", track.percentageSizeAvailable);
            bundle.putString("product_id", track.product.id);
            bundle.putString("line_id", track.product.lineId);
            bundle.putString("screenName", track.screenName);
            mFirebaseAnalytics.logEvent("tvc_detail_selectcolour", bundle);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs add-to-bag from the detail page. Integer.valueOf on percentageSizeAvailable is unboxed
     * into putInt, so non-numeric text throws and drops the event.
     */
    public static void trackingProductDetailAddToBag(Context context, Track track) {
        try {

            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Detail Screen");
            bundle.putString("eventAction", "Add to Bag");
            bundle.putString("eventLabel", track.source);
            bundle.putString("product_category", track.product.masterCategoryName);
            bundle.putString("product_brand", track.product.brandName);
            bundle.putInt("product_markup_price", track.product.mrp.intValue());
            bundle.putInt("product_discounted_price", track.product.sellingPrice.intValue());
            bundle.putInt("product_discount_percentage", track.product.discountPercent.intValue());
            bundle.putString("out_of_stock", track.product.isProductOutOfStock ? "true" : "false");
            bundle.putInt("percentage_size_available", Integer.valueOf(track.percentageSizeAvailable));
            bundle.putString("product_id", track.product.id);
            bundle.putString("line_id", track.product.lineId);
            bundle.putString("screenName", track.screenName);
            mFirebaseAnalytics.logEvent("tvc_detail_addtobag", bundle);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the go-to-bag action with only fixed values and the screen name.
     */
    public static void trackingProductDetailGoToBag(Context context, Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Detail Screen");
            bundle.putString("eventAction", "Go to Bag");
            bundle.putString("screenName", track.screenName);
            mFirebaseAnalytics.logEvent("tvc_detail_gotobag", bundle);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs a pincode action. The label joins pincodeAction and pincodeStatus with "-", so an
     * action "X" and status "Y" give "X-Y".
     */
    public static void trackingProductDetailPincode(Context context, Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Detail Screen");
            bundle.putString("eventAction", "Pincode");
            bundle.putString("eventLabel", track.productDetail.pincodeAction + "-" + track.productDetail.pincodeStatus);
            bundle.putString("pincode", track.productDetail.pincode);
            bundle.putString("pincode_status", track.productDetail.pincodeStatus);
            bundle.putString("screenName", track.screenName);
            mFirebaseAnalytics.logEvent("tvc_detail_pincode", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Logs a wishlist add on a recommendation strip of the detail page, with track.extraValue as
     * the action and prices as truncated ints.
     */
    public static void trackingProductDetailRecommendedWishlistAdd(Context context, Track track) {
        try {

            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Detail Screen");
            bundle.putString("eventAction", track.extraValue);
            bundle.putString("eventLabel", "Wishlist - Added");
            bundle.putString("product_category", track.product.masterCategoryName);
            bundle.putString("product_brand", track.product.brandName);
            bundle.putInt("markup_price", track.product.mrp.intValue());
            bundle.putInt("discounted_price", track.product.sellingPrice.intValue());
            bundle.putInt("product_discount_percentage", track.product.discountPercent.intValue());
            bundle.putString("out_of_stock", track.product.isProductOutOfStock ? "true" : "false");
            bundle.putInt("percentage_size_available", Integer.valueOf(track.percentageSizeAvailable));
            bundle.putString("product_id", track.product.id);
            bundle.putString("line_id", track.product.lineId);
            bundle.putString("screenName", track.screenName);
            mFirebaseAnalytics.logEvent("tvc_detail_recom_wishlist_add", bundle);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs a wishlist removal on a recommendation strip; its keys match the add event.
     */
    public static void trackingProductDetailRecommendedWishlistRemove(Context context, Track track) {
        try {

            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Detail Screen");
            bundle.putString("eventAction", track.extraValue);
            bundle.putString("eventLabel", "Wishlist - Removed");
            bundle.putString("product_category", track.product.masterCategoryName);
            bundle.putString("product_brand", track.product.brandName);
            bundle.putInt("markup_price", track.product.mrp.intValue());
            bundle.putInt("discounted_price", track.product.sellingPrice.intValue());
            bundle.putInt("product_discount_percentage", track.product.discountPercent.intValue());
            bundle.putString("out_of_stock", track.product.isProductOutOfStock ? "true" : "false");
            bundle.putInt("percentage_size_available", Integer.valueOf(track.percentageSizeAvailable));
            bundle.putString("product_id", track.product.id);
            bundle.putString("line_id", track.product.lineId);
            bundle.putString("screenName", track.screenName);
            mFirebaseAnalytics.logEvent("tvc_detail_recom_wishlist_rem", bundle);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the login result with user fields. user_id is the email after
     * TrackingHelper.getEncodedValue, while name, phone and dob go out as stored.
     * track.userData.user must be non-null, or the event is dropped.
     */
    public static void trackLoginSuccess(Track track) throws UnsupportedEncodingException {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Log In");
            bundle.putString("eventAction", track.eventAction);
            bundle.putString("eventLabel", track.resultedKeyword);
            bundle.putString("user_id", TrackingHelper.getEncodedValue(track.userData.user.email));
            bundle.putString("name", track.userData.user.name);
            bundle.putString("phone", track.userData.user.phone);
            bundle.putString("dob", track.userData.user.dob);
            try {
                // A stored gender of "1" gives "men", and any other number, an empty value or null
                // gives "women". Non-numeric text throws inside this inner try, so the event is
                // still sent, just without a gender key.
                bundle.putString("gender", !TextUtils.isEmpty(track.userData.user.gender) && Integer.valueOf(track.userData.user.gender) == 1 ? "men" : "women");
            } catch (Exception e) {
                e.printStackTrace();
            }
            bundle.putString("screenName", track.screenName);
            mFirebaseAnalytics.logEvent("tvc_login_status", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Logs starting the forgot-password flow.
     */
    public static void trackForgetPassword(Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Log In");
            bundle.putString("eventAction", "Forgot Password");
            bundle.putString("eventLabel", "Initiate");
            bundle.putString("screenName", track.screenName);
            mFirebaseAnalytics.logEvent("tvc_login_forgot_password", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs that a reset mail was sent. The track is not read, so this event carries no screen
     * name.
     */
    public static void trackLoginResetPassword(Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Log In");
            bundle.putString("eventAction", "Reset Password");
            bundle.putString("eventLabel", "Email Sent");
            mFirebaseAnalytics.logEvent("tvc_login_reset_password", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Logs continuing to shop after a password reset.
     */
    public static void trackLoginContinueShopping(Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Log In");
            bundle.putString("eventAction", "Reset Password");
            bundle.putString("eventLabel", "Continue Shopping");
            bundle.putString("screenName", track.screenName);
            mFirebaseAnalytics.logEvent("tvc_login_reset_pwd_cont_shop", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Logs a request to resend the reset mail.
     */
    public static void trackLoinResendMail(Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Log In");
            bundle.putString("eventAction", "Reset Password");
            bundle.putString("eventLabel", "Resend Mail");
            bundle.putString("screenName", track.screenName);
            mFirebaseAnalytics.logEvent("tvc_login_reset_pwd_resend_mail", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Logs the sign-up option on the login screen, with the screen name as label.
     */
    public static void trackLoginClick(Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Log In");
            bundle.putString("eventAction", "Sign Up");
            bundle.putString("eventLabel", track.screenName);
            bundle.putString("screenName", track.screenName);
            mFirebaseAnalytics.logEvent("tvc_login_signup", bundle);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the sign-up result. eventValue and user_id both carry the encoded email, while name and
     * phone are sent as stored.
     */
    public static void trackSignupSuccess(Track track) throws UnsupportedEncodingException {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Sign Up");
            bundle.putString("eventAction", track.eventAction);
            bundle.putString("eventLabel", track.source);
            bundle.putString("eventValue", TrackingHelper.getEncodedValue(track.userData.user.email));
            bundle.putString("user_id", TrackingHelper.getEncodedValue(track.userData.user.email));
            bundle.putString("name", track.userData.user.name);
            bundle.putString("phone", track.userData.user.phone);
            try {
                // Same mapping as the login event but with the words "man" and "woman": "1" gives
                // "man", and other numbers, empty or null give "woman".
                bundle.putString("gender", !TextUtils.isEmpty(track.userData.user.gender) && Integer.valueOf(track.userData.user.gender) == 1 ? "man" :
                        "woman");
            } catch (Exception e) {
                e.printStackTrace();
            }
            bundle.putString("screenName", track.screenName);
            mFirebaseAnalytics.logEvent("tvc_signup_status", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs opening account settings.
     */
    public static void trackMyAccountUserSettingClick(Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "My Account");
            bundle.putString("eventAction", "Settings");
            bundle.putString("eventLabel", "Initiate");
            bundle.putString("screenName", track.screenName);
            mFirebaseAnalytics.logEvent("tvc_myaccount_setting", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs a profile update. Email, phone and name all pass through TrackingHelper.getEncodedValue
     * before they are sent.
     */
    public static void trackUserUpdateProfile(Track track) throws UnsupportedEncodingException {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "My Account");
            bundle.putString("eventAction", "Settings");
            bundle.putString("eventLabel", "Updated");
            bundle.putString("user_id", TrackingHelper.getEncodedValue(track.userData.user.email));
            bundle.putString("phone", TrackingHelper.getEncodedValue(track.userData.user.phone));
            bundle.putString("name", TrackingHelper.getEncodedValue(track.userData.user.name));
            try {
                // Gender maps "1" to "man" and other numbers, empty or null to "woman";
                // non-numeric text only skips the key.
                bundle.putString("gender", !TextUtils.isEmpty(track.userData.user.gender) && Integer.valueOf(track.userData.user.gender) == 1 ? "man" :
                        "woman");
            } catch (Exception e) {
                e.printStackTrace();
            }
            bundle.putString("screenName", track.screenName);
            mFirebaseAnalytics.logEvent("tvc_myaccount_setting_update", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs a password change from account settings.
     */
    public static void trackPasswordUpdate(Track track) {

        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "My Account");
            bundle.putString("eventAction", "Settings");
            bundle.putString("eventLabel", "Password Updated");
            bundle.putString("screenName", track.screenName);
            mFirebaseAnalytics.logEvent("tvc_myaccount_setting_pwd_update", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs a tap on an account menu option, with track.source as the action.
     */
    public static void trackMyAccountOptionClick(Track track) {
        try {

            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "My Account");
            bundle.putString("eventAction", track.source);
            bundle.putString("screenName", track.screenName);

            mFirebaseAnalytics.logEvent("tvc_myaccount_menu", bundle);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has no try block, so a null track or an unset shared handle throws to the caller instead of
     * being swallowed.
     */
    public static void trackUserLogout(Track track) {
        if (!Config.isFirebaseAnalyticsEnabled()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "My Account");
        bundle.putString("eventAction", "Log Out");
        bundle.putString("eventLabel", "success");
        bundle.putString("screenName", track.screenName);
        mFirebaseAnalytics.logEvent("tvc_myaccount_logout", bundle);
    }

    /**
     * Logs the session state as "Logged In" or "Logged Out" from session preferences. It goes
     * through getFirebaseInstance, so it can be the call that creates the shared handle. There is
     * no try block, so failures reach the caller.
     */
    public static void trackUserSessionDetail(Context context) {
        if (!Config.isFirebaseAnalyticsEnabled()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "Login Session");

        SessionPrefs sessionPrefs = VolleyManager.getInstance(context).getPreferences();
        if (sessionPrefs.isLoggedIn()) {
            bundle.putString("eventAction", "Logged In");
        } else {
            bundle.putString("eventAction", "Logged Out");
        }

        getFirebaseInstance(context).logEvent("login_session_status", bundle);
    }

    /**
     * Logs a removal from the wishlist screen. The label is the empty string, and sku_id carries
     * product.id.
     */
    public static void trackRemoveFromWishlist(Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "My Wishlist");
            bundle.putString("eventAction", "Removed");
            bundle.putString("eventLabel", "");

            bundle.putString("product_category", track.product.masterCategoryName);
            bundle.putString("product_brand", track.product.brandName);
            bundle.putInt("markup_price", track.product.mrp.intValue());
            bundle.putInt("discounted_price", track.product.sellingPrice.intValue());
            bundle.putInt("product_discount_percentage", track.product.discountPercent.intValue());
            bundle.putString("out_of_stock", track.product.isProductOutOfStock ? "true" : "false");
            bundle.putString("screenName", track.screenName);
            bundle.putString("sku_id", track.product.id);
            bundle.putString("line_id", track.product.lineId);
            bundle.putString(FirebaseAnalytics.Param.CURRENCY, "INR");
            mFirebaseAnalytics.logEvent("tvc_mywishlist_remove", bundle);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs starting a move from wishlist to bag, with prices as truncated ints.
     */
    public static void trackMoveToBag(Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "My Wishlist");
            bundle.putString("eventAction", "Move to Bag");
            bundle.putString("eventLabel", "Initiated");

            bundle.putString("product_category", track.product.masterCategoryName);
            bundle.putString("product_brand", track.product.brandName);
            bundle.putInt("markup_price", track.product.mrp.intValue());
            bundle.putInt("discounted_price", track.product.sellingPrice.intValue());
            bundle.putInt("product_discount_percentage", track.product.discountPercent.intValue());
            bundle.putString("out_of_stock", track.product.isProductOutOfStock ? "true" : "false");
            bundle.putString("screenName", track.screenName);
            mFirebaseAnalytics.logEvent("tvc_mywishlist_move_to_bag", bundle);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs a completed move to bag. The product bundle is nested under ITEMS in params, with
     * currency on both levels. item_subcategory comes from track.subCategoryName, not from the
     * product.
     */
    public static void trackMoveToBagSuccess(Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }

            Product product = track.product;
            Bundle bundle = new Bundle();
            bundle.putString("currency", "INR");
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, product.productName);
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, product.productId);
            // cp1 is the selling price and PRICE is the mrp, both as doubles.
            bundle.putDouble("cp1", product.sellingPrice);
            bundle.putDouble(FirebaseAnalytics.Param.PRICE, product.mrp);
            bundle.putString("item_category", track.product.masterCategoryName);
            bundle.putString("item_category", track.product.masterCategoryName);
            bundle.putString("item_subcategory", track.subCategoryName);
            bundle.putString("image", getImagesString(track));
            if (!TextUtils.isEmpty(product.lineId)) {
                bundle.putString("line_id", product.lineId);
            }
            bundle.putString(FirebaseAnalytics.Param.ITEM_BRAND, product.brandName);
            bundle.putString("eventAction", "Move to Bag");
            bundle.putString("eventLabel", "Complete");
            bundle.putInt("product_discount_percentage", track.product.discountPercent.intValue());
            bundle.putString("out_of_stock", track.product.isProductOutOfStock ? "true" : "false");
            bundle.putString("screenName", track.screenName);
            if (!TextUtils.isEmpty(product.mainColor)) {
                bundle.putString("product_colour", product.mainColor);
            }
            // Quantity is always 1, and the size code is sent twice, as item_size and as cp2.
            bundle.putInt(FirebaseAnalytics.Param.QUANTITY, 1);
            bundle.putString("item_size", product.sizeCode);
            bundle.putString("cp2", product.sizeCode);

            Bundle params = new Bundle();
            params.putBundle(FirebaseAnalytics.Param.ITEMS, bundle);
            params.putString(FirebaseAnalytics.Param.CURRENCY, "INR");
            mFirebaseAnalytics.logEvent("tvc_mywish_move_to_bag_complete", params);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Logs opening the size guide while moving a wishlist item to bag.
     */
    public static void trackMoveToBagSizeGuide(Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "My Wishlist");
            bundle.putString("eventAction", "Move to Bag");
            bundle.putString("eventLabel", "Size Guide");

            bundle.putString("product_category", track.product.masterCategoryName);
            bundle.putString("product_brand", track.product.brandName);
            bundle.putString("markup_price", String.valueOf(track.product.mrp));
            bundle.putString("discounted_price", String.valueOf(track.product.sellingPrice));
            bundle.putInt("product_discount_percentage", track.product.discountPercent.intValue());

            bundle.putString("out_of_stock", track.product.isProductOutOfStock ? "true" : "false");
            bundle.putString("screenName", track.screenName);
            mFirebaseAnalytics.logEvent("tvc_mywish_move_to_bag_sizeguide", bundle);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs a size, colour or quantity choice when moving to bag. The label joins source and
     * keyword with " - ", so "Size" and "M" give "Size - M".
     */
    public static void trackMoveToBagSizeColorQty(Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "My Wishlist");
            bundle.putString("eventAction", "Move to Bag");
            bundle.putString("eventLabel", track.source + " - " + track.keyword);

            bundle.putString("product_category", track.product.masterCategoryName);
            bundle.putString("product_brand", track.product.brandName);
            bundle.putString("markup_price", String.valueOf(track.product.mrp));
            bundle.putString("discounted_price", String.valueOf(track.product.sellingPrice));
            bundle.putInt("product_discount_percentage", track.product.discountPercent.intValue());

            bundle.putString("out_of_stock", track.product.isProductOutOfStock ? "true" : "false");
            bundle.putString("screenName", track.screenName);
            mFirebaseAnalytics.logEvent("tvc_mywish_move_to_bag_product", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs opening an order's detail. track.orderHelper must be non-null; note that the amount
     * goes under "orderAmount" here, while the later order events use "order_amount".
     */
    public static void trackOrderDetailOpenScreen(Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "My Orders");
            bundle.putString("eventAction", "Order Detail");
            bundle.putString("eventLabel", "Open");

            bundle.putString("orderDetail", track.orderHelper.orderDetail);
            bundle.putString("payment_mode", track.orderHelper.paymentMode);
            bundle.putString("orderAmount", track.orderHelper.orderAmount);
            bundle.putString("screenName", track.screenName);
            mFirebaseAnalytics.logEvent("tvc_myorders_order_open", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs starting a cancellation. order_status is always the fixed text "In Progress".
     */
    public static void trackCancelOrder(Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "My Orders");
            bundle.putString("eventAction", "Order Detail");
            bundle.putString("eventLabel", "Cancel");

            bundle.putString("orderDetail", track.orderHelper.orderDetail);
            bundle.putString("order_status", "In Progress");
            bundle.putString("payment_mode", track.orderHelper.paymentMode);
            bundle.putString("order_amount", track.orderHelper.orderAmount);
            bundle.putString("screenName", track.screenName);

            mFirebaseAnalytics.logEvent("tvc_myorders_order_cancel", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs opening address selection on the order summary, with the amount passed straight
     * through.
     */
    public static void trackOrderSummarySelectAddress(String orderAmount) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Order Summary");
            bundle.putString("eventAction", "Select Delivery Address");
            bundle.putString("order_amount", orderAmount);

            mFirebaseAnalytics.logEvent("tvc_order_summary_select_address", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs a confirmed cancellation, including the reason from orderHelper.
     */
    public static void trackCancelOrderSuccess(Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "My Orders");
            bundle.putString("eventAction", "Order Detail");
            bundle.putString("eventLabel", "Confirm & Cancel");
            bundle.putString("order_status", "In Progress");
            bundle.putString("payment_mode", track.orderHelper.paymentMode);
            bundle.putString("order_amount", track.orderHelper.orderAmount);
            bundle.putString("cancel_reason", track.orderHelper.reason);
            bundle.putString("screenName", track.screenName);

            mFirebaseAnalytics.logEvent("tvc_order_confirmandcancel", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Logs starting an exchange; order_status is the item status from orderHelper.
     */
    public static void trackOrderExchange(Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "My Orders");
            bundle.putString("eventAction", "Order Detail");
            bundle.putString("eventLabel", "Exchange");

            bundle.putString("orderDetail", track.orderHelper.orderDetail);
            bundle.putString("payment_mode", track.orderHelper.paymentMode);
            bundle.putString("order_amount", track.orderHelper.orderAmount);
            bundle.putString("order_status", track.orderHelper.itemStatus);
            bundle.putString("screenName", track.screenName);

            mFirebaseAnalytics.logEvent("tvc_myorders_order_exchange", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs a confirmed exchange with its reason.
     */
    public static void trackOrderExchangeSuccess(Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "My Orders");
            bundle.putString("eventAction", "Order Detail");
            bundle.putString("eventLabel", "Confirm & Exchange");

            bundle.putString("order_status", "success");
            bundle.putString("payment_mode", track.orderHelper.paymentMode);
            bundle.putString("order_amount", track.orderHelper.orderAmount);
            bundle.putString("exchange_reason", track.orderHelper.reason);
            // order_status was set to "success" just above; this put on the same key replaces it,
            // so the event carries itemStatus.
            bundle.putString("order_status", track.orderHelper.itemStatus);
            bundle.putString("screenName", track.screenName);

            mFirebaseAnalytics.logEvent("tvc_order_confirmandexchange", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs starting a return, with the item status as order_status.
     */
    public static void trackOrderReturn(Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "My Orders");
            bundle.putString("eventAction", "Order Detail");
            bundle.putString("eventLabel", "Return");

            bundle.putString("orderDetail", track.orderHelper.orderDetail);
            bundle.putString("payment_mode", track.orderHelper.paymentMode);
            bundle.putString("order_amount", track.orderHelper.orderAmount);
            bundle.putString("order_status", track.orderHelper.itemStatus);
            bundle.putString("screenName", track.screenName);

            mFirebaseAnalytics.logEvent("tvc_myorders_order_return", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs a confirmed return, including the return reason.
     */
    public static void trackOrderReturnSuccess(Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "My Orders");
            bundle.putString("eventAction", "Order Detail");
            bundle.putString("eventLabel", "Confirm & Return");

            bundle.putString("payment_mode", track.orderHelper.paymentMode);
            bundle.putString("order_amount", track.orderHelper.orderAmount);
            bundle.putString("return_reason", track.orderHelper.reason);
            bundle.putString("order_status", track.orderHelper.itemStatus);
            bundle.putString("screenName", track.screenName);

            mFirebaseAnalytics.logEvent("tvc_order_confirmandreturn", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the need-help link on an order.
     */
    public static void trackNeedOrderHelp(Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "My Orders");
            bundle.putString("eventAction", "Order Detail");
            bundle.putString("eventLabel", "Need Help for Order?");
            bundle.putString("screenName", track.screenName);
            mFirebaseAnalytics.logEvent("tvc_myorders_need_help", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs opening the add-address form.
     */
    public static void trackAddAddress(Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Address");
            bundle.putString("eventAction", "Add New Address");
            bundle.putString("screenName", track.screenName);
            mFirebaseAnalytics.logEvent("tvc_address_addnew", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs a saved new address.
     */
    public static void trackAddAddressSuccess(Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Address");
            bundle.putString("eventAction", "Added");
            bundle.putString("screenName", track.screenName);
            mFirebaseAnalytics.logEvent("tvc_address_add_checkoutflow", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs opening address editing.
     */
    public static void trackEditAddress(Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Address");
            bundle.putString("eventAction", "Edit");
            bundle.putString("screenName", track.screenName);
            mFirebaseAnalytics.logEvent("tvc_address_edit", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs a saved address edit.
     */
    public static void trackEditAddressSuccess(Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Address");
            bundle.putString("eventAction", "Updated");
            bundle.putString("screenName", track.screenName);
            mFirebaseAnalytics.logEvent("tvc_address_update", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs making an address the default.
     */
    public static void trackMarkDefaultAddress(Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Address");
            bundle.putString("eventAction", "Make Address as Default");
            bundle.putString("screenName", track.screenName);
            mFirebaseAnalytics.logEvent("tvc_address_default", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs click-to-call on contact us.
     */
    public static void trackContactUs(Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Contact Us");
            bundle.putString("eventAction", "Click to Call");
            bundle.putString("screenName", track.screenName);
            mFirebaseAnalytics.logEvent("tvc_contactus_clicktocall", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Logs a brands-list action, with track.eventAction as the action.
     */
    public static void trackBrandListing(Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Brands");
            bundle.putString("eventAction", track.eventAction);
            bundle.putString("screenName", track.screenName);
            mFirebaseAnalytics.logEvent("tvc_brand_list", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs opening a product from the bag.
     */
    public static void trackCartOpenProductDetail(Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "My Bag");
            bundle.putString("eventAction", "Product");
            bundle.putString("eventLabel", "Open");
            bundle.putString("screenName", track.screenName);
            mFirebaseAnalytics.logEvent("tvc_mybag_product_open", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs removing a product from the bag; it takes no arguments and sends only fixed keys, with
     * no screen name.
     */
    public static void trackCartRemoveProduct() {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "My Bag");
            bundle.putString("eventAction", "Product");
            bundle.putString("eventLabel", "Remove");

            mFirebaseAnalytics.logEvent("tvc_mybag_product_remove", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs moving a bag product to the wishlist, with the screen name fixed to "my_cart".
     */
    public static void trackCartMoveProductToWishlist() {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "My Bag");
            bundle.putString("eventAction", "Product");
            bundle.putString("eventLabel", "Move to Wishlist");
            bundle.putString("screenName", "my_cart");

            mFirebaseAnalytics.logEvent("tvc_mybag_product_movetowishlist", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The value argument is used as both action and label, and term goes into eventValue.
     */
    public static void trackSearch(String value, String term) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Search");
            bundle.putString("eventAction", value);
            bundle.putString("eventLabel", value);
            bundle.putString("eventValue", term);
            mFirebaseAnalytics.logEvent("tvc_search_click", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The one label goes into both eventLabel and eventValue.
     */
    public static void trackShowUserReferralEvents(String label) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventLabel", label);
            bundle.putString("eventValue", label);
            mFirebaseAnalytics.logEvent("refer_earn", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This two-argument form sends label and value separately, under the same event name as the
     * one-argument form below.
     */
    public static void trackUserSignupReferralEvents(String label, String value) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventLabel", label);
            bundle.putString("eventValue", value);
            mFirebaseAnalytics.logEvent("refer_earn_registration", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The one-argument form copies the label into eventValue as well.
     */
    public static void trackUserSignupReferralEvents(String label) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventLabel", label);
            bundle.putString("eventValue", label);
            mFirebaseAnalytics.logEvent("refer_earn_registration", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Logs a completed move from the wishlist into the bag, with the screen fixed to "my_cart".
     */
    public static void trackCartMoveProductFromWishlist() {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "My Bag");
            bundle.putString("eventAction", "Add More From Wishlist");
            bundle.putString("eventLabel", "Move to Bag");
            bundle.putString("screenName", "my_cart");
            mFirebaseAnalytics.logEvent("tvc_mybag_add_from_wishlist_complete", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs editing a bag product; the screen name comes from the argument.
     */
    public static void trackCartEditProduct(String screenName) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "My Bag");
            bundle.putString("eventAction", "Product");
            bundle.putString("eventLabel", "Edit");
            bundle.putString("screenName", screenName);
            mFirebaseAnalytics.logEvent("tvc_mybag_product_edit", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs opening the size guide while editing a bag product.
     */
    public static void trackCartProductEditSizeGuide(Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "My Bag");
            bundle.putString("eventAction", "Product");
            bundle.putString("screenName", track.screenName);
            bundle.putString("eventLabel", "Edit - Size Guide");
            mFirebaseAnalytics.logEvent("tvc_mybag_product_sizeguide", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs opening the size guide while adding from the wishlist in the bag.
     */
    public static void trackWishlistProductEditSizeGuide(Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "My Bag");
            bundle.putString("eventAction", "Add More From Wishlist");
            bundle.putString("screenName", track.screenName);
            bundle.putString("eventLabel", "Size Guide");
            mFirebaseAnalytics.logEvent("tvc_mybag_add_from_wl_sizeguide", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs a completed move to bag from the wishlist in the bag. The label matches
     * trackCartMoveProductFromWishlist, but the event name differs and the screen name comes from
     * the Track.
     */
    public static void trackBagWishlistMoveToBag(Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "My Bag");
            bundle.putString("eventAction", "Add More From Wishlist");
            bundle.putString("screenName", track.screenName);
            bundle.putString("eventLabel", "Move to Bag");
            mFirebaseAnalytics.logEvent("tvc_mybag_add_from_wl_complete", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The label is "Edit - " followed by source and keyword joined with " - ", so "Size" and "L"
     * give "Edit - Size - L".
     */
    public static void trackCartProductSizeColorSelect(Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "My Bag");
            bundle.putString("eventAction", "Product");
            bundle.putString("eventLabel", "Edit - " + track.source + " - " + track.keyword);
            bundle.putString("screenName", track.screenName);
            mFirebaseAnalytics.logEvent("tvc_mybag_product_option", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs confirming an edit of a bag product.
     */
    public static void trackCartProductEditSuccess(Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "My Bag");
            bundle.putString("eventAction", "Product");
            bundle.putString("eventLabel", "Edit - Update");
            bundle.putString("screenName", track.screenName);
            mFirebaseAnalytics.logEvent("tvc_mybag_product_update", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs opening the add-from-wishlist panel in the bag.
     */
    public static void trackCartAddMoreFromWishlist() {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "My Bag");
            bundle.putString("eventAction", "Add More From Wishlist");
            bundle.putString("eventLabel", "Open");
            bundle.putString("screenName", "my_cart");
            mFirebaseAnalytics.logEvent("tvc_mybag_add_from_wishlist", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs applying a coupon with the cart's amounts as truncated ints and its item count.
     * response.cart and cart.items must be non-null.
     */
    public static void trackCartApplyCoupon(CartResponse response) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }

            Cart cart = response.cart;
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "My Bag");
            bundle.putString("eventAction", "Apply Coupon");
            // Each amount passes through Double.valueOf and intValue, so any fraction is dropped:
            // a total of 1499.75 is sent as 1499. orderAmount and total carry the same number.
            bundle.putInt("orderAmount", Double.valueOf(cart.total).intValue());
            bundle.putInt("subTotal", Double.valueOf(cart.subTotal).intValue());
            bundle.putInt("total", Double.valueOf(cart.total).intValue());
            bundle.putInt("promo_discount", Double.valueOf(cart.promoCodeDiscount).intValue());
            bundle.putInt("discount", Double.valueOf(cart.discount).intValue());
            bundle.putInt("item_count", cart.items.size());
            bundle.putString("screenName", "my_cart");
            // couponCode and the "Success" label are added only when the response lists at least
            // one promo code, and only the first code is sent.
            if (response.promoCodeData != null && response.promoCodeData.size() > 0) {
                bundle.putString("couponCode", response.promoCodeData.get(0).promoCode);
                bundle.putString("eventLabel", "Success");
            }
            mFirebaseAnalytics.logEvent("tvc_mybag_apply_coupon", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs a completed change of delivery address on the order summary.
     */
    public static void trackOrderSumaryDeliveryAddressChanged(Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Order Summary");
            bundle.putString("eventAction", "Delivery Address Changed");
            bundle.putString("screenName", track.screenName);
            mFirebaseAnalytics.logEvent("tvc_order_sum_chnge_address_done", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs starting a change of delivery address, with the screen fixed to "order_summary_page".
     */
    public static void trackOrderSummaryChangeAddressClick(String orderAmount) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Order Summary");
            bundle.putString("eventAction", "Change Delivery Address");
            bundle.putString("order_amount", orderAmount);
            bundle.putString("screenName", "order_summary_page");
            mFirebaseAnalytics.logEvent("tvc_order_sum_chnge_address", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs continue-shopping on the thank-you screen, with the order id as label.
     */
    public static void trackThankyouContinueShop(String orderId) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Thank You");
            bundle.putString("eventAction", "Continue Shopping");
            bundle.putString("eventLabel", orderId);
            bundle.putString("screenName", "thank_you");
            mFirebaseAnalytics.logEvent("tvc_thankyou_continue_shopping", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Logs the rating given on the thank-you screen as the label text.
     */
    public static void trackThankouRating(String rating) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Thank You");
            bundle.putString("eventAction", "Ratings");
            bundle.putString("eventLabel", rating);
            bundle.putString("screenName", "thank_you");
            mFirebaseAnalytics.logEvent("tvc_thankyou_rating", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the pay-amount screen opening. It shares the event name with the close event, and only
     * the label "open" or "close" tells them apart.
     */
    public static void trackPaymentPayAmountOpen(String screenName) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Payment");
            bundle.putString("eventAction", "Pay Amount");
            bundle.putString("eventLabel", "open");
            bundle.putString("screenName", screenName);
            mFirebaseAnalytics.logEvent("tvc_payment_payamountactivity", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the pay-amount screen closing, under the same event name as the open event.
     */
    public static void trackPaymentPayAmountClose(String screenName) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Payment");
            bundle.putString("eventAction", "Pay Amount");
            bundle.putString("eventLabel", "close");
            bundle.putString("screenName", screenName);
            mFirebaseAnalytics.logEvent("tvc_payment_payamountactivity", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the option label, saves it for the purchase event and logs it. The option "Card" with
     * type "Visa" gives "Card - Visa", and an empty or null type leaves just the option.
     */
    public static void trackPaymentOptionSelection(String option, String type) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Payment");
            bundle.putString("eventAction", "Payment Option Selected");
            StringBuilder paymentOption = new StringBuilder();
            paymentOption.append(option);
            if (!TextUtils.isEmpty(type)) {
                paymentOption.append(" - " + type);
            }
            // remembered so the purchase event can report the chosen payment method
            VolleyManager.getInstance(BriveraApplication.getCurrentInstance()).getPreferences().setPrefString("payment_select", paymentOption.toString());
            bundle.putString("eventLabel", paymentOption.toString());
            mFirebaseAnalytics.logEvent("tvc_payment_select_option", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs an empty or error page with its type, search term, error code and URL, putting each key
     * even when its value is null.
     */
    public static void trackErrorPages(String pageType, String searchTerm, String errorCode, String pageUrl) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("page_type", pageType);
            bundle.putString("search_term", searchTerm);
            bundle.putString("error_code", errorCode);
            bundle.putString("page_url", pageUrl);
            mFirebaseAnalytics.logEvent("empty_pages", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs a click on an empty page under the same "empty_pages" event as trackErrorPages. Search
     * term and sku id are added only when non-empty.
     */
    public static void trackErrorPagesClick(String type, String searchTerm, String skuId) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("type", type);
            if (!TextUtils.isEmpty(searchTerm)) {
                bundle.putString("search_term", searchTerm);
            }
            if (!TextUtils.isEmpty(skuId)) {
                bundle.putString("sku_id", skuId);
            }
            mFirebaseAnalytics.logEvent("empty_pages", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has no Config check, so it logs even when analytics is turned off. eventCategory is whatever
     * gender is already on the Track, not refreshed here, and the label comes from extraValue when
     * it is non-empty.
     */
    public static void trackHomePage(Context context, Track track) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", track.gender);
            if (!TextUtils.isEmpty(track.extraValue)) {
                bundle.putString("eventLabel", track.extraValue);
            }
            mFirebaseAnalytics.logEvent("tvc_home_category_view", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts a null Track, cart or orderHelper by leaving those keys out, so the status "fail" is
     * the only key sure to be sent.
     */
    public static void trackTransactionFail(Context context, Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("status", "fail");
            if (track != null && track.cart != null) {
                // Amounts and mode are sent as the cart's strings without parsing.
                bundle.putString("subTotal", track.cart.total);
                bundle.putString("payAmount", track.cart.payAmount);
                bundle.putString("paymentMode", track.cart.payMethod);
            }
            if (track != null && track.orderHelper != null) {

                bundle.putString("orderId", track.orderHelper.orderId);
            }
            mFirebaseAnalytics.logEvent("tvc_payment_fail", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs a size suggestion shown for an item bought earlier, with track.extraValue as the
     * suggestion type.
     */
    public static void trackItemBoughtEarlier(Context context, Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("suggestion_type", track.extraValue);
            bundle.putString("product_id", track.product.id);
            bundle.putString("screenName", track.screenName);
            mFirebaseAnalytics.logEvent("size_suggestion", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs that quick checkout was shown. Item_in_stock and Item_out_stock are always opposite
     * booleans taken from isProductOutOfStock.
     */
    public static void trackQuickCheckoutDisplay(Context context, Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("SKU_Id", track.product.skuId);
            bundle.putBoolean("Item_in_stock", !track.product.isProductOutOfStock);
            bundle.putBoolean("Item_out_stock", track.product.isProductOutOfStock);
            bundle.putString("buy_now_activity", "show");
            mFirebaseAnalytics.logEvent("quick_checkout", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs a tap on quick checkout; this event differs from the display event only in
     * buy_now_activity, which is "click" instead of "show".
     */
    public static void trackQuickCheckoutClick(Context context, Track track) {
        try {
            if (!Config.isFirebaseAnalyticsEnabled()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("SKU_Id", track.product.skuId);
            bundle.putBoolean("Item_in_stock", !track.product.isProductOutOfStock);
            bundle.putBoolean("Item_out_stock", track.product.isProductOutOfStock);
            bundle.putString("buy_now_activity", "click");
            mFirebaseAnalytics.logEvent("quick_checkout", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
