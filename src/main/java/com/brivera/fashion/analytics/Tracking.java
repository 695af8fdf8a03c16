/*
 * Routes the app's analytics events to their back ends. Callers pass in a Track, cart items, a
 * product, a widget or plain strings, and the tracking methods hand them to FirebaseTracking. A
 * few of them also build a PushHelperBundle for PushHelper, or queue products with
 * ProductImpressionHelper. The forwarding methods wrap their calls in a try/catch that prints the
 * stack trace, so a tracking failure never reaches the caller and nothing is returned. Instance
 * methods are reached through the lazily created singleton from getInstance, which also caches the
 * AppsFlyer id once init has run; the static methods and the nested CustomEvents group need no
 * instance.
 */
package com.brivera.fashion.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.brivera.fashion.analytics.ImpressionTracking.ProductImpressionHelper;
import com.brivera.fashion.analytics.platform.helper.push.PushHelper;
import com.brivera.fashion.analytics.platform.helper.push.PushHelperBundle;
import com.brivera.fashion.analytics.platform.tracking.FirebaseTracking;
import com.brivera.fashion.database.classes.Product;
import com.brivera.fashion.database.classes.User;
import com.brivera.fashion.dataaccess.UserStore;
import com.brivera.fashion.model.cart.CartItem;
import com.brivera.fashion.model.cart.CartResponse;
import com.brivera.fashion.model.homewidget.Widget;
import com.brivera.fashion.model.homewidget.WidgetResponse;
import com.brivera.fashion.model.thankyou.OrderData;
import com.brivera.fashion.util.AppLog;

import java.util.ArrayList;
import java.util.List;

public class Tracking {

    /**
     * Lazily created single instance; null until the first getInstance call.
     */
    private static Tracking tracking;
    /**
     * Lock object used only by getInstance around the creation check.
     */
    private static Object mutex = new Object();
    /**
     * AppsFlyer device id, null until init has been called; in this class only getAppsflyerId
     * reads it.
     */
    private String appsflyerId;

    private Tracking() {
    }

    /**
     * Checks the field once without the lock and again inside it. A thread that enters the lock
     * after another thread has already created the instance finds the field set and does not
     * create a second one. After creation, calls return without entering the synchronized block.
     */
    public static Tracking getInstance() {
        if (tracking == null) {
            synchronized (mutex) {
                if (tracking == null) {
                    tracking = new Tracking();

                }
            }
        }
        return tracking;
    }

    /**
     * Must run before getAppsflyerId returns anything but null. It reads the id from the AppsFlyer
     * SDK once and caches it, so a later change in the SDK's id is not seen until init is called
     * again.
     */
    public void init(Context mContext) {
        appsflyerId = AppsFlyerLib.getInstance().getAppsFlyerUID(mContext);
    }

    public String getAppsflyerId() {
        return appsflyerId;
    }

