/*
 * Shows the shopping bag screen. When online it loads the cart and wish list through
 * CartViewModel, then swaps fragments into container frames for the item list, promo codes, totals
 * bar, wish list and recently viewed products. Cart state arrives by two routes: LiveData
 * observers registered in onCreate, and RxJava streams from the CheckoutStateManager singleton,
 * whose subscriptions are gathered in a CompositeDisposable and disposed in onDestroy. The last
 * CartResponse received is kept in a field and read later by the checkout click, the wish-list
 * placement and the promotion banner. Checkout passes a login check and an out-of-stock check,
 * then loads addresses; that result opens either the order summary or the add-address screen.
 */
package com.brivera.fashion.ui.cart.cartview;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.brivera.fashion.R;
import com.brivera.fashion.activity.base.BaseActivity;
import com.brivera.fashion.activity.home.HomeActivity;
import com.brivera.fashion.analytics.platform.tracking.TrackingManager;
import com.brivera.fashion.dataaccess.RecentViewedStore;
import com.brivera.fashion.database.RoomDB.BriveraDatabase;
import com.brivera.fashion.model.ApiResponse;
import com.brivera.fashion.model.Promo;
import com.brivera.fashion.model.PromoResponse;
import com.brivera.fashion.model.cart.Cart;
import com.brivera.fashion.model.cart.CartItem;
import com.brivera.fashion.model.cart.CartResponse;
import com.brivera.fashion.model.cart.CartWishListResponse;
import com.brivera.fashion.model.cart.PromoCode;
import com.brivera.fashion.model.config.Offer;
import com.brivera.fashion.model.homewidget.WidgetResponse;
import com.brivera.fashion.model.order.Product;
import com.brivera.fashion.myaccount.AddAddressActivity;
import com.brivera.fashion.theme.ThemeHelper;
import com.brivera.fashion.ui.cart.cartlistfragment.CartListFragment;
import com.brivera.fashion.ui.cart.cartpromocode.AppliedCouponCodeSuccessFragment;
import com.brivera.fashion.ui.cart.cartpromocode.CartPromoCodeFragment;
import com.brivera.fashion.ui.cart.cartpromocode.CartPromoCodeViewModel;
import com.brivera.fashion.ui.cart.cartwishlist.CartRecentContainer;
import com.brivera.fashion.ui.cart.cartwishlist.CartWishListFragment;
import com.brivera.fashion.ui.cart.totalpayamount.TotalPayAmountFragment;
import com.brivera.fashion.ui.ordersummary.OrderSummaryActivity;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.CheckoutStateManager;
import com.brivera.fashion.util.Image.ImageLoader;
import com.brivera.fashion.util.ViewImageUtils;
import com.brivera.fashion.util.network.NetworkUtils;
import com.brivera.fashion.util.views.CurrentTheme;
import com.brivera.fashion.util.views.RATextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.json.JSONArray;

public class CartActivity extends BaseActivity {

    /**
     * Request codes matched in onActivityResult. REQUEST_CODE_LOGIN is also passed to
     * AppUtils.openLogin, from both the checkout click and the login link in the empty bag.
     */
    private final int REQUEST_CODE_REFRESH = 995;
    private final int REQUEST_CODE_PROMO = 1001;
    private final int REQUEST_CODE_LOGIN = 1002;

    /**
     * Holds the offers read from the local database by showOffers. Only setEmptyCartMode and an
     * empty offer list hide it.
     */
    @BindView(R.id.rel_offer_layout)
    RelativeLayout relOfferLayout;

    /**
     * Strip for the user's active offer. It is hidden once the first promo code in a cart response
     * is marked applied, and shown again when a cart update carries no promo code data or a coupon
     * apply fails.
     */
    @BindView(R.id.user_offer_layout)
    RelativeLayout userOfferLayout;

    @BindView(R.id.tv_offer_tittle)
    RATextView tvOfferTittle;

    @BindView(R.id.tv_offer_sub_title)
    RATextView tvOfferSubTitle;

    /**
     * Tapping this applies the promo held in the promo field through promoViewModel.
     */
    @BindView(R.id.tv_apply_1)
    RATextView tvApply1;

    @BindView(R.id.tv_offers_tc)
    RATextView tvOffersTc;

    /**
     * The first two offers are written straight into these two views. Offers from the third one on
     * go into linear_more_offers.
     */
    @BindView(R.id.tv_first_offer_text)
    RATextView tv_first_offer_text;

    @BindView(R.id.tv_second_offer_text)
    RATextView tv_second_offer_text;

    /**
     * The "more" and "less" views swap visibility with each other and with linear_more_offers, so
     * the extra offers expand and collapse.
     */
    @BindView(R.id.tv_more_offers)
    RATextView tv_more_offers;

    @BindView(R.id.tv_less_offers)
    RATextView tv_less_offers;

    /**
     * Filled with one inflated row per offer from index 2 onward. It is emptied on each showOffers
     * call and collapsed by default.
     */
    @BindView(R.id.linear_more_offers)
    LinearLayout linear_more_offers;

    @BindView(R.id.offer_layout)
    RelativeLayout bankOfferLayout;

