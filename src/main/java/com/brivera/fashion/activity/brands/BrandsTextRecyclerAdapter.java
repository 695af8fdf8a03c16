/*
 * Lists the brand names under one initial, and a tap on a name opens the product listing for that
 * brand. Each bind sets the name, applies a themed text color and attaches a click listener that
 * captures that row's BrandsData. A tap checks connectivity first. When connected it starts
 * ProductListingActivity and logs a brand-listing event; otherwise it only shows a no-internet
 * toast.
 */
package com.brivera.fashion.activity.brands;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivera.fashion.R;
import com.brivera.fashion.activity.listing.ProductListingActivity;
import com.brivera.fashion.analytics.Track;
import com.brivera.fashion.analytics.Tracking;
import com.brivera.fashion.model.shopbybrands.BrandsData;
import com.brivera.fashion.theme.ThemeHelper;
import com.brivera.fashion.util.network.NetworkUtils;

import java.util.List;

public class BrandsTextRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private List<BrandsData> items;

    public BrandsTextRecyclerAdapter(Activity activity, List<BrandsData> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.shopbybrands_adapter_text, parent, false);
        return new BrandsTextHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BrandsTextHolder brandsHolder = (BrandsTextHolder) holder;
        // The brand is captured as a final local, so the listener set below always reads the item
        // bound at this position.
        final BrandsData brand = items.get(position);
        brandsHolder.tv_brand_name.setText(brand.name);
        ThemeHelper.applyTextColorByTextSize(brandsHolder.tv_brand_name,
                String.valueOf(ContextCompat.getColor(activity, R.color.colorA0A2A8)));

        brandsHolder.tv_brand_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtils.getConnectivityStatus(activity) != NetworkUtils.TYPE_NOT_CONNECTED) {
                    Intent intent = new Intent(activity, ProductListingActivity.class);
                    // The URL extra is added only when the action equals PRODUCT_LISTING, ignoring
                    // case, and the first link has an href; otherwise the listing opens with just
                    // the label.
                    if (brand != null && "PRODUCT_LISTING".equalsIgnoreCase(brand.action) && brand.links != null &&
                            !brand.links.isEmpty() && brand.links.get(0) != null && brand.links.get(0).get("href") != null) {
                        intent.putExtra("product_list_url", brand.links.get(0).get("href"));
                    }
                    intent.putExtra("product_list_label", brand.name);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // addFlags repeats the flags already set, so the intent still carries just
                    // NEW_TASK and SINGLE_TOP.
                    activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                    // The analytics event records the brand name as its action and the fixed
                    // screen name "brands".
                    Track track = new Track();
                    track.eventAction = brand.name;
                    track.screenName = "brands";
                    Tracking.CustomEvents.trackBrandListing(track);
                } else {
                    Toast.makeText(activity, activity.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null names list counts as empty, so that card shows no names instead of failing.
        return items == null ? 0 : items.size();
    }

    class BrandsTextHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_brand_name)
        TextView tv_brand_name;

        public BrandsTextHolder(View itemLayoutView) {
            super(itemLayoutView);
            ButterKnife.bind(this, itemLayoutView);
        }
    }

}
