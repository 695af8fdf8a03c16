/*
 * Turns the home screen's list of server-described widgets into RecyclerView rows, one row per
 * Widget. getItemViewType hands back the row's position, so onCreateViewHolder reads the widget at
 * that index and uses getViewTypeForName to turn its type string into a numeric kind. Several
 * kinds get their own holder class, while the rest share WidgetViewHolder and are set up in one
 * large switch inside onBindViewHolder. Taps, removals and cart actions go out through
 * WidgetClickListener and CartActionListener, and each forwarding method checks for null, so
 * listeners set after binding still take effect. Banner impression ids sit in a static list shared
 * by all instances, and sale countdowns are kept per holder in a map.
 */
package com.brivera.fashion.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivera.fashion.R;
import com.brivera.fashion.activity.CustomWebView;
import com.brivera.fashion.adapter.ViewHolder.BrandWidgetViewHolder;
import com.brivera.fashion.adapter.ViewHolder.FlashSaleWidgetViewHolder;
import com.brivera.fashion.adapter.ViewHolder.ImageTextWidgetViewHolder;
import com.brivera.fashion.adapter.ViewHolder.NewsletterWidgetViewHolder;
import com.brivera.fashion.adapter.ViewHolder.SpaceWidgetViewHolder;
import com.brivera.fashion.adapter.ViewHolder.TimerStripWidgetViewHolder;
import com.brivera.fashion.adapter.ViewHolder.TitledBrandViewHolder;
import com.brivera.fashion.adapter.banner.BannerStyler;
import com.brivera.fashion.analytics.Track;
import com.brivera.fashion.analytics.Tracking;
import com.brivera.fashion.analytics.platform.helper.TrackingHelper;
import com.brivera.fashion.dataaccess.RecentViewedStore;
import com.brivera.fashion.dataaccess.UserStore;
import com.brivera.fashion.database.classes.Product;
import com.brivera.fashion.database.classes.User;
import com.brivera.fashion.model.ApiResponse;
import com.brivera.fashion.model.cart.CartItem;
import com.brivera.fashion.model.cart.CartResponse;
import com.brivera.fashion.model.homewidget.Widget;
import com.brivera.fashion.model.homewidget.WidgetResponse;
import com.brivera.fashion.model.homewidget.WidgetResponseData;
import com.brivera.fashion.model.menu.Link;
import com.brivera.fashion.model.order.OrderResponse;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.ui.cart.cartview.CartActivity;
import com.brivera.fashion.ui.orders.OrderViewModel;
import com.brivera.fashion.util.AnalyticsEvents;
import com.brivera.fashion.util.AppLog;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.Callback;
import com.brivera.fashion.util.CartWidgetLoader;
import com.brivera.fashion.util.Image.ImageLoader;
import com.brivera.fashion.util.SaleTimerState;
import com.brivera.fashion.util.ViewImageUtils;
import com.brivera.fashion.util.time.CountdownHelper;
import com.brivera.fashion.util.time.TimeFormatter;
import com.brivera.fashion.util.network.NetworkUtils;
import com.brivera.fashion.util.recyclerview.BaseRecyclerView;
import com.brivera.fashion.util.recyclerview.GalleryRecyclerView;
import com.brivera.fashion.util.recyclerview.GalleryRecyclerView.GalleryAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the outer adapter and also as the click target for row views, cart rows, gallery items
 * and the cart loader callback.
 */
