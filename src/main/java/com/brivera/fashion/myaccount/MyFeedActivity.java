/*
 * Lists the user's saved feeds, read from UserFeedStore, in the account screen's layout under a
 * "my collection" title. onResume reloads the store and installs a new MyFeedAdapter when feeds
 * exist. The empty view is shown when the store returns null or nothing, and when the adapter
 * reports through onListEmpty that its last row was deleted. Title colour, drawer icon and
 * tracking are set up as on the account screen.
 */
package com.brivera.fashion.myaccount;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivera.fashion.R;
import com.brivera.fashion.activity.base.BaseDrawerActivity;
import com.brivera.fashion.analytics.Track;
import com.brivera.fashion.analytics.Tracking;
import com.brivera.fashion.dataaccess.UserFeedStore;
import com.brivera.fashion.database.classes.UserFeed;
import com.brivera.fashion.theme.ThemeHelper;
import com.brivera.fashion.util.ViewImageUtils;
import com.brivera.fashion.util.views.CurrentTheme;

import java.util.ArrayList;

public class MyFeedActivity extends BaseDrawerActivity implements MyFeedAdapter.FeedAdapterListener {

    @BindView(R.id.id_rv_recycler_view)
    RecyclerView id_rv_recycler_view;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_drawer)
    ImageView iv_drawer;
    @BindView(R.id.img_empty_bag)
    ImageView img_empty_bag;
    @BindView(R.id.id_ll_empty_view)
    LinearLayout id_ll_empty_view;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.id_tv_no_item)
    TextView idTvNoItem;

    @OnClick(R.id.iv_drawer)
    public void homeClick(View view) {
        switch (view.getId()) {
            case R.id.iv_drawer:
                Track track = new Track();
                track.screenName = "feed";
                Tracking.CustomEvents.trackingHamburgerClick(this, track);
                // This screen logs the hamburger click before opening the drawer, with "feed" as
                // the screen name.
                drawerLayout.openDrawer(Gravity.START);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the account layout, which must also contain id_ll_empty_view and id_tv_no_item,
        // since the binding requires them.
        setContentView(R.layout.activity_my_account);
        ButterKnife.bind(this);
        // screenName and the screen-open event use "my_collections", unlike the "feed" name sent
        // with the hamburger click.
        screenName = "my_collections";
        tv_title.setText(getString(R.string.my_collection));
        initToolbar(toolbar);
        ThemeHelper.setTextViewColor(tv_title, CurrentTheme.getCurrentTheme().headerTextColor, String.valueOf(ContextCompat.getColor(this, R.color.color000000)));

        id_rv_recycler_view.setLayoutManager(new LinearLayoutManager(MyFeedActivity.this));
        String strFilePath = getApplicationContext().getFilesDir().getPath() + "/icons/menu.png";
        ViewImageUtils.loadImageBitmap(this, iv_drawer, strFilePath, R.drawable.menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume shows any store changes made while the screen was in the
        // background.
        loadFeeds();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Track track = new Track();
        track.screenName = "my_collections";
        Tracking.getInstance().trackScreenOpen(this, track);
    }

    /**
     * Loads the saved feeds and shows them, or the empty view when there are none.
     */
    private void loadFeeds() {
        // Reads the feed list afresh on every call; the adapter receives this list and deletes
        // rows from it.
        ArrayList<UserFeed> myFeedList = UserFeedStore.getUserFeeds(MyFeedActivity.this);

        if (myFeedList != null && myFeedList.size() > 0) {
            // Only a non-empty load hides the empty view again after an earlier empty state.
            id_ll_empty_view.setVisibility(View.GONE);
            MyFeedAdapter adapter = new MyFeedAdapter(MyFeedActivity.this, myFeedList, MyFeedActivity.this);
            id_rv_recycler_view.setAdapter(adapter);
        } else {
            // Removing the adapter clears rows left from an earlier load before the empty view
            // appears.
            id_rv_recycler_view.setAdapter(null);
            emptyView();
        }
    }

    @Override
    public void onListEmpty() {
        emptyView();
    }

    private void emptyView() {
        id_ll_empty_view.setVisibility(View.VISIBLE);
        // Loads the empty-wishlist icon from the files directory, with the empty_bag drawable
        // passed alongside, and colours the "no item" text grey.
        String noItemPath = getApplicationContext().getFilesDir().getPath() + "/icons/empty_wishlist.png";
        ViewImageUtils.loadImageBitmap(this, img_empty_bag, noItemPath, R.drawable.empty_bag);
        ThemeHelper.applyTextColorByTextSize(idTvNoItem, String.valueOf(ContextCompat.getColor(this, R.color.color95989A)));
    }
}
