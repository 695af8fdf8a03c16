/*
 * Shows recommended products on the product detail screen as cards that bind only an image, taken
 * from a WidgetResponse list supplied by the caller. Each bind stores the item on the holder,
 * loads its small image and sets an image click. That click sends the analytics event chosen by
 * pageType, tracks the click and opens ProductDetailActivity. The list is kept as passed and read
 * by position, so getItemCount and onBindViewHolder depend on the same list.
 */
package com.brivera.fashion.activity.pdp;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivera.fashion.R;
import com.brivera.fashion.analytics.Track;
import com.brivera.fashion.analytics.Tracking;
import com.brivera.fashion.analytics.platform.helper.TrackingHelper;
import com.brivera.fashion.dataaccess.UserStore;
import com.brivera.fashion.database.classes.Product;
import com.brivera.fashion.database.classes.User;
import com.brivera.fashion.model.homewidget.WidgetResponse;
import com.brivera.fashion.util.AnalyticsEvents;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.Image.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PdpRecommendationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    /**
     * Must be non-null, since getItemCount calls size on it directly.
     */
    private List<WidgetResponse> items;
    /**
     * Selects which extra analytics event an image click sends, and is sent as extraValue with the
     * click.
     */
    private final String pageType;

    public List<WidgetResponse> getItems() {
        return items;
    }

    public PdpRecommendationAdapter(Activity activity, List<WidgetResponse> items, String pageType) {
        this.activity = activity;
        this.pageType = pageType;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recomm_layout, parent, false);
        return new ProductViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final WidgetResponse responseData = items.get(position);
        // Stores the 0-based adapter position on the item for the click tracking below.
        responseData.position = position;

        final ProductViewHolder vh = (ProductViewHolder) holder;
        vh.widget = responseData;

        String imgHref = responseData.imageSmallUrl;


        try{
            // Errors thrown while starting the load are printed and swallowed, so binding
            // continues.
            ImageLoader.getInstance().loadImage(activity, vh.ivProductImage, imgHref);
        }catch (Exception e){
            e.printStackTrace();
        }
        
        vh.ivProductImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // The listener is replaced on each bind so it captures this item, because holders are
        // reused.
        vh.ivProductImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Only "SHOP THE LOOK" and "YOU MAY ALSO LIKE" send an extra event; other or
                    // empty page types skip it. A failure there is caught, so the click still
                    // navigates.
                    if(!AppUtils.isNullOrEmpty(pageType)){
                        if(pageType.equals("SHOP THE LOOK")){
                            trackProductEvent("product_detail_shopthelook", responseData);
                        } else if(pageType.equals("YOU MAY ALSO LIKE")){
                            trackProductEvent("product_detail_people-also-viewed", responseData);
                        }
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }

                Track track = new Track();
                track.product = TrackingHelper.convertToProduct(responseData);
                // Raised by one before tracking, so with the 0-based value from bind the first
                // card reports 1.
                track.product.position = track.product.position + 1;
                track.extraValue = pageType;
                Tracking.getInstance().trackProductClick(track);

                Intent newIntent = new Intent(activity, ProductDetailActivity.class);
                // Requires at least one link on the item. Its href and the SKU are passed to the
                // detail screen.
                newIntent.putExtra("product_detail_url", responseData.links.get(0).href);
                newIntent.putExtra("product_id", responseData.sku);
                AppUtils.startActivitySafely(activity, newIntent);
            }
        });

        Product wishlistProduct = new Product();
        wishlistProduct.lineId = responseData.lineId;

    }

    /**
     * Builds the event map from the item and from the stored user, if there is one. The first
     * category and colour entries must exist; otherwise the exception is caught and printed, and
     * no event is sent.
     */
    private void trackProductEvent(String actionName, WidgetResponse widgetResponse) {
        try{
            Map<String, Object> data = new HashMap<>();
            data.put("screen_name", "ProductDetailActivity");
            data.put("product_category", widgetResponse.masterCategoryName.get(0));
            data.put("product_id", widgetResponse.id);
            data.put("product_discounted_price", widgetResponse.discountPrice);
            data.put("product_colour", widgetResponse.mainColor.get(0));
            data.put("product_brand", widgetResponse.brandName);
            data.put("product_name", widgetResponse.productName);
            data.put("product_price", widgetResponse.discountPrice);
            data.put("product_size", widgetResponse.sizeCode);
            data.put("label", "");
            data.put("product_line_id", widgetResponse.lineId);
            data.put("action", "");
            User user = UserStore.getUser(activity);
            if (user!=null) {
                data.put("user_gender", user.gender);
                data.put("user_id", user.id);
            }
            AnalyticsEvents.trackEventWithParams(activity, actionName, data);
        } catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    class ProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.ivProductImage)
        ImageView ivProductImage;

        WidgetResponse widget;

        ProductViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        @Override
        public void onClick(View view) {
            // A click on the heart id does nothing. Any other view opens ProductDetailActivity in
            // a new task for widget, which needs at least one link.
            switch (view.getId()) {
                case R.id.ivFavImage:
                    break;
                default:
                    Intent newIntent = new Intent(activity, ProductDetailActivity.class);
                    newIntent.putExtra("product_detail_url", widget.links.get(0).href);
                    newIntent.putExtra("product_id", widget.sku);
                    AppUtils.startActivityNewTask(activity, newIntent);
            }

        }
    }
}
