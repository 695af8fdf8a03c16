/*
 * Renders a flash-sale card: a header with a label and an hour/minute/second countdown, above a
 * horizontal list backed by a nested HomeWidgetAdapter that holds one child widget. Callers push
 * the countdown text through setTimerValues and setStartText. bindWidget only styles the card and
 * fills the list. When the holder meets a widget it has not bound before, bindWidget loads the
 * sale items, rewrites that same widget as its sub-type and inserts it into the nested adapter.
 * For SHOP_THE_LOOK the items come from the stored response, otherwise from a network fetch. Taps
 * on list items return through onWidgetTagClick, which tracks the click and navigates.
 */
package com.brivera.fashion.adapter.ViewHolder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivera.fashion.ActionParams;
import com.brivera.fashion.R;
import com.brivera.fashion.activity.home.HomeProductListingAdapter;
import com.brivera.fashion.activity.home.HomeWidgetAdapter;
import com.brivera.fashion.adapter.banner.BannerStyler;
import com.brivera.fashion.analytics.Tracking;
import com.brivera.fashion.model.homewidget.Widget;
import com.brivera.fashion.model.homewidget.WidgetResponse;
import com.brivera.fashion.model.homewidget.WidgetResponseData;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.theme.ThemeHelper;
import com.brivera.fashion.util.ActionNavigator;
import com.brivera.fashion.util.AppLog;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.network.HttpUtil;
import com.brivera.fashion.util.views.CurrentTheme;

import java.util.ArrayList;

public class FlashSaleWidgetViewHolder extends RecyclerView.ViewHolder implements HomeWidgetAdapter.WidgetClickListener {

    private TextView flashSaleText;
    private TextView minuteText;
    private TextView hourText;
    private TextView secondText;
    private TextView startText;
    private TextView separatorOne;
    private TextView separatorTwo;
    private RecyclerView productRecycler;
    private Activity activity;
    private RelativeLayout mainLayout;
    private ImageView stripImage;
    /**
     * The widget the nested adapter was last built for. It is compared by reference, so an equal
     * but distinct widget object still triggers a rebuild.
     */
    private Widget boundWidget;


    public FlashSaleWidgetViewHolder(View itemView, Activity activity) {
        super(itemView);
        this.activity = activity;

        this.flashSaleText = (TextView) itemView.findViewById(R.id.flash_sale_text);
        this.hourText = (TextView) itemView.findViewById(R.id.saleHour);
        this.minuteText = (TextView) itemView.findViewById(R.id.saleMinute);
        this.secondText = (TextView) itemView.findViewById(R.id.saleSecond);
        this.startText = (TextView) itemView.findViewById(R.id.flash_start_text);

        this.separatorOne = (TextView) itemView.findViewById(R.id.tv_separator_one);
        this.separatorTwo = (TextView) itemView.findViewById(R.id.tv_separator_two);

        this.productRecycler = (RecyclerView) itemView.findViewById(R.id.flash_widget_recycler);
        this.mainLayout = (RelativeLayout) itemView.findViewById(R.id.flast_timer_main_layout);
        stripImage = (ImageView) itemView.findViewById(R.id.iv_candy_strip);

        AppUtils.setFont(flashSaleText.getContext(), flashSaleText.getResources().getString(R.string.MONTSERRAT_SEMIBOLD), flashSaleText);
        ThemeHelper.setTextViewColor(flashSaleText, CurrentTheme.getCurrentTheme().headerTextColor,
                String.valueOf(ContextCompat.getColor(flashSaleText.getContext(), R.color.color103377)));

        ThemeHelper.setTextViewColor(startText, CurrentTheme.getCurrentTheme().headerTextColor,
                String.valueOf(ContextCompat.getColor(startText.getContext(), R.color.color103377)));
        // The brand flag is read once per holder, here in the constructor. A later change to that
        // preference only shows on holders created afterwards.
        if (VolleyManager.getInstance(activity).getPreferences().getBoolean("isBrandFactory")) {
            stripImage.setVisibility(View.VISIBLE);
        } else {
            stripImage.setVisibility(View.GONE);
        }
    }

