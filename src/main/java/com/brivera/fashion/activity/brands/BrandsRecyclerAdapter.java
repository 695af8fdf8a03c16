/*
 * Shows the brands screen as one card per brand initial, and each card holds its own vertical list
 * of the brand names for that initial. The row count comes from brandInitials. The names for a row
 * are the brandsData entry at the same index, so the two lists must stay aligned, and brandsData
 * must be at least as long. Each bind also applies theme colors to the label and the card.
 */
package com.brivera.fashion.activity.brands;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivera.fashion.R;
import com.brivera.fashion.model.shopbybrands.ShopBrands;
import com.brivera.fashion.theme.ThemeHelper;
import com.brivera.fashion.util.views.CurrentTheme;
import com.brivera.fashion.util.views.CustomLinearLayoutManager;

public class BrandsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LinearLayoutManager layoutManager;
    private Activity activity;
    private ShopBrands brands;

    public BrandsRecyclerAdapter(Activity activity, ShopBrands brands) {
        this.brands = brands;
        this.activity = activity;
        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it; the RecyclerView attaches the row
        // itself.
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.shopbybrands_adapter, parent, false);
        return new BrandsHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BrandsHolder brandsHolder = (BrandsHolder) holder;
        brandsHolder.tv_brand_key.setText(brands.brandInitials.get(position));
        ThemeHelper.applyTextColorByTextSize(brandsHolder.tv_brand_key,
                String.valueOf(ContextCompat.getColor(activity, R.color.colorFFFFFF)));

        // The card takes the theme's layout background, with white passed as its decimal color
        // string. The label's background must be a GradientDrawable for the cast below, and
        // buttonBgColor must be a string Color.parseColor accepts, or the bind throws.
        ThemeHelper.setViewBackgroundColor(brandsHolder.cv_container, CurrentTheme.getCurrentTheme().layoutBackgroundColor,
                String.valueOf(ContextCompat.getColor(activity, R.color.colorFFFFFF)));

        ((GradientDrawable) brandsHolder.tv_brand_key.getBackground()).setColor(Color.parseColor(
                CurrentTheme.getCurrentTheme().buttonBgColor));

        // Every bind gives the nested list a new layout manager and a new
        // BrandsTextRecyclerAdapter, so a recycled card never shows the previous initial's names.
        // Nested scrolling is off so that the outer list does the scrolling.
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(activity);
        brandsHolder.recyclerView_text.setLayoutManager(layoutManager);
        brandsHolder.recyclerView_text.setNestedScrollingEnabled(false);
        brandsHolder.recyclerView_text.setHasFixedSize(false);
        brandsHolder.recyclerView_text.setAdapter(new BrandsTextRecyclerAdapter(activity, brands.brandsData.get(position)));
    }

    @Override
    public int getItemCount() {
        return brands.brandInitials.size();
    }

    class BrandsHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_brand_key)
        TextView tv_brand_key;
        @BindView(R.id.recycler_view_text)
        RecyclerView recyclerView_text;
        @BindView(R.id.cv_container)
        CardView cv_container;

        public BrandsHolder(View itemLayoutView) {
            super(itemLayoutView);
            ButterKnife.bind(this, itemLayoutView);
        }
    }

}