    /**
     * A null track is replaced by a fresh Track, which then goes on only if its screenName is
     * non-empty. Any track with an empty or null screenName returns silently without touching the
     * user store or Firebase.
     */
    public void trackScreenOpen(Context mContext, Track track) {
        try {
            if (track == null) {
                track = new Track();
            }

            if (mContext == null || track == null || TextUtils.isEmpty(track.screenName)) {
                return;
            }
            // Overwrites the user on the caller's own Track object with the stored user, so the
            // object passed in is modified. If track.userData is null, the resulting
            // NullPointerException is caught below and nothing is sent.
            track.userData.user = UserStore.getUser(mContext);
            FirebaseTracking.trackScreenOpen(mContext, track);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same null handling, screenName check and user attachment as trackScreenOpen, but static and
     * sent through trackScreenOpenView. Code without the singleton can log a screen view this way.
     */
    public static void trackScreenOpenEvent(Context mContext, Track track) {
        try {
            if (track == null) {
                track = new Track();
            }

            if (mContext == null || track == null || TextUtils.isEmpty(track.screenName)) {
                return;
            }
            track.userData.user = UserStore.getUser(mContext);
            FirebaseTracking.trackScreenOpenView(mContext, track);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the stored user to the push helper twice, then records a signup success event. All
     * three steps share one try, so an exception in an earlier step stops the later ones.
     */
    public static void sendSignupTracking(Context mContext) {
        try {
            User user = UserStore.getUser(mContext);
            PushHelperBundle bundle = new PushHelperBundle();
            // TYPE_USER_LOGIN is logged first, then TYPE_USER_PROFILE_UPDATE with the same user. If the
            // first logEvent throws, the second event and the signup event below are both skipped.
            bundle.bundleType = PushHelperBundle.TYPE_USER_LOGIN;
            bundle.user = user;
            PushHelper.logEvent(mContext, bundle);

            // the same bundle, still carrying the user, is sent again with another type
            bundle.bundleType = PushHelperBundle.TYPE_USER_PROFILE_UPDATE;
            PushHelper.logEvent(mContext, bundle);

            // No parameter selects these values, so every call reports action email, source
            // success and screen login, together with the stored user already sent to the push
            // helper.
            Track track = new Track();
            track.userData.user = user;
            track.eventAction = "email";
            track.source = "success";
            track.screenName = "login";
            // Goes through CustomEvents, whose own try/catch handles a Firebase failure here; such
            // a failure is printed there and does not reach the outer catch.
            CustomEvents.trackSignupSuccess(track);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a batch of product Tracks in one FirebaseTracking call. tracks.size() runs first for
     * the debug log, so a null list throws there and is caught before anything is sent.
     */
    public void trackProduct(Context mContext, ArrayList<Track> tracks) {
        try {
            AppLog.debug("Tracking", "tracking " + tracks.size() + " products");

            FirebaseTracking.trackProduct(mContext, tracks);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void trackProductImpression(Context mContext, ArrayList<Track> tracks) {
        try {
            // Products are queued one at a time in list order. If addProduct throws on the third
            // of five tracks, the first two stay queued and the last three are skipped.
            for (Track track : tracks) {
                ProductImpressionHelper.getInstance().addProduct(mContext, track);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the shared ProductImpressionHelper to empty its queue; the two trackProductImpression
     * overloads are what fill it.
     */
    public void emptyImpressionQueue(Context mContext) {
        try {
            ProductImpressionHelper.getInstance().emptyQueue(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Single-item form of the batch overload above, queuing one track with the same helper.
     */
    public void trackProductImpression(Context mContext, Track track) {
        try {
            ProductImpressionHelper.getInstance().addProduct(mContext, track);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Needs no context; the track alone goes to the enhanced product-click call.
     * CustomEvents.trackProductClick differs: it passes a context and uses another
     * FirebaseTracking method.
     */
    public void trackProductClick(Track track) {
        try {
            FirebaseTracking.trackEnhancedProductClick(track);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes a Product rather than a Track.
     */
    public void trackProductView(Context mContext, Product product) {
        try {
            FirebaseTracking.trackProductDetail(mContext, product);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the track for an add-to-cart event. The removal counterpart below is static and
     * takes the whole cart list with a position instead of a track.
     */
    public void trackAddToCart(Context mContext, Track track) {
        try {
            FirebaseTracking.trackAddToCart(mContext, track);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The position is not checked against cartItems here; an index error raised inside
     * FirebaseTracking is caught and printed like any other failure.
     */
    public static void trackRemoveFromCart(Context mContext, List<CartItem> cartItems, int position) {
        try {
            FirebaseTracking.trackRemoveFromCart(mContext, cartItems, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static and context-free; CustomEvents.trackOrderSummaryProceedToPay also ends up here.
     */
    public static void trackConfirmAndPay(List<CartItem> items) {
        try {
            FirebaseTracking.trackConfirmAndPay(items);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes an ArrayList rather than a List, so a caller holding another List type must copy its
     * items into one first.
     */
    public static void trackPayButton(Context mContext, ArrayList<CartItem> items) {
        try {
            FirebaseTracking.trackPayButton(mContext, items);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The total is passed through as an int unchanged. The order id, orders and shipping
     * go on as given.
     */
    public static void trackThankyouPage(ArrayList<CartItem> items, String orderId, ArrayList<OrderData> orders, int total, int shipping) {
        try {
            FirebaseTracking.trackThankyouPage(items, orderId, orders, total, shipping);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * track banner events
     *
     * @param mContext - context
     * @param widget   - widget
     */
    public void trackBannerClick(Context mContext, Widget widget, WidgetResponse widgetResponse) {
        try {
            // The widgetResponse is passed alongside the widget itself, so FirebaseTracking
            // receives the surrounding response as well as the single widget.
            FirebaseTracking.trackBannerClick(mContext, widget, widgetResponse);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * track banner events
     *
     * @param mContext - context
     * @param widget   - widget
     */
    public void trackBannerImpression(Context mContext, Widget widget, WidgetResponse widgetResponse) {
        try {
            // Same three arguments as trackBannerClick, routed to the impression call instead.
            FirebaseTracking.trackBannerImpression(mContext, widget, widgetResponse);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static-only group of named events. Most methods forward their arguments unchanged to one
     * FirebaseTracking method of matching name. trackSelectShop and trackUserUpdateProfile also
     * log a profile-update bundle through PushHelper, and trackOrderSummaryProceedToPay routes
     * back into the outer class.
     */
    public static class CustomEvents {


        /**
         * Home page event, passing the context and track through unchanged.
         */
        public static void trackHomePage(Context mContext, Track track) {
            try {
                FirebaseTracking.trackHomePage(mContext, track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Sends the Firebase shop event first, then a TYPE_USER_PROFILE_UPDATE bundle whose gender
         * is taken from the track's eventAction. No user is set on this bundle.
         */
        public static void trackSelectShop(Context mContext, Track track) {
            try {
                FirebaseTracking.trackSelectShop(mContext, track);
                PushHelperBundle bundle = new PushHelperBundle();
                bundle.bundleType = PushHelperBundle.TYPE_USER_PROFILE_UPDATE;
                if (track != null && !TextUtils.isEmpty(track.eventAction)) {
                    // Exact, case-sensitive match: eventAction "men" gives gender "1", while "Men"
                    // or "women" gives "2". A null track or an empty action leaves gender unset,
                    // and the bundle is still logged.
                    bundle.gender = track.eventAction.equals("men") ? "1" : "2";
                }
                // Runs only if the Firebase call above did not throw, since both calls share one
                // try.
                PushHelper.logEvent(mContext, bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Search events come in several kinds, each with its own FirebaseTracking method: click,
         * results, trending, recent, suggestion, keyword and clear-recent. All of them take a
         * context plus a track.
         */
        public static void trackSearchClick(Context mContext, Track track) {
            try {
                FirebaseTracking.trackSearchClick(mContext, track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void trackSearchResults(Context mContext, Track track) {
            try {
                FirebaseTracking.trackSearchResults(mContext, track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Only the context reaches FirebaseTracking. The track parameter is accepted but not
         * forwarded, so values set on it are not sent.
         */
        public static void trackLoggedInStats(Context mContext, Track track) {
            try {
                FirebaseTracking.trackLoggedInStats(mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Transaction failure event, with the context and track passed as given.
         */
        public static void trackTransactionFail(Context mContext, Track track) {
            try {
                FirebaseTracking.trackTransactionFail(mContext, track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void trackTrendingSearch(Context mContext, Track track) {
            try {
                FirebaseTracking.trackTrendingSearch(mContext, track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void trackSearchRecent(Context mContext, Track track) {
            try {
                FirebaseTracking.trackSearchRecent(mContext, track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void trackSearchSuggestion(Context mContext, Track track) {
            try {
                FirebaseTracking.trackSearchSuggestion(mContext, track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void trackSearchKeyword(Context mContext, Track track) {
            try {
                FirebaseTracking.trackSearchKeyword(mContext, track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void trackClearRecentSearch(Context mContext, Track track) {
            try {
                FirebaseTracking.trackClearRecentSearch(mContext, track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Bag-icon click, forwarded with context and track.
         */
        public static void trackMyBagClick(Context mContext, Track track) {
            try {
                FirebaseTracking.trackMyBagClick(mContext, track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Home-screen interactions come as separate methods: view-all, video play and
         * unpin-collection, each with context and track.
         */
        public static void trackHomeViewAllClick(Context mContext, Track track) {
            try {
                FirebaseTracking.trackHomeViewAllClick(mContext, track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void trackHomeVideoPlay(Context mContext, Track track) {
            try {
                FirebaseTracking.trackHomeVideoPlay(mContext, track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void trackHomeUnpinCollection(Context mContext, Track track) {
            try {
                FirebaseTracking.trackHomeUnpinCollection(mContext, track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Listing-screen events from here to trackListingGoToTop each pass a context and track to
         * a same-named FirebaseTracking method: save-collection icon and button, listing type,
         * sort, filter, wishlist and go-to-top.
         */
        public static void trackListingSaveCollectionIcon(Context mContext, Track track) {
            try {
                FirebaseTracking.trackListingSaveCollectionIcon(mContext, track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void trackListingSaveCollectionButton(Context mContext, Track track) {
            try {
                FirebaseTracking.trackListingSaveCollectionButton(mContext, track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void trackChangeListingType(Context mContext, Track track) {
            try {
                FirebaseTracking.trackChangeListingType(mContext, track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void trackListingSortClick(Context mContext, Track track) {
            try {
                FirebaseTracking.trackListingSortClick(mContext, track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void trackListingSortOption(Context mContext, Track track) {
            try {
                FirebaseTracking.trackListingSortOption(mContext, track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void trackListingFilterButton(Context mContext, Track track) {
            try {
                FirebaseTracking.trackListingFilterButton(mContext, track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void trackListingFilterClear(Context mContext, Track track) {
            try {
                FirebaseTracking.trackListingFilterClear(mContext, track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void trackListingFilterApply(Context mContext, Track track) {
            try {
                FirebaseTracking.trackListingFilterApply(mContext, track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void trackApplyAndSaveCollection(Context mContext, Track track) {
            try {
                FirebaseTracking.trackApplyAndSaveCollection(mContext, track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Wishlist add and remove on the listing screen have separate methods. Their counterparts
         * for similar products and recommended products use further FirebaseTracking methods.
         */
        public static void trackListingAddToWishlist(Context mContext, Track track) {
            try {
                FirebaseTracking.trackListingAddToWishlist(mContext, track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void trackListingRemoveFromWishlist(Context mContext, Track track) {
            try {
                FirebaseTracking.trackListingRemoveFromWishlist(mContext, track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Similar-product click and wishlist events, forwarded with context and track.
         */
        public static void trackSimilarProductClick(Context mContext, Track track) {
            try {
                FirebaseTracking.trackSimilarProductClick(mContext, track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void trackSimilarAddToWishlist(Context mContext, Track track) {
            try {
                FirebaseTracking.trackSimilarAddToWishlist(mContext, track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void trackSimilarRemoveFromWishlist(Context mContext, Track track) {
            try {
                FirebaseTracking.trackSimilarRemoveFromWishlist(mContext, track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void trackListingGoToTop(Context mContext, Track track) {
            try {
                FirebaseTracking.trackListingGoToTop(mContext, track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Distinct from the instance method trackProductClick in the outer class: this one passes
         * a context and calls FirebaseTracking.trackProductClick rather than the enhanced click
         * call.
         */
        public static void trackProductClick(Context mContext, Track track) {
            try {
                FirebaseTracking.trackProductClick(mContext, track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Hamburger menu events for the menu itself and its signup, account, bag, wishlist,
         * my-order and login entries each take a context and track.
         */
        public static void trackingHamburgerClick(Context mContext, Track track) {
            try {
                FirebaseTracking.trackingHamburgerClick(mContext, track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void trackingHamburgerSignupClick(Context mContext, Track track) {
            try {
                FirebaseTracking.trackingHamburgerSignupClick(mContext, track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void trackingHamburgerAccountClick(Context mContext, Track track) {
            try {
                FirebaseTracking.trackingHamburgerAccountClick(mContext, track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void trackingHamburgerBagClick(Context mContext, Track track) {
            try {
                FirebaseTracking.trackingHamburgerBagClick(mContext, track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void trackingHamburgerWishlistClick(Context mContext, Track track) {
            try {
                FirebaseTracking.trackingHamburgerWishlistClick(mContext, track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void trackingHamburgerMyOrderClick(Context mContext, Track track) {
            try {
                FirebaseTracking.trackingHamburgerMyOrderClick(mContext, track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void trackingHamburgerLoginClick(Context mContext, Track track) {
            try {
                FirebaseTracking.trackingHamburgerLoginClick(mContext, track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Left navigation item and social media clicks, each passing context and track.
         */
        public static void trackingLeftNavItemClick(Context mContext, Track track) {
            try {
                FirebaseTracking.trackingLeftNavItemClick(mContext, track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void trackingLeftNavSocialMediaClick(Context mContext, Track track) {
            try {
                FirebaseTracking.trackingLeftNavSocialMediaClick(mContext, track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * One FirebaseTracking method serves both directions: isAdded true is the add case and
         * false the removal, passed through as given.
         */
        public static void trackingProductDetailWishlistAddRemove(Context mContext, Track track, boolean isAdded) {
            try {
                FirebaseTracking.trackingProductDetailWishlistAdd(mContext, track, isAdded);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Takes a plain action string instead of a Track.
         */
        public static void trackUserRegisteration(Context mContext, String action) {
            try {
                FirebaseTracking.trackUserRegisteration(mContext, action);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Product detail events from here to trackingProductDetailScreen forward a context and
         * track. The exceptions are the info-click and image-zoom methods, which take only the
         * track.
         */
        public static void trackingProductDetailShare(Context mContext, Track track) {
            try {
                FirebaseTracking.trackingProductDetailShare(mContext, track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void trackingProductDetailInfoClick(Track track) {
            try {
                FirebaseTracking.trackingProductDetailInfoClick(track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void trackingProductDetailImageZoom(Track track) {
            try {
                FirebaseTracking.trackingProductDetailImageZoom(track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void trackingProductDetailImageSlide(Context mContext, Track track) {
            try {
                FirebaseTracking.trackingProductDetailImageSlide(mContext, track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void trackingProductDetailImageFullScreen(Context mContext, Track track) {
            try {
                FirebaseTracking.trackingProductDetailImageFullScreen(mContext, track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void trackingProductDetailVideoPlay(Context mContext, Track track) {
            try {
                FirebaseTracking.trackingProductDetailVidePlay(mContext, track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void trackingProductDetailSizeGuide(Context mContext, Track track) {
            try {
                FirebaseTracking.trackingProductDetailSizeGuide(mContext, track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void trackingProductDetailSelectSize(Context mContext, Track track) {
            try {
                FirebaseTracking.trackingProductDetailSelectSize(mContext, track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void trackingProductDetailSelectColour(Context mContext, Track track) {
            try {
                FirebaseTracking.trackingProductDetailSelectColour(mContext, track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Add-to-bag and go-to-bag from the product detail screen are separate events.
         */
        public static void trackingProductDetailAddToBag(Context mContext, Track track) {
            try {
                FirebaseTracking.trackingProductDetailAddToBag(mContext, track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void trackingProductDetailGoToBag(Context mContext, Track track) {
            try {
                FirebaseTracking.trackingProductDetailGoToBag(mContext, track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Pincode entry on the product detail screen, forwarded with context and track.
         */
        public static void trackingProductDetailPincode(Context mContext, Track track) {
            try {
                FirebaseTracking.trackingProductDetailPincode(mContext, track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Wishlist add and remove for recommended products on the detail screen, kept apart from
         * the listing and similar-product wishlist events.
         */
        public static void trackingProductDetailRecommendedWishlistAdd(Context mContext, Track track) {
            try {
                FirebaseTracking.trackingProductDetailRecommendedWishlistAdd(mContext, track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void trackingProductDetailRecommendedWishlistRemove(Context mContext, Track track) {
            try {
                FirebaseTracking.trackingProductDetailRecommendedWishlistRemove(mContext, track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void trackingProductDetailScreen(Context mContext, Track track) {
            try {
                FirebaseTracking.trackingProductDetailScreen(mContext, track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Login and signup events from here to trackSignupSuccess take only the track, with no
         * context.
         */
        public static void trackLoginResetPassword(Track track) {
            try {
                FirebaseTracking.trackLoginResetPassword(track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void trackLoginContinueShopping(Track track) {
            try {
                FirebaseTracking.trackLoginContinueShopping(track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void trackLoginResendMail(Track track) {
            try {
                FirebaseTracking.trackLoinResendMail(track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void trackLoginClick(Track track) {
            try {
                FirebaseTracking.trackLoginClick(track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void trackLoginSuccess(Track track) {
            try {
                FirebaseTracking.trackLoginSuccess(track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void trackForgetPassword(Track track) {
            try {
                FirebaseTracking.trackForgetPassword(track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Also called from sendSignupTracking above, with a track built there.
         */
        public static void trackSignupSuccess(Track track) {
            try {
                FirebaseTracking.trackSignupSuccess(track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Account-screen events take only the track.
         */
        public static void trackMyAccountUserSettingClick(Track track) {
            try {
                FirebaseTracking.trackMyAccountUserSettingClick(track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Sends the Firebase profile event, then a TYPE_USER_PROFILE_UPDATE push event for the
         * user carried in the track.
         */
        public static void trackUserUpdateProfile(Context mContext, Track track) {
            try {
                FirebaseTracking.trackUserUpdateProfile(track);
                PushHelperBundle bundle = new PushHelperBundle();
                bundle.bundleType = PushHelperBundle.TYPE_USER_PROFILE_UPDATE;
                // A null track or a null userData throws here, after the Firebase event has
                // already gone out. The push event is then skipped while the Firebase one is not.
                bundle.user = track.userData.user;
                PushHelper.logEvent(mContext, bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Password update event, track only.
         */
        public static void trackPasswordUpdate(Track track) {
            try {
                FirebaseTracking.trackPasswordUpdate(track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void trackMyAccountOptionClick(Track track) {
            try {
                FirebaseTracking.trackMyAccountOptionClick(track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Logout event, track only.
         */
        public static void trackUserLogout(Track track) {
            try {
                FirebaseTracking.trackUserLogout(track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The context parameter is not forwarded; only the track goes on.
         */
        public static void trackRemoveFromWishlist(Context mContext, Track track) {
            try {
                FirebaseTracking.trackRemoveFromWishlist(track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Move-to-bag events, including the size guide and size/colour/quantity steps, each take
         * only the track.
         */
        public static void trackMoveToBag(Track track) {
            try {
                FirebaseTracking.trackMoveToBag(track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void trackMoveToBagSuccess(Track track) {
            try {
                FirebaseTracking.trackMoveToBagSuccess(track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void trackBagWishlistMoveToBag(Track track) {
            try {
                FirebaseTracking.trackBagWishlistMoveToBag(track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void trackMoveToBagSizeGuide(Track track) {
            try {
                FirebaseTracking.trackMoveToBagSizeGuide(track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void trackMoveToBagSizeColorQty(Track track) {
            try {
                FirebaseTracking.trackMoveToBagSizeColorQty(track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Order detail screen open, track only.
         */
        public static void trackOrderDetailOpenScreen(Track track) {
            try {
                FirebaseTracking.trackOrderDetailOpenScreen(track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Sends the order amount as a string, with no track.
         */
        public static void trackOrderSummaryChangeAddressClick(String orderAmount) {
            try {
                FirebaseTracking.trackOrderSummaryChangeAddressClick(orderAmount);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Delivery address change on the order summary, track only.
         */
        public static void trackOrderSumaryDeliveryAddressChanged(Track track) {
            try {
                FirebaseTracking.trackOrderSumaryDeliveryAddressChanged(track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Reaches the outer static trackConfirmAndPay through getInstance(), which creates the
         * singleton as a side effect if it does not yet exist. The items produce the same event as
         * a direct trackConfirmAndPay call.
         */
        public static void trackOrderSummaryProceedToPay(ArrayList<CartItem> items) {
            try {
                Tracking.getInstance().trackConfirmAndPay(items);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Cancel, exchange and return each have a start and a success event, all taking only the
         * track.
         */
        public static void trackCancelOrder(Track track) {
            try {
                FirebaseTracking.trackCancelOrder(track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void trackCancelOrderSuccess(Track track) {
            try {
                FirebaseTracking.trackCancelOrderSuccess(track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void trackOrderExchange(Track track) {
            try {
                FirebaseTracking.trackOrderExchange(track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void trackOrderExchangeSuccess(Track track) {
            try {
                FirebaseTracking.trackOrderExchangeSuccess(track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void trackOrderReturn(Track track) {
            try {
                FirebaseTracking.trackOrderReturn(track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void trackOrderReturnSuccess(Track track) {
            try {
                FirebaseTracking.trackOrderReturnSuccess(track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Order help request, track only.
         */
        public static void trackNeedOrderHelp(Track track) {
            try {
                FirebaseTracking.trackNeedOrderHelp(track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Address add and edit each have a start and a success event; marking a default address is
         * a separate event.
         */
        public static void trackAddAddress(Track track) {
            try {
                FirebaseTracking.trackAddAddress(track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void trackAddAddressSuccess(Track track) {
            try {
                FirebaseTracking.trackAddAddressSuccess(track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void trackEditAddress(Track track) {
            try {
                FirebaseTracking.trackEditAddress(track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void trackEditAddressSuccess(Track track) {
            try {
                FirebaseTracking.trackEditAddressSuccess(track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void trackMarkDefaultAddress(Track track) {
            try {
                FirebaseTracking.trackMarkDefaultAddress(track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Contact-us event, track only.
         */
        public static void trackContactUs(Track track) {
            try {
                FirebaseTracking.trackContactUs(track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Brand listing event, track only.
         */
        public static void trackBrandListing(Track track) {
            try {
                FirebaseTracking.trackBrandListing(track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Cart events from here on mostly pass a track, but several take a string, a CartResponse
         * or nothing at all.
         */
        public static void trackCartOpenProductDetail(Track track) {
            try {
                FirebaseTracking.trackCartOpenProductDetail(track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Takes no arguments; FirebaseTracking records the event without a track.
         */
        public static void trackCartMoveProductToWishlist() {
            try {
                FirebaseTracking.trackCartMoveProductToWishlist();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Passes only the screen name string.
         */
        public static void trackCartEditProduct(String screenName) {
            try {
                FirebaseTracking.trackCartEditProduct(screenName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void trackCartProductEditSizeGuide(Track track) {
            try {
                FirebaseTracking.trackCartProductEditSizeGuide(track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The wishlist size-guide event is separate from the cart one above.
         */
        public static void trackWishlistProductEditSizeGuide(Track track) {
            try {
                FirebaseTracking.trackWishlistProductEditSizeGuide(track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Size or colour selection while editing a cart product, track only.
         */
        public static void trackCartProductSizeColorSelect(Track track) {
            try {
                FirebaseTracking.trackCartProductSizeColorSelect(track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void trackCartProductEditSuccess(Track track) {
            try {
                FirebaseTracking.trackCartProductEditSuccess(track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * No arguments are passed for the add-more-from-wishlist event.
         */
        public static void trackCartAddMoreFromWishlist() {
            try {
                FirebaseTracking.trackCartAddMoreFromWishlist();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Hands over the whole CartResponse, leaving FirebaseTracking to pick out the data it
         * needs.
         */
        public static void trackCartApplyCoupon(CartResponse cartResponse) {
            try {
                FirebaseTracking.trackCartApplyCoupon(cartResponse);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Thank-you page events carry plain strings: the order number here and the rating below.
         */
        public static void trackThankyouContinueShop(String orderNum) {
            try {
                FirebaseTracking.trackThankyouContinueShop(orderNum);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void trackThankouRating(String rating) {
            try {
                FirebaseTracking.trackThankouRating(rating);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Opening and closing the pay-amount view are separate events, each carrying only the
         * screen name.
         */
        public static void trackPaymentPayAmountOpen(String screenName) {
            try {
                FirebaseTracking.trackPaymentPayAmountOpen(screenName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void trackPaymentPayAmountClose(String screenName) {
            try {
                FirebaseTracking.trackPaymentPayAmountClose(screenName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Item-bought-earlier event, with context and track.
         */
        public static void trackItemBoughtEarlier(Context mContext, Track track) {
            try {
                FirebaseTracking.trackItemBoughtEarlier(mContext, track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Quick checkout display and click are separate events, each with context and track.
         */
        public static void trackQuickCheckoutDisplay(Context mContext, Track track) {
            try {
                FirebaseTracking.trackQuickCheckoutDisplay(mContext, track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void trackQuickCheckoutClick(Context mContext, Track track) {
            try {
                FirebaseTracking.trackQuickCheckoutClick(mContext, track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static void trackHomeWidgetClick(Context mContext, Track track) {
        }

        public static void trackHomeWidgetImpression(Context mContext, Track track) {
        }

        public static void trackPaymentOptionSelection(Context mContext, Track track) {
        }
    }
}
