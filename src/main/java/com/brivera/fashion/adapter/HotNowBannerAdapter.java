/*
 * Drives a horizontal row of banner cards from a list of widget responses, giving the first and
 * last positions their own view types. The view type is passed into BannerViewHolder's
 * constructor, where it decides the card's edge margins; bind only fills in the content. Every
 * holder captures the list and the activity when it is created, so setItems and setActivity must
 * run before layout.
 */
package com.brivera.fashion.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brivera.fashion.R;
import com.brivera.fashion.adapter.ViewHolder.BannerViewHolder;
import com.brivera.fashion.model.homewidget.Widget;
import com.brivera.fashion.model.homewidget.WidgetResponse;

import java.util.List;

public class HotNowBannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Widget widget;
    private Activity activity;
    private List<WidgetResponse> items;
    /**
     * View type codes. BannerViewHolder receives them in its position parameter, where 2 adds a
     * right margin and 3 replaces the left margin with a larger one.
     */
    private final byte normalViewType = 1;
    private final byte lastViewType = 2;
    private final byte firstViewType = 3;

    public HotNowBannerAdapter(Widget widget) {
        this.widget = widget;
    }

    public void setItems(List<WidgetResponse> items) {
        this.items = items;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_hot_now_banner, parent, false);
        return new BannerViewHolder(view, viewType, widget, items, activity);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
        bannerViewHolder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 items, position 0 gives 3, position 1 gives 1 and position 2 gives 2. With a
        // single item, position 0 is first, and the size > 1 check keeps it from also counting as
        // last.
        if (items.size() > 0 && position == 0)
            return firstViewType;
        else if (items.size() > 1 && position == (items.size() - 1))
            return lastViewType;
        else
            return normalViewType;
    }
}
