/*
 * Shows each saved feed as a row with its name, its comma-separated parameters as chips in a
 * FlowLayout, and delete and view buttons. Delete logs an analytics event, removes the feed from
 * UserFeedStore and from the list, animates the removal, and calls listener.onListEmpty once no
 * rows remain. View logs an event and opens HomeActivity with "from" set to "feed" and the row's
 * current position. The list passed in is the caller's own and is changed in place by deletes.
 */
package com.brivera.fashion.myaccount;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.brivera.fashion.R;
import com.brivera.fashion.activity.home.HomeActivity;
import com.brivera.fashion.dataaccess.UserFeedStore;
import com.brivera.fashion.dataaccess.UserStore;
import com.brivera.fashion.database.classes.User;
import com.brivera.fashion.database.classes.UserFeed;
import com.brivera.fashion.theme.ThemeHelper;
import com.brivera.fashion.util.AnalyticsEvents;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.views.CurrentTheme;
import com.brivera.fashion.util.views.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Both click handlers cast this to Activity for analytics inside a try block, so a failed cast
     * only skips the event.
     */
    Context accountActivity;
    /**
     * The caller's list instance; rows removed here disappear from it too.
     */
    ArrayList<UserFeed> myFeedList;
    /**
     * Told when the list becomes empty after a delete; MyFeedActivity implements it.
     */
    FeedAdapterListener listener;

    public MyFeedAdapter(Context accountActivity, ArrayList<UserFeed> myFeedList, FeedAdapterListener listener) {
        this.accountActivity = accountActivity;
        this.myFeedList = myFeedList;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = ((ViewHolder) holder);
        viewHolder.mTitle.setText(myFeedList.get(position).name);
        ThemeHelper.applyTextColorByTextSize(viewHolder.mTitle, String.valueOf(ContextCompat.getColor(accountActivity, R.color.textdefaultcolor)));
        ThemeHelper.setButtonTextColor(viewHolder.mDeleteBtn, CurrentTheme.getCurrentTheme().specialTagColor, String.valueOf(ContextCompat.getColor(accountActivity, R.color.color084f8b)));
        ThemeHelper.setButtonTextColor(viewHolder.mViewOnHomePage, CurrentTheme.getCurrentTheme().specialTagColor, String.valueOf(ContextCompat.getColor(accountActivity, R.color.color084f8b)));

        final String tagArr[];
        // Parameters "red,shirt" give two chips, "red" and "shirt"; split does not trim, so "red,
        // shirt" keeps the leading space in " shirt". Null or empty parameters hide the chip area.
        if (!AppUtils.isNullOrEmpty(myFeedList.get(position).parameters)) {
            tagArr = myFeedList.get(position).parameters.split(",");
            viewHolder.mFlowLayout.setVisibility(View.VISIBLE);
            // Chips from an earlier bind of this holder are removed before new ones are added.
            viewHolder.mFlowLayout.removeAllViews();
            viewHolder.mFlowLayout.invalidate();
            for (String tag : tagArr) {
                LayoutInflater inflater = LayoutInflater.from(accountActivity);
                View chipView = inflater.inflate(R.layout.search_chip, viewHolder.mFlowLayout, false);
                TextView textView = ((TextView) chipView.findViewById(R.id.tv_search_item));
                textView.setText(tag);
                viewHolder.mFlowLayout.addView(chipView);
            }
        } else {
            viewHolder.mFlowLayout.setVisibility(View.GONE);
        }

        viewHolder.mDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // The event fields are the screen, an UNPIN label and action, plus the user's
                    // gender and id when a user is stored.
                    Map<String, Object> customFields = new HashMap<>();
                    customFields.put("screen_name", "my_collections");
                    customFields.put("label", "UNPIN");
                    customFields.put("action", "Unpin");
                    User user = UserStore.getUser(accountActivity);
                    if (user != null) {
                        customFields.put("user_gender", user.gender);
                        customFields.put("user_id", user.id);
                    }
                    AnalyticsEvents.trackEventWithParams(((Activity) accountActivity), "my_account_my_collection_action", customFields);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The bound position goes stale once earlier items are removed
                int adapterPosition = viewHolder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION)
                    return;
                // The store is updated with the item at the current position before that item
                // leaves the in-memory list.
                UserFeedStore.deleteUserFeed(accountActivity, myFeedList.get(adapterPosition));
                myFeedList.remove(adapterPosition);
                MyFeedAdapter.this.notifyItemRemoved(adapterPosition);
                // Only the delete that removes the final row notifies the listener.
                if (myFeedList.size() == 0)
                    listener.onListEmpty();
            }
        });
        viewHolder.mViewOnHomePage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Map<String, Object> customFields = new HashMap<>();
                    customFields.put("screen_name", "my_collections");
                    customFields.put("label", "VIEW");
                    customFields.put("action", "View");
                    User user = UserStore.getUser(accountActivity);
                    if (user != null) {
                        customFields.put("user_gender", user.gender);
                        customFields.put("user_id", user.id);
                    }
                    AnalyticsEvents.trackEventWithParams(((Activity) accountActivity), "my_account_my_collection_action", customFields);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The click is logged before the position check, so a row with no position still
                // records the event but opens nothing.
                Intent intent = new Intent(accountActivity, HomeActivity.class);
                intent.putExtra("from", "feed");
                int adapterPosition = viewHolder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION)
                    return;
                // The position sent is the row's index in this list at click time.
                intent.putExtra("position", adapterPosition);
                accountActivity.startActivity(intent);
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_item, parent, false);
        // Every row inflates feed_item, whatever the view type.
        return new ViewHolder(v);
    }


    @Override
    public int getItemCount() {
        return myFeedList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, and RecyclerView only reuses a
        // holder for rows of the same type.
        return position;
    }


    /**
     * Looks up its four views once by id, so binding only sets text, chips and listeners.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTitle;
        FlowLayout mFlowLayout;
        Button mDeleteBtn;
        Button mViewOnHomePage;

        public ViewHolder(View view) {
            super(view);
            mTitle = (TextView) view.findViewById(R.id.title_txt);
            mFlowLayout = (FlowLayout) view.findViewById(R.id.flow_layout);
            mDeleteBtn = (Button) view.findViewById(R.id.delete);
            mViewOnHomePage = (Button) view.findViewById(R.id.view);
        }
    }


    /**
     * Package-private callback; onListEmpty fires once the last row has been deleted.
     */
    interface FeedAdapterListener {
        void onListEmpty();
    }
}
