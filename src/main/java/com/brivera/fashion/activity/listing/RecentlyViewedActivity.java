/*
 * Shows the products saved in RecentViewedStore in a two-column grid, with the list order
 * reversed, and handles taps on those products. onCreate styles the header, wires the back and
 * clear controls, reads the stored list and hands it to loadAdapter, which builds a ProductAdapter
 * with this activity as its ProductActionListener. A tap opens ProductDetailActivity from the
 * product's link or SKU. The similar, shop-the-look and long-press actions run only when a network
 * connection exists. The clear control empties the store and leaves the screen.
 */
package com.brivera.fashion.activity.listing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brivera.fashion.R;
import com.brivera.fashion.activity.base.BaseDrawerActivity;
import com.brivera.fashion.activity.pdp.ProductDetailActivity;
import com.brivera.fashion.analytics.Track;
import com.brivera.fashion.analytics.Tracking;
import com.brivera.fashion.analytics.platform.helper.TrackingHelper;
import com.brivera.fashion.dataaccess.RecentViewedStore;
import com.brivera.fashion.model.productlisting.ProductList;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.theme.ThemeHelper;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.ViewImageUtils;
import com.brivera.fashion.util.network.NetworkUtils;
import com.brivera.fashion.util.recyclerview.SpacingItemDecoration;
import com.brivera.fashion.util.views.CurrentTheme;
import com.brivera.fashion.util.views.EndlessScrollListener;

import java.util.Collections;
import java.util.List;

public class RecentlyViewedActivity extends BaseDrawerActivity implements ProductAdapter.ProductActionListener{

