/*
 * Hosts a titled horizontal strip of brand images inside a home list row. bind parses the widget's
 * list JSON, collects each entry's image URL, and attaches a BrandStripAdapter that pairs those
 * URLs with the widget's own response data. The holder remembers the last widget it set up, so
 * binding the same widget again keeps the adapter that is already attached.
 */
package com.brivera.fashion.adapter.ViewHolder;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivera.fashion.R;
import com.brivera.fashion.adapter.BrandStripAdapter;
import com.brivera.fashion.model.homewidget.Widget;
import com.brivera.fashion.model.homewidget.WidgetResponse;
import com.brivera.fashion.model.homewidget.WidgetResponseData;
import com.brivera.fashion.util.AppUtils;

import java.util.ArrayList;

public class BrandWidgetViewHolder extends RecyclerView.ViewHolder {

    private RecyclerView recyclerView;
    private TextView title;
    private RelativeLayout layout;
    /**
     * Compared by reference, not by equality, so a new Widget object with the same content runs
     * the full setup again.
     */
    private Widget boundWidget;

    public BrandWidgetViewHolder(View itemView) {
        super(itemView);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.brand_recyclerview);
        layout = (RelativeLayout) itemView.findViewById(R.id.widget_brand_list_main_layout);
        title = (TextView) itemView.findViewById(R.id.tv_trip_title);
    }

    public void bind(Activity activity, Widget widget) {
        // Setup runs again whenever the holder is bound to a different widget. Rebinding the
        // same widget after an adapter is attached changes nothing.
        if (recyclerView.getAdapter() == null || boundWidget != widget) {
            boundWidget = widget;
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setHasFixedSize(true);

            // The URLs come from list_response, but the adapter indexes its own parsed response by
            // these same positions, so the two lists must line up entry for entry.
            WidgetResponseData data = AppUtils.gson.fromJson(widget.list_response, WidgetResponseData.class);
            ArrayList<String> urls = new ArrayList<>();
            if (data != null && data.data != null && data.data.size() > 0) {
                for (WidgetResponse response : data.data) {
                    urls.add(response.newImageUrl);
                }
                title.setText(widget.label);
                AppUtils.setFont(activity, activity.getResources().getString(R.string.MONTSERRAT_BOLD), title);
                BrandStripAdapter adapter = new BrandStripAdapter(widget);
                adapter.setActivity(activity);
                adapter.setItems(urls);
                recyclerView.setAdapter(adapter);
            } else {
                // When there are no entries, the title is cleared and the adapter is removed. The
                // next bind then finds no adapter and runs setup again, even for the same widget.
                title.setText(null);
                recyclerView.setAdapter(null);
            }
        }
    }
}
