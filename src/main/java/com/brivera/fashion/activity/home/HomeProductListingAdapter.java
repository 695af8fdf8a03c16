/*
 * Feeds one home-screen widget into a RecyclerView: the params map picks the layout through its
 * type and supplies the items as JSON, read either as a capped list of recently viewed items or as
 * a WidgetResponseData. updateWidgetParams fills the shared state (widgetType, widgetLabel,
 * widgetData, recentlyViewedItems) that getItemCount, getItemViewType, onCreateViewHolder and
 * onBindViewHolder all read, so it runs first, from the constructor. onCreateViewHolder picks a
 * holder class and sets edge margins from the view type; onBindViewHolder sizes views from the
 * screen width, loads images and routes clicks to the ItemActionListener. Attach events either
 * queue product impressions in pendingImpressions, sent once the set passes five entries or when a
 * card is tapped, or send a promotion impression at once.
 */
package com.brivera.fashion.activity.home;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.brivera.fashion.R;
import com.brivera.fashion.analytics.Track;
import com.brivera.fashion.analytics.Tracking;
import com.brivera.fashion.analytics.platform.helper.TrackingHelper;
import com.brivera.fashion.dataaccess.WishlistManager;
import com.brivera.fashion.database.classes.Product;
import com.brivera.fashion.model.homewidget.WidgetResponse;
import com.brivera.fashion.model.homewidget.WidgetResponseData;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.theme.ThemeHelper;
import com.brivera.fashion.util.AnalyticsEvents;
import com.brivera.fashion.util.AppLog;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.Image.GlideHelper;
import com.brivera.fashion.util.Image.ImageLoader;
import com.brivera.fashion.util.ViewImageUtils;
import com.brivera.fashion.util.loopingviewpager.CircleIndicator;
import com.brivera.fashion.util.loopingviewpager.LoopingViewPager;
import com.brivera.fashion.util.views.CurrentTheme;
import com.brivera.fashion.util.views.CustomTypefaceSpan;
import com.brivera.fashion.util.views.ExclusiveView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HomeProductListingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType. onCreateViewHolder reads them only to set outer
     * margins, and because RecyclerView reuses a holder only for the same view type, margins set
     * at creation stay right for every later bind.
     */
    private final byte viewTypeNormal = 1;
    private final byte viewTypeLast = 2;
    /**
     * Product items that came on screen and are not yet reported. onViewAttachedToWindow fills the
     * set and sendPendingImpressions empties it; being a set, it holds each entry once under
     * WidgetResponse's equality.
     */
    Set<WidgetResponse> pendingImpressions ;
    private final byte viewTypeFirst = 3;
    /**
     * Parsed items for every label except RECENTLY VIEWED; it stays null until a parse succeeds.
     */
    private WidgetResponseData widgetData;
    private Activity activity;
    private ItemActionListener clickListener;
    private String widgetType;
    /**
     * Set by enableCompactMode; product cards then get a fixed image container size, a right
     * margin only, and lose the description, heart and exclusive tag.
     */
    private boolean compact = false;
    private String widgetLabel;
    /**
     * The raw params map, kept to read label, position and appearance keys and to pass back with
     * every click.
     */
    HashMap<String, String> widgetParams;
    /**
     * Upper bound on recently viewed items; longer lists are cut in updateWidgetParams.
     */
    private final int maxRecentItems = 20;

    /**
     * The params are parsed at once, so widgetParams needs "type", and "data" as JSON for any
     * items to show.
     */
    public HomeProductListingAdapter(Activity activity, ItemActionListener clickListener, HashMap<String, String> widgetParams) {
        pendingImpressions =  new HashSet<>();
        this.widgetParams = widgetParams;
        this.activity = activity;
        this.clickListener = clickListener;

        // Parsing in the constructor gives the adapter its type, label and data before
        // RecyclerView first asks for the item count.
        updateWidgetParams(widgetParams);
    }

    /**
     * Both onCreateViewHolder and onBindViewHolder read the flag, so it has to be set before
     * holders are built; holders created earlier keep their non-compact margins.
     */
    public void enableCompactMode() {
        compact = true;
    }

    /**
     * Runs each time a holder comes on screen. Product-like types queue an impression; any other
     * type sends a promotion impression right away, so scrolling a tile back into view sends it
     * again.
     */
    @Override
    public void onViewAttachedToWindow(final RecyclerView.ViewHolder holder) {
        try {
            if (widgetType.equalsIgnoreCase("FEED")
                    || widgetType.equalsIgnoreCase("SHOP_THE_LOOK")
                    || widgetType.equalsIgnoreCase("product")
                    || widgetType.equalsIgnoreCase("RECENT")) {
                // Recently viewed items come from their own list; otherwise the adapter position
                // indexes widgetData.data. getAdapterPosition returns NO_POSITION (-1) for a
                // holder whose data is pending, and the get then throws into the catch below,
                // skipping the impression.
                WidgetResponse item = "RECENTLY VIEWED".equalsIgnoreCase(widgetLabel) ? recentlyViewedItems.get(holder.getAdapterPosition()) : widgetData.data.get(holder.getAdapterPosition());
                // The zero-based position is stored on the item itself so sendPendingImpressions
                // can report it later.
                item.position = holder.getAdapterPosition();

                pendingImpressions.add(item);

                // Flushes once more than five are queued, that is on the sixth entry, so
                // impressions go out in small batches rather than one call per card.
                if (pendingImpressions.size() > 5) {
                    sendPendingImpressions();
                }

            }
            else {
                // Builds {ecommerce: {promoView: {promotions: [offer]}}} with one offer per
                // attach.
                HashMap<String, Object> params;
                params = new HashMap<>();
                HashMap<String, Object> ecommerce = new HashMap<>();
                HashMap<String, Object> promoView = new HashMap<>();
                ArrayList<HashMap<String, Object>> promotions = new ArrayList<>();

                HashMap<String, Object> offer = new HashMap<>();
                offer.put("id", widgetData.data.get(holder.getAdapterPosition()).id);
                // Name joins the params type and label with a slash. Position joins the widget's
                // params position and the holder's place: a widget at position 3 with the holder
                // at adapter position 2 gives V3/H2.
                offer.put("name", widgetParams.get("type") + "/" + widgetParams.get("label"));
                offer.put("creative", widgetData.data.get(holder.getAdapterPosition()).imageUrl);
                offer.put("position", "V" + widgetParams.get("position") + "/H" + (holder.getAdapterPosition()));
                promotions.add(offer);
                promoView.put("promotions", promotions);
                ecommerce.put("promoView", promoView);
                params.put("ecommerce", ecommerce);
                AnalyticsEvents.trackEventWithParams(activity, "promotionImpression", params);
                // The screen is reported right after the event, under the name ecommerce.
                AnalyticsEvents.trackScreen(activity, "ecommerce");
            }

        }catch (Exception e){
            // Any failure while building or sending is printed and dropped, so the super call
            // below still runs.
            e.printStackTrace();
        }
        super.onViewAttachedToWindow(holder);
    }
    /**
     * Reports every queued item as a product impression under screen HomeActivity and list
     * similarproduct, then empties the set.
     */
    private void sendPendingImpressions(){
        try {
            if (pendingImpressions != null && pendingImpressions.size() > 0) {
                for (WidgetResponse item : pendingImpressions) {
                    // Each WidgetResponse is converted into a Product, and a Track is built around
                    // it for the tracking call.
                    Product product = TrackingHelper.convertToProduct(item);
                    // The reported position is one-based: an item at adapter position 0 goes out
                    // as 1.
                    product.position = item.position+1;
                    Track track = new Track();
                    track.product = product;
                    track.screenName = "HomeActivity";
                    track.listName = "similarproduct";
                    if (null != product) {
                        // Items whose converted product has no id are skipped, but the clear below
                        // still drops them.
                        if (!TextUtils.isEmpty(product.id)) {
                            AppLog.debug("HomeBannerAdapter", "adding product for impression : " + track.product.id);
                            Tracking.getInstance().trackProductImpression(activity, track);
                        }
                    }
                }
                // Reached only after the whole loop; an exception partway leaves the set as it is,
                // so those items are tried again on the next flush.
                pendingImpressions.clear();

            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Gson needs the full generic type List<WidgetResponse>, which a class literal cannot carry,
     * so the anonymous TypeToken subclass captures it. As an instance field initializer it is set
     * before the constructor body calls updateWidgetParams, even though it is declared after the
     * constructor.
     */
    private Type listType = new TypeToken<List<WidgetResponse>>() {
    }.getType();

    /**
     * Set only when the label is RECENTLY VIEWED, and then at most maxRecentItems long.
     */
    private List<WidgetResponse> recentlyViewedItems;

    /**
     * Reads type, label and data from params into the adapter's state. Nothing here notifies
     * RecyclerView, so shown rows change only after the caller asks it to refresh.
     */
    public void updateWidgetParams(HashMap<String, String> params) {

        widgetType = params.get("type");

        widgetLabel = params.get("label");

        // The label match ignores case. The two paths fill different fields, so a later call with
        // another label leaves the other field holding its old value.
        if (!AppUtils.isNullOrEmpty(widgetLabel) && widgetLabel.equalsIgnoreCase("RECENTLY VIEWED")) {
            try {
                // The data key must hold a JSON array of items for this label.
                recentlyViewedItems = AppUtils.gson.fromJson(params.get("data"), listType);
                if (recentlyViewedItems.size() > maxRecentItems) {
                    // subList keeps the first 20: a list of 25 parsed items shows positions 0 to
                    // 19.
                    recentlyViewedItems = recentlyViewedItems.subList(0, maxRecentItems);
                }

            } catch (Exception e) {
                // On bad JSON the exception is printed and recentlyViewedItems keeps its previous
                // value, which is null on the first call.
                e.printStackTrace();
            }
        } else {
            try {
                // Same failure rule: widgetData keeps its previous value when parsing throws.
                widgetData = AppUtils.gson.fromJson(params.get("data"), WidgetResponseData.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns the parsed data only for the five product-like types and only when it holds at least
     * one item; banners, tiles and empty lists give null. Recently viewed items are kept in
     * recentlyViewedItems, which this method does not read.
     */
    public WidgetResponseData getWidgetData() {
        if (widgetType.equalsIgnoreCase("WISHLIST")
                || widgetType.equalsIgnoreCase("FEED")
                || widgetType.equalsIgnoreCase("SHOP_THE_LOOK")
                || widgetType.equalsIgnoreCase("product")
                || widgetType.equalsIgnoreCase("RECENT"))
            if (widgetData != null && widgetData.data.size() > 0) {
                return widgetData;
            }
        return null;
    }

    /**
     * Chooses layout and holder from widgetType alone; the view type only changes margins. The
     * checks run top down, so SHOP_THE_LOOK always takes the first branch.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;

        if (widgetType.equalsIgnoreCase("SHOP_THE_LOOK")) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_shop_look, parent, false);
            vh = new ShopTheLookViewHolder(v);

            // The card's layout params are replaced as a whole: the constructor's MATCH_PARENT
            // width is turned into WRAP_CONTENT for both sides, and onBindViewHolder later sets a
            // fixed width and height.
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;

            // The first card gets margin18 on the left; the last gets margin14 left plus margin18
            // right; the rest get margin14 left. Cards are then spaced evenly with a wider gap at
            // both outer edges.
            if (viewTypeFirst == viewType) {
                layoutParams.leftMargin = (int) activity.getResources().getDimension(R.dimen.margin18);
            } else if (viewTypeLast == viewType) {
                layoutParams.rightMargin = (int) activity.getResources().getDimension(R.dimen.margin18);
                layoutParams.leftMargin = (int) activity.getResources().getDimension(R.dimen.margin14);
            } else {
                layoutParams.leftMargin = (int) activity.getResources().getDimension(R.dimen.margin14);
            }
            ((ShopTheLookViewHolder) vh).productCard.setLayoutParams(layoutParams);
        } else if (widgetType.equalsIgnoreCase("BANNER")) {
            // BANNER and STRIP_BANNER share the banner layout and holder.
            vh = new BannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.banner, parent, false));
        } else if (widgetType.equalsIgnoreCase("STRIP_BANNER")) {
            vh = new BannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.banner, parent, false));
        } else if (widgetType.equalsIgnoreCase("WISHLIST") ||  widgetType.equalsIgnoreCase("FEED") || widgetType.equalsIgnoreCase("SHOP_THE_LOOK") || widgetType.equalsIgnoreCase("product") ||  widgetType.equalsIgnoreCase("RECENT")) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_layout, parent, false);
            vh = new ProductViewHolder(itemView);

            // Product cards use RelativeLayout params, while the shop-the-look and vertical tile
            // cards use LinearLayout params.
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;

            // Compact mode ignores the view type and gives every card only a right margin10.
            if (compact) {
                layoutParams.rightMargin = (int) activity.getResources().getDimension(R.dimen.margin10);
            } else if (viewTypeFirst == viewType) {
                layoutParams.leftMargin = (int) activity.getResources().getDimension(R.dimen.margin18);
            } else if (viewTypeLast == viewType) {
                layoutParams.rightMargin = (int) activity.getResources().getDimension(R.dimen.margin18);
                layoutParams.leftMargin = (int) activity.getResources().getDimension(R.dimen.margin14);
            } else {
                layoutParams.leftMargin = (int) activity.getResources().getDimension(R.dimen.margin14);
            }
            ((ProductViewHolder) vh).productCard.setLayoutParams(layoutParams);

        } else if (widgetType.equalsIgnoreCase("VERTICAL_TILE_1") || widgetType.equalsIgnoreCase("HOTNOW")) {
            // VERTICAL_TILE_1 and HOTNOW share one layout; onBindViewHolder sizes and trims them
            // differently.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vertical_tile, parent, false);
            vh = new VerticalTileHolder(itemView);
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            if (viewTypeFirst == viewType) {
                layoutParams.leftMargin = (int) activity.getResources().getDimension(R.dimen.margin18);
            } else if (viewTypeLast == viewType) {
                layoutParams.rightMargin = (int) activity.getResources().getDimension(R.dimen.margin18);
                layoutParams.leftMargin = (int) activity.getResources().getDimension(R.dimen.margin14);
            } else {
                layoutParams.leftMargin = (int) activity.getResources().getDimension(R.dimen.margin14);
            }
            ((VerticalTileHolder) vh).productCard.setLayoutParams(layoutParams);
        } else if (widgetType.equalsIgnoreCase("OVERLAP_TILE_1")) {
            // Both overlap types share OverlapTileHolder; only the layout file differs.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.overlap_tile1, parent, false);
            vh = new OverlapTileHolder(itemView);
        } else if (widgetType.equalsIgnoreCase("OVERLAP_TILE_2")) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.overlap_tile2, parent, false);
            vh = new OverlapTileHolder(itemView);
        } else {
            {
                // Fallback for every type not listed above, including the three HORIZONTAL_TILE
                // variants bound below.
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_tile, parent, false);
                vh = new HorizontalTile(itemView);
            }
        }
        return vh;
    }

    /**
     * Resolves the item for the position, then runs each branch whose type matches; the casts rely
     * on onCreateViewHolder having built the holder class for the same widgetType. Because holders
     * are reused, the branches set both the shown and the hidden state of optional views on every
     * bind.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final WidgetResponse item;
        // Same label test as updateWidgetParams, so the item comes from whichever list that method
        // filled.
        if (!AppUtils.isNullOrEmpty(widgetLabel) && widgetLabel.equalsIgnoreCase("RECENTLY VIEWED")) {
            item = recentlyViewedItems.get(position);
        } else {
            item = widgetData.data.get(position);
        }
        if (widgetType.equalsIgnoreCase("HORIZONTAL_TILE_1")) {
            HorizontalTile tileHolder = (HorizontalTile) holder;
            ViewGroup.LayoutParams layoutParams = tileHolder.iv_horizontal_tile.getLayoutParams();
            // Height is width × heightShare / widthShare, which is two thirds of the width here. On
            // a 1080 px screen at density 3: width = 1080/3 − 60 = 300 and height = 300×72/108 =
            // 200. Multiplying before dividing avoids losing precision to integer division.
            int widthShare = 108;
            int heightShare = 72;
            int width = ((AppUtils.getScreenSize(activity).x) / 3) - AppUtils.dpToPxForActivity(20, activity);
            int height = (width * heightShare) / widthShare;
            layoutParams.width = width;
            layoutParams.height = height;
            tileHolder.iv_horizontal_tile.setLayoutParams(layoutParams);
            // Width and height are read back from the params just set and passed with newImageUrl
            // to replaceImageSize; placeholder_list shows until the image loads.
            ImageLoader.getInstance().loadImagePlaceholder(activity, tileHolder.iv_horizontal_tile, AppUtils.replaceImageSize(tileHolder.iv_horizontal_tile.getLayoutParams().width, tileHolder.iv_horizontal_tile.getLayoutParams().height, item.newImageUrl), R.drawable.placeholder_list);
            tileHolder.iv_horizontal_tile.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // A new listener is made on each bind so it captures this bind's item and position;
            // onItemSelected runs before the listener is told.
            tileHolder.iv_horizontal_tile.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onItemSelected(position);
                    clickListener.onItemAction(v, true, item, position, widgetParams,false);
                }
            });
        }
        // Half-width tile: on a 1080 px screen at density 3, width = 540 − 90 = 450 and height =
        // 450×90/162 = 250.
        if (widgetType.equalsIgnoreCase("HORIZONTAL_TILE_2")) {
            HorizontalTile tileHolder = (HorizontalTile) holder;
            ViewGroup.LayoutParams layoutParams = tileHolder.iv_horizontal_tile.getLayoutParams();
            int widthShare = 162;
            int heightShare = 90;
            int width = ((AppUtils.getScreenSize(activity).x) / 2) - AppUtils.dpToPxForActivity(30, activity);
            int height = (width * heightShare) / widthShare;
            layoutParams.width = width;
            layoutParams.height = height;
            tileHolder.iv_horizontal_tile.setLayoutParams(layoutParams);
            ImageLoader.getInstance().loadImagePlaceholder(activity, tileHolder.iv_horizontal_tile, AppUtils.replaceImageSize(tileHolder.iv_horizontal_tile.getLayoutParams().width, tileHolder.iv_horizontal_tile.getLayoutParams().height, item.newImageUrl), R.drawable.placeholder_list);
            tileHolder.iv_horizontal_tile.setScaleType(ImageView.ScaleType.CENTER_CROP);

            tileHolder.iv_horizontal_tile.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onItemSelected(position);
                    clickListener.onItemAction(v, true, item, position, widgetParams,false);
                }
            });
        }
        // Same width as HORIZONTAL_TILE_2 but taller: 450×108/162 = 300 on the same screen. Unlike
        // the other two horizontal tiles, this branch leaves the scale type as the layout sets it.
        if (widgetType.equalsIgnoreCase("HORIZONTAL_TILE_3")) {
            HorizontalTile tileHolder = (HorizontalTile) holder;
            ViewGroup.LayoutParams layoutParams = tileHolder.iv_horizontal_tile.getLayoutParams();
            int widthShare = 162;
            int heightShare = 108;
            int width = ((AppUtils.getScreenSize(activity).x) / 2) - AppUtils.dpToPxForActivity(30, activity);
            int height = (width * heightShare) / widthShare;
            layoutParams.width = width;
            layoutParams.height = height;
            tileHolder.iv_horizontal_tile.setLayoutParams(layoutParams);
            ImageLoader.getInstance().loadImagePlaceholder(activity, tileHolder.iv_horizontal_tile, AppUtils.replaceImageSize(tileHolder.iv_horizontal_tile.getLayoutParams().width, tileHolder.iv_horizontal_tile.getLayoutParams().height, item.newImageUrl), R.drawable.placeholder_list);
            tileHolder.iv_horizontal_tile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemSelected(position);
                    clickListener.onItemAction(v, true, item, position, widgetParams,false);
                }
            });
        }
        if (widgetType.equalsIgnoreCase("VERTICAL_TILE_1") || widgetType.equalsIgnoreCase("HOTNOW")) {
            ViewGroup.LayoutParams layoutParams;
            int width;
            int height;
            // appearance_itemCount only matters for HOTNOW; VERTICAL_TILE_1 takes the first branch
            // whatever the key holds.
            String itemCountStr = widgetParams.get("appearance_itemCount");
            if (widgetType.equalsIgnoreCase("VERTICAL_TILE_1")) {
                // Half the screen less 25 dp, with the height truncated from width / 0.81818181:
                // on 1080 px at density 3, 540 − 75 = 465 gives a height of 568.
                width = ((AppUtils.getScreenSize(activity).x) / 2) - AppUtils.dpToPxForActivity(25, activity);
                height = (int) (width / 0.81818181);
            }else if (!TextUtils.isEmpty(itemCountStr)){
                float numeric = Float.parseFloat(itemCountStr);
                width = (int) (((AppUtils.getScreenSize(activity).x) - AppUtils.dpToPxForActivity(45, activity)) / numeric);
                height = AppUtils.dpToPxForActivity((int) Float.parseFloat(widgetParams.get("appearance_height")),activity);
            } else {
                // Reached only by HOTNOW without an item count, so heightShare ends as 159:
                // 465×159/163 = 453 on the same screen.
                int widthShare = 163;
                int heightShare = 189;
                width = ((AppUtils.getScreenSize(activity).x) / 2) - AppUtils.dpToPxForActivity(25, activity);
                if (widgetType.equalsIgnoreCase("HOTNOW")) {
                    heightShare = 159;
                }
                height = (width * heightShare) / widthShare;
            }
            VerticalTileHolder holder_vertical_tile = (VerticalTileHolder) holder;
            layoutParams = holder_vertical_tile.productCard.getLayoutParams();
            layoutParams.width = width;
            // The card takes only the width; its height wraps the image plus the text below it.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            holder_vertical_tile.productCard.setLayoutParams(layoutParams);
            layoutParams = holder_vertical_tile.iv_hotlist_image.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            holder_vertical_tile.iv_hotlist_image.setLayoutParams(layoutParams);
            // The image URL is sized to the computed width and height before loading, and
            // setAdjustViewBounds follows so the view may adapt its bounds to the loaded image.
            ImageLoader.getInstance().loadImagePlaceholder(activity, holder_vertical_tile.iv_hotlist_image, AppUtils.replaceImageSize(holder_vertical_tile.iv_hotlist_image.getLayoutParams().width, holder_vertical_tile.iv_hotlist_image.getLayoutParams().height, item.newImageUrl), R.drawable.placeholder_list);
            holder_vertical_tile.iv_hotlist_image.setAdjustViewBounds(true);

            // The title is uppercased and hidden when empty; the theme's header color is applied,
            // then applyTextColorByTextSize runs on the same view with the default text color.
            if (!AppUtils.isNullOrEmpty(item.title)) {
                ThemeHelper.setTextViewColor(holder_vertical_tile.tv_title, CurrentTheme.getCurrentTheme().headerTextColor, String.valueOf(ContextCompat.getColor(activity, R.color.color000000)));
                holder_vertical_tile.tv_title.setText(item.title.toUpperCase());
                holder_vertical_tile.tv_title.setVisibility(View.VISIBLE);
                ThemeHelper.applyTextColorByTextSize(holder_vertical_tile.tv_title, String.valueOf(ContextCompat.getColor(activity, R.color.textdefaultcolor)));
            } else {
                holder_vertical_tile.tv_title.setVisibility(View.GONE);
            }

            // Subtitle and description follow the same show-or-hide rule; only the subtitle is
            // uppercased.
            if (!AppUtils.isNullOrEmpty(item.subtitle)) {
                holder_vertical_tile.tv_subtitle.setText(item.subtitle.toUpperCase());
                holder_vertical_tile.tv_subtitle.setVisibility(View.VISIBLE);
                ThemeHelper.setTextViewColor(holder_vertical_tile.tv_subtitle, CurrentTheme.getCurrentTheme().textColorSmall, String.valueOf(ContextCompat.getColor(activity, R.color.textdefaultcolor)));
            } else {
                holder_vertical_tile.tv_subtitle.setVisibility(View.GONE);
            }

            if (!AppUtils.isNullOrEmpty(item.description)) {
                holder_vertical_tile.tv_description.setText(item.description);
                holder_vertical_tile.tv_description.setVisibility(View.VISIBLE);
                ThemeHelper.setTextViewColor(holder_vertical_tile.tv_description, CurrentTheme.getCurrentTheme().textColorSmall, String.valueOf(ContextCompat.getColor(activity, R.color.textdefaultcolor)));
            } else {
                holder_vertical_tile.tv_description.setVisibility(View.GONE);
            }
            //Configuring the hot Now separately
            if (widgetType.equalsIgnoreCase("HOTNOW")) {
                // HOTNOW hides the description even when it has text, overriding the block above,
                // and allows a two-line subtitle at 9 sp.
                holder_vertical_tile.tv_description.setVisibility(View.GONE);
                holder_vertical_tile.tv_title.setMaxLines(1);
                holder_vertical_tile.tv_subtitle.setMaxLines(2);
                holder_vertical_tile.tv_subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
            } else {
                // VERTICAL_TILE_1 keeps the description and limits title and subtitle to one line
                // each.
                holder_vertical_tile.tv_description.setText(item.description);
                holder_vertical_tile.tv_title.setMaxLines(1);
                holder_vertical_tile.tv_subtitle.setMaxLines(1);
                ThemeHelper.setTextViewColor(holder_vertical_tile.tv_description, CurrentTheme.getCurrentTheme().textColorSmall, String.valueOf(ContextCompat.getColor(activity, R.color.textdefaultcolor)));
            }
            // Vertical tiles report isItemClick as false, and this is the only tile listener that
            // checks clickListener for null.
            holder_vertical_tile.iv_hotlist_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemSelected(position);
                    if (clickListener != null)
                        clickListener.onItemAction(v, false, item, position, widgetParams,false);
                }
            });
        }
        // Square image: on 1080 px at density 3 both sides are 540 − 90 = 450, and the bottom
        // strip is 450/3 = 150 tall.
        if (widgetType.equalsIgnoreCase("OVERLAP_TILE_1")) {
            OverlapTileHolder holder_overlap_tile1 = (OverlapTileHolder) holder;
            ViewGroup.LayoutParams layoutParams = holder_overlap_tile1.iv_insta_image.getLayoutParams();
            int widthShare = 163;
            int heightShare = 163;
            int width = ((AppUtils.getScreenSize(activity).x) / 2) - AppUtils.dpToPxForActivity(30, activity);
            int height = (width * heightShare) / widthShare;
            layoutParams.width = width;
            layoutParams.height = height;
            holder_overlap_tile1.iv_insta_image.setLayoutParams(layoutParams);
            layoutParams = holder_overlap_tile1.rl_bottom_layout.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height / 3;
            holder_overlap_tile1.rl_bottom_layout.setLayoutParams(layoutParams);
            // Without a title the whole strip is hidden, subtitle included; with one, title,
            // subtitle and strip background are themed with white text on the colorCC000000
            // default.
            if (!AppUtils.isNullOrEmpty(item.title)) {
                ThemeHelper.setTextViewColor(holder_overlap_tile1.tv_title, CurrentTheme.getCurrentTheme().headerTextColor,
                        String.valueOf(ContextCompat.getColor(activity, R.color.color000000)));
                holder_overlap_tile1.rl_bottom_layout.setVisibility(View.VISIBLE);
                holder_overlap_tile1.tv_title.setText(item.title);
                holder_overlap_tile1.tv_subtitle.setText(item.subtitle);
                ThemeHelper.applyTextColorByTextSize(holder_overlap_tile1.tv_title, String.valueOf(ContextCompat.getColor(activity, R.color.colorFFFFFF)));
                ThemeHelper.setTextViewColor(holder_overlap_tile1.tv_subtitle, CurrentTheme.getCurrentTheme().textColorSmall, String.valueOf(ContextCompat.getColor(activity, R.color.colorFFFFFF)));
                ThemeHelper.setViewBackgroundColor(holder_overlap_tile1.rl_bottom_layout, CurrentTheme.getCurrentTheme().layoutBackgroundColor, String.valueOf(ContextCompat.getColor(activity, R.color.colorCC000000)));
            } else {
                holder_overlap_tile1.rl_bottom_layout.setVisibility(View.GONE);
            }
            ImageLoader.getInstance().loadImagePlaceholder(activity, holder_overlap_tile1.iv_insta_image, AppUtils.replaceImageSize(holder_overlap_tile1.iv_insta_image.getLayoutParams().width, holder_overlap_tile1.iv_insta_image.getLayoutParams().height, item.newImageUrl), R.drawable.placeholder_list);
            holder_overlap_tile1.iv_insta_image.setScaleType(ImageView.ScaleType.CENTER_CROP);

            holder_overlap_tile1.iv_insta_image.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onItemSelected(position);
                    clickListener.onItemAction(v, true, item, position, widgetParams,false);
                }
            });
        }
        // Taller image: 450×221/163 = 610 on the same screen, with a strip 610/5 = 122 tall.
        // Unlike OVERLAP_TILE_1, the strip is never hidden and its subtitle shows the discount
        // price as a number.
        if (widgetType.equalsIgnoreCase("OVERLAP_TILE_2")) {
            OverlapTileHolder holder_overlap_tile2 = (OverlapTileHolder) holder;
            ViewGroup.LayoutParams layoutParams = holder_overlap_tile2.iv_insta_image.getLayoutParams();
            int widthShare = 163;
            int heightShare = 221;
            int width = ((AppUtils.getScreenSize(activity).x) / 2) - AppUtils.dpToPxForActivity(30, activity);
            int height = (width * heightShare) / widthShare;
            layoutParams.width = width;
            layoutParams.height = height;
            holder_overlap_tile2.iv_insta_image.setLayoutParams(layoutParams);
            layoutParams = holder_overlap_tile2.rl_bottom_layout.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height / 5;
            holder_overlap_tile2.rl_bottom_layout.setLayoutParams(layoutParams);
            holder_overlap_tile2.tv_title.setText(item.title);
            holder_overlap_tile2.tv_subtitle.setText(String.valueOf(item.discountPrice));
            ThemeHelper.applyTextColorByTextSize(holder_overlap_tile2.tv_title, String.valueOf(ContextCompat.getColor(activity, R.color.colorFFFFFF)));
            ThemeHelper.setTextViewColor(holder_overlap_tile2.tv_subtitle, CurrentTheme.getCurrentTheme().textColorSmall, String.valueOf(ContextCompat.getColor(activity, R.color.colorFFFFFF)));
            ThemeHelper.setViewBackgroundColor(holder_overlap_tile2.rl_bottom_layout, CurrentTheme.getCurrentTheme().layoutBackgroundColor, String.valueOf(ContextCompat.getColor(activity, R.color.colorCC000000)));
            ImageLoader.getInstance().loadImagePlaceholder(activity, holder_overlap_tile2.iv_insta_image, AppUtils.replaceImageSize(holder_overlap_tile2.iv_insta_image.getLayoutParams().width, holder_overlap_tile2.iv_insta_image.getLayoutParams().height, item.newImageUrl), R.drawable.placeholder_list);
            holder_overlap_tile2.iv_insta_image.setScaleType(ImageView.ScaleType.CENTER_CROP);

            holder_overlap_tile2.iv_insta_image.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onItemSelected(position);
                    clickListener.onItemAction(v, true, item, position, widgetParams,false);
                }
            });
        }
        // Product cards for every product-like type except SHOP_THE_LOOK. Brand, image, prices and
        // discount are first gathered from the item, then formatted the same way whichever list
        // they came from.
        if (widgetType.equalsIgnoreCase("WISHLIST") || widgetType.equalsIgnoreCase("FEED") || widgetType.equalsIgnoreCase("product") || widgetType.equalsIgnoreCase("RECENT")) {
            ProductViewHolder pholder = (ProductViewHolder) holder;
            String brand;
            String imageSmall;
            Integer mrpPrice;
            Integer sellingPrice;
            Integer discountPercent;

            if ("RECENTLY VIEWED".equalsIgnoreCase(widgetLabel)) {
                // For recently viewed items this is the same element as item, because both are read
                // from recentlyViewedItems at position.
                WidgetResponse widgetResponse = recentlyViewedItems.get(position);
                brand = widgetResponse.brandName;
                imageSmall = widgetResponse.imageSmallUrl;
                mrpPrice = widgetResponse.price;
                sellingPrice = widgetResponse.discountPrice;
                discountPercent = widgetResponse.discountPercent;
                pholder.productCard.setTag(position);
                // A merchantDetails holding the literal text null counts as absent, the same as
                // empty.
                if (!TextUtils.isEmpty(widgetResponse.merchantDetails) && !"null".equalsIgnoreCase(widgetResponse.merchantDetails)) {
                    pholder.view_product_exclusive.setVisibility(View.VISIBLE);
                    pholder.view_product_exclusive.setText(widgetResponse.merchantDetails);
                } else {
                    pholder.view_product_exclusive.setVisibility(View.GONE);
                }
                //check if product  is wishlisted

                Product wishProduct = new Product();
                // Only lineId is filled on the probe Product passed to isInWishlist.
                wishProduct.lineId = item.lineId;
                if (WishlistManager.getInstance().isInWishlist(activity.getApplicationContext(), wishProduct)) {
                    // The heart comes from a file path under the app's files directory together
                    // with a bundled drawable id; this path uses loadImageDrawable, the other
                    // branch loadImageBitmap.
                    ViewImageUtils.loadImageDrawable(activity, pholder.ivFavImage, activity.getFilesDir().getPath() + "/icons/wishlist_32_select.png", R.drawable.wishlist_32_select);
                } else {
                    ViewImageUtils.loadImageDrawable(activity, pholder.ivFavImage, activity.getFilesDir().getPath() + "/icons/wishlist_32.png", R.drawable.wishlist_32);
                }
            } else {
                // A null or empty brand becomes an empty string, so the length check on the title
                // below picks the no-brand form.
                brand = TextUtils.isEmpty(item.brandName) ? "" : item.brandName;
                imageSmall = item.imageSmallUrl;
                mrpPrice = item.price;
                sellingPrice = item.discountPrice;
                discountPercent = item.discountPercent;
                //check if product  is wishlisted
                Product wishProduct = new Product();
                wishProduct.lineId = item.lineId;
                if (WishlistManager.getInstance().isInWishlist(activity.getApplicationContext(), wishProduct)) {
                    ViewImageUtils.loadImageBitmap(activity, pholder.ivFavImage, activity.getFilesDir().getPath() + "/icons/wishlist_32_select.png", R.drawable.wishlist_32_select);
                } else {
                    ViewImageUtils.loadImageBitmap(activity, pholder.ivFavImage, activity.getFilesDir().getPath() + "/icons/wishlist_32.png", R.drawable.wishlist_32);
                }
            }
            try {
                // The exclusive frame needs both the showExclusive preference and a real
                // merchantDetails; if reading them throws, the frame keeps the visibility from its
                // last bind.
                if (VolleyManager.getInstance(activity).getPreferences().getBoolean("showExclusive") && !TextUtils.isEmpty(item.merchantDetails) && !"null".equalsIgnoreCase(item.merchantDetails)) {
                    pholder.flViewExclusive.setVisibility(View.VISIBLE);
                    pholder.view_product_exclusive.setText(item.merchantDetails);
                } else {
                    pholder.flViewExclusive.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ViewGroup.LayoutParams layoutParams;

            // Card width is the screen width less 45 dp, split over 2.2, so about two cards and
            // part of a third fit: on 1080 px at density 3, (1080 − 135)/2.2 = 429.5, truncated to
            // 429.
            float numeric = (float) ((AppUtils.getScreenSize(activity).x) - AppUtils.dpToPxForActivity(45, activity)) / 2.2f;
            AppLog.debug("chang_device", "window size : " + (AppUtils.getScreenSize(activity).x) + " : card width : " + numeric);

            int width = (int) numeric;
            layoutParams = pholder.productDescriptionLayout.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            pholder.productDescriptionLayout.setLayoutParams(layoutParams);
            int widthShare = 163;
            int heightShare = 217;
            // Image height keeps a 163:217 ratio: 429×217/163 = 571.
            int height = (width * heightShare) / widthShare;
            layoutParams = pholder.rlImageLayout.getLayoutParams();
            // Compact mode fixes the image container at 280×360 px whatever the screen, while the
            // image view inside still gets the computed 429×571.
            if (compact) {
                layoutParams.width = 280;
                layoutParams.height = 360;
            } else {
                layoutParams.width = width;
                layoutParams.height = height;
            }
            pholder.rlImageLayout.setLayoutParams(layoutParams);

            layoutParams = pholder.ivProductImage.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            pholder.ivProductImage.setLayoutParams(layoutParams);
            //Product Image
            ImageLoader.getInstance().loadImagePlaceholder(activity, pholder.ivProductImage, imageSmall, R.drawable.placeholder_list);
            pholder.ivProductImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

            //Product Name
            SpannableStringBuilder builder_brand = new SpannableStringBuilder(brand);

            // Brand styling: the bold asset font, the theme's normal text color and the textSize14
            // pixel size, each applied across the brand text.
            CustomTypefaceSpan fontSpan_brand = new CustomTypefaceSpan("", Typeface.createFromAsset(activity.getAssets(), activity.getResources().getString(R.string.MONTSERRAT_BOLD)));
            builder_brand.setSpan(fontSpan_brand, 0, builder_brand.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            builder_brand.setSpan(new android.text.style.ForegroundColorSpan(Color.parseColor(CurrentTheme.getCurrentTheme().textColorNormal)), 0, builder_brand.length(), 0);
            int brandFontSize = activity.getResources().getDimensionPixelSize(R.dimen.textSize14);
            builder_brand.setSpan(new android.text.style.AbsoluteSizeSpan(brandFontSize), 0, builder_brand.length(), 0);

            // The product name is built separately in the regular font, textSize12 and the theme's
            // small text color.
            SpannableString productName = createStyledText(item.productName, activity.getResources().getString(R.string.MONTSERRAT_REGULAR), R.dimen.textSize12, Color.parseColor(CurrentTheme.getCurrentTheme().textColorSmall), false);

            // Two spaces separate brand and name, so brand X with name Y reads X  Y; with no brand
            // the name stands alone.
            if (brand.length() > 0) {
                builder_brand.append("  ").append(productName);
            } else {
                builder_brand.append(productName);
            }

            pholder.tvTitle.setText(builder_brand);

            //Product Price
            String sellingPriceStr = sellingPrice != null ? AppUtils.integerFormat.format(sellingPrice) : "";
            // A null selling price leaves only the rupee symbol.
            SpannableStringBuilder builder_price = new SpannableStringBuilder(activity.getString(R.string.rupee_symbol) + sellingPriceStr);

            CustomTypefaceSpan fontSpan_price = new CustomTypefaceSpan("", Typeface.createFromAsset(activity.getAssets(), activity.getResources().getString(R.string.MONTSERRAT_BOLD)));
            builder_price.setSpan(fontSpan_price, 0, builder_price.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            builder_price.setSpan(new android.text.style.ForegroundColorSpan(Color.parseColor(CurrentTheme.getCurrentTheme().textColorNormal)), 0, builder_price.length(), 0);
            int priceFontSize = activity.getResources().getDimensionPixelSize(R.dimen.textSize12);
            builder_price.setSpan(new android.text.style.AbsoluteSizeSpan(priceFontSize), 0, builder_price.length(), 0);


            // The struck-through MRP and the discount each appear only for a discount of 2 or
            // more: selling 999, MRP 1999 and discount 50 give the bold 999, a struck 1999, then
            // 50 with the percent_off text. A discount of 1 shows the selling price alone.
            if (mrpPrice != null && discountPercent != null && discountPercent > 1) {
                SpannableString originalPrice = createStyledText(activity.getString(R.string.rupee_symbol) + AppUtils.integerFormat.format(mrpPrice), activity.getResources().getString(R.string.MONTSERRAT_REGULAR), R.dimen.textSize11, Color.parseColor(CurrentTheme.getCurrentTheme().textColorSmall), true);
                builder_price.append(" ").append(originalPrice);
            }
            //Product Discount
            if (discountPercent != null && discountPercent > 1) {
                // Going through Double gives back the same whole number.
                SpannableString discountText = createStyledText(Double.valueOf(discountPercent).intValue() + activity.getString(R.string.percent_off), activity.getResources().getString(R.string.MONTSERRAT_BOLD), R.dimen.textSize11, ContextCompat.getColor(activity, R.color.redcolor), false);
                builder_price.append(" ").append(discountText);
            }
            pholder.tvMrp.setText(builder_price);

            // Wishlist cards swap the heart for a move-to-bag button in the theme's special tag
            // color.
            if (widgetType.equalsIgnoreCase("WISHLIST")) {
                pholder.id_tv_move_to_bag.setVisibility(View.VISIBLE);
                pholder.ivFavImage.setVisibility(View.GONE);
                ThemeHelper.setTextViewColor(pholder.id_tv_move_to_bag, CurrentTheme.getCurrentTheme().specialTagColor, String.valueOf(ContextCompat.getColor(activity, R.color.color0A2A76)));
            } else {
                pholder.id_tv_move_to_bag.setVisibility(View.GONE);
                pholder.ivFavImage.setVisibility(View.VISIBLE);
            }

            // Runs after the wishlist step, so compact mode hides the heart even where that step
            // showed it.
            if (compact) {
                pholder.productDescriptionLayout.setVisibility(View.GONE);
                pholder.ivFavImage.setVisibility(View.GONE);
                pholder.view_product_exclusive.setVisibility(View.GONE);
            }

            // Move-to-bag is the only action that passes movetoBag as true.
            pholder.id_tv_move_to_bag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemAction(v, false, item, position, widgetParams, true);
                }
            });

            // The heart reports a non-item click; the listener decides what the tap does.
            pholder.ivFavImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemAction(v, false, item, position, widgetParams,false);
                }
            });
            // A card tap flushes the queued impressions first, so they reach tracking before the
            // listener handles the click.
            pholder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    sendPendingImpressions();
                    clickListener.onItemAction(v, true, item, position, widgetParams,false);
                }
            });


        }
        // Shop-the-look cards: a short row with image, uppercased brand and prices, sized apart
        // from the product cards above.
        if (widgetType.equalsIgnoreCase("SHOP_THE_LOOK")) {
            ShopTheLookViewHolder holderItems = (ShopTheLookViewHolder) holder;
            String brand = item.brandName;
            String imageSmall = item.imageSmallUrl;
            Integer mrpPrice = item.price;
            Integer sellingPrice = item.discountPrice;
            Integer discountPercent = item.discountPercent;
            ViewGroup.LayoutParams layoutParams;
            // Same 429 px width as product cards on a 1080 px screen at density 3, but a fixed 77
            // dp height, 231 px.
            float numeric = (float) ((AppUtils.getScreenSize(activity).x) - AppUtils.dpToPxForActivity(45, activity)) / 2.2f;
            AppLog.debug("chang_device", "window size : " + (AppUtils.getScreenSize(activity).x) + " : card width : " + numeric);

            int width = (int) numeric;

            layoutParams = holderItems.productCard.getLayoutParams();
            layoutParams.width = width;
            int height = AppUtils.dpToPxForActivity(77, activity);
            layoutParams.height = height;
            holderItems.productCard.setLayoutParams(layoutParams);
            ImageLoader.getInstance().loadImagePlaceholder(activity, holderItems.product_image, imageSmall, R.drawable.placeholder_list);
            holderItems.product_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holderItems.product_label.setText(brand.toUpperCase());
            ThemeHelper.applyTextColorByTextSize(holderItems.product_label, String.valueOf(ContextCompat.getColor(activity, R.color.textdefaultcolor)));

            if (sellingPrice != null) {
                // A null selling price or MRP empties that text view, so a reused holder shows no
                // stale price.
                holderItems.product_discounted_price.setText(activity.getString(R.string.rupee_symbol) + AppUtils.integerFormat.format(sellingPrice));
                ThemeHelper.setTextViewColor(holderItems.product_discounted_price, CurrentTheme.getCurrentTheme().textColorSmall, String.valueOf(ContextCompat.getColor(activity, R.color.textdefaultcolor)));
            } else {
                holderItems.product_discounted_price.setText("");
            }

            if (mrpPrice != null) {
                holderItems.product_price.setText(activity.getString(R.string.rupee_symbol) + " " + AppUtils.integerFormat.format(mrpPrice));
                // Strike-through is ORed into the existing paint flags, so flags already set by
                // the layout stay.
                holderItems.product_price.setPaintFlags(holderItems.product_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                ThemeHelper.setTextViewColor(holderItems.product_price, CurrentTheme.getCurrentTheme().textColorSmall, String.valueOf(ContextCompat.getColor(activity, R.color.textdefaultcolor)));
            } else {
                holderItems.product_price.setText("");
            }
            // Equal MRP and selling price hide the struck price and zero the padding of the
            // selling price; otherwise the padding captured when the holder was built is restored,
            // which a reused holder needs after an earlier zeroing.
            if (mrpPrice != null && sellingPrice != null && mrpPrice.equals(sellingPrice)) {
                holderItems.product_price.setVisibility(View.GONE);
                holderItems.product_discounted_price.setPadding(0, 0, 0, 0);
            } else {
                holderItems.product_price.setVisibility(View.VISIBLE);
                int[] padding = holderItems.discountedPricePadding;
                holderItems.product_discounted_price.setPadding(padding[0], padding[1], padding[2], padding[3]);
            }
            // Like product cards, a tap flushes pending impressions before the listener gets the
            // click.
            holderItems.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    sendPendingImpressions();
                    clickListener.onItemAction(v, true, item, position, widgetParams,false);
                }
            });
        }
    }

    /**
     * Wraps text in a SpannableString with font, color and pixel size over its whole length; null
     * or empty text yields an empty string. Strikethrough is added only when asked, as for the
     * MRP.
     */
    private SpannableString createStyledText(String text, String fontPath, int textSizeRes, int color, boolean strikethrough) {
        SpannableString spannable = new SpannableString(TextUtils.isEmpty(text) ? "" : text);
        spannable.setSpan(
                new CustomTypefaceSpan("", Typeface.createFromAsset(activity.getAssets(), fontPath)),
                0, spannable.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(color), 0, spannable.length(), 0);
        int fontSize = activity.getResources().getDimensionPixelSize(textSizeRes);
        spannable.setSpan(new AbsoluteSizeSpan(fontSize), 0, spannable.length(), 0);
        if (strikethrough) {
            spannable.setSpan(new StrikethroughSpan(), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }


    @Override
    public int getItemCount() {
        // RECENTLY VIEWED counts its own list, giving 0 when parsing left it null.
        if (!AppUtils.isNullOrEmpty(widgetLabel) && widgetLabel.equalsIgnoreCase("RECENTLY VIEWED")) {
            return recentlyViewedItems != null ? recentlyViewedItems.size() : 0;
        } else if (widgetData != null) {
            //If banner then return only 1
            if (widgetType.equalsIgnoreCase("BANNER")) {
                // A BANNER is one row whatever data holds, bound to a single banner holder;
                // STRIP_BANNER and every other type count their items.
                return 1;
            }
            if (widgetData.data != null) {
                AppLog.debug("home_tag", "Widget type : " + widgetType);
                return widgetData.data.size();
            }
        }
        // Null data, or data without an items list, gives no rows.
        return 0;
    }

    /**
     * RECENT and product mark both ends: with 5 items, position 0 is first (3), position 4 last
     * (2) and the rest normal (1). Any other type marks only the last position, so its first card
     * gets the normal margin14. RECENT measures against recentlyViewedItems, the rest against
     * widgetData.data.
     */
    @Override
    public int getItemViewType(int position) {
        if (widgetType.equalsIgnoreCase("RECENT")) {
            if (position == 0) {
                return viewTypeFirst;
            } else if (position == recentlyViewedItems.size() - 1) {
                return viewTypeLast;
            }
        }
        else if (widgetType.equalsIgnoreCase("product") ) {
            if (position == 0) {
                return viewTypeFirst;
            } else if (position == widgetData.data.size() - 1) {
                return viewTypeLast;
            }

        }  else if (position == widgetData.data.size() - 1) {
            return viewTypeLast;
        }
        return viewTypeNormal;
    }

    /**
     * Cancels any Glide load still pending for the recycled holder's main image and clears the
     * view, so a late result for the old item cannot appear once the holder is reused.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);

        if (holder instanceof ShopTheLookViewHolder) {
            ShopTheLookViewHolder holder_shop_look = (ShopTheLookViewHolder) holder;
            GlideHelper.with(holder_shop_look.product_image.getContext()).clear(holder_shop_look.product_image);
        } else if (holder instanceof HorizontalTile) {
            HorizontalTile tileHolder = (HorizontalTile) holder;
            GlideHelper.with(tileHolder.iv_horizontal_tile.getContext()).clear(tileHolder.iv_horizontal_tile);
        } else if (holder instanceof OverlapTileHolder) {
            OverlapTileHolder overlapHolder = (OverlapTileHolder) holder;
            GlideHelper.with(overlapHolder.iv_insta_image.getContext()).clear(overlapHolder.iv_insta_image);
        } else if (holder instanceof VerticalTileHolder) {
            VerticalTileHolder holder_hotlist_tile1 = (VerticalTileHolder) holder;
            GlideHelper.with(holder_hotlist_tile1.iv_hotlist_image.getContext()).clear(holder_hotlist_tile1.iv_hotlist_image);
        } else if (holder instanceof ProductViewHolder) {
            ProductViewHolder productViewHolder = (ProductViewHolder) holder;
            GlideHelper.with(productViewHolder.ivProductImage.getContext()).clear(productViewHolder.ivProductImage);
        }
    }

    /**
     * Empty hook run before the listener on tile clicks; as a public method a subclass can
     * override it to react to a selection.
     */
    public void onItemSelected(int position) {

    }

    /**
     * Ids equal positions, so an item's id changes whenever items shift.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    class HorizontalTile extends RecyclerView.ViewHolder {
        @BindView(R.id.cv_horizontal_tile)
        CardView cv_horizontal_tile;
        @BindView(R.id.iv_horizontal_tile)
        ImageView iv_horizontal_tile;

        /**
         * ButterKnife.bind fills the annotated fields from the view through the matching
         * _ViewBinding class, which throws if the layout lacks one of the ids.
         */
        HorizontalTile(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Shares the tv_title and tv_subtitle ids with OverlapTileHolder; each holder finds them in
     * its own layout.
     */
    class VerticalTileHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.productCard)
        LinearLayout productCard;
        @BindView(R.id.iv_hotlist_image)
        ImageView iv_hotlist_image;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_subtitle)
        TextView tv_subtitle;
        @BindView(R.id.tv_description)
        TextView tv_description;

        VerticalTileHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Built from either overlap_tile1 or overlap_tile2, so both layouts carry these five ids.
     */
    class OverlapTileHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cv_instagram)
        CardView id_cv_instagram;
        @BindView(R.id.iv_insta_image)
        ImageView iv_insta_image;
        @BindView(R.id.rl_bottom_layout)
        RelativeLayout rl_bottom_layout;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_subtitle)
        TextView tv_subtitle;

        OverlapTileHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * isItemClick is true for tile and card-body clicks. It is false for vertical tiles, the heart and
     * move-to-bag. movetoBag is true only for move-to-bag.
     */
    public interface ItemActionListener {
        void onItemAction(View v, boolean isItemClick, WidgetResponse item, int position, HashMap<String, String> widgetParams, boolean movetoBag);
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.viewpager)
        LoopingViewPager viewpager;
        @BindView(R.id.cv_base)
        LinearLayout cv_base;
        @BindView(R.id.indicator)
        CircleIndicator indicator;

        BannerViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Product card holder used by the WISHLIST, FEED, product and RECENT types; onBindViewHolder
     * sizes its image container and image and fills its styled title and price.
     */
    class ProductViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.productCard)
        LinearLayout productCard;
        @BindView(R.id.rlImageLayout)
        RelativeLayout rlImageLayout;
        @BindView(R.id.ivProductImage)
        ImageView ivProductImage;
        @BindView(R.id.ivFavImage)
        ImageView ivFavImage;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvMrp)
        TextView tvMrp;
        @BindView(R.id.productDescriptionLayout)
        LinearLayout productDescriptionLayout;
        @BindView(R.id.view_exclusive)
        ExclusiveView view_product_exclusive;
        @BindView(R.id.fl_view_exclusive)
        FrameLayout flViewExclusive;
        @BindView(R.id.id_tv_move_to_bag)
        TextView id_tv_move_to_bag;

        ProductViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class ShopTheLookViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.product_card)
        LinearLayout productCard;

        @BindView(R.id.product_image)
        ImageView product_image;

        @BindView(R.id.product_discounted_price)
        TextView product_discounted_price;

        @BindView(R.id.product_label)
        TextView product_label;

        @BindView(R.id.product_price)
        TextView product_price;

        /**
         * Original padding of the discounted price, kept so onBindViewHolder can restore it after
         * a bind that zeroed it.
         */
        int[] discountedPricePadding;

        ShopTheLookViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Read after ButterKnife.bind, since product_discounted_price is only assigned by that
            // call.
            discountedPricePadding = new int[]{product_discounted_price.getPaddingLeft(), product_discounted_price.getPaddingTop(), product_discounted_price.getPaddingRight(), product_discounted_price.getPaddingBottom()};
        }
    }


}
