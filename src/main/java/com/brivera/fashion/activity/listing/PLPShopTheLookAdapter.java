/*
 * Shows the products of the first outfit in a shop-the-look response as cards in a RecyclerView.
 * getItemCount and onBindViewHolder both read response.outfitMappings.get(0), so any later outfit
 * lists are never shown. Binding sizes each card from the screen width, loads its image, and
 * builds styled title and price text from the item. The item is stored as a tag on the clickable
 * views, so the two click listeners act on whichever item the recycled holder currently shows.
 * Tapping the image opens the product detail screen, and tapping add-to-bag goes through
 * showEditFragment to open an edit sheet.
 */
package com.brivera.fashion.activity.listing;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivera.fashion.R;
import com.brivera.fashion.activity.base.BaseDrawerActivity;
import com.brivera.fashion.activity.pdp.ProductDetailActivity;
import com.brivera.fashion.activity.pdp.ProductEditFragment;
import com.brivera.fashion.model.pdp.shopthelook.ShopTheLookListItem;
import com.brivera.fashion.model.pdp.shopthelook.ShopTheLookResponse;
import com.brivera.fashion.util.AppLog;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.network.NetworkUtils;
import com.brivera.fashion.util.views.CurrentTheme;
import com.brivera.fashion.util.views.CustomTypefaceSpan;
import com.brivera.fashion.util.views.ExclusiveView;
import com.brivera.fashion.util.views.RATextView;