    /**
     * These fields are filled by RecentlyViewedActivity_ViewBinding, which throws if any id is
     * missing from the layout.
     */
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_clear)
    TextView tv_clear;
    @BindView(R.id.id_img_btn_back)
    ImageView id_img_btn_back;
    /**
     * Fixed at 2, so loadAdapter always takes its two-column sizing branch.
     */
    private Integer spanCount =2;
    private GridLayoutManager layoutManager;
    private ProductList productList=null;

    private ProductAdapter productAdapter;

    /**
     * Reports the "recent" screen each time the activity becomes visible, not only when it is
     * first created.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Track track = new Track();
        track.screenName = "recent";
        Tracking.getInstance().trackScreenOpen(this, track);    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_bar_recenlty_viewed);

        appPref=VolleyManager.getInstance(getApplicationContext()).getPreferences();
        // This same layoutManager instance is given to the scroll listener below and later
        // attached to the RecyclerView in loadAdapter, so both read the same positions.
        layoutManager = new GridLayoutManager(getApplicationContext(), spanCount);
        recycler_view.addItemDecoration(new SpacingItemDecoration(this, R.dimen.margin7));
        // Both callbacks are empty: the whole stored list is handed to the adapter at once, and
        // scrolling loads nothing more.
        recycler_view.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
            }
            @Override
            public void onScrolledPosition(int page, int totalItemsCount, RecyclerView view) {
            }
        });
        id_img_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        ThemeHelper.setTextViewColor(tv_title, CurrentTheme.getCurrentTheme().headerTextColor, String.valueOf(ContextCompat.getColor(this, R.color.color000000)));
        ThemeHelper.setTextViewColor(tv_clear, CurrentTheme.getCurrentTheme().buttonBgColor, String.valueOf(ContextCompat.getColor(this, R.color.color_e3)));

        ViewImageUtils.loadImageBitmap(this,id_img_btn_back,getApplicationContext().getFilesDir().getPath() + "/icons/back.png",R.drawable.back);

        AppUtils.setFont(this,getResources().getString(R.string.MONTSERRAT_BOLD),tv_title);
        AppUtils.setFont(this,getResources().getString(R.string.MONTSERRAT_REGULAR),tv_clear);

        // The store is cleared before the screen closes, so the grid on screen is never emptied in
        // place.
        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RecentViewedStore.clearRecentViewed(getApplicationContext());
                onBackPressed();
                finish();
            }
        });

        productList = new ProductList();
        new RecentViewedStore();
        productList.data = RecentViewedStore.getRecentViewedProducts(getApplicationContext());
        loadAdapter();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * The first call builds and attaches the adapter. Later calls only swap in productList.data
     * and refresh, keeping the existing layout settings.
     */
    private void loadAdapter() {
        if (productAdapter == null) {

            List<ProductList.Data> mDataSet = productList.data;

            // Collections.reverse works in place on productList.data itself, so the last stored
            // product appears first; an empty list is passed through unchanged.
            if(mDataSet.size() > 0){
                Collections.reverse(mDataSet);
            }

            productAdapter = new ProductAdapter(this, mDataSet,"Recently Viewed",this);
            productAdapter.setRootView(coordinatorLayout);

            // For two columns, take a 1080 px screen with dpToPx(2.0F) equal to 6 px: width is
            // (1080 - 6) / 2 = 537 and height is 537 * 4 / 3 = 716 with integer division, a 3:4
            // card.
            if (spanCount == 1) {
                productAdapter.itemWidth = VolleyManager.getInstance(getApplicationContext()).getScreenWidth() - VolleyManager.getInstance(getApplicationContext()).dpToPx(2.0F);
                productAdapter.itemHeight = productAdapter.itemWidth;
            } else {
                productAdapter.itemWidth = (VolleyManager.getInstance(getApplicationContext()).getScreenWidth() - VolleyManager.getInstance(getApplicationContext()).dpToPx(2.0F)) / 2;
                productAdapter.itemHeight = productAdapter.itemWidth * 4 / 3;
            }

            // The span count is set again before the layout manager is attached, so both always
            // agree with spanCount.
            layoutManager.setSpanCount(spanCount);
            recycler_view.setLayoutManager(layoutManager);
            recycler_view.setAdapter(productAdapter);
            recycler_view.setVisibility(View.VISIBLE);
        } else {
            productAdapter.setItems(productList.data);
            productAdapter.notifyDataSetChanged();
            productAdapter.notifyItemChanged(0, productAdapter.getItemCount());
        }
    }

    @Override
    public void onItemClick(ProductList.Data rowsBean) {
        try {
            productAdapter.visibleItems.clear();
            Track track = new Track();
            track.product = TrackingHelper.convertToProduct(rowsBean);
            track.product.position = track.product.position + 1;
            track.extraValue="recent";
            Tracking.getInstance().trackProductClick(track);
        } catch (Exception e){
            // tracking failures must not block opening the product
        }
        // A non-empty href in the first link is preferred. Otherwise a SKU that is non-empty and
        // not "0" fills the :sku_id placeholder of SKU_SUMMARY_URL. If neither holds, the tap does
        // nothing.
        if (rowsBean != null && rowsBean.links != null && !rowsBean.links.isEmpty() && !AppUtils.isNullOrEmpty(rowsBean.links.get(0).href)) {
            AppUtils.trackProductClick(this, rowsBean);
            Intent intent = new Intent(this, ProductDetailActivity.class);
            intent.putExtra("product_detail_url", rowsBean.links.get(0).href);
            intent.putExtra("product_id", rowsBean.sku);
            AppUtils.startActivitySafely(this, intent);
        } else if (rowsBean != null && !AppUtils.isNullOrEmpty(rowsBean.sku) && !rowsBean.sku.equals("0")) {
            AppUtils.trackProductClick(this, rowsBean);
            Intent intent = new Intent(this, ProductDetailActivity.class);
            intent.putExtra("product_id", rowsBean.sku);
            intent.putExtra("product_detail_url", AppConstants.SKU_SUMMARY_URL.replace(":sku_id", rowsBean.sku));
            AppUtils.startActivitySafely(this, intent);
        }

    }

    @Override
    public void onSimilarClick(ProductList.Data rowsBean) {
        // With no connection a short no-internet toast is shown and nothing opens; the "recent"
        // tag tells showSimilarProducts where the request came from.
        if (NetworkUtils.getConnectivityStatus(this) == NetworkUtils.TYPE_NOT_CONNECTED) {
            AppUtils.showSimpleToast(getApplicationContext(), getString(R.string.no_internet), Toast.LENGTH_SHORT);
            return;
        }
        AppUtils.showSimilarProducts(this, rowsBean, "recent","");
    }

    @Override
    public void onShopTheLookClick(ProductList.Data rowsBean) {
        if (NetworkUtils.getConnectivityStatus(this) == NetworkUtils.TYPE_NOT_CONNECTED) {
            AppUtils.showSimpleToast(getApplicationContext(), getString(R.string.no_internet), Toast.LENGTH_SHORT);
            return;
        }else {
            AppUtils.showShopTheLook(this, rowsBean, "recent","");
        }
    }

    /**
     * A long press does the same as onSimilarClick, including the same connectivity check.
     */
    @Override
    public void onItemLongClick(ProductList.Data rowsBean) {
        if (NetworkUtils.getConnectivityStatus(this) == NetworkUtils.TYPE_NOT_CONNECTED) {
            AppUtils.showSimpleToast(getApplicationContext(), getString(R.string.no_internet), Toast.LENGTH_SHORT);
            return;
        }else {
            AppUtils.showSimilarProducts(this, rowsBean, "recent","");
        }
    }
}
