/*
 * Shows SuggestionData items as image cards in a RecyclerView. Each bind loads the suggestion's
 * image with a placeholder and sets a card click listener. On a tap, the listener logs a
 * search_category_term analytics event with this adapter's search term and category, plus the
 * stored user's gender and id when one exists. It then opens ProductDetailActivity for the
 * suggestion's first link. getItemCount reads the list size on each call, so the adapter reflects
 * the list it was given.
 */
package com.brivera.fashion.activity.search;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivera.fashion.R;
import com.brivera.fashion.activity.pdp.ProductDetailActivity;
import com.brivera.fashion.database.classes.User;
import com.brivera.fashion.model.search.SuggestionData;
import com.brivera.fashion.dataaccess.UserStore;
import com.brivera.fashion.util.AnalyticsEvents;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.Image.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * category and searchTerm are fixed when the adapter is built and are sent with every card tap,
 * whichever card is tapped.
 */
class SearchBottomRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private List<SuggestionData> suggestions;
    private String category;
    private String searchTerm;

    SearchBottomRowAdapter(Activity activity, List<SuggestionData> suggestions, String category, String searchTerm) {
        this.activity = activity;
        this.suggestions = suggestions;
        this.category = category;
        this.searchTerm = searchTerm;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_bottom_row, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SuggestionData suggestion = suggestions.get(position);
        // The cast holds because onCreateViewHolder only creates this adapter's ViewHolder.
        ViewHolder mHolder = (ViewHolder) holder;
        // A failure while loading the image is printed and skipped, so the row still gets its
        // scale type and click listener.
        try {
            ImageLoader.getInstance().loadImagePlaceholder(activity, mHolder.iv_product, suggestion.imageUrl,
                    R.drawable.placeholder_list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mHolder.iv_product.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // A fresh listener is set on every bind because recycled holders move between positions;
        // it replaces the one for the holder's previous suggestion.
        mHolder.cv_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Analytics errors are caught here so that they cannot stop the navigation further
                // down.
                try {
                    Map<String, Object> analyticsData = new HashMap<String, Object>();
                    analyticsData.put("screen_name", "search");
                    analyticsData.put("search_term", searchTerm);
                    analyticsData.put("search_category", category);
                    User user = UserStore.getUser(activity);
                    // With no stored user, the event is still sent, just without user_gender and
                    // user_id.
                    if(user != null){
                        analyticsData.put("user_gender", user.gender);
                        analyticsData.put("user_id", user.id);
                    }
                    AnalyticsEvents.trackEventWithParams(activity, "search_category_term", analyticsData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This call is outside the try. A tap is ignored when suggestion.links is null or
                // empty. Only the first link is used.
                if (suggestion.links == null || suggestion.links.isEmpty()) {
                    return;
                }
                AppUtils.startActivitySafely(activity,new Intent(activity, ProductDetailActivity.class)
                        .putExtra("image_url", suggestion.imageUrl)
                        .putExtra("product_detail_url", suggestion.links.get(0).href)
                        .putExtra("from_search", true));
            }
        });
    }

    @Override
    public int getItemCount() {
        return suggestions.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cv_product)
        CardView cv_product;
        @BindView(R.id.iv_product)
        ImageView iv_product;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills cv_product and iv_product through the matching binding class; a missing or
            // wrongly typed view throws during holder creation.
            ButterKnife.bind(this, itemView);

        }
    }

}
