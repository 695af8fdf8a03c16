/*
 * Supplies the home screen's outer list. Each entry in items is one row holding a title and its
 * own nested horizontal or vertical list. The outer list renders each map's label as a title. It
 * then hands the whole map to a new HomeProductListingAdapter, which fills the nested list. The
 * hosting Activity is found on first view creation by unwrapping the parent's context, and binding
 * relies on it for fonts and the nested layout manager and adapter.
 */
package com.brivera.fashion.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivera.fashion.R;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.views.TypefaceApplier;

import java.util.HashMap;
import java.util.List;

public class HomeBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Each map is read for its "label" and "type" keys; a null list counts as empty in
     * getItemCount.
     */
    List<HashMap<String, String>> items;
    /**
     * Found lazily from the parent's context; RecyclerView creates a holder before binding it, so
     * the lookup has run by the time onBindViewHolder uses this.
     */
    private Activity activity;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (activity == null) {
            // If the context chain holds no Activity this stays null, and the lookup is retried on
            // the next creation.
            activity = findActivity(parent.getContext());
        }
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item,parent,false);
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        // The cast holds because onCreateViewHolder only ever returns BannerViewHolder.
        BannerViewHolder homeHolder=(BannerViewHolder) holder;

        HashMap<String,String> tmpItem = items.get(position);

        String label = tmpItem.get("label");
        String type = tmpItem.get("type");

        // The title shows only for a non-empty label on a non-banner row, with a case-insensitive
        // type check. For example, label "new in" with type "product" shows "NEW IN", while type
        // "banner" hides the title whatever the label.
        if(!AppUtils.isNullOrEmpty(label) && !"BANNER".equalsIgnoreCase(type)){
            homeHolder.title_txt.setVisibility(View.VISIBLE);
            homeHolder.title_txt.setText(label.toUpperCase());
            homeHolder.title_txt.setTypeface(Typeface.DEFAULT_BOLD);
            TypefaceApplier.applyDemiFont(activity,homeHolder.title_txt);

        }else {
            // The explicit GONE matters because holders are recycled, and a holder that showed a
            // title before would otherwise keep it.
            homeHolder.title_txt.setVisibility(View.GONE);
        }

        // A fresh layout manager and nested adapter are built on every bind, so each row's inner
        // list reflects only its current map.
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this.activity);
        HomeProductListingAdapter adapter=new HomeProductListingAdapter(this.activity,null,tmpItem);

        // Banners stack vertically, other rows scroll horizontally
        if("BANNER".equalsIgnoreCase(type)) {
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        }else {
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        }

        homeHolder.ll_parent_recycler.setLayoutManager(linearLayoutManager);
        // The inner list does not pass its scrolling to an enclosing scrolling parent.
        homeHolder.ll_parent_recycler.setNestedScrollingEnabled(false);
        // The nested list's size can change with its content, so the fixed-size optimisation stays
        // off.
        homeHolder.ll_parent_recycler.setHasFixedSize(false);
        homeHolder.ll_parent_recycler.setAdapter(adapter);

    }

    private static Activity findActivity(Context context) {
        // Unwraps base contexts until an Activity appears. A ContextThemeWrapper around an
        // activity resolves after one step; a chain ending in a non-wrapper context returns null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // Returns zero rows while items is null.
        if(items==null)
            return  0;
        return  items.size();
    }

    /**
     * Inner class; ButterKnife.bind fills its two fields through the matching _ViewBinding class.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.items_recycler)
        RecyclerView ll_parent_recycler;
        @BindView(R.id.title_txt)
        TextView title_txt;

        BannerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
