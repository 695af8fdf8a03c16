/*
 * Shows a titled horizontal row of banner cards for a home widget. bind sets the title, parses the
 * widget's list JSON into responses, and hands them to a HotNowBannerAdapter, which sizes and
 * places each card. Setup is skipped when the same widget object is bound again while an adapter
 * is still attached.
 */
package com.brivera.fashion.adapter.ViewHolder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivera.fashion.R;
import com.brivera.fashion.adapter.HotNowBannerAdapter;
import com.brivera.fashion.model.homewidget.Widget;
import com.brivera.fashion.model.homewidget.WidgetResponse;
import com.brivera.fashion.model.homewidget.WidgetResponseData;
import com.brivera.fashion.util.AppUtils;

import java.util.ArrayList;

public class TitledBrandViewHolder extends RecyclerView.ViewHolder {

    private RecyclerView recyclerView;
    private TextView title;
    private Widget boundWidget;
    public TitledBrandViewHolder(View itemView) {
        super(itemView);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.brand_recyclerview);
        title=(TextView) itemView.findViewById(R.id.widget_tittle);
    }

    public void bind(Activity activity, Widget widget) {
        // Setup runs again whenever the holder is bound to a different widget. Rebinding the
        // same widget after an adapter is attached changes nothing.
        if (recyclerView.getAdapter() == null || boundWidget != widget) {
            boundWidget = widget;
            // The title is set before the data check, so a widget with no entries still shows its
            // label over an empty row.
            AppUtils.setFont(activity,activity.getResources().getString(R.string.MONTSERRAT_BOLD),title);
            title.setText(widget.label);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setHasFixedSize(true);
            WidgetResponseData data = AppUtils.gson.fromJson(widget.list_response, WidgetResponseData.class);
            // A fresh list on each setup, so the adapter holds a list separate from data.data.
            ArrayList<WidgetResponse> responses = new ArrayList<>();
            if(data!=null&&data.data!=null&&data.data.size()>0) {
                    responses.clear();
                    responses.addAll(data.data);
                    HotNowBannerAdapter adapter = new HotNowBannerAdapter(widget);
                    adapter.setActivity(activity);
                    adapter.setItems(responses);
                    recyclerView.setAdapter(adapter);
            } else {
                    // An empty list detaches the adapter, so the next bind of the same widget runs
                    // setup again.
                    recyclerView.setAdapter(null);
            }
        }
    }
}
