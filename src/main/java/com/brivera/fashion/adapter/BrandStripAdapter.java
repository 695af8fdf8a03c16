/*
 * Feeds a horizontal strip of brand images, pairing each position's image URL from the items list
 * with the response entry at the same index. The response entries are parsed once from the
 * widget's JSON in the constructor. setItems and setActivity must both run before the strip is
 * laid out, because the item count, view creation and binding all read them. The tile at the last
 * position hides its separator, so the strip ends without one.
 */
package com.brivera.fashion.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brivera.fashion.R;
import com.brivera.fashion.adapter.ViewHolder.BrandStripViewHolder;
import com.brivera.fashion.model.homewidget.Widget;
import com.brivera.fashion.model.homewidget.WidgetResponseData;
import com.brivera.fashion.util.AppUtils;

import java.util.List;

public class BrandStripAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Widget widget;
    /**
     * Parsed from widget.response at construction. Its data list is indexed with the same
     * positions as items, so it must hold at least as many entries as there are URLs.
     */
    private WidgetResponseData data;
    private List<String> items;
    private Activity activity;

    public BrandStripAdapter(Widget widget) {
        this.widget = widget;
        this.data = AppUtils.gson.fromJson(widget.response, WidgetResponseData.class);
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_brand_strip_item, parent, false);
        BrandStripViewHolder holder = new BrandStripViewHolder(view, widget);
        // Each holder keeps the activity it was given at creation and uses it when the tile is
        // tapped.
        holder.setActivity(activity);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BrandStripViewHolder holder = (BrandStripViewHolder) viewHolder;
        holder.setResponse(data.data.get(position));
        String url = items.get(position);
        holder.bindImage(activity, url);
        // With 3 items, only position 2 (size - 1) calls hideSeparator.
        if (position == (items.size() - 1)) {
            holder.hideSeparator();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
