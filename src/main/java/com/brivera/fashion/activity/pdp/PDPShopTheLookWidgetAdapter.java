/*
 * Turns the first outfit of a shop-the-look JSON payload into product cards in a RecyclerView on
 * the product detail screen. The constructor parses the message's data entry with Gson once.
 * getItemCount and onBindViewHolder both read response.outfitMappings.get(0), so only that
 * outfit's items appear. Each bind sizes the card from the screen width, loads the image, and
 * builds styled brand, name and price text with spans and buildStyledText. It also stores the item
 * as the tag of the image and add-to-bag views, so their click handlers open the product page or
 * showProductEditSheet for that item.
 */
package com.brivera.fashion.activity.pdp;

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
import com.brivera.fashion.model.pdp.shopthelook.ShopTheLookListItem;
import com.brivera.fashion.model.pdp.shopthelook.ShopTheLookResponse;
import com.brivera.fashion.util.AppLog;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.Image.ImageLoader;
import com.brivera.fashion.util.network.NetworkUtils;
import com.brivera.fashion.util.views.CurrentTheme;
import com.brivera.fashion.util.views.CustomTypefaceSpan;
import com.brivera.fashion.util.views.ExclusiveView;
import com.brivera.fashion.util.views.RATextView;

import java.util.HashMap;

public class PDPShopTheLookWidgetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ProductDetailActivity activity;
    /**
     * Value of the message's type entry, stored as received.
     */
    private final String type;
    /**
     * Parsed payload. If it is null, or has no outfits, getItemCount returns 0 and no card is
     * bound.
     */
    private ShopTheLookResponse response;
    private View rootView;

    /**
     * The message map must not be null. A data string that Gson cannot parse throws here, in the
     * constructor, not later during a bind.
     */
    public PDPShopTheLookWidgetAdapter(ProductDetailActivity activity, HashMap<String, String> message, View rootView) {
        this.activity = activity;
        type = message.get("type");
        String data = message.get("data");
        response = AppUtils.gson.fromJson(data, ShopTheLookResponse.class);
        this.rootView = rootView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_pdp_shop_the_look, parent, false);
        ProductViewHolder productViewHolder = new ProductViewHolder(view);
        // The card starts at wrap-content size with a left margin of margin14. onBindViewHolder
        // reuses this same params object and changes only its width and height, so the margin is
        // kept.
        RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        cardParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        cardParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        cardParams.leftMargin = (int) activity.getResources().getDimension(R.dimen.margin14);
        productViewHolder.llProductCard.setLayoutParams(cardParams);

        return productViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // Items come from the first outfit only, the same list that getItemCount counts.
            if (response != null) {
                if (response.outfitMappings != null && response.outfitMappings.size() > 0) {
                    ShopTheLookListItem shopTheLookListItem = response.outfitMappings.get(0).get(position);

                    if (shopTheLookListItem != null) {
                        ProductViewHolder productViewHolder = (ProductViewHolder) holder;

                        String title = shopTheLookListItem.brand;
                        String imageUrl = shopTheLookListItem.originalImage;

                        // Card width is the screen width minus 45dp, divided by 2.2, so a little
                        // over two cards fit across. For example, 1080 px at density 3 gives 1080
                        // - 135 = 945, a card width of 429 px, and an image height of 429 * 217 /
                        // 163 = 571 px after integer division.
                        float availableWidth = AppUtils.getScreenSize(activity).x  - AppUtils.dpToPxForActivity(45,activity);
                        float cardwidth = (availableWidth / 2.2f);

                        AppLog.debug("PDPWidgetAdapter", "window size : " + AppUtils.getScreenSize(activity).x + " : card width : " + cardwidth);
                        int newWidth = (int) cardwidth;
                        // image keeps a 163:217 (width:height) ratio
                        int newHeight = newWidth * 217 / 163;

                        // The card, its image container and the image get the same width so the
                        // image fills the card edge to edge. Only the container and the image get
                        // a fixed height; the card wraps its content.
                        ViewGroup.LayoutParams layoutParams = productViewHolder.llProductCard.getLayoutParams();
                        layoutParams.width = newWidth;
                        layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                        productViewHolder.llProductCard.setLayoutParams(layoutParams);

                        ViewGroup.LayoutParams imageContainerParams = productViewHolder.rlImage.getLayoutParams();
                        imageContainerParams.width = newWidth;
                        imageContainerParams.height = newHeight;
                        productViewHolder.rlImage.setLayoutParams(imageContainerParams);

                        ViewGroup.LayoutParams imageParams = productViewHolder.ivProductImage.getLayoutParams();
                        imageParams.width = newWidth;
                        imageParams.height = newHeight;
                        productViewHolder.ivProductImage.setLayoutParams(imageParams);

                        // If the image fails to load, the error is printed and the rest of the
                        // card still binds.
                        try {
                            ImageLoader.getInstance().loadImage(activity, productViewHolder.ivProductImage, imageUrl);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // CENTER_CROP fills the fixed 163:217 box and crops images that have a
                        // different aspect ratio.
                        productViewHolder.ivProductImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

                        // A null or empty brand becomes "" so the span ranges below become 0 to 0
                        // instead of failing on title.length().
                        if (TextUtils.isEmpty(title)) {
                            title = "";
                        }
                        SpannableStringBuilder stringBuilder = new SpannableStringBuilder((title));
                        CustomTypefaceSpan myFont = new CustomTypefaceSpan("", Typeface.createFromAsset(activity.getAssets(), activity.getResources().getString(R.string.MONTSERRAT_BOLD)));
                        stringBuilder.setSpan(myFont, 0, title.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        int colorTextNormal = Color.parseColor(CurrentTheme.getCurrentTheme().textColorNormal);
                        stringBuilder.setSpan(new ForegroundColorSpan(colorTextNormal), 0, title.length(), 0);

                        int textSize = activity.getResources().getDimensionPixelSize(R.dimen.textSize14);
                        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(textSize);
                        stringBuilder.setSpan(sizeSpan, 0, title.length(), 0);

                        String productName;
                        if (!TextUtils.isEmpty(shopTheLookListItem.productName)) {
                            productName = shopTheLookListItem.productName;
                        } else {
                            productName = "";
                        }
                        // The product name uses regular weight, textSize12 and the theme's small
                        // text color, set against the brand in bold, textSize14 and the normal
                        // text color.
                        SpannableString subproductnameSpannable = buildStyledText(productName,
                                activity.getResources().getString(R.string.MONTSERRAT_REGULAR),
                                R.dimen.textSize12, Color.parseColor(CurrentTheme.getCurrentTheme().textColorSmall), false);


                        // The product name follows two spaces after the brand, or stands alone
                        // when there is no brand.
                        if (!TextUtils.isEmpty(stringBuilder)) {
                            stringBuilder.append("  ");
                        }
                        stringBuilder.append(subproductnameSpannable);
                        productViewHolder.tvTitle.setText(stringBuilder);

                        // The selling price is the rupee symbol plus discountPrice formatted by
                        // AppUtils.integerFormat, in bold at textSize13 and the normal text color.
                        SpannableStringBuilder stringBuilderPrice = new SpannableStringBuilder((activity.getString(R.string.rupee_symbol) + AppUtils.integerFormat.format(shopTheLookListItem.discountPrice)));
                        CustomTypefaceSpan myFontPrice = new CustomTypefaceSpan("", Typeface.createFromAsset(activity.getAssets(), activity.getResources().getString(R.string.MONTSERRAT_BOLD)));
                        stringBuilderPrice.setSpan(myFontPrice, 0, stringBuilderPrice.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        stringBuilderPrice.setSpan(new ForegroundColorSpan(Color.parseColor(CurrentTheme.getCurrentTheme().textColorNormal)), 0, stringBuilderPrice.length(), 0);

                        int textSizePriceTag = activity.getResources().getDimensionPixelSize(R.dimen.textSize13);
                        AbsoluteSizeSpan sizePrice = new AbsoluteSizeSpan(textSizePriceTag);
                        stringBuilderPrice.setSpan(sizePrice, 0, stringBuilderPrice.length(), 0);

                        // intValue truncates before the > 1.0 test, so the struck-through list
                        // price appears only for discounts of 2 or more. For example, 1.9
                        // truncates to 1 and shows nothing. The list price also needs price to be
                        // non-null.
                        if (shopTheLookListItem.price != null && shopTheLookListItem.discountPercent != null
                                && shopTheLookListItem.discountPercent.intValue() > 1.0) {
                            SpannableString market_price = buildStyledText(activity.getString(R.string.rupee_symbol) + AppUtils.integerFormat.format(shopTheLookListItem.price),
                                    activity.getResources().getString(R.string.MONTSERRAT_REGULAR),
                                    R.dimen.textSize11, Color.parseColor(CurrentTheme.getCurrentTheme().textColorSmall), true);
                            stringBuilderPrice.append(" ").append(market_price);

                        }

                        if (shopTheLookListItem.discountPercent != null && shopTheLookListItem.discountPercent.intValue() > 1.0) {
                            // The same discount test as above. The value becomes a whole number,
                            // so 25.7 shows as 25, followed by the percent_off string in red at
                            // textSize11.
                            Integer percentageOff = Double.valueOf(shopTheLookListItem.discountPercent.intValue()).intValue();
                            SpannableString kv_tag = buildStyledText(percentageOff + activity.getString(R.string.percent_off),
                                    activity.getResources().getString(R.string.MONTSERRAT_BOLD),
                                    R.dimen.textSize11, ContextCompat.getColor(activity, R.color.redcolor), false);
                            stringBuilderPrice.append(" ").append(kv_tag);
                        }
                        productViewHolder.tvMrp.setText(stringBuilderPrice);

                        // The item goes on the view tags so the click handlers read whichever item
                        // the recycled holder shows now, not one captured when the listener was
                        // made.
                        productViewHolder.tvAddToBag.setTag(shopTheLookListItem);

                        productViewHolder.ivProductImage.setTag(shopTheLookListItem);

                        productViewHolder.tvAddToBag.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ShopTheLookListItem tag = (ShopTheLookListItem) v.getTag();
                                // The add-to-bag view passes the item to showProductEditSheet.
                                showProductEditSheet(tag);
                            }
                        });

                        // Opens another product detail screen for the item. The item's skuId goes
                        // in as product_id, and product_detail_url is empty.
                        productViewHolder.ivProductImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ShopTheLookListItem tag = (ShopTheLookListItem) v.getTag();
                                Intent intent = new Intent(activity, ProductDetailActivity.class);
                                intent.putExtra("product_detail_url", "");
                                intent.putExtra("product_id", tag.skuId);
                                AppUtils.startActivitySafely(activity, intent);
                            }
                        });
                    }
                }
            }

        } catch (Exception ex) {
            // Any failure during the bind blanks the image, title and price and removes the tags
            // and listeners. This keeps a recycled holder from showing or opening the previous
            // product.
            ex.printStackTrace();
            if (holder instanceof ProductViewHolder) {
                ProductViewHolder productViewHolder = (ProductViewHolder) holder;
                productViewHolder.ivProductImage.setImageDrawable(null);
                productViewHolder.tvTitle.setText("");
                productViewHolder.tvMrp.setText("");
                productViewHolder.tvAddToBag.setTag(null);
                productViewHolder.ivProductImage.setTag(null);
                productViewHolder.tvAddToBag.setOnClickListener(null);
                productViewHolder.ivProductImage.setOnClickListener(null);
            }
        }
    }

    /**
     * Shows ProductEditFragment for the item, with product_id, sku_id, isSelected true and from
     * set to shopthelook. It returns silently when offline and does nothing when productId is
     * empty. Exceptions, including a null item, are printed and swallowed.
     */
    public void showProductEditSheet(ShopTheLookListItem item) {
        if (NetworkUtils.getConnectionStatus(activity) == NetworkUtils.TYPE_NOT_CONNECTED) {
            return;
        }

        try {
            if (!TextUtils.isEmpty(item.productId)) {
                if (NetworkUtils.getConnectionStatus(activity) != NetworkUtils.TYPE_NOT_CONNECTED) {
                    Bundle bundle = new Bundle();
                    bundle.putString("product_id", item.productId);
                    bundle.putString("sku_id", item.skuId);
                    bundle.putBoolean("isSelected", true);
                    bundle.putString("from", "shopthelook");
                    ProductEditFragment productEditFragment = ProductEditFragment.newInstance(
                            bundle, this.activity);
                    productEditFragment.show(activity.getSupportFragmentManager(), productEditFragment.getTag());
                } else {
                    AppUtils.showSimpleToast(activity, activity.getString(R.string.no_internet), -1);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Wraps txt in spans over its whole length: a typeface loaded from the asset path font, the
     * given color int, and a pixel size read from the dimen resource id size. When
     * hasStrikethrough is true, the whole text is also struck through. An empty txt returns an
     * empty string with zero-length spans.
     */
    private SpannableString buildStyledText(String txt, String font, int size, int color, boolean hasStrikethrough) {
        SpannableString kvTagSpannable = new SpannableString(txt);
        CustomTypefaceSpan typefaceSpan = new CustomTypefaceSpan("", Typeface.createFromAsset(activity.getAssets(), font));
        kvTagSpannable.setSpan(typefaceSpan, 0, kvTagSpannable.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        kvTagSpannable.setSpan(new ForegroundColorSpan(color), 0, kvTagSpannable.length(), 0);
        int kvTagSpannableSize = activity.getResources().getDimensionPixelSize(size);
        AbsoluteSizeSpan kvTagSize = new AbsoluteSizeSpan(kvTagSpannableSize);
        kvTagSpannable.setSpan(kvTagSize, 0, kvTagSpannable.length(), 0);
        if (hasStrikethrough) {
            kvTagSpannable.setSpan(new StrikethroughSpan(), 0, kvTagSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return kvTagSpannable;
    }

    @Override
    public int getItemCount() {


        // Counts the first outfit's items. A null payload, no outfits, or a null or empty first
        // outfit all give 0.
        if (response != null) {
            if (response.outfitMappings != null && response.outfitMappings.size() > 0) {
                if (response.outfitMappings.get(0)!=null && response.outfitMappings.get(0).size()>0) {
                    return response.outfitMappings.get(0).size();
                }
            }
        }
        return 0;
    }

    /**
     * Card views for one product. Each field needs its id in layout_pdp_shop_the_look, or the bind
     * in the constructor throws.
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


        ProductViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