public class PLPShopTheLookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Serves as the context for resources, fonts, toasts and starting the detail screen. It also
     * hosts the edit sheet through its support fragment manager.
     */
    private BaseDrawerActivity activity;
    /**
     * May be null or hold no outfits; getItemCount then returns 0, so onBindViewHolder is not
     * called.
     */
    private ShopTheLookResponse response;

    public PLPShopTheLookAdapter(BaseDrawerActivity activity, ShopTheLookResponse response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_pdp_shop_the_look, parent, false);

        ProductViewHolder viewHolder = new ProductViewHolder(itemView);
        // These params give the card a left margin of the margin14 dimension. onBindViewHolder
        // later gets the same params object back from the card and overwrites only width and
        // height, so this margin survives every rebind.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.leftMargin = (int) activity.getResources().getDimension(R.dimen.margin14);
        viewHolder.llProductCard.setLayoutParams(layoutParams);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
       // Any exception while binding is caught at the end of the method and dropped, so the
       // remaining steps for that card are skipped.
       try {
           if(response != null && response.outfitMappings != null && response.outfitMappings.size() > 0) {
               // The position indexes the first outfit list, the same list getItemCount counts.
               ShopTheLookListItem shopTheLookListItem = response.outfitMappings.get(0).get(position);

               if (shopTheLookListItem != null) {
                   ProductViewHolder productHolder = (ProductViewHolder) holder;

                   String brandName = shopTheLookListItem.brand;
                   String imageUrl = shopTheLookListItem.originalImage;

                   // card width so that about 2.2 cards fit across the screen
                   float width = (float) (AppUtils.getScreenSize(activity).x - AppUtils.dpToPxForActivity(45, activity)) / 2.2f;
                   AppLog.debug("PDPWidgetAdapter", "window size : " + AppUtils.getScreenSize(activity).x + " : card width : " + width);

                   // For a 1080 px wide screen where the 45 dp inset comes to 135 px, width is
                   // (1080 - 135) / 2.2 ≈ 429.5, truncated to 429. The image height below is then
                   // 429 * 217 / 163 = 571 in integer arithmetic.
                   int cardWidth = (int) width;
                   ViewGroup.LayoutParams layoutParams = productHolder.llProductCard.getLayoutParams();
                   layoutParams.width = cardWidth;
                   layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                   productHolder.llProductCard.setLayoutParams(layoutParams);

                   // image keeps a 163:217 aspect ratio
                   int cardHeight = cardWidth * 217 / 163;
                   // The image container and the image get the same fixed size, so every card's
                   // picture area has the same shape whatever image is loaded.
                   ViewGroup.LayoutParams relativeParams = productHolder.rlImage.getLayoutParams();
                   relativeParams.width = cardWidth;
                   relativeParams.height = cardHeight;
                   productHolder.rlImage.setLayoutParams(relativeParams);

                   ViewGroup.LayoutParams imageParams = productHolder.ivProductImage.getLayoutParams();
                   imageParams.width = cardWidth;
                   imageParams.height = cardHeight;
                   productHolder.ivProductImage.setLayoutParams(imageParams);

                   try {
                       // A failure in the image loader is only printed, so the text and listeners
                       // below are still bound.
                       com.brivera.fashion.util.Image.ImageLoader.getInstance().loadImage(activity, productHolder.ivProductImage, imageUrl);
                   } catch (Exception e) {
                       e.printStackTrace();
                   }
                   productHolder.ivProductImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

                   // A null or empty brand becomes "", so the three brand spans cover zero
                   // characters and the title holds only the product name.
                   String brand = !TextUtils.isEmpty(brandName) ? brandName : "";
                   SpannableStringBuilder brandText = new SpannableStringBuilder(brand);
                   CustomTypefaceSpan typeFaceSpan = new CustomTypefaceSpan("",
                           Typeface.createFromAsset(activity.getAssets(), activity.getResources().getString(R.string.MONTSERRAT_BOLD)));
                   brandText.setSpan(typeFaceSpan, 0, brand.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                   brandText.setSpan(new ForegroundColorSpan(Color.parseColor(CurrentTheme.getCurrentTheme().textColorNormal)), 0, brand.length(), 0);
                   brandText.setSpan(new AbsoluteSizeSpan(activity.getResources().getDimensionPixelSize(R.dimen.textSize14)), 0, brand.length(), 0);

                   String desc = !TextUtils.isEmpty(shopTheLookListItem.productName) ? shopTheLookListItem.productName : "";
                   SpannableString description = buildStyledText(desc,
                           activity.getResources().getString(R.string.MONTSERRAT_REGULAR),
                           R.dimen.textSize12,
                           Color.parseColor(CurrentTheme.getCurrentTheme().textColorSmall), false);

                   // The product name follows the brand after a gap, or stands alone when there is
                   // no brand.
                   if (!TextUtils.isEmpty(brandText))
                       brandText.append("  ");
                   // For brand "Acme" and product name "Shirt" the title reads "Acme  Shirt". With
                   // no brand it reads "Shirt".
                   brandText.append(description);
                   productHolder.tvTitle.setText(brandText);


                   // The leading amount is the discounted price, with the rupee symbol in front
                   // and formatted by AppUtils.integerFormat. It is set bold at textSize13 in the
                   // theme's normal text color.
                   SpannableStringBuilder pricing = new SpannableStringBuilder(activity.getString(R.string.rupee_symbol) + AppUtils.integerFormat.format(shopTheLookListItem.discountPrice));
                   CustomTypefaceSpan priceFaceSpan = new CustomTypefaceSpan("",
                           Typeface.createFromAsset(activity.getAssets(), activity.getResources().getString(R.string.MONTSERRAT_BOLD)));
                   pricing.setSpan(priceFaceSpan, 0, pricing.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                   pricing.setSpan(new ForegroundColorSpan(Color.parseColor(CurrentTheme.getCurrentTheme().textColorNormal)), 0, pricing.length(), 0);
                   pricing.setSpan(new AbsoluteSizeSpan(activity.getResources().getDimensionPixelSize(R.dimen.textSize13)), 0, pricing.length(), 0);


                   // The struck-through original price and the percent label both need the
                   // whole-number part of discountPercent to exceed 1. A value of 2 shows them,
                   // while 1.9 (intValue 1) shows only the discounted price.
                   if (shopTheLookListItem.price != null && shopTheLookListItem.discountPercent != null
                           && shopTheLookListItem.discountPercent.intValue() > 1.0) {
                       SpannableString itemPrice = buildStyledText(activity.getString(R.string.rupee_symbol) + AppUtils.integerFormat.format(shopTheLookListItem.price),
                               activity.getResources().getString(R.string.MONTSERRAT_REGULAR),
                               R.dimen.textSize11,
                               Color.parseColor(CurrentTheme.getCurrentTheme().textColorSmall), true);
                       // The result reads like "₹999 ₹1,499 33% off": the discounted price, then
                       // the struck-through original price, then the red label. The exact text
                       // depends on integerFormat and the percent_off string.
                       pricing.append(" ").append(itemPrice);
                   }
                   if (shopTheLookListItem.discountPercent != null && shopTheLookListItem.discountPercent.intValue() > 1.0) {
                       SpannableString discount = buildStyledText(shopTheLookListItem.discountPercent.intValue() + activity.getString(R.string.percent_off),
                               activity.getResources().getString(R.string.MONTSERRAT_BOLD),
                               R.dimen.textSize11, ContextCompat.getColor(activity, R.color.redcolor), false);
                       pricing.append(" ").append(discount);
                   }
                   productHolder.tvMrp.setText(pricing);

                   // Holders are recycled, so the current item is stored on the views. The
                   // listeners read it back from the tag at click time instead of keeping the item
                   // from an earlier bind.
                   productHolder.tvAddToBag.setTag(shopTheLookListItem);
                   productHolder.ivProductImage.setTag(shopTheLookListItem);

                   productHolder.tvAddToBag.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           // The item comes from the clicked view's tag, which holds the item last
                           // bound to this holder.
                           showEditFragment((ShopTheLookListItem) v.getTag());
                       }
                   });

                   productHolder.ivProductImage.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           // The detail screen is started with an empty product_detail_url and the
                           // item's skuId, not its productId, as product_id.
                           ShopTheLookListItem shopTheLookListItem = (ShopTheLookListItem) v.getTag();
                           Intent intent = new Intent(activity, ProductDetailActivity.class);
                           intent.putExtra("product_detail_url", "");
                           intent.putExtra("product_id", shopTheLookListItem.skuId);
                           AppUtils.startActivitySafely(activity, intent);
                       }
                   });

               }
           }
       }catch (Exception e){

       }

    }

    /**
     * Opens the product edit sheet for an item. A no-internet toast is shown when connectivity
     * status is 0, and nothing happens when the item has no product id. A null item throws inside
     * the try and is only printed.
     */
    public void showEditFragment(final ShopTheLookListItem item) {
        // When offline, the toast is shown and the method returns before the item is read at all.
        if (NetworkUtils.getConnectivityStatus(activity) == NetworkUtils.TYPE_NOT_CONNECTED) {
            AppUtils.showSimpleToast(activity, activity.getString(R.string.no_internet), -1);
            return;
        }

        try {
            // With an empty productId, nothing is shown and no message is given.
            if (!TextUtils.isEmpty(item.productId)) {
                if (NetworkUtils.getConnectivityStatus(activity) != NetworkUtils.TYPE_NOT_CONNECTED) {
                    Bundle bundle = new Bundle();
                    bundle.putString("product_id", item.productId);
                    bundle.putString("sku_id", item.skuId);
                    bundle.putBoolean("isSelected", true);
                    bundle.putString("from", "shopthelook");
                    // The activity is passed as the sheet's ResultListener only if it implements
                    // that interface; otherwise the sheet gets null.
                    ProductEditFragment productEditFragment = ProductEditFragment.newInstance(bundle, activity instanceof ProductEditFragment.ResultListener ? (ProductEditFragment.ResultListener) activity : null);
                    productEditFragment.show(activity.getSupportFragmentManager(), productEditFragment.getTag());
                } else
                    AppUtils.showSimpleToast(activity, activity.getString(R.string.no_internet), -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Wraps text in one SpannableString and applies the font from the given asset path, the color,
     * and the pixel size of the given dimension resource to the whole string. Strikethrough is
     * added when requested. Used for the product name, the original price and the discount label.
     */
    private SpannableString buildStyledText(String text,
                                            String fontPath,
                                            int textSizeDimen,
                                            int textColor,
                                            boolean strikeThrough) {
        SpannableString spannableString = new SpannableString(text);
        CustomTypefaceSpan typeFaceSpan = new CustomTypefaceSpan("", Typeface.createFromAsset(activity.getAssets(), fontPath));
        spannableString.setSpan(typeFaceSpan, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(textColor), 0, spannableString.length(), 0);
        spannableString.setSpan(new AbsoluteSizeSpan(activity.getResources().getDimensionPixelSize(textSizeDimen)), 0, spannableString.length(), 0);
        if (strikeThrough) {
            // Used for the original price, so it reads as crossed out beside the discounted price.
            spannableString.setSpan(new StrikethroughSpan(), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    @Override
    public int getItemCount() {
        // Returns 0 when the response is null, has no outfit lists, or its first list is null or
        // empty. Otherwise it returns the size of the first list only.
        if(response != null && response.outfitMappings != null && response.outfitMappings.size() > 0
                && response.outfitMappings.get(0) != null && response.outfitMappings.get(0).size() > 0)
            return response.outfitMappings.get(0).size();
        else
            return 0;
    }

    /**
     * Holds one card's views. The fields are package-visible so that the generated ViewBinding
     * class can assign and clear them.
     */
    class ProductViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_product_image)
        ImageView ivProductImage;
        @BindView(R.id.view_exclusive)
        ExclusiveView viewExclusive;
        @BindView(R.id.fl_view_exclusive)
        FrameLayout flViewExclusive;
        @BindView(R.id.rl_image)
        RelativeLayout rlImage;
        @BindView(R.id.tv_title)
        RATextView tvTitle;
        @BindView(R.id.tv_mrp)
        TextView tvMrp;
        @BindView(R.id.tv_add_to_bag)
        RATextView tvAddToBag;
        @BindView(R.id.ll_product_card)
        LinearLayout llProductCard;


        ProductViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind runs ProductViewHolder_ViewBinding's constructor. That constructor
            // fills every @BindView field above from itemView, so llProductCard is set before
            // onCreateViewHolder uses it.
            ButterKnife.bind(this, itemView);

        }
    }
}