    @BindView(R.id.tv_title)
    RATextView tvTitle;
    /**
     * The checkout button. showCheckoutBar shows it only for a nonzero pay amount, and the offline
     * and empty-cart paths hide it.
     */
    @BindView(R.id.tv_proceed_to_checkout)
    RATextView tvProceedToCheckout;
    @BindView(R.id.fl_cart_list_container)
    FrameLayout flCartListContainer;
    @BindView(R.id.fl_cart_promo_container)
    FrameLayout flCartPromoContainer;
    @BindView(R.id.fl_cart_wish_list_container)
    FrameLayout flCartWishListContainer;
    /**
     * Container the wish list uses for a guest whose cart is empty. flCartWishListContainer is
     * used in every other case.
     */
    @BindView(R.id.fl_cart_wish_list_empty_container)
    FrameLayout flCartWishListEmptyContainer;
    @BindView(R.id.fl_cart_recent_container)
    FrameLayout flCartRecentContainer;
    @BindView(R.id.tv_no_item)
    RATextView idTvNoItem;
    @BindView(R.id.tv_login)
    TextView id_tv_login;
    @BindView(R.id.img_wish_empty)
    ImageView imgWishEmpty;
    /**
     * Active promo strip, filled by showActivePromos from the first user promo or, if there is
     * none, the first general promo.
     */
    @BindView(R.id.rl_active_promos)
    LinearLayout rlActivePromos;
    /**
     * Holds the TotalPayAmountFragment, which is replaced on every showCheckoutBar call with a
     * nonzero pay amount.
     */
    @BindView(R.id.fl_proceed_to_checkout_container)
    FrameLayout flProceedToCheckoutContainer;
    @BindView(R.id.iv_cart_banner)
    ImageView ivCartBanner;
    @BindView(R.id.ll_empty_cart)
    LinearLayout llEmptyCart;
    @BindView(R.id.nsv_cart_detail)
    NestedScrollView nsvCartDetail;
    @BindView(R.id.fl_cart_OOS_container)
    FrameLayout flCartOOSContainer;
    @BindView(R.id.rl_cart)
    RelativeLayout rlCart;
    @BindView(R.id.relative_main_cart)
    RelativeLayout relative_main_cart;
    @BindView(R.id.continue_shopping)
    RATextView continueShopping;
    @BindView(R.id.tvNoInternet)
    RATextView tvNoInternet;
    @BindView(R.id.ivNoInternet)
    ImageView ivNoInternet;

