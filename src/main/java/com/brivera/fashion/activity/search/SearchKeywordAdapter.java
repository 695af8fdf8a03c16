/*
 * Shows keyword suggestions as text rows in a RecyclerView. Each bind sets the row title, shows
 * the divider on every row except the last, and loads two icons. It also sets a click listener.
 * When the device is online, the listener tracks the suggestion, saves a non-empty title as a
 * recent search, opens ProductListingActivity for the suggestion's first link, and logs a Firebase
 * search event. When offline, it shows a no-internet toast instead.
 */
package com.brivera.fashion.activity.search;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivera.fashion.R;
import com.brivera.fashion.activity.listing.ProductListingActivity;
import com.brivera.fashion.analytics.Track;
import com.brivera.fashion.analytics.Tracking;
import com.brivera.fashion.analytics.platform.tracking.FirebaseTracking;
import com.brivera.fashion.model.search.SuggestionData;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.ViewImageUtils;
import com.brivera.fashion.util.network.NetworkUtils;

import java.util.List;

public class SearchKeywordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private List<SuggestionData> suggestions;

    public SearchKeywordAdapter(Activity activity, List<SuggestionData> suggestions) {
        this.activity = activity;
        this.suggestions = suggestions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_row, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder mHolder = (ViewHolder) holder;
        final SuggestionData suggestion = suggestions.get(position);
        mHolder.tv_text_search.setText(suggestion.title);
        // With three suggestions, position 2 hides the divider while positions 0 and 1 show it;
        // the else branch is needed because a recycled holder may still have it hidden.
        if (position == suggestions.size() - 1)
            mHolder.view_line.setVisibility(View.GONE);
        else
            mHolder.view_line.setVisibility(View.VISIBLE);
        // The listener is replaced on each bind so a recycled row acts on its current suggestion.
        mHolder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // a connection type of 0 means there is no connection
                if (NetworkUtils.getConnectionType(activity) != NetworkUtils.TYPE_NOT_CONNECTED) {

                    // If suggestion.links is null or empty, get(0) below throws inside this try.
                    // The exception is printed, the tracking and recent-search save have already
                    // run, and no screen opens.
                    try {
                        Track trackData=new Track();
                        trackData.keyword=suggestion.title;
                        trackData.screenName="search";
                        Tracking.CustomEvents.trackSearchSuggestion(activity,trackData);
                        // Null or empty titles are still tracked above but are not saved as recent
                        // searches.
                        if(!AppUtils.isNullOrEmpty(suggestion.title))
                        VolleyManager.getInstance(activity).getPreferences().saveRecentSearch(suggestion.title);
                        AppUtils.startActivitySafely(activity,new Intent(activity, ProductListingActivity.class).
                                putExtra("source","Recent Search")
                                .putExtra("product_list_url", suggestion.links.get(0).href)
                                .putExtra("from_search" , true));

                        // Runs only if building and starting the intent returned without throwing.
                        FirebaseTracking.trackSearch("Text Search",suggestion.title);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(activity, activity.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Both icons are loaded on every bind from paths under the app's files directory, for
        // example the files dir path followed by /icons/search_16.png, with a bundled drawable
        // passed alongside each.
        ViewImageUtils.loadImageDrawable(activity,mHolder.iv_search_icon,activity.getFilesDir().getPath()+ "/icons/search_16.png",
                R.drawable.search_16);

        ViewImageUtils.loadImageDrawable(activity,mHolder.imgSearchRow,activity.getFilesDir().getPath()+ "/icons/fill_keyword.png",
                R.drawable.fill_keyword);

    }

    @Override
    public int getItemCount() {
        return suggestions.size();
    }

    /**
     * The field imgSearchRow is bound to img_fill_keyword; ButterKnife.bind in the constructor
     * fills all five fields.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_main)
        LinearLayout ll_main;
        @BindView(R.id.iv_search_icon)
        ImageView iv_search_icon;
        @BindView(R.id.img_fill_keyword)
        ImageView imgSearchRow;
        @BindView(R.id.view_line)
        View view_line;
        @BindView(R.id.tv_text_search)
        TextView tv_text_search;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