public class HomeWidgetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener,
        CartAdapter.CartItemListener, CartWidgetLoader.CartWidgetCallback,
        GalleryRecyclerView.OnItemClickListener {
    /**
     * Static, so every adapter instance shares the set of banner ids already reported as
     * impressions. An id is tracked only the first time it is seen, until clearImpressionIds
     * empties the list.
     */
    public static ArrayList<String> impressionBannerIds = new ArrayList<String>();
    /**
     * Numeric kinds for the generic holder's switch. Other kinds (6, 7, 8, 10 to 19) appear as
     * literals or as productViewType + 3.
     */
    private final int bannerViewType = 1, defaultViewType = 2, recentViewType = 3, productViewType = 4, overlapViewType = 5;
    /**
     * Kind used for SUBSCRIPTION widgets, which get NewsletterWidgetViewHolder.
     */
    private final  int subscriptionViewType = 15;
    /**
     * Incremented once per FEED row bind.
     */
    private int bindCount = 0;
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that built the
     * adapter. Countdown ticks use it to update holder views.
     */
    Handler uiHandler = new Handler();
    private AppCompatActivity activity;
    private List<Widget> widgets;
    private WidgetClickListener widgetListener;
    private HomeProductListingAdapter.ItemActionListener productListingListener;
    private CartActionListener cartListener;
    /**
     * Overwritten at the start of every bind with the kind of the row being bound.
     */
    private int currentViewType;
    /**
     * Running index of FEED rows for impression events. It is reset to 1 at the start of each run
     * of consecutive FEED rows and incremented after each one is reported.
     */
    private int bannerPosition;
    private Handler pendingHandler;
    private Runnable pendingRunnable;
    /**
     * Holds the last ORDER_TRACK observer so the next bind can detach it before adding its own.
     */
    private Observer orderObserver;
    /**
     * One CountdownHelper per timer holder, reused when the same holder is bound again, so
     * rebinding restarts that timer and does not create a second one.
     */
    private final Map<RecyclerView.ViewHolder, CountdownHelper> countdowns = new HashMap<>();

    /**
     * Keeps a reference to the caller's list, so later changes to that list affect what this
     * adapter shows.
     */
    public HomeWidgetAdapter(AppCompatActivity activity, List<Widget> widgets) {
        this.activity = activity;
        this.widgets = widgets;
    }

    public Handler getPendingHandler() {
        return pendingHandler;
    }

    public Runnable getPendingRunnable() {
        return pendingRunnable;
    }

    /**
     * Empties the shared impression list, so later scrolls report each banner id again.
     */
    public void clearImpressionIds() {
        if (impressionBannerIds != null && impressionBannerIds.size() > 0) {
            impressionBannerIds.clear();
        }
    }

    /**
     * Creates the list if it is absent and ignores a null widget. It does not notify the
     * RecyclerView, so the caller must call a notify method afterwards.
     */
    public void addWidget(Widget widget) {
        if (widgets == null) {
            widgets = new ArrayList<>();
        }
        if (widget != null) {
            widgets.add(widget);
        }
    }

    public void setWidgetListener(WidgetClickListener listener) {
        widgetListener = listener;
    }

    public void setProductListingListener(HomeProductListingAdapter.ItemActionListener listener) {
        productListingListener = listener;
    }

    public void setCartListener(CartActionListener listener) {
        cartListener = listener;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<Widget> getWidgets() {
        return widgets;
    }

    /**
     * Sends a "home_screen_widget" analytics event each time a FEED row is attached, labelled with
     * its place in the current run of FEED rows.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        try {
            // getAdapterPosition can return NO_POSITION (-1). widgets.get(-1) then throws, and the
            // outer catch swallows it, so no event is sent.
            int viewType = getViewTypeForName(widgets.get(holder.getAdapterPosition()).type);
            if(viewType == 8) {
                // Resets only when the previous row is not FEED. Example: FEED rows at indices 3,
                // 4 and 5 attached in order log pos-1, pos-2 and pos-3. A FEED row at index 0 does
                // not reset, so it continues from the current count.
                if (holder.getAdapterPosition() != 0 && (getViewTypeForName(widgets.get(holder.getAdapterPosition()-1).type) != 8))
                bannerPosition = 1;

                try {
                    Map<String, Object> eventMap = new HashMap<>();
                    eventMap.put("screen_name", "home");
                    eventMap.put("label", "Impression");
                    eventMap.put("screen_section", "My Collection");
                    // The banner name joins the running position and the widget label, for example
                    // "my collection pos-2 " followed by the label.
                    eventMap.put("banner_name", "my collection pos-"+bannerPosition+" "+widgets.get(holder.getAdapterPosition()).label);
                    User user = UserStore.getUser(activity);
                    if (user != null) {
                        eventMap.put("user_gender", user.gender);
                        eventMap.put("user_id", user.id);
                    }
                    // The event carries user gender and id only when UserStore returns a user.
                    AnalyticsEvents.trackEventWithParams(activity, "home_screen_widget", eventMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Advanced after the event, so the next attached FEED row in the same run reports
                // the following number.
                bannerPosition++;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * viewType here is really a row position, because getItemViewType returns the position. The
     * widget at that index decides which layout and holder class to build.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView;
        // The kind is computed once here, but each else-if below calls getViewTypeForName again on
        // the same widget, so the branch chosen is the same.
        int type = getViewTypeForName(widgets.get(viewType).type);
        if(type == 8){
            rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_feed_recycler_layout, parent, false);
            FeedViewHolder feedViewHolder =  new FeedViewHolder(rootView);
            try {
                feedViewHolder.innerLayout = rootView.findViewById(R.id.innerRecyclerItemLayout);
                feedViewHolder.innerRecycler = rootView.findViewById(R.id.homeInnerRecycler);
                feedViewHolder.widgetInfoLayout = rootView.findViewById(R.id.widgetInfoLayout);
                feedViewHolder.feedLayout = rootView.findViewById(R.id.rl_feed);
                feedViewHolder.titleText = rootView.findViewById(R.id.title);
                feedViewHolder.viewAllText = rootView.findViewById(R.id.viewall);
                feedViewHolder.deleteText = rootView.findViewById(R.id.delete);
                feedViewHolder.collectionImage = rootView.findViewById(R.id.iv_collection);
                feedViewHolder.feedBackground = rootView.findViewById(R.id.feed_background);
                feedViewHolder.feedRecyclerBackground = rootView.findViewById(R.id.feed_recyclerview_background);
                // Both FEED images are given a path under the app's files directory "icons" folder
                // along with a bundled drawable resource.
                ViewImageUtils.loadGroupBackground(activity, feedViewHolder.innerLayout, activity.getFilesDir().getPath() + "/"
                        + "icons" + "/" + "wishlist_bg.png", R.drawable.wishlist_bg);
                ViewImageUtils.loadImageDrawable(activity, feedViewHolder.collectionImage, activity.getFilesDir().getPath() + "/"
                        + "icons" + "/" + "my_collection_list.png", R.drawable.my_collection_list);
            } catch (Exception exception){
                exception.printStackTrace();
            }
            return feedViewHolder;
        } else if (getViewTypeForName(widgets.get(viewType).type) == 11) {
            rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_brand_flash_timer, parent, false);
            return new FlashSaleWidgetViewHolder(rootView, activity);
        } else if (getViewTypeForName(widgets.get(viewType).type) == 12) {
            rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_deal_timer_strip, parent, false);
            return new TimerStripWidgetViewHolder(rootView, activity);
        } else if (getViewTypeForName(widgets.get(viewType).type) == 13) {
            rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_brand_list, parent, false);
            return new BrandWidgetViewHolder(rootView);
        } else if (getViewTypeForName(widgets.get(viewType).type) == 18) {
            rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hot_now_brand_list, parent, false);
            return new TitledBrandViewHolder(rootView);
        } else if (getViewTypeForName(widgets.get(viewType).type) == 17) {
            rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.space_widget, parent, false);
            return new SpaceWidgetViewHolder(rootView);
        } else if (getViewTypeForName(widgets.get(viewType).type) == 14) {
            rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_nearest_store, parent, false);
            return new ImageTextWidgetViewHolder(rootView, activity);
        }
            else if (getViewTypeForName(widgets.get(viewType).type) == subscriptionViewType) {
            // Anything not matched above, including FOOTER_INFO (16) and unknown types mapped to
            // defaultViewType, falls through to the generic WidgetViewHolder.
            rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_news_letter, parent, false);
            return new NewsletterWidgetViewHolder(rootView, activity);
        } else {
            rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_inner_recycler_layout, parent, false);
            // Every view lookup sits inside one try block, so a failed lookup leaves the later
            // fields null and the holder is still returned.
            WidgetViewHolder holder = new WidgetViewHolder(rootView);
            try {
                holder.galleryParentLayout = rootView.findViewById(R.id.galleryParentLayout);
                holder.innerLayout = rootView.findViewById(R.id.innerRecyclerItemLayout);
                holder.innerRecycler = rootView.findViewById(R.id.homeInnerRecycler);
                holder.galleryRecycler = rootView.findViewById(R.id.galleryInnerRecycler);
                holder.galleryIndicator = rootView.findViewById(R.id.galleryIndicator);
                holder.widgetInfoLayout = rootView.findViewById(R.id.widgetInfoLayout);
                holder.titleText = rootView.findViewById(R.id.widgetTitle);
                holder.viewMoreText = rootView.findViewById(R.id.txtViewMore);
                holder.checkoutLayout = rootView.findViewById(R.id.layout_proceed_to_checkout);
                holder.checkoutButton = rootView.findViewById(R.id.cart_proceed_checkout);
                holder.shopTheLookImage = rootView.findViewById(R.id.shop_the_look_image);
                holder.shopTheLookParent = rootView.findViewById(R.id.rl_shop_the_look_parent);
                holder.shopTheLookLinear = rootView.findViewById(R.id.shop_the_look_linear);
                holder.youtubeHolder = rootView.findViewById(R.id.youtube_holder);
                holder.widgetText = rootView.findViewById(R.id.widgetText);
            } catch (Exception exception){
                exception.printStackTrace();
            }
            return holder;
        }
    }

    /**
     * Binds by widget kind. Each dedicated holder branch also checks the holder's class, so a kind
     * whose holder is of another class reaches the generic branch, and that branch returns early
     * if the holder is not a WidgetViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        currentViewType = getViewTypeForName(widgets.get(position).type);
        int viewType =  getViewTypeForName(widgets.get(position).type);
        // FEED rows are styled by their place in a run of FEED rows: the first shows the header, a
        // row with extraFlag 1 gets the closing background, and the rest are plain.
        if(viewType == 8){
            if(holder instanceof FeedViewHolder) {
                Widget widget = widgets.get(position);
                FeedViewHolder vh = (FeedViewHolder) holder;
                BaseRecyclerView innerRecyclerView = vh.innerRecycler;
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse,
                // and nothing here catches it.
                if (widget.appearance != null
                        && !TextUtils.isEmpty(widget.appearance.bgColor)) {
                    vh.innerLayout.setBackgroundColor(Color.parseColor(widget.appearance.bgColor));
                }
                // The inner list keeps a reference to its widget, and each bind recreates the
                // horizontal layout manager.
                innerRecyclerView.widget = widget;
                innerRecyclerView.setNestedScrollingEnabled(false);
                innerRecyclerView.setHasFixedSize(true);

                LinearLayoutManager llm = new LinearLayoutManager(activity);
                llm.setOrientation(LinearLayoutManager.HORIZONTAL);
                innerRecyclerView.setLayoutManager(llm);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Example with widgets [BANNER, FEED, FEED, FEED with extraFlag 1]: index 1 shows
                // the header with an 18 dp top margin, index 2 is plain, and index 3 gets 100 px
                // bottom padding and the bottom_bg image.
                if (position == 0 || (getViewTypeForName(widgets.get(position - 1).type) != 8)) {
                    vh.widgetInfoLayout.setVisibility(View.VISIBLE);
                    layoutParams.setMargins(0, AppUtils.dpToPx(18, activity), 0, 0);
                    vh.innerLayout.setLayoutParams(layoutParams);
                    ViewImageUtils.loadImageDrawable(activity, vh.feedBackground, activity.getFilesDir().getPath() + "/"
                            + "icons" + "/" + "feed_bg_home_page.png", R.drawable.feed_bg_home_page);
                    vh.innerRecycler.setPadding(0, 0, 0, 30);
                    vh.innerRecycler.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorF4F4F4));
                    vh.feedRecyclerBackground.setImageDrawable(null);
                } else if (widget.extraFlag == 1) {
                    layoutParams.setMargins(0, 0, 0, 25);
                    vh.innerLayout.setLayoutParams(layoutParams);
                    vh.feedBackground.setBackground(null);
                    vh.widgetInfoLayout.setVisibility(View.GONE);
                    vh.innerRecycler.setPadding(0, 0, 0, 100);
                    vh.innerRecycler.setBackgroundColor(Color.TRANSPARENT);
                    vh.feedRecyclerBackground.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.bottom_bg));
                } else {
                    layoutParams.setMargins(0, 0, 0, 0);
                    vh.innerLayout.setLayoutParams(layoutParams);
                    vh.feedBackground.setBackground(null);
                    vh.innerLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorF4F4F4));
                    vh.innerRecycler.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorF4F4F4));
                    vh.innerRecycler.setPadding(0, 0, 0, 30);
                    vh.widgetInfoLayout.setVisibility(View.GONE);
                    vh.feedRecyclerBackground.setImageDrawable(null);
                }
                // Upper-cased before the length check. Example: a 21-character label such as
                // "ACCESSORIES AND SHOES" becomes "ACCESSORIES AND...".
                String label = widget.label.toUpperCase();
                // Truncating the label of MyCollection to 15 characters
                if (!TextUtils.isEmpty(label) && label.length() > 15) {
                    label = label.substring(0, 15);
                    label = label + "...";
                }
                AppUtils.setFont(vh.titleText.getContext(), vh.titleText.getResources().getString(R.string.MONTSERRAT_SEMIBOLD), vh.titleText);
                vh.titleText.setText(label);
                // The widget is stored as the tag, so onClick can pass it to onViewAllClick.
                vh.viewAllText.setTag(widget);
                vh.viewAllText.setOnClickListener(this);
                vh.deleteText.setTag(widget);
                vh.deleteText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Track track = new Track();
                        track.screenName = "home";
                        Tracking.CustomEvents.trackHomeUnpinCollection(activity, track);
                        if (widgetListener != null) {
                            // position is the index captured at bind time. The listener is told
                            // before the item leaves the list. The adapter is then set on the list
                            // again, which drops every holder built for the old positions and
                            // rebinds each row at its shifted index, keeping the scroll state.
                            // Nothing is removed when no listener is set.
                            widgetListener.onItemRemoved(widget, position);
                            widgets.remove(position);
                            HomeWidgetAdapter.this.notifyDataSetChanged();
                            RecyclerView parentList = (RecyclerView) vh.itemView.getParent();
                            Parcelable listState = parentList.getLayoutManager().onSaveInstanceState();
                            parentList.setAdapter(HomeWidgetAdapter.this);
                            parentList.getLayoutManager().onRestoreInstanceState(listState);
                        }
                    }
                });
                // A new HomeProductListingAdapter is built for every bind of this row.
                bindProductList(widget, innerRecyclerView);
                bindCount++;
            }

        } else    if (getViewTypeForName(widgets.get(position).type) == 11 && holder instanceof FlashSaleWidgetViewHolder) {
            // The stored index goes into the widget itself and is later sent as the "position"
            // argument for product lists.
            Widget widget = widgets.get(position);
            widget.position = position;
            FlashSaleWidgetViewHolder vh = (FlashSaleWidgetViewHolder) holder;
            vh.bindWidget(activity, widget, position);
            // Starts or restarts this holder's countdown after the holder has drawn the widget.
            bindFlashTimer(widget, vh);
        } else if (getViewTypeForName(widgets.get(position).type) == 12 && holder instanceof TimerStripWidgetViewHolder) {
            Widget widget = widgets.get(position);
            TimerStripWidgetViewHolder vh = (TimerStripWidgetViewHolder) holder;
            vh.bindWidget(activity, widget);
            // Timer strips use a separate countdown routine that has no start text and collapses
            // the row when time runs out.
            bindTimerStrip(widget, vh);
        } else if (getViewTypeForName(widgets.get(position).type) == 13 && holder instanceof BrandWidgetViewHolder) {
            Widget widget = widgets.get(position);
            // Resizes the widget's appearance before the holder binds it, with the same call
            // pattern used for 17, 14 and SUBSCRIPTION.
            AppUtils.resizeAppearance(activity, widget.appearance, 0);
            ((BrandWidgetViewHolder) holder).bind(activity, widget);
        } else if (getViewTypeForName(widgets.get(position).type) == 18 && holder instanceof TitledBrandViewHolder) {
            Widget widget = widgets.get(position);
            ((TitledBrandViewHolder) holder).bind(activity, widget);
        } else if (getViewTypeForName(widgets.get(position).type) == 17 && holder instanceof SpaceWidgetViewHolder) {
            Widget widget = widgets.get(position);
            AppUtils.resizeAppearance(activity, widget.appearance, 0);
            ((SpaceWidgetViewHolder) holder).bind(activity, widget);
        } else if (getViewTypeForName(widgets.get(position).type) == 14 && holder instanceof ImageTextWidgetViewHolder) {
            Widget widget = widgets.get(position);
            AppUtils.resizeAppearance(activity, widget.appearance, 0);
            ((ImageTextWidgetViewHolder) holder).bind(activity, widget);
        } else if (getViewTypeForName(widgets.get(position).type) == subscriptionViewType && holder instanceof NewsletterWidgetViewHolder) {
            Widget widget = widgets.get(position);
            AppUtils.resizeAppearance(activity, widget.appearance, 0);
            ((NewsletterWidgetViewHolder) holder).bind(activity, widget);
        } else {
            Widget widget = widgets.get(position);
            // Guards against a holder of another class reaching here when its widget kind has no
            // matching branch above.
            if (!(holder instanceof WidgetViewHolder)) {
                return;
            }

            WidgetViewHolder vh = (WidgetViewHolder) holder;
            final BaseRecyclerView innerRecyclerView = vh.innerRecycler;
            final FrameLayout galleryContainer = vh.galleryParentLayout;
            final GalleryRecyclerView galleryRecyclerView = vh.galleryRecycler;
            // The row index is given to the web view as both its video index and its tag.
            vh.youtubeHolder.setVideoIndex(position);
            vh.youtubeHolder.setTag(position);


            if (widget.appearance != null
                    && !TextUtils.isEmpty(widget.appearance.bgColor)) {
                vh.innerLayout.setBackgroundColor(Color.parseColor(widget.appearance.bgColor));
            }
            // Both inner lists point at the widget being bound, and so do the later scroll
            // listeners through captured variables.
            innerRecyclerView.widget = widget;
            galleryRecyclerView.widget = widget;

            innerRecyclerView.setNestedScrollingEnabled(false);
            innerRecyclerView.setHasFixedSize(true);

            galleryRecyclerView.setNestedScrollingEnabled(false);
            galleryRecyclerView.setHasFixedSize(true);

            // Horizontal by default. The cart and order cases later swap in their own layout
            // managers.
            LinearLayoutManager llm = new LinearLayoutManager(activity);
            llm.setOrientation(LinearLayoutManager.HORIZONTAL);
            innerRecyclerView.setLayoutManager(llm);

            // RECENT rows hide the shared header here because recentViewType sets up its own
            // header further down.
            if (widget.label == null || TextUtils.isEmpty(widget.label) || widget.type.equals("RECENT")) {
                vh.widgetInfoLayout.setVisibility(View.GONE);
            } else {
                vh.widgetInfoLayout.setVisibility(View.VISIBLE);
                AppUtils.setFont(vh.titleText.getContext(), vh.titleText.getResources().getString(R.string.MONTSERRAT_SEMIBOLD), vh.titleText);

                if (widget.appearance != null && !TextUtils.isEmpty(widget.appearance.textColor)) {
                    vh.titleText.setTextColor(Color.parseColor(widget.appearance.textColor));
                }

                vh.titleText.setText(widget.label.toUpperCase());

                vh.widgetInfoLayout.setOnClickListener(this);

                // View-more shows for every PRODUCT and CART widget. Other types need a link whose
                // rel is "view-all-self" and a non-empty action. CART still hides the whole
                // header.
                boolean viewMore = false;
                if (widget.type.equalsIgnoreCase("PRODUCT") || widget.type.equalsIgnoreCase("CART")) {
                    viewMore = true;

                    if (widget.type.equalsIgnoreCase("CART")) vh.widgetInfoLayout.setVisibility(View.GONE);
                    else vh.widgetInfoLayout.setVisibility(View.VISIBLE);
                } else {

                    try {
                        // The first qualifying link ends the search.
                        if (widget != null && widget.links != null && widget.links.size() > 0) {
                            for (Link link : widget.links) {
                                if (link != null && !TextUtils.isEmpty(link.rel)) {
                                    if (link.rel.equalsIgnoreCase("view-all-self")) {
                                        if (widget.action != null && !widget.action.equals("")) {
                                            viewMore = true;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // When the link is shown, the widget goes into its tag for onClick. When hidden,
                // no listener is attached.
                if (viewMore) {
                    vh.viewMoreText.setVisibility(View.VISIBLE);
                    vh.viewMoreText.setTag(widget);
                    vh.viewMoreText.setOnClickListener(this);
                } else {
                    vh.viewMoreText.setVisibility(View.GONE);
                }
            }


            AppLog.debug("brivera", "Setting adapter for view : " + vh.viewType);
            if (widgets != null && widgets.size() > 0) {
                AppLog.debug("brivera", "Setting adapter for view type : " + widget.type);
                final Widget finalWidget = widget;
                boolean showIndicator = true;
                // Stored on the holder so later code, such as the cart branch, can tell which kind
                // it was bound as.
                vh.viewType = getViewTypeForName(widgets.get(position).type);

                if (widget != null) {

                    switch (vh.viewType) {

                        // Banner-like kinds show the horizontal gallery and hide the product list.
                        // Only bannerViewType keeps the page indicator.
                        case overlapViewType:
                        case bannerViewType:
                        case defaultViewType:

                            innerRecyclerView.setVisibility(View.GONE);
                            galleryContainer.setVisibility(View.VISIBLE);
                            galleryRecyclerView.setVisibility(View.VISIBLE);
                            vh.shopTheLookParent.setVisibility(View.GONE);

                            if(vh.viewType != bannerViewType)
                                showIndicator = false;


                            AppLog.debug("----- --------- chang", "" + vh.viewType + " : " + finalWidget.position + " : " + finalWidget.id + " : response : " + finalWidget.response);
                            // The gallery adapter is built only once per holder. A later bind of
                            // the same holder keeps the data it was first given.
                            if (galleryRecyclerView.getAdapter() == null) {

                                LinearLayoutManager innerLayoutManager = new LinearLayoutManager(activity);
                                innerLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                galleryRecyclerView.setLayoutManager(innerLayoutManager);


                                try {
                                    // Parses the raw JSON response, and a parse failure lands in
                                    // the catch below, which logs the message.
                                    final WidgetResponseData data = AppUtils.JsonParser.fromJson(widget.response, WidgetResponseData.class);

                                    if (showIndicator) {
                                        // Uses calculateItemWidth as the prefetch count, for
                                        // example five banners give 150.
                                        innerLayoutManager.setInitialPrefetchItemCount(calculateItemWidth(data));
                                    }

                                    final GalleryAdapter galleryAdapter = new GalleryAdapter(activity, data, showIndicator);

                                    galleryRecyclerView.setAdapter(galleryAdapter);
                                    // This adapter listens for gallery item taps, which arrive in
                                    // onItemClick.
                                    galleryAdapter.setListener(this);

                                    if (showIndicator) {
                                        // One indicator dot per banner item in the parsed data.
                                        galleryRecyclerView.setCircleIndicator(activity, vh.galleryIndicator, data.data.size());
                                    }

                                    // Margins come from BannerStyler for this widget type and are
                                    // applied to the row's inner layout.
                                    BannerStyler bannerStyler = new BannerStyler();
                                    BannerStyler.BannerSpacing bannerSpacing = bannerStyler.createBannerConfig(activity, widget.type);
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    layoutParams.setMargins(bannerSpacing.left, bannerSpacing.top, bannerSpacing.right, bannerSpacing.bottom);
                                    vh.innerLayout.setLayoutParams(layoutParams);


                                    // View.setOnScrollChangeListener exists only from API 23 (M),
                                    // so older devices send no banner impressions.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        galleryRecyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                                            @Override
                                            public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                                                LinearLayoutManager layoutManager = (LinearLayoutManager) galleryRecyclerView.getLayoutManager();
                                                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                                                int secondPosition = layoutManager.findLastVisibleItemPosition();
                                                // findLastVisibleItemPosition returns -1 when
                                                // nothing is laid out.
                                                if (secondPosition == -1)
                                                    return;

                                                // Skip impressions when more than five items are visible at once
                                                if (secondPosition - firstPosition > 4)
                                                    return;

                                                GalleryAdapter adapter = ((GalleryAdapter) galleryRecyclerView.getAdapter());
                                                // Walks every visible adapter position. The modulo
                                                // turns a position past the data size into a data
                                                // index. Example: with 3 banners, position 4 reads
                                                // item 1.
                                                while (firstPosition <= secondPosition) {
                                                    int itemCount = adapter.getData().data.size();
                                                    WidgetResponse wr = adapter.getData().data.get(firstPosition % itemCount);

                                                    // Tracked once per banner id across all adapters
                                                    // until clearImpressionIds is called.
                                                    if (!impressionBannerIds.contains(wr.id)) {
                                                        impressionBannerIds.add(wr.id);
                                                        AppLog.debug("HomebannerAdapter", "adding banner for impression : " + wr.id);
                                                        Tracking.getInstance().trackBannerImpression(activity, widget, wr);
                                                    }
                                                    firstPosition++;
                                                }

                                            }
                                        });

                                    }
                                } catch (Exception e) {
                                    if (!TextUtils.isEmpty(e.getMessage()))
                                        AppLog.error("brivera", e.getMessage());
                                    e.printStackTrace();
                                }
                            }


                            break;


                        // RECENT rows read recently viewed items from local storage, not from the
                        // widget response.
                        case recentViewType:
                            vh.shopTheLookParent.setVisibility(View.GONE);
                            RecentViewedStore recentViewedStore = new RecentViewedStore();
                            List<WidgetResponse> recentItems = recentViewedStore.getRecentWidgetResponses(activity);

                            if (recentItems != null && recentItems.size() > 0) {
                                AppLog.debug("brivera", "recent viewed has data and its size is : " + recentItems.size());
                                BannerStyler bannerStyler = new BannerStyler();
                                BannerStyler.BannerSpacing bannerSpacing = bannerStyler.createBannerConfig(activity, widget.type);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.setMargins(bannerSpacing.left, bannerSpacing.top, bannerSpacing.right, bannerSpacing.bottom);
                                vh.innerLayout.setLayoutParams(layoutParams);
                                vh.innerLayout.setVisibility(View.VISIBLE);
                                innerRecyclerView.setVisibility(View.VISIBLE);
                                galleryContainer.setVisibility(View.GONE);
                                // A row with no label hides its header. Otherwise it shows the
                                // label and the view-more link, with the widget as the link's tag.
                                if(widget.label == null || TextUtils.isEmpty(widget.label)){
                                    vh.widgetInfoLayout.setVisibility(View.GONE);
                                }else{
                                    vh.widgetInfoLayout.setVisibility(View.VISIBLE);
                                    vh.viewMoreText.setVisibility(View.VISIBLE);
                                    if (widget.appearance != null && !TextUtils.isEmpty(widget.appearance.textColor)) {
                                        vh.titleText.setTextColor(Color.parseColor(widget.appearance.textColor));
                                    }

                                    vh.titleText.setText(widget.label.toUpperCase());
                                    vh.viewMoreText.setTag(widget);
                                    vh.widgetInfoLayout.setOnClickListener(this);
                                    vh.viewMoreText.setOnClickListener(this);
                                }

                                // The product list receives fixed type and label values and the
                                // stored items serialized back to JSON.
                                HashMap<String, String> params = new HashMap<>();
                                params.put("type", "RECENT");
                                params.put("label", "RECENTLY VIEWED");
                                params.put("data", AppUtils.JsonParser.toJson(recentItems));

                                // An existing list adapter is updated in place so the row keeps
                                // its scroll state. Otherwise a new adapter is created.
                                if (innerRecyclerView.getAdapter() != null) {
                                    HomeProductListingAdapter adapter = (HomeProductListingAdapter) innerRecyclerView.getAdapter();
                                    adapter.updateWidgetParams(params);
                                    adapter.notifyDataSetChanged();
                                }else {
                                    HomeProductListingAdapter adapter = new HomeProductListingAdapter(activity, productListingListener, params);
                                    innerRecyclerView.setAdapter(adapter);
                                }

                            } else {
                                try {
                                    // With no recent items, the row is shrunk to a 1 by 1 layout
                                    // instead of being removed from the list.
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(1, 1);
                                    vh.innerLayout.setLayoutParams(layoutParams);
                                } catch (Exception e) {
                                }
                            }

                            break;

                        // Product rows show the horizontal product list with BannerStyler margins
                        // and new list arguments from bindProductList.
                        case productViewType:
                            innerRecyclerView.setVisibility(View.VISIBLE);
                            galleryContainer.setVisibility(View.GONE);
                            BannerStyler bannerStyler = new BannerStyler();
                            BannerStyler.BannerSpacing bannerSpacing = bannerStyler.createBannerConfig(activity, widget.type);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins(bannerSpacing.left, bannerSpacing.top, bannerSpacing.right, bannerSpacing.bottom);
                            vh.innerLayout.setLayoutParams(layoutParams);

                            if (widget.type.equalsIgnoreCase("SHOP_THE_LOOK")) {
                                AppUtils.resizeAppearance(activity, widget.appearance, 0);
                            } else {
                                vh.shopTheLookParent.setVisibility(View.GONE);
                            }
                            bindProductList(widget, innerRecyclerView);
                            break;

                        // SHOP_THE_LOOK (kind 7) shows a large image sized from appearance height
                        // and width in dp, with the product list beside it.
                        case productViewType + 3:
                            galleryContainer.setVisibility(View.GONE);
                            vh.shopTheLookParent.setVisibility(View.VISIBLE);

                                AppUtils.resizeAppearance(activity,widget.appearance,0);
                                BannerStyler shopTheLookStyler = new BannerStyler();
                                BannerStyler.BannerSpacing shopTheLookSpacing = shopTheLookStyler.createBannerConfig(activity, widget.type);
                                LinearLayout.LayoutParams shopTheLookLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                shopTheLookLayoutParams.setMargins(shopTheLookSpacing.left, shopTheLookSpacing.top, shopTheLookSpacing.right, shopTheLookSpacing.bottom);
                                vh.innerLayout.setLayoutParams(shopTheLookLayoutParams);

                                LinearLayout.LayoutParams shopTheLookParentParams = (LinearLayout.LayoutParams) vh.shopTheLookParent.getLayoutParams();

                                shopTheLookParentParams.setMargins(shopTheLookSpacing.left, shopTheLookSpacing.top, shopTheLookSpacing.right, shopTheLookSpacing.bottom);
                                vh.shopTheLookParent.setLayoutParams(shopTheLookParentParams);

                                // Parsed once, then captured by the click listener below, so taps
                                // use the data from bind time.
                                final WidgetResponseData responseData = AppUtils.JsonParser.fromJson(widget.response, WidgetResponseData.class);

                                innerRecyclerView.setVisibility(View.VISIBLE);

                                ViewGroup.LayoutParams params = vh.shopTheLookImage.getLayoutParams();
                                // appearance is used without a null check here, unlike most other
                                // branches.
                                params.height = AppUtils.dpToPxForActivity(widget.appearance.height, activity);
                                params.width = AppUtils.dpToPxForActivity(widget.appearance.width, activity);
                                vh.shopTheLookImage.setLayoutParams(params);

                                vh.shopTheLookParent.setVisibility(View.VISIBLE);
                                bindProductList(widget, innerRecyclerView);
                                // The image URL is the first response item's newImageUrl, resized
                                // to the image view's width and height in pixels.
                                ImageLoader.getInstance().loadImagePlaceholder(activity, vh.shopTheLookImage, AppUtils.replaceImageSize(vh.shopTheLookImage.getLayoutParams().width,
                                        vh.shopTheLookImage.getLayoutParams().height, responseData.data.get(0).newImageUrl), R.drawable.placeholder_list);

                                vh.shopTheLookImage.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View view) {
                                        // A VIDEO action plays in the row's web view only when a
                                        // network is available, and shows a toast when offline.
                                        // Any other non-null action is sent to onItemClick. A null
                                        // action does nothing.
                                        if (responseData.data.get(0).action != null) {
                                            if (responseData.data.get(0).action.equals("VIDEO")) {
                                                if (NetworkUtils.getNetworkType(activity) != NetworkUtils.TYPE_NOT_CONNECTED) {
                                                    AppLog.debug("HomeBannerAdapter", "Playing youtube video");

                                                    setupYoutubeVideo(vh, position, responseData.data.get(0), widget);
                                                    Track track = new Track();
                                                    track.screenName = "home";
                                                    Tracking.CustomEvents.trackHomeVideoPlay(activity, track);
                                                } else {
                                                    Toast.makeText(activity, activity.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                                                }
                                            } else
                                                onItemClick(widget, responseData.data.get(0));
                                        }

                                    }
                                });

                            break;

                        // CART (6) and ORDER_TRACK (19) rows fill only for logged-in users.
                        // Logged-out users get the header hidden.
                        case 6:
                        case 19:
                            if (VolleyManager.getInstance(activity).getPreferences().isLoggedIn()) {

                                vh.shopTheLookParent.setVisibility(View.GONE);
                                innerRecyclerView.setVisibility(View.VISIBLE);

                                // A 10 px side margin, given in raw pixels, is set on the inner
                                // layout.
                                LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                linearLayoutParams.setMargins(10, 0, 10, 0);

                                vh.innerLayout.setLayoutParams(linearLayoutParams);
                                vh.titleText.setVisibility(View.GONE);
                                vh.titleText.setGravity(Gravity.LEFT);
                                vh.titleText.setPadding(0, 0, 0, 0);

                                galleryContainer.setVisibility(View.GONE);

                                // The checkout button opens CartActivity directly and does not go
                                // through cartListener.
                                vh.checkoutButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        AppUtils.startActivitySafely(activity, new Intent(activity, CartActivity.class));
                                    }
                                });

                                // Set to vertical here. The cart result and the order result each
                                // replace it with a horizontal manager when data arrives.
                                llm = new LinearLayoutManager(activity);
                                llm.setOrientation(LinearLayoutManager.VERTICAL);
                                innerRecyclerView.setLayoutManager(llm);

                                final WidgetViewHolder widgetViewHolder = vh;

                                if (vh.viewType == 6) {
                                    // The loader gets this adapter, the holder and the widget.
                                    // This adapter's onCartResult is its CartWidgetCallback
                                    // method.
                                    try {
                                        new CartWidgetLoader(this, vh, widget).loadCartWidget(activity);
                                    } catch (Exception e) {
                                        if (!TextUtils.isEmpty(e.getMessage()))
                                            AppLog.error("brivera", e.getMessage());
                                        e.printStackTrace();
                                    }
                                } else if (vh.viewType == 19) {
                                    // The view model is scoped to the activity, so every
                                    // ORDER_TRACK bind shares one instance. The previous bind's
                                    // observer is removed before a new one tied to the activity
                                    // lifecycle is added.
                                    OrderViewModel orderViewModel = ViewModelProviders.of(activity).get(OrderViewModel.class);
                                    // Asks the view model to load orders. Results arrive through
                                    // the observer attached below.
                                    orderViewModel.loadOrders();
                                    if (orderObserver != null) {
                                        orderViewModel.getResponse().removeObserver(orderObserver);
                                    }
                                    // The observer is stored in orderObserver at the same time it
                                    // is registered, so the next bind can remove it.
                                    orderViewModel.getResponse().observe(activity, orderObserver = new Observer() {
                                        @Override
                                        public void onChanged(Object response) {
                                            handleResponse((ApiResponse) response);
                                        }

                                        public void handleResponse(ApiResponse response) {
                                            // Only SUCCESS is handled. Other statuses leave the
                                            // row as it is.
                                            switch (response.status) {
                                                case SUCCESS:

                                                    OrderResponse loaderResponse = (OrderResponse) response.data;
                                                    // With orders present, the row becomes a horizontal
                                                    // order list titled current_order_status, with the
                                                    // checkout card visible but its button hidden.
                                                    if (loaderResponse.data != null && loaderResponse.data.size() > 0) {
                                                        HomeOrderTrackingAdapter adapter = new HomeOrderTrackingAdapter(widget, loaderResponse, activity);

                                                        LinearLayoutManager orderLayoutManager = new LinearLayoutManager(activity);
                                                        orderLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                                        widgetViewHolder.innerRecycler.setLayoutManager(orderLayoutManager);
                                                        widgetViewHolder.innerRecycler.setAdapter(adapter);
                                                        widgetViewHolder.innerRecycler.getAdapter().notifyDataSetChanged();
                                                        widgetViewHolder.widgetInfoLayout.setVisibility(View.VISIBLE);
                                                        widgetViewHolder.titleText.setVisibility(View.VISIBLE);
                                                        widgetViewHolder.titleText.setText(activity.getString(R.string.current_order_status));
                                                        widgetViewHolder.checkoutLayout.setVisibility(View.VISIBLE);
                                                        widgetViewHolder.checkoutButton.setVisibility(View.GONE);
                                                        widgetViewHolder.viewMoreText.setVisibility(View.GONE);
                                                    } else {
                                                        // With no orders, the title, the view-more link and
                                                        // the list are hidden.
                                                        widgetViewHolder.titleText.setVisibility(View.GONE);
                                                        widgetViewHolder.viewMoreText.setVisibility(View.GONE);
                                                        widgetViewHolder.innerRecycler.setVisibility(View.GONE);
                                                    }

                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    });
                                }

                            } else {
                                vh.widgetInfoLayout.setVisibility(View.GONE);
                                vh.titleText.setVisibility(View.GONE);
                            }


                            break;
                        // TEXT_BANNER (10) reuses the shop-the-look container to show HTML text,
                        // with the image, video and product list hidden.
                        case 10:
                            innerRecyclerView.setVisibility(View.GONE);
                            galleryContainer.setVisibility(View.GONE);
                            galleryRecyclerView.setVisibility(View.GONE);
                            vh.shopTheLookParent.setVisibility(View.VISIBLE);
                            vh.shopTheLookImage.setVisibility(View.GONE);
                            vh.youtubeHolder.setVisibility(View.GONE);

                            vh.shopTheLookLinear.setVisibility(View.GONE);

                            vh.widgetText.setVisibility(View.VISIBLE);
                            vh.viewMoreText.setVisibility(View.GONE);

                            AppUtils.setFont(vh.titleText.getContext(), vh.titleText.getResources().getString(R.string.MONTSERRAT_SEMIBOLD), vh.titleText);
                            if (!AppUtils.isNullOrEmpty(widget.label))
                                vh.titleText.setText(widget.label.toUpperCase());

                            // Casting to LinearLayout.LayoutParams assumes the container's parent
                            // is a LinearLayout.
                            LinearLayout.LayoutParams textBannerParams = (LinearLayout.LayoutParams) vh.shopTheLookParent.getLayoutParams();
                            bannerStyler = new BannerStyler();
                            bannerSpacing = bannerStyler.createBannerConfig(activity, widget.type);

                            textBannerParams.rightMargin = AppUtils.dpToPx(bannerSpacing.right, activity);
                            textBannerParams.leftMargin = AppUtils.dpToPx(bannerSpacing.left, activity);
                            textBannerParams.setMargins(bannerSpacing.left, 0, bannerSpacing.right, 0);
                            vh.shopTheLookParent.setLayoutParams(textBannerParams);

                            // Parsed response kept for both the text and the click handler.
                            final WidgetResponseData textResponseData = AppUtils.JsonParser.fromJson(widget.response, WidgetResponseData.class);

                            vh.widgetText.setTextColor(Color.BLACK);
                            // If anything in this block throws, the text falls back to the app
                            // name.
                            try {
                                if (textResponseData != null && textResponseData.data != null && textResponseData.data.size() > 0 && !TextUtils.isEmpty(textResponseData.data.get(0).htmlDataString)) {
                                    vh.widgetText.setText(Html.fromHtml(textResponseData.data.get(0).htmlDataString));
                                }

                                if (textResponseData != null && textResponseData.data != null && textResponseData.data.size() > 0 && !TextUtils.isEmpty(textResponseData.data.get(0).htmlDataString)) {
                                    vh.widgetText.setText(Html.fromHtml(textResponseData.data.get(0).htmlDataString));
                                }

                            }catch (Exception e){
                                vh.widgetText.setText(activity.getString(R.string.app_name));
                            }
                            // A tap reaches onItemClick only when the first response item has a
                            // non-null action.
                            vh.shopTheLookParent.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (textResponseData != null && textResponseData.data != null && textResponseData.data.size() > 0 && textResponseData.data.get(0).action != null) {
                                        onItemClick(widget, textResponseData.data.get(0));
                                    }
                                }
                            });

                            break;
                    }
                }
            }
        }
    }

    /**
     * Decides the sale phase from the current time and the widget's start and end times. A row
     * that is not in the saleend phase is shown and counts down. A saleend row is collapsed to
     * zero height.
     */
    public void bindFlashTimer(Widget widget, FlashSaleWidgetViewHolder holder) {
        SaleTimerState saleTimerState = SaleTimerState.forTimer(SaleTimerState.TimerType.flashTimer, System.currentTimeMillis(),
                widget.startDatetime, widget.endDatetime);
        if (saleTimerState.getStatus() != SaleTimerState.TimerPhase.saleend) {
            holder.getMainLayout().setVisibility(View.VISIBLE);
            // Reuses the countdown already tied to this holder, so a rebind restarts the same
            // timer.
            CountdownHelper countdown = countdowns.get(holder);
            if (countdown == null) countdowns.put(holder, countdown = new CountdownHelper());
            countdown.start(saleTimerState.getRemaining());
            // The start text depends on the phase: "Sale starts in" before the start, "Sale ends
            // in" while the sale runs.
            if (saleTimerState.getStatus() == SaleTimerState.TimerPhase.startsin) {
                holder.setStartText("Sale starts in");
            } else if (saleTimerState.getStatus() == SaleTimerState.TimerPhase.endsin) {
                holder.setStartText("Sale ends in");
            }

            countdown.setListener(new CountdownHelper.CountdownListener() {
                @Override
                public void onTick(long timeinMillis) {
                    // Each tick is posted to uiHandler so the holder views are changed on that
                    // handler's thread.
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // splitDuration turns the remaining milliseconds into display parts,
                            // and the holder then shows them.
                            String[] datecode = TimeFormatter.splitDuration(timeinMillis);
                            holder.setTimerValues(datecode);

                        }
                    });
                }

                @Override
                public void onFinish() {
                    // When the countdown ends, the phase is worked out again at the new time. For
                    // example, a finished "starts in" countdown becomes an "ends in" countdown,
                    // and a finished "ends in" countdown collapses the row.
                    bindFlashTimer(widget, holder);
                }
            });
        } else {
            // Setting the holder's layout height to 0 hides the row while keeping it in the list,
            // and notifyDataSetChanged makes the list lay out again.
            try {
                holder.itemView.getLayoutParams().height = 0;
                notifyDataSetChanged();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Same phase check as bindFlashTimer, but no text is set and the main layout visibility is not
     * changed.
     */
    public void bindTimerStrip(Widget widget, TimerStripWidgetViewHolder holder) {

        SaleTimerState saleTimerState = SaleTimerState.forTimer(SaleTimerState.TimerType.timerStrip, System.currentTimeMillis(),
                widget.startDatetime, widget.endDatetime);
        if (saleTimerState.getStatus() != SaleTimerState.TimerPhase.saleend) {
            CountdownHelper countdown = countdowns.get(holder);
            if (countdown == null) countdowns.put(holder, countdown = new CountdownHelper());
            countdown.start(saleTimerState.getRemaining());
            // Unlike the flash timer, finishing does not check the phase again. It goes straight
            // to collapsing the row.
            countdown.setListener(new CountdownHelper.CountdownListener() {
                @Override
                public void onTick(long timeinMillis) {
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            String[] datecode = TimeFormatter.splitDuration(timeinMillis);
                            holder.setTimerValues(datecode);

                        }
                    });
                }

                @Override
                public void onFinish() {
                    try {
                        holder.itemView.getLayoutParams().height = 0;
                        notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            try {
                holder.itemView.getLayoutParams().height = 0;
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the string map that HomeProductListingAdapter reads. Keys for appearance are added
     * only when the widget has an appearance.
     */
    private HashMap<String, String> buildProductListArgs(final Widget widget) {

        HashMap<String, String> params = new HashMap<>();
        params.put("type", widget.type);
        params.put("label", widget.label);
        // SHOP_THE_LOOK lists read list_response. Every other type reads response.
        if (widget.type.equalsIgnoreCase("SHOP_THE_LOOK")) {
            params.put("data", widget.list_response);
        } else {
            params.put("data", widget.response);
        }

        // Only the first link's href is passed as the product list URL.
        if (widget.links != null && widget.links.size() > 0) {
            params.put("product_list_url", widget.links.get(0).href);
        }
        params.put("widgetId", widget.id);
        // Written as a string, for example position 3 becomes "3".
        params.put("position", "" + widget.position);
        if (widget.appearance != null) {
            params.put("appearance_height", String.valueOf(widget.appearance.height));
            params.put("appearance_width", String.valueOf(widget.appearance.width));
            params.put("appearance_itemCount", String.valueOf(widget.appearance.itemScreenCount));
            params.put("appearance_color", widget.appearance.bgColor);
        }

        return params;

    }

    /**
     * Puts a new product list adapter on the given list and, on API 23 and later, reports product
     * impressions as the list scrolls.
     */
    private void bindProductList(final Widget widget, final BaseRecyclerView recyclerView) {

        HashMap<String, String> params = buildProductListArgs(widget);
        HomeProductListingAdapter adapter = new HomeProductListingAdapter(activity, productListingListener, params);
        recyclerView.setAdapter(adapter);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            recyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstPosition = layoutManager.findFirstVisibleItemPosition();
                    int secondPosition = layoutManager.findLastVisibleItemPosition();
                    if (secondPosition == -1)
                        return;

                    // A single visible item (first equals last) reports nothing, and neither does
                    // a spread of more than five items.
                    if (secondPosition == firstPosition)
                        return;

                    // Skip impressions when more than five items are visible at once
                    if (secondPosition - firstPosition > 4)
                        return;

                    AppLog.debug("HomeBannerAdapter", "First position : " + firstPosition + " and second position : " + secondPosition);
                    // Reads the parsed data back from the list's own adapter, not from the widget.
                    WidgetResponseData data = ((HomeProductListingAdapter) recyclerView.getAdapter()).getWidgetData();
                    if (data != null && data.data.size() > 0) {
                        while (firstPosition <= secondPosition) {
                            // Positions are 1-based in tracking. Example: visible indices 2 to 4
                            // are reported with positions 3, 4 and 5, because the pre-increment
                            // also advances the loop.
                            Product product = TrackingHelper.convertToProduct(data.data.get(firstPosition));
                            product.position = ++firstPosition;
                            Track track = new Track();
                            track.product = product;
                            track.screenName = "HomeActivity";
                            track.listName = widget.label;

                            // Products with no id are converted but not reported. Nothing here
                            // keeps products from being reported again on later scrolls.
                            if (product != null && !TextUtils.isEmpty(product.id)) {
                                AppLog.debug("HomeBannerAdapter", "adding product for impression : " + track.product.id);
                                Tracking.getInstance().trackProductImpression(activity, track);
                            }

                        }

                    }

                }
            });

        }

    }


    /**
     * Returns the item count times 30 whatever its parity, for example 4 items give 120. A null
     * response or null data list gives 0.
     */
    public int calculateItemWidth(WidgetResponseData data) {
        int width = 0;
        if (data != null && data.data != null) {
            int size = data.data.size();

            if (size % 2 == 0) {
                width = size * 30;
            } else {
                width = size * 30;
            }

        }
        return width;
    }

    @Override
    public int getItemCount() {
        return widgets != null ? widgets.size() : 0;
    }

    /**
     * Item ids are just positions, so they move when rows are removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position gives every row its own view type. onCreateViewHolder uses it as an
     * index into widgets, and holders are recycled only for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Maps a server widget type name to the numeric kind that chooses the holder and the bind
     * branch. Unknown names fall back to defaultViewType. A switch on a null String throws
     * NullPointerException.
     */
    public int getViewTypeForName(String value) {
        int viewType = 0;
        switch (value) {
            case "VERTICAL_TILE_1":
            case "PRODUCT":
                viewType = productViewType;
                break;
            case "HORIZONTAL_TILE_1":
            case "HORIZONTAL_TILE_2":
            case "HORIZONTAL_TILE_3":
                viewType = defaultViewType;
                break;
            case "OVERLAP_TILE_2":
                viewType = overlapViewType;
                break;
            case "STRIP_BANNER":
            case "BANNER":
                viewType = bannerViewType;
                break;
            case "CART":
                viewType = 6;
                break;
            case "RECENT":
                viewType = recentViewType;
                break;
            // Resolves to 7, the case label written as productViewType + 3 in the bind switch.
            case "SHOP_THE_LOOK":
                viewType = productViewType + 3;
                break;
            case "ORDER_TRACK":
                viewType = 19;
                break;
            case "BRAND_STORE":
                viewType = 14;
                break;
            case "FEED":
                viewType = 8;
                break;
            case "FOOTER_INFO":
                viewType = 16;
                break;
            case "SUBSCRIPTION":
                viewType = subscriptionViewType;
                break;
            case "TEXT_BANNER":
                viewType = 10;
                break;
            case "FLASH_SALE":
                viewType = 11;
                break;
            case "SALE_TIMER":
                viewType = 12;
                break;
            case "LOGO_STRIP":
                viewType = 13;
                break;
            case "SPACE_STRIP":
                viewType = 17;
                break;
            case "HOTNOW":
                viewType = 18;
                break;
            default:
                viewType = defaultViewType;
                break;
        }
        return viewType;
    }

    /**
     * Shared by view-more links, FEED "view all" links and widget headers. Dispatch is by view id,
     * so any other view with this listener is ignored.
     */
    @Override
    public void onClick(View view) {
        // For view-all taps, the tag is the Widget stored at bind time.
        switch (view.getId()) {
            case R.id.txtViewMore:
            case R.id.viewall:
                if (widgetListener != null) {
                    Object tag = view.getTag();
                    widgetListener.onViewAllClick(tag);
                }
                break;
            case R.id.widgetInfoLayout:
                if (widgetListener != null) {
                    widgetListener.onWidgetInfoClick();
                }
                break;
        }
    }

    /**
     * Receives gallery taps and is also called directly for shop-the-look and text banner taps. It
     * passes them on only when a widget listener is set.
     */
    @Override
    public void onItemClick(Widget widget, WidgetResponse widgetResponse) {
        if (widgetListener != null) {
            widgetListener.onWidgetTagClick(widget, widgetResponse);
        }
    }

    /**
     * Forwards cart taps from CartAdapter to the cart listener, if one is set.
     */
    @Override
    public void onCheckoutClick() {
        if (cartListener != null)
            cartListener.onCheckoutClick();
    }

    @Override
    public void onCartItemClick(CartItem item) {
        if (cartListener != null)
            cartListener.onCartItemClick(item);
    }

    /**
     * Fills or hides a CART row once the cart loads. It acts only if the holder is a
     * WidgetViewHolder, and any exception is swallowed.
     */
    @Override
    public void onCartResult(int status, CartResponse response, RecyclerView.ViewHolder holder, Widget widget) {
        final Widget finalWidget = widget;
        try {

            // Status 200 with items shows a horizontal CartAdapter list. Status 200 with no items,
            // or any other status, hides the row's parts.
            if (status == 200) {//Success

                if (response.cart.items != null && response.cart.items.size() > 0) {
                    CartAdapter cartAdapter = new CartAdapter(activity, response.cart.items, finalWidget);
                    cartAdapter.setListener(this);
                    if (holder instanceof WidgetViewHolder) {
                        WidgetViewHolder widgetViewHolder = (WidgetViewHolder) holder;
                        widgetViewHolder.innerLayout.setVisibility(View.VISIBLE);
                        widgetViewHolder.widgetInfoLayout.setVisibility(View.VISIBLE);
                        widgetViewHolder.galleryRecycler.setVisibility(View.GONE);
                        widgetViewHolder.innerRecycler.setVisibility(View.VISIBLE);
                        widgetViewHolder.titleText.setVisibility(View.VISIBLE);
                        // Example: three cart items give "3 item(s) waiting in your cart".
                        widgetViewHolder.titleText.setText(response.cart.items.size() + " item(s) waiting in your cart");
                        widgetViewHolder.checkoutLayout.setVisibility(View.VISIBLE);
                        widgetViewHolder.viewMoreText.setVisibility(View.GONE);
                        LinearLayoutManager llm = new LinearLayoutManager(activity);
                        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
                        widgetViewHolder.innerRecycler.setLayoutManager(llm);
                        widgetViewHolder.innerRecycler.setAdapter(cartAdapter);
                        widgetViewHolder.innerRecycler.getAdapter().notifyDataSetChanged();
                    }

                } else {
                    if (holder instanceof WidgetViewHolder) {
                        WidgetViewHolder widgetViewHolder = (WidgetViewHolder) holder;
                        AppLog.debug("home_tag", "no items hiding layout");
                        widgetViewHolder.innerLayout.setVisibility(View.GONE);
                        widgetViewHolder.widgetInfoLayout.setVisibility(View.GONE);
                        widgetViewHolder.innerRecycler.setVisibility(View.GONE);
                        widgetViewHolder.checkoutLayout.setVisibility(View.GONE);
                        widgetViewHolder.galleryParentLayout.setVisibility(View.GONE);
                        widgetViewHolder.galleryRecycler.setVisibility(View.GONE);
                    }
                }
            } else {
                // A non-200 status hides the same views as an empty cart except the checkout card.
                if (holder instanceof WidgetViewHolder) {
                    AppLog.debug("home_tag", "no items hiding layout, may be error");
                    WidgetViewHolder widgetViewHolder = (WidgetViewHolder) holder;
                    widgetViewHolder.innerLayout.setVisibility(View.GONE);
                    widgetViewHolder.widgetInfoLayout.setVisibility(View.GONE);
                    widgetViewHolder.innerRecycler.setVisibility(View.GONE);
                    widgetViewHolder.galleryParentLayout.setVisibility(View.GONE);
                    widgetViewHolder.galleryRecycler.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Implemented by the screen that hosts this adapter. onItemRemoved is called before the
     * adapter removes the row from its list.
     */
    public interface WidgetClickListener {
        /**
         * Gets the removed FEED widget and the index it was bound at.
         */
        void onItemRemoved(Object object, int position);

        /**
         * Gets the widget and the response item that was tapped.
         */
        void onWidgetTagClick(Object widget, Object object);

        void onWidgetInfoClick();

        void onViewAllClick(Object object);
    }

    /**
     * Receives the cart taps that CartAdapter reports through this adapter.
     */
    public interface CartActionListener {
        void onCartItemClick(CartItem item);

        void onCheckoutClick();
    }


    /**
     * Views for a FEED row. All fields are filled by view lookups in onCreateViewHolder.
     */
    private class FeedViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout innerLayout, widgetInfoLayout;
        BaseRecyclerView innerRecycler;
        LinearLayout feedLayout;
        TextView viewAllText, deleteText, titleText;
        ImageView collectionImage, feedBackground, feedRecyclerBackground;

        public FeedViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Shared holder for every kind without its own holder class. Each bind shows or hides the
     * views that its kind needs.
     */
    private class WidgetViewHolder extends RecyclerView.ViewHolder {
        FrameLayout galleryParentLayout;
        LinearLayout innerLayout;
        BaseRecyclerView innerRecycler, galleryIndicator;
        RelativeLayout widgetInfoLayout, shopTheLookParent;
        TextView viewMoreText;
        GalleryRecyclerView galleryRecycler;
        TextView titleText, widgetText;
        ImageView shopTheLookImage;
        LinearLayout shopTheLookLinear;
        CardView checkoutLayout;
        Button checkoutButton;
        CustomWebView youtubeHolder;
        /**
         * Kind assigned during bind, read back when the cart loader is started.
         */
        int viewType;

        public WidgetViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Registered with the video web view under the name "MyClient", so the page script can reach
     * this holder's views.
     */
    public static class YoutubeJsBridge {

        WidgetViewHolder holder;
        Activity activity;

        /**
         * Package-private constructor, so only code in this package creates bridges.
         */
        YoutubeJsBridge(Activity activity, WidgetViewHolder vh) {
            holder = vh;
            this.activity = activity;
        }

        // Called from youtube.html once playback ends; hides the player again
        @JavascriptInterface
        public void myFunction() {
            // JavascriptInterface methods are called on a WebView thread rather than the main
            // thread, so the view changes are posted to the UI thread.
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    holder.shopTheLookImage.bringToFront();
                    holder.youtubeHolder.setVisibility(View.GONE);
                }
            });

        }
    }

    /**
     * Plays the first response item's video in the row's web view, placed over the shop-the-look
     * image and sized to the same dp height and width.
     */
    private void setupYoutubeVideo(final WidgetViewHolder holder,
                                   final int position, final WidgetResponse responseData,
                                   final Widget widget) {
        try {
            holder.youtubeHolder.bringToFront();
            holder.youtubeHolder.setVisibility(View.VISIBLE);
            holder.youtubeHolder.setPlayingVideo(true);

            // Uses the widget's appearance size in dp, the same size as the image it covers.
            ViewGroup.LayoutParams youtubeParams = holder.youtubeHolder.getLayoutParams();
            youtubeParams.height = AppUtils.dpToPxForActivity(widget.appearance.height, activity);
            youtubeParams.width = AppUtils.dpToPxForActivity(widget.appearance.width, activity);
            holder.youtubeHolder.setLayoutParams(youtubeParams);

            // When the web view reports a stop, the page's pauseVideo script function is called.
            holder.youtubeHolder.setonVideoStopListner(new Callback() {
                @Override
                public void call() {
                    holder.youtubeHolder.loadUrl("javascript:pauseVideo();");
                }

            });

            // The video URL comes from the first link's href when links exist, or else from
            // videoUrl.
            String videoUrl = (responseData.links != null && responseData.links.size() > 0) ? responseData.links.get(0).href : responseData.videoUrl;
            // The id is the text after the last "/". A URL with no "/" keeps the whole string, and
            // a null URL throws, which the outer catch swallows.
            String videoId = videoUrl.substring(videoUrl.lastIndexOf("/") + 1, videoUrl.length());

            // The client must be set before loadUrl so onPageFinished runs for the local page and
            // starts playback there.
            holder.youtubeHolder.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    AppLog.debug("Homebanneradapter", "youtube  : url : " + url);
                    // Returning true stops the web view from following navigations the page
                    // triggers.
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // Escapes the id into a quoted script string before handing it to the page's
                    // playYoutubevideo function.
                    view.loadUrl("javascript:playYoutubevideo(" + toJsStringLiteral(videoId) + ");");
                }
            });
            holder.youtubeHolder.setWebChromeClient(new WebChromeClient());
            WebSettings settings = holder.youtubeHolder.getSettings();
            settings.setJavaScriptEnabled(true);
            // setMediaPlaybackRequiresUserGesture exists only from API 17, so older devices keep
            // the default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                settings.setMediaPlaybackRequiresUserGesture(false);
            }
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setPluginState(WebSettings.PluginState.ON);
            settings.setLoadWithOverviewMode(true);
            settings.setUseWideViewPort(true);

            settings.setAllowFileAccess(true);
            holder.youtubeHolder.addJavascriptInterface(new YoutubeJsBridge(activity, holder), "MyClient");

            // Loads the bundled youtube.html asset. When it finishes, onPageFinished above starts
            // the video.
            holder.youtubeHolder.loadUrl("file:///android_asset/youtube.html");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String toJsStringLiteral(String value) {
        StringBuilder sb = new StringBuilder("'");
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '-' || c == '_') {
                sb.append(c);
            } else {
                // toHexString of a char gives at most four digits, so padding from "0000" always
                // gives four. Example: '.' is "2e", padded to "002e".
                String hex = Integer.toHexString(c);
                sb.append("\\u").append("0000".substring(hex.length())).append(hex);
            }
        }
        return sb.append("'").toString();
    }
}