    @BindView(R.id.tv_retry_now)
    RATextView tvRetryNow;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_no_internet)
    RelativeLayout rlNoInternet;
    /**
     * Spinner driven by the LOADING, SUCCESS and ERROR states of the cart and address LiveData.
     */
    @BindView(R.id.progressCircular)
    MaterialProgressBar progressCircular;
    private CartViewModel cartViewModel;
    /**
     * The latest cart response. It is written by the cart LiveData success case and by both Rx
     * cart stream handlers, and stays null until the first one arrives. Checkout, wish-list
     * placement and the promotion banner read it.
     */
    private CartResponse cartResponse;
    /**
     * Set only when a wish list with at least one product arrives. showRecentlyViewed uses it to
     * filter out products already wish-listed.
     */
    private CartWishListResponse wishListResponse;
    /**
     * Created in onCreate before subscribeToCartStreams, because each onSubscribe callback adds
     * its Disposable to it.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * The promo currently shown in the active promo strip. The apply and T&C clicks use it, and
     * they do nothing while it is null.
     */
    private Promo promo;
    /**
     * Records which branch setEmptyCartMode applied last.
     */
    private boolean isEmptyCartShown;
    private CartPromoCodeViewModel promoViewModel;
    /**
     * The most recent promo code fragment created by showPromoCodes. Coupon apply results are
     * forwarded to it only while it is non-null.
     */
    private CartPromoCodeFragment promoFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        compositeDisposable = new CompositeDisposable();
        ButterKnife.bind(this);
        observeViewModels();
        subscribeToCartStreams();
    }

    /**
     * Builds a bold "T&C" anchor for Html.fromHtml. String.replace swaps every occurrence of the
     * literal word link in the template, which appears only inside the href, for the given terms
     * value. The tap is handled by the text view's click listener rather than by the anchor.
     */
    private String buildTermsLink(String link) {
        String txt = "<b ><font color=#0000EE><a  href='link' style=\\\"text-decoration: none;\\\">" + "T&C" + "</a></font> </b>";
        return txt.replace("link", link);
    }

    /**
     * Reads every stored offer directly from the Room database and lays them out. The first offer
     * fills one text view, the second fills another (or that view is hidden), and any further
     * offers go into an expandable section. With one offer, the second line and the "more" toggle
     * are hidden. With four offers, two inline lines plus two rows behind "more" are shown. An
     * empty or null list hides the whole offer layout.
     */
    private void showOffers() {
        List<Offer> offerList = BriveraDatabase.getAppDatabase(this).themeDao().getAllOffers();
        if (offerList != null && offerList.size() > 0) {
            relOfferLayout.setVisibility(View.VISIBLE);
            // With terms present, the description plus a T&C anchor is rendered as HTML. The offer
            // is stored as the view's tag so the listener can open its terms in a web view when
            // any part of the line is tapped.
            if (!TextUtils.isEmpty((offerList.get(0)).terms_and_condition)) {
                tv_first_offer_text.setText(Html.fromHtml((offerList.get(0)).description + " " + buildTermsLink((offerList.get(0)).terms_and_condition)));
                tv_first_offer_text.setTag(offerList.get(0));
                tv_first_offer_text.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Offer offer = (Offer) v.getTag();
                        if (offer != null && !TextUtils.isEmpty(offer.terms_and_condition)) {
                            AppUtils.openWebView(CartActivity.this, offer.terms_and_condition, "Terms And Conditions");
                        }
                    }
                });
            } else {
                tv_first_offer_text.setText((offerList.get(0)).description);
            }
            if (offerList.size() > 1) {
                if (!TextUtils.isEmpty((offerList.get(1)).terms_and_condition)) {
                    tv_second_offer_text.setText(Html.fromHtml((offerList.get(1)).description + " " + buildTermsLink((offerList.get(1)).terms_and_condition)));
                    tv_second_offer_text.setTag(offerList.get(1));
                    tv_second_offer_text.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Offer subOffer = (Offer) v.getTag();
                            if (subOffer != null && !TextUtils.isEmpty(subOffer.terms_and_condition)) {
                                AppUtils.openWebView(CartActivity.this, subOffer.terms_and_condition, "Terms And Conditions");
                            }
                        }
                    });
                } else {
                    tv_second_offer_text.setText((offerList.get(1)).description);
                }
            } else {
                tv_second_offer_text.setVisibility(View.GONE);
            }

            // The extra offers start collapsed on every call, even if the user had expanded them
            // before the reload.
            linear_more_offers.setVisibility(View.GONE);

            if (offerList.size() > 2) {
                tv_more_offers.setVisibility(View.VISIBLE);
                tv_less_offers.setVisibility(View.GONE);
                tv_more_offers.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv_more_offers.setVisibility(View.GONE);
                        linear_more_offers.setVisibility(View.VISIBLE);
                        tv_less_offers.setVisibility(View.VISIBLE);
                    }
                });

                tv_less_offers.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv_less_offers.setVisibility(View.GONE);
                        linear_more_offers.setVisibility(View.GONE);
                        tv_more_offers.setVisibility(View.VISIBLE);
                    }
                });

                // Clears earlier rows, so repeated calls after each cart load do not stack
                // duplicate offers.
                linear_more_offers.removeAllViews();

                // Starts at index 2, after the two offers already shown above. With four offers it
                // holds two rows.
                for (int i = 2; i < offerList.size(); i++) {
                    Offer subOffer = offerList.get(i);
                    if (subOffer != null) {
                        // Inflated against relOfferLayout only for layout parameters (attachToRoot
                        // is false). The row is then added to linear_more_offers below.
                        View convertView = LayoutInflater.from(this).inflate(R.layout.offer_view, relOfferLayout, false);
                        TextView tv_offer_text = (TextView) convertView.findViewById(R.id.tv_offer_text);
                        tv_offer_text.setTag(subOffer);
                        if (!TextUtils.isEmpty(subOffer.terms_and_condition)) {
                            tv_offer_text.setText(Html.fromHtml(subOffer.description + " " + buildTermsLink(subOffer.terms_and_condition)));
                            tv_offer_text.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    Offer offer = (Offer) v.getTag();
                                    if (offer != null && !TextUtils.isEmpty(offer.terms_and_condition)) {
                                        AppUtils.openWebView(CartActivity.this, offer.terms_and_condition, "Terms And Conditions");
                                    }
                                }
                            });
                        } else {
                            tv_offer_text.setText(subOffer.description);
                        }
                        linear_more_offers.addView(convertView);
                    }
                }
            } else {
                tv_more_offers.setVisibility(View.GONE);
            }

        } else {
            relOfferLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the plain title and registers lifecycle-bound observers for cart, wish list, coupon
     * apply and address results. It then starts the first load through refreshCartIfOnline and
     * applies theme colours and icons. The observers are raw types, so each payload is cast to
     * ApiResponse and then to the type its status implies.
     */
    private void observeViewModels() {
        tvTitle.setText(getString(R.string.my_bag).toUpperCase());
        cartViewModel = ViewModelProviders.of(this).get(CartViewModel.class);
        cartViewModel.getCartLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(Object t) {
                handleResponse((ApiResponse) t);
            }

            public void handleResponse(ApiResponse response) {
                // LOADING shows the spinner. SUCCESS stores the cart, renders it and recomputes
                // which wish-list container shows. ERROR only hides the spinner, with no message.
                switch (response.status) {
                    case LOADING:
                        progressCircular.setVisibility(View.VISIBLE);
                        break;

                    case SUCCESS:
                        progressCircular.setVisibility(View.GONE);
                        cartResponse = (CartResponse) response.data;
                        showCartDetails(cartResponse);
                        // Runs after the field is updated, because the choice between the two
                        // wish-list containers depends on the login state and the item count of
                        // the new cart.
                        updateWishListVisibility();
                        break;

                    case ERROR:
                        progressCircular.setVisibility(View.GONE);
                        break;
                }
            }
        });
        cartViewModel.getWishListLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(Object t) {
                handleResponse((ApiResponse) t);
            }

            public void handleResponse(ApiResponse response) {
                // This LiveData carries two kinds of payload, told apart by status: wish-list
                // products and the active promo list.
                switch (response.status) {
                    case SUCCESS:
                        CartWishListResponse wishListResponse = (CartWishListResponse) response.data;
                        showWishList(wishListResponse);
                        break;

                    case CART_ACTIVE_PROMO_SUCCESS:
                        PromoResponse promoResponse = (PromoResponse) response.data;
                        showActivePromos(promoResponse);
                        break;
                }
            }
        });


        promoViewModel = ViewModelProviders.of(this).get(CartPromoCodeViewModel.class);
        promoViewModel.getResponseLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(Object t) {
                handleResponse((ApiResponse) t);
            }

            public void handleResponse(ApiResponse response) {
                switch (response.status) {
                    // Only the first promo code entry is checked. If it is applied, the promo
                    // fragment handles the result and the offer strip hides. If not, the strip
                    // stays visible and the server's message is toasted. A null fragment, null
                    // data or an empty code list does nothing.
                    case CART_APPLY_COUPON_SUCCESS:
                        if (promoFragment != null && response.data != null) {
                            CartResponse cartResponse = (CartResponse) response.data;

                            if (cartResponse.promoCodeData != null && cartResponse.promoCodeData.size() > 0) {
                                if(cartResponse.promoCodeData.get(0).applied) {
                                    promoFragment.handleApplyResult(response);
                                    userOfferLayout.setVisibility(View.GONE);
                                }else{
                                    userOfferLayout.setVisibility(View.VISIBLE);
                                    AppUtils.showSimpleToast(CartActivity.this, cartResponse.promoCodeData.get(0).promoCodeMessage, Toast.LENGTH_LONG);
                                }
                            }
                        }
                        break;
                }
            }
        });
        observeOrderSummary();
        refreshCartIfOnline();

        // Each icon is given as a path under the app's files directory's icons folder together
        // with a bundled drawable resource.
        ViewImageUtils.loadImageDrawable(this, imgWishEmpty, this.getApplicationContext().getFilesDir().getPath() + "/icons/app_images_empty_bag_new.png", R.drawable.app_images_empty_bag_new);
        ViewImageUtils.loadImageDrawable(this, ivBack, this.getApplicationContext().getFilesDir().getPath() + "/icons/back.png", R.drawable.back);
        // Each theme colour is passed with a default built from a resource colour, converted with
        // String.valueOf to its decimal int string.
        ThemeHelper.setTextViewColor(tvTitle,
                CurrentTheme.getCurrentTheme().headerTextColor, String.valueOf(ContextCompat.getColor(this, R.color.color000000)));
        ThemeHelper.applyTextColorByTextSize(idTvNoItem, String.valueOf(ContextCompat.getColor(this, R.color.color95989A)));
        ThemeHelper.setTextViewColor(continueShopping,
                CurrentTheme.getCurrentTheme().buttonBgTextColor, String.valueOf(ContextCompat.getColor(this, R.color.colorFFFFFF)));
        ThemeHelper.setViewBackgroundColor(continueShopping,
                CurrentTheme.getCurrentTheme().buttonBgColor, String.valueOf(ContextCompat.getColor(this, R.color.color000000)));
        ThemeHelper.setTextViewColor(tvRetryNow,
                CurrentTheme.getCurrentTheme().buttonBgTextColor, String.valueOf(ContextCompat.getColor(this, R.color.colorFFFFFF)));
        ThemeHelper.setViewBackgroundColor(tvRetryNow,
                CurrentTheme.getCurrentTheme().buttonBgColor, String.valueOf(ContextCompat.getColor(this, R.color.color000000)));

        ViewImageUtils.loadImageDrawable(this, ivNoInternet, this.getApplicationContext().getFilesDir().getPath() + "/icons/no_internet.png", R.drawable.no_internet);
    }

    /**
     * Shows the offer strip and rebuilds the totals bar from the given cart. Like showCheckoutBar,
     * it needs a non-null cart.
     */
    public void showCart(Cart cart) {
        userOfferLayout.setVisibility(View.VISIBLE);
        showCheckoutBar(cart);
    }

    private void refreshCartIfOnline() {
        // A network type of TYPE_NOT_CONNECTED is treated as offline: only the no-internet view shows and nothing
        // loads.
        if (NetworkUtils.getNetworkType(this) != NetworkUtils.TYPE_NOT_CONNECTED) {
            rlNoInternet.setVisibility(View.GONE);
            nsvCartDetail.setVisibility(View.VISIBLE);
            // Both loads report back through the observers registered in observeViewModels, not
            // through return values.
            cartViewModel.loadCart();
            cartViewModel.loadWishList();
        } else {
            rlNoInternet.setVisibility(View.VISIBLE);
            nsvCartDetail.setVisibility(View.GONE);
            tvProceedToCheckout.setVisibility(View.GONE);
        }
    }

    /**
     * Subscribes to four CheckoutStateManager streams. Two deliver CartResponse objects that
     * update the title, count and checkout bar. The other two only trigger reloads of the cart or
     * the wish list. Each Disposable goes into compositeDisposable so onDestroy cancels all of
     * them. onError and onComplete are empty, and under RxJava rules a stream delivers nothing
     * more after either event. No scheduler is applied, so onNext runs on whichever thread the
     * manager emits from.
     */
    private void subscribeToCartStreams() {


        CheckoutStateManager.getInstance().getCartUpdateObservable().subscribe(new io.reactivex.Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(Object object) {
                handleCartUpdate((CartResponse) object);

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            // Stores the update and sets the title from the server count; a count of zero switches
            // to empty mode. It then publishes the same count back to the manager and rebuilds the
            // totals bar. An applied first code shows the success overlay. Missing or empty promo
            // data re-shows both promo strips. A code that is present but not applied changes
            // neither.
            public void handleCartUpdate(CartResponse response) {
                cartResponse = response;
                updateTitleForCount(response.cart.itemCount);
                CheckoutStateManager.getInstance().setCartItemCount(response.cart.itemCount);
                showCheckoutBar(response.cart);
                if (cartResponse != null && cartResponse.promoCodeData != null && cartResponse.promoCodeData.size() > 0) {
                    if(cartResponse.promoCodeData.get(0).applied) {
                        // Replaces any earlier overlay entry, so a single back press dismisses
                        // it.
                        showAppliedCoupon(cartResponse);
                        userOfferLayout.setVisibility(View.GONE);
                    }
                } else {
                    rlActivePromos.setVisibility(View.VISIBLE);
                    userOfferLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        CheckoutStateManager.getInstance().getCartObservable().subscribe(new io.reactivex.Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(Object object) {
                handleCartItems((CartResponse) object);

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }

            // Takes the title from the size of the item list while publishing the server's
            // itemCount. The totals bar is refreshed only when at least one item remains. An empty
            // list goes to empty mode through updateTitleForItems.
            public void handleCartItems(CartResponse response) {
                cartResponse = response;
                updateTitleForItems(response.cart.items);
                CheckoutStateManager.getInstance().setCartItemCount(response.cart.itemCount);
                if (response.cart.items != null && response.cart.items.size() > 0) {
                    showCheckoutBar(response.cart);
                }
            }
        });

        CheckoutStateManager.getInstance().getBooleanObservable().subscribe(new io.reactivex.Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(Object object) {
                onFlagChanged((Boolean) object);

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            // The Boolean's value is ignored, so any emission triggers a full cart reload.
            public void onFlagChanged(Boolean flag) {
                cartViewModel.loadCart();
            }
        });

        CheckoutStateManager.getInstance().getFlagObservable().subscribe(new io.reactivex.Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(Object object) {
                onFlagChanged((Boolean) object);

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            // Any emission on this stream reloads only the wish list, whose result reaches
            // showWishList through the wish-list observer.
            public void onFlagChanged(Boolean flag) {
                cartViewModel.loadWishList();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels all four singleton subscriptions so they stop calling into this activity's views
        // after it is gone.
        compositeDisposable.dispose();
    }

    /**
     * Shows the full cart when the response has at least one item and the activity is not closing.
     * Otherwise it switches to empty mode. The banner reads the cartResponse field rather than the
     * parameter; on the observer path both are the same object, because the field is assigned
     * first.
     */
    private void showCartDetails(CartResponse response) {
        if (response != null && response.cart != null && (response.cart.items != null && response.cart.items.size() > 0)
                && !isFinishingOrDestroying()) {
            // Restores the cart containers before they are filled, so the list and promo frames
            // are visible again after an earlier empty state.
            setEmptyCartMode(false);
            updateTitleForItems(response.cart.items);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_cart_list_container, CartListFragment.newInstance(response.cart.items, true)).commit();
            // The promo result arrives on the wish-list LiveData as CART_ACTIVE_PROMO_SUCCESS and
            // is drawn by showActivePromos.
            cartViewModel.loadPromos();
            loadPromotionBanner();
            showOffers();
            showCheckoutBar(response.cart);
            // A new promo code fragment is created on every cart load. The offer strip is then
            // hidden if the first code is already applied.
            showPromoCodes(response.promoCodeData);
            if(response.promoCodeData != null && response.promoCodeData.size() > 0
                    && response.promoCodeData.get(0).applied) {
                userOfferLayout.setVisibility(View.GONE);
            }
            TrackingManager.trackCartPushData(this, response.cart);
            TrackingManager.sendCartImpressionsToAppsFlyer(this, response.cart.items);
        } else {
            setEmptyCartMode(true);
        }
    }

    /**
     * With a non-empty wish list, the guest-with-empty-cart case makes the scroll view fill the
     * space between toolbar and checkout button and uses the empty-state container. Otherwise the
     * scroll view wraps its content and the normal container is used. Both containers receive a
     * fresh fragment, so updateWishListVisibility can later show either one without a reload. A
     * null or empty list hides the containers.
     */
    private void showWishList(CartWishListResponse wishList) {
        if (wishList != null && wishList.data != null && wishList.data.size() > 0 && !isFinishingOrDestroying()) {
            wishListResponse = wishList;
            updateWishListVisibility();

            if (!cartViewModel.isLoggedIn() && (cartResponse == null || cartResponse.cart == null || cartResponse.cart.itemCount <= 0)) {
                // RelativeLayout rules live on the params, so the below-toolbar and above-checkout
                // anchors are re-added each time the params are rebuilt.
                RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                parms.addRule(RelativeLayout.BELOW, R.id.toolbar_activity_cart);
                parms.addRule(RelativeLayout.ABOVE, R.id.tv_proceed_to_checkout);
                nsvCartDetail.setLayoutParams(parms);
                flCartWishListEmptyContainer.setVisibility(View.VISIBLE);
            } else {
                RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                parms.addRule(RelativeLayout.BELOW, R.id.toolbar_activity_cart);
                parms.addRule(RelativeLayout.ABOVE, R.id.tv_proceed_to_checkout);
                nsvCartDetail.setLayoutParams(parms);
                flCartWishListContainer.setVisibility(View.VISIBLE);
            }

            getSupportFragmentManager().beginTransaction().replace(R.id.fl_cart_wish_list_container, CartWishListFragment.newInstance(wishList)).commit();
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_cart_wish_list_empty_container, CartWishListFragment.newInstance(wishList)).commit();
        } else {
            flCartWishListContainer.setVisibility(View.GONE);
            flCartWishListEmptyContainer.setVisibility(View.GONE);
            flCartWishListContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Hides both wish-list frames, then shows exactly one. A guest whose cart is missing or has an
     * item count of zero or less gets the empty-state frame; everyone else gets the normal frame.
     * It is called after every title and cart change, so the choice follows the latest stored
     * cart.
     */
    private void updateWishListVisibility() {
        flCartWishListEmptyContainer.setVisibility(View.GONE);
        flCartWishListContainer.setVisibility(View.GONE);

        if (!cartViewModel.isLoggedIn() && (cartResponse == null || cartResponse.cart == null || cartResponse.cart.itemCount <= 0)) {
            flCartWishListEmptyContainer.setVisibility(View.VISIBLE);
        } else {
            flCartWishListContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses only the first promotion and only when its image is non-empty. This method never hides
     * the banner; only setEmptyCartMode hides it.
     */
    private void loadPromotionBanner() {
        if (cartResponse != null && cartResponse.promotion != null && cartResponse.promotion.size() > 0 && !AppUtils.isNullOrEmpty(cartResponse.promotion.get(0).image)) {
            ivCartBanner.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImagePlaceholder(this, ivCartBanner, cartResponse.promotion.get(0).image, R.drawable.placeholder_list);
        }
    }

    /**
     * A pay amount of exactly zero hides the totals frame and the checkout button, even if the
     * cart still holds items. Any other amount replaces the totals fragment with a fresh one built
     * by AppUtils.cartToTotalBean. The cart must not be null.
     */
    private void showCheckoutBar(Cart cart) {
        if (!isFinishingOrDestroying()) {
            if (cart.payAmount == 0) {
                flProceedToCheckoutContainer.setVisibility(View.GONE);
                tvProceedToCheckout.setVisibility(View.GONE);
            } else {
                flProceedToCheckoutContainer.setVisibility(View.VISIBLE);
                tvProceedToCheckout.setVisibility(View.VISIBLE);
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_proceed_to_checkout_container, TotalPayAmountFragment.newInstance(AppUtils.cartToTotalBean(cart), true)).commit();
            }
        }
    }

    private void showAppliedCoupon(CartResponse appliedPromoCode) {
        if (!isFinishingOrDestroying()) {
            // Pops the back stack entry named "success" inclusively, then adds the overlay on top
            // of the main cart layout, so the cart stays underneath.
            getSupportFragmentManager().popBackStack("success", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            getSupportFragmentManager().beginTransaction().add(R.id.relative_main_cart, AppliedCouponCodeSuccessFragment.newInstance(appliedPromoCode)).addToBackStack("success").commit();
        }
    }

    private void showPromoCodes(List<PromoCode> promoCodes) {
        if (!isFinishingOrDestroying()) {
            // The fragment is kept so coupon apply results from promoViewModel can be passed to
            // it.
            promoFragment = CartPromoCodeFragment.newInstance(promoCodes);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_cart_promo_container, promoFragment).commit();
        }
    }

    /**
     * Prefers the user's own promos and falls back to the general active list. Only the first
     * promo is shown and stored. Example: no user promos and active promos A and B show A. A null
     * response or an empty chosen list hides the strip.
     */
    private void showActivePromos(PromoResponse promoResponse) {
        if (promoResponse != null) {
            List<Promo> promos = null;
            if (promoResponse.userPromos != null && promoResponse.userPromos.size() > 0) {
                promos = promoResponse.userPromos;
            } else {
                promos = promoResponse.activePromos;
            }


            if (promos != null && promos.size() > 0) {
                rlActivePromos.setVisibility(View.VISIBLE);
                promo = promos.get(0);
                tvOfferTittle.setText(promo.promoCode);


                if (!AppUtils.isNullOrEmpty(promo.expireDate)) {
                    try {
                        // The expiry is parsed with one format and shown with the AM/PM format
                        // after the "valid till" string. A null parse result hides the subtitle.
                        // An exception is only logged, leaving the subtitle as it was before.
                        Date date = AppUtils.parseDate(promo.expireDate, AppConstants.DATE_TIME_MONTH_FORMAT);
                        if (date != null) {
                            tvOfferSubTitle.setVisibility(View.VISIBLE);
                            tvOfferSubTitle.setText(getString(R.string.valid_till) + AppUtils.formatDateWith(date, AppConstants.DATE_TIME_AM_PM_FORMAT));
                        } else {
                            tvOfferSubTitle.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    tvOfferSubTitle.setVisibility(View.GONE);
                }

                // The T&C view shows only when the promo flags that it has terms. Tapping it opens
                // promo.termAndCondition as HTML in onViewClicked.
                if (promo.isTermAndCondition) {
                    tvOffersTc.setVisibility(View.VISIBLE);
                    ThemeHelper.setTextViewColor(tvOffersTc,
                            CurrentTheme.getCurrentTheme().buttonBgColor, String.valueOf(ContextCompat.getColor(this, R.color.color_70)));
                } else {
                    tvOffersTc.setVisibility(View.GONE);
                }
                ThemeHelper.setTextViewColor(tvOfferTittle,
                        CurrentTheme.getCurrentTheme().buttonBgColor, String.valueOf(ContextCompat.getColor(this, R.color.color_70)));
            } else {
                rlActivePromos.setVisibility(View.GONE);
            }
        } else {
            rlActivePromos.setVisibility(View.GONE);
        }
    }

    /**
     * The empty branch makes the scroll view fill the screen, centres the empty-bag layout and
     * hides every cart-only section. It then shows the login link to guests, recomputes wish-list
     * placement, reloads the wish list and shows recently viewed products. The non-empty branch
     * restores only the list, the checkout button and the promo container. The banner, offers,
     * totals bar and active promos come back through their own show methods.
     */
    private void setEmptyCartMode(boolean isEmpty) {
        if (isEmpty) {
            isEmptyCartShown = true;
            nsvCartDetail.setFillViewport(true);
            LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rlCart.setLayoutParams(parms);
            RelativeLayout.LayoutParams emptyLlParams = (RelativeLayout.LayoutParams) llEmptyCart.getLayoutParams();
            // Adds the centring rule to the existing params instead of replacing them, so rules
            // set in the layout file are kept.
            emptyLlParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            llEmptyCart.setLayoutParams(emptyLlParams);
            llEmptyCart.setVisibility(View.VISIBLE);
            flCartListContainer.setVisibility(View.GONE);
            flProceedToCheckoutContainer.setVisibility(View.GONE);
            tvProceedToCheckout.setVisibility(View.GONE);
            rlActivePromos.setVisibility(View.GONE);
            flCartPromoContainer.setVisibility(View.GONE);
            ivCartBanner.setVisibility(View.GONE);
            relOfferLayout.setVisibility(View.GONE);
            if (!cartViewModel.isLoggedIn()) {
                setupLoginLink();
            } else {
                id_tv_login.setVisibility(View.GONE);
            }
            updateWishListVisibility();
            cartViewModel.loadWishList();
            // Filters against the wish list already stored when this runs, not the one requested
            // just above.
            showRecentlyViewed();
        } else {
            LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rlCart.setLayoutParams(parms);
            isEmptyCartShown = false;
            llEmptyCart.setVisibility(View.GONE);
            flCartListContainer.setVisibility(View.VISIBLE);
            tvProceedToCheckout.setVisibility(View.VISIBLE);
            flCartPromoContainer.setVisibility(View.VISIBLE);
            if (cartViewModel.isLoggedIn()) {
                id_tv_login.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Synchronized on the activity. It loads the recently viewed products and drops any whose id
     * matches a wish-list product id, ignoring case. Example: recent P1, P2, P3 with wish list p2
     * leaves P1 and P3. A non-empty result replaces the recent-container fragment; otherwise the
     * container hides. Any exception ends the method silently with the container unchanged.
     */
    public synchronized void showRecentlyViewed() {
        try {
            RecentViewedStore recentViewStore = new RecentViewedStore();
            ArrayList<WidgetResponse> recentlist = RecentViewedStore.getRecentWidgetResponses(this);
            if (wishListResponse != null && wishListResponse.data != null) {
                List<Product> wishList = wishListResponse.data;
                // Drop recently viewed products that are already in the wish list
                Iterator<WidgetResponse> iterator = recentlist.iterator();
                while (iterator.hasNext()) {
                    WidgetResponse product = iterator.next();
                    for (Product wishlisdProduct : wishList) {
                        if (product.id.equalsIgnoreCase(wishlisdProduct.id)) {
                            // Removing through the iterator avoids a
                            // ConcurrentModificationException, and break stops checking once this
                            // product has matched.
                            iterator.remove();
                            break;
                        }
                    }
                }
            }
            if (recentlist != null && recentlist.size() > 0 && !isFinishingOrDestroying()) {
                flCartRecentContainer.setVisibility(View.VISIBLE);
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_cart_recent_container, CartRecentContainer.newInstance(recentlist, this)).commit();
            } else {
                flCartRecentContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Shows the login text and replaces the default link handling. A tap on a URLSpan opens the
     * login screen with REQUEST_CODE_LOGIN instead of following the URL. Does nothing if the view
     * is not bound.
     */
    private void setupLoginLink() {
        if (id_tv_login != null) {
            id_tv_login.setClickable(true);
            id_tv_login.setVisibility(View.VISIBLE);
            id_tv_login.setClickable(true);
            // Opens the login screen when the link inside the text is tapped
            id_tv_login.setMovementMethod(new LinkMovementMethod() {
                @Override
                public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
                    int action = event.getAction();

                    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                        // Converts touch coordinates into the text layout's space: subtract the
                        // padding, then add the scroll offset. Example: x of 50 with left padding
                        // 10 and no scroll gives 40. The line and character offset are then found
                        // from these values.
                        int x = (int) event.getX();
                        int y = (int) event.getY();

                        x -= widget.getTotalPaddingLeft();
                        y -= widget.getTotalPaddingTop();

                        x += widget.getScrollX();
                        y += widget.getScrollY();

                        Layout layout = widget.getLayout();
                        int line = layout.getLineForVertical(y);
                        int off = layout.getOffsetForHorizontal(line, x);

                        ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

                        // Returning true on a span consumes both DOWN and UP, so the default
                        // handler never opens the URL. DOWN only highlights the span. A touch
                        // outside any span clears the highlight and falls through to the default
                        // handling.
                        if (link.length != 0) {
                            if (action == MotionEvent.ACTION_UP) {
                                if (link[0] instanceof URLSpan) {
                                    AppUtils.openLogin(CartActivity.this, REQUEST_CODE_LOGIN, false, null, -1);
                                }
                            } else if (action == MotionEvent.ACTION_DOWN) {
                                Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
                            }
                            return true;
                        } else {
                            Selection.removeSelection(buffer);
                        }
                    }

                    return super.onTouchEvent(widget, buffer, event);
                }
            });

            // The clickable span comes from the anchor in the HTML string resource.
            id_tv_login.setText(Html.fromHtml(getString(R.string.login_link)));
        }
    }

    /**
     * Counts the items in the list, treating null or empty as 0. One item uses the singular string
     * and more use the plural; for example, 3 gives the upper-cased bag title followed by " (3 ",
     * the plural string and " )". Zero shows the plain title and switches to empty mode. Every
     * branch ends by recomputing wish-list placement.
     */
    private void updateTitleForItems(List<CartItem> items) {
        int count = 0;
        if (items != null && items.size() > 0) {
            count = items.size();
        }
        if (count == 1) {
            tvTitle.setText(getString(R.string.my_bag).toUpperCase() + " (" + count + " " + getString(R.string.item) + " )");
        } else if (count > 1) {
            tvTitle.setText(getString(R.string.my_bag).toUpperCase() + " (" + count + " " + getString(R.string.items) + " )");
        } else {
            tvTitle.setText(getString(R.string.my_bag).toUpperCase());
            setEmptyCartMode(true);
        }
        updateWishListVisibility();
    }

    /**
     * Same title rules as updateTitleForItems but driven by the server's item count. Any count
     * below 1, including a negative one, shows the plain title and enters empty mode.
     */
    private void updateTitleForCount(int count) {
        if (count == 1) {
            tvTitle.setText(getString(R.string.my_bag).toUpperCase() + " (" + count + " " + getString(R.string.item) + " )");
        } else if (count > 1) {
            tvTitle.setText(getString(R.string.my_bag).toUpperCase() + " (" + count + " " + getString(R.string.items) + " )");
        } else {
            tvTitle.setText(getString(R.string.my_bag).toUpperCase());
            setEmptyCartMode(true);
        }
        updateWishListVisibility();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only an intent whose cart_update extra is true reloads the cart. Any other intent is
        // ignored.
        if (intent != null) {
            if (intent.getBooleanExtra("cart_update", false)) {
                cartViewModel.loadCart();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is acted on. A login reloads both cart and wish list, a refresh reloads
        // the cart only, and a promo result is passed to whatever fragment sits in the promo
        // container.
        switch (requestCode) {
            case REQUEST_CODE_LOGIN:
                if (resultCode == RESULT_OK) {
                    refreshCartIfOnline();
                }
                break;

            case REQUEST_CODE_REFRESH:
                if (resultCode == RESULT_OK) {
                    cartViewModel.loadCart();
                }
                break;

            case REQUEST_CODE_PROMO:
                if (resultCode == RESULT_OK) {
                    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_cart_promo_container);
                    if (fragment != null) {
                        fragment.onActivityResult(requestCode, resultCode, data);
                    }
                }
                break;
        }
    }

    /**
     * Time, on the elapsedRealtime clock, of the last checkout tap that was accepted. Example:
     * taps at 5000 ms and 5600 ms differ by 600, which is under the 1000 ms threshold, so the
     * second tap is ignored.
     */
    private long lastClickTime;

    /**
     * ButterKnife routes taps on these six views here. Back finishes the screen, retry re-runs the
     * online check, continue shopping opens home as a new task, and the two promo views apply or
     * explain the promo in the active strip.
     */
    @OnClick({R.id.iv_back, R.id.tv_proceed_to_checkout, R.id.tv_retry_now, R.id.continue_shopping, R.id.tv_apply_1, R.id.tv_offers_tc})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_proceed_to_checkout:

                // mis-clicking prevention, using threshold of 1000 ms
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();

                if (NetworkUtils.getNetworkType(this) != NetworkUtils.TYPE_NOT_CONNECTED) {
                    // The checks run in order: guests go to login first, then a cart with sold-out
                    // items is blocked with a toast, and only then are addresses loaded. A
                    // successful login refreshes the cart; it does not continue the checkout.
                    TrackingManager.trackProceedToCheckout(cartResponse.cart.items);

                    if (!cartViewModel.isLoggedIn()) {
                        AppUtils.openLogin(this, REQUEST_CODE_LOGIN, true, null, -1);
                    } else if (AppUtils.hasOutOfStockItems(cartResponse.cart.items)) {
                        AppUtils.showSimpleToast(this, getString(R.string.remove_sold_out_item_from_cart), Toast.LENGTH_LONG);
                    } else {
                        // The result arrives through getAddressLiveData in observeOrderSummary.
                        cartViewModel.loadAddresses();
                    }
                } else {
                    AppUtils.showSimpleToast(this, getString(R.string.no_internet), Toast.LENGTH_SHORT);
                }

                break;
            case R.id.tv_retry_now:
                refreshCartIfOnline();
                break;
            case R.id.continue_shopping:
                AppUtils.startActivityNewTask(this, new Intent(this, HomeActivity.class));
                break;

            case R.id.tv_offers_tc:
                if (promo != null && !TextUtils.isEmpty(promo.termAndCondition)) {
                    AppUtils.openHtmlWebView(CartActivity.this, promo.termAndCondition, "Offer");
                }
                break;

            case R.id.tv_apply_1:
                if (promo != null) {
                    // The result comes back on promoViewModel's LiveData and is handled by the
                    // CART_APPLY_COUPON_SUCCESS case in observeViewModels.
                    promoViewModel.applyPromoCode(promo.promoCode);
                }
                break;
        }
    }

    /**
     * Routes checkout once addresses load. The success payload is a JSON array string of saved
     * addresses. A non-empty array opens the order summary. An empty array ("[]") has length 0, so
     * it only hides the spinner and opens nothing. A payload that fails to parse, or an ERROR
     * status, opens the add-address screen with isCheckingout set to true.
     */
    private void observeOrderSummary() {
        cartViewModel.getAddressLiveData().observe(this, new Observer() {

            @Override
            public void onChanged(Object t) {
                handleResponse((ApiResponse) t);
            }

            public void handleResponse(ApiResponse response) {
                switch (response.status) {
                    case LOADING:
                        progressCircular.setVisibility(View.VISIBLE);
                        break;

                    case SUCCESS:
                        progressCircular.setVisibility(View.GONE);
                        String responseData = (String) response.data;
                        try {
                            JSONArray jsonArray = new JSONArray(responseData);
                            if (jsonArray.length() > 0) {
                                startActivity(new Intent(CartActivity.this, OrderSummaryActivity.class));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.startActivitySafely(CartActivity.this, new Intent(CartActivity.this,
                                            AddAddressActivity.class).putExtra("isCheckingout", true));
                        }
                        break;

                    case ERROR:
                        progressCircular.setVisibility(View.GONE);
                        AppUtils.startActivitySafely(CartActivity.this, new Intent(CartActivity.this,
                                        AddAddressActivity.class).putExtra("isCheckingout", true));
                        break;
                }
            }
        });
    }


}