    /**
     * Expects at least three entries in hour, minute, second order. A shorter array throws
     * ArrayIndexOutOfBoundsException, and extra entries are ignored.
     */
    public void setTimerValues(String[] timerValuesArray) {
        this.hourText.setText(timerValuesArray[0]);
        this.minuteText.setText(timerValuesArray[1]);
        this.secondText.setText(timerValuesArray[2]);
    }

    /**
     * Returns the card's root layout, the same view whose margins applyAppearance sets.
     */
    public RelativeLayout getMainLayout() {
        return mainLayout;
    }

    public void setStartText(String startText) {
        this.startText.setText(startText);
    }

    /**
     * The position argument is not read here. widget.appearance must be non-null, since bgColor is
     * read from it without a check.
     */
    public void bindWidget(AppCompatActivity activity, Widget widget, int position) {

        // A non-empty bgColor must be a string Color.parseColor accepts, such as "#RRGGBB";
        // anything else throws out of bindWidget. An empty value leaves the previous background,
        // which on a recycled holder may belong to another widget.
        String bgcolor = widget.appearance.bgColor;
        if (!TextUtils.isEmpty(bgcolor))
            mainLayout.setBackgroundColor(Color.parseColor(bgcolor));
        // Always reports horizontal scrolling as possible. With the horizontal orientation set
        // below, this matches the manager's normal answer.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollHorizontally() {
                return true;
            }
        };

        // A null or empty label shows as empty text.
        flashSaleText.setText(!TextUtils.isEmpty(widget.label) ? widget.label : "");
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        productRecycler.setLayoutManager(layoutManager);
        productRecycler.setHasFixedSize(true);
        // Nested scrolling is turned off, so flings in this list are not passed up to a scrolling
        // parent.
        ViewCompat.setNestedScrollingEnabled(productRecycler, false);
        // Taps on the card itself only write a debug log.
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppLog.debug("TimerFlashWidget", "mainlayout on click");
            }
        });

        // keep the parent from stealing touches while the horizontal list holds items
        if (productRecycler.getAdapter() == null) productRecycler.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            // Registered only while the adapter is still null. That holds only on the holder's
            // first bind, because setAdapter runs later in this method, so the listener is not
            // stacked again on rebinds.
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                // An empty list leaves interception to the parent. Returning false means this
                // listener never consumes the touch itself.
                if (recyclerView.getChildCount() > 0)
                    recyclerView.requestDisallowInterceptTouchEvent(true);
                return false;
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

            }
        });
        // Runs on every bind, before the adapter check, so margins and timer colours follow the
        // current theme and widget.type even when the list is reused.
        applyAppearance(activity, widget);

        // The nested adapter is built again whenever the holder is bound to a different widget.
        if (productRecycler.getAdapter() == null || boundWidget != widget) {
            boundWidget = widget;
            ArrayList<Widget> widgetArrayList = new ArrayList<>();
            // The nested adapter starts from an empty list, and this method adds at most one
            // widget to it.
            final HomeWidgetAdapter adapter = new HomeWidgetAdapter(activity, widgetArrayList);
            adapter.setWidgetListener(this);
            // The sale's products open as the home screen's own do.
            if (activity instanceof HomeProductListingAdapter.ItemActionListener) adapter.setProductListingListener((HomeProductListingAdapter.ItemActionListener) activity);
            // Stable ids are declared before setAdapter. RecyclerView throws IllegalStateException
            // if this changes once the adapter has observers, so the order matters.
            adapter.setHasStableIds(true);
            productRecycler.setAdapter(adapter);

            // Without links nothing is loaded, and the freshly set adapter stays empty.
            if (widget.links != null && !widget.links.isEmpty()) {
                try {
                    // A null subType throws here. The outer catch prints it, and the adapter stays
                    // empty.
                    if (widget.subType.equalsIgnoreCase("SHOP_THE_LOOK")) {
                        // This path makes no request. It parses the response already stored on the
                        // widget and copies the first item's image URL and action onto the widget.
                        WidgetResponseData responseData = AppUtils.gson.fromJson(widget.response, WidgetResponseData.class);
                        if (responseData != null && responseData.data != null && responseData.data.size() > 0) {
                            widget.imageUrl = responseData.data.get(0).newImageUrl;
                            widget.action = responseData.data.get(0).action;
                        }
                    } else {
                        HttpUtil httpUtil = new HttpUtil();
                        // Other sub-types fetch the widget's link content. The raw text is stored
                        // in widget.response whatever it holds, while list_response is set only
                        // when the parsed data list is non-empty; an empty result leaves
                        // list_response at its previous value.
                        String response = httpUtil.fetchWidgetLink(activity, widget);
                        widget.response = response;
                        AppLog.debug("TimerWidgetViewHolder", "Response : " + widget.type + "\t" + response);
                        WidgetResponseData responseData = AppUtils.gson.fromJson(response, WidgetResponseData.class);
                        if (responseData != null && responseData.data != null && responseData.data.size() > 0) {
                            widget.list_response = response;
                        }
                    }
                    try {
                        // The widget itself becomes the nested list's only item: its position is
                        // set to 0, its type is replaced by its subType, and its label is cleared.
                        // These changes land on the shared object, so later reads of widget.type,
                        // including applyAppearance on a rebind, see the sub-type.
                        widget.position = 0;
                        widget.type = widget.subType;
                        widget.label = "";
                        adapter.addWidget(widget);
                        // With one widget added to an empty list, this reports an insertion at
                        // index 0.
                        adapter.notifyItemInserted(adapter.getWidgets().size() - 1);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Margins come from BannerStyler for the widget's type. The cast requires mainLayout's layout
     * params to be RecyclerView.LayoutParams, as they are for a view placed directly in a
     * RecyclerView.
     */
    private void applyAppearance(Context context, Widget widget) {
        BannerStyler styler = new BannerStyler();
        BannerStyler.BannerSpacing spacing = styler.createBannerConfig(context, widget.type);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) mainLayout.getLayoutParams();
        layoutParams.setMargins(spacing.left, spacing.top, spacing.right, spacing.bottom);
        mainLayout.setLayoutParams(layoutParams);
        // When the theme's button colour is set, it fills the three time boxes and colours both
        // separators. When it is empty, they keep their layout colours.
        if (!TextUtils.isEmpty(CurrentTheme.getCurrentTheme().buttonBgColor)) {
            secondText.setBackgroundColor(Color.parseColor(CurrentTheme.getCurrentTheme().buttonBgColor));
            minuteText.setBackgroundColor(Color.parseColor(CurrentTheme.getCurrentTheme().buttonBgColor));
            hourText.setBackgroundColor(Color.parseColor(CurrentTheme.getCurrentTheme().buttonBgColor));
            separatorOne.setTextColor(Color.parseColor(CurrentTheme.getCurrentTheme().buttonBgColor));
            separatorTwo.setTextColor(Color.parseColor(CurrentTheme.getCurrentTheme().buttonBgColor));
        }
    }

    /**
     * Info taps from the nested adapter are ignored.
     */
    @Override
    public void onWidgetInfoClick() {

    }

    @Override
    public void onWidgetTagClick(Object value, Object item) {
        if (item != null && item instanceof WidgetResponse) {
            Widget widget = (Widget) value;
            WidgetResponse post = (WidgetResponse) item;
            Tracking.getInstance().trackBannerClick(mainLayout.getContext(), widget, post);
            ActionParams params = new ActionParams();
            params.title = widget.label;
            // The navigation link is the first href in the item's links, or null when it has none.
            // The title comes from the widget passed as value.
            params.link = post != null && post.links != null && post.links.size() > 0 ? post.links.get(0).href : null;
            ActionNavigator.navigate(activity, post.action, params);
        }
    }

    /**
     * Removal and view-all events from the nested adapter are ignored.
     */
    @Override
    public void onItemRemoved(Object object, int position) {

    }

    @Override
    public void onViewAllClick(Object object) {

    }
}
