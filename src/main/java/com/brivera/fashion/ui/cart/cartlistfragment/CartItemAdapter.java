/*
 * Shows each cart entry as a list row: product image, brand, name, size, quantity, a styled price
 * line and a sold-out overlay, with optional edit, delete and wishlist buttons. getView inflates a
 * row only when no recycled view is passed in, keeps its views in a holder stored as the row's
 * tag, and rebinds the data on every call. The price line is built from spans by setPriceText,
 * which uses createStyledText and createPriceSpan. Button and overlay clicks come back to onClick,
 * which passes the clicked view and its stored row position to the listener.
 */
package com.brivera.fashion.ui.cart.cartlistfragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brivera.fashion.R;
import com.brivera.fashion.application.BriveraApplication;
import com.brivera.fashion.model.cart.CartItem;
import com.brivera.fashion.theme.ThemeHelper;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.Image.ImageLoader;
import com.brivera.fashion.util.ViewImageUtils;
import com.brivera.fashion.util.views.CurrentTheme;
import com.brivera.fashion.util.views.CustomTypefaceSpan;

import java.util.List;

public class CartItemAdapter extends BaseAdapter implements
        View.OnClickListener {
    /**
     * Set once in the constructor; decides on every bind whether the action buttons are shown and
     * get click listeners.
     */
    private boolean showActions = false;
    private Context context;
    private List<CartItem> items;
    /**
     * Receives each click forwarded by onClick, with the clicked view so the caller can tell which
     * button or the overlay was pressed.
     */
    private CartListFragment.CartItemActionListener listener;
    public CartItemAdapter(Context context, List<CartItem> items, boolean showActions,CartListFragment.CartItemActionListener listener) {
        this.context = context;
        this.items = items;
        this.listener =listener;
        this.showActions = showActions;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CartItemViewHolder cartItemViewHolder = null;
        // Only a fresh inflate does the view lookups, text theming and icon loading below, so a
        // row reused through convertView keeps all of that from its first bind.
        if (convertView == null) {
            cartItemViewHolder = new CartItemViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.cart_item_row, null);
            cartItemViewHolder.productImage =  convertView.findViewById(R.id.iv_product);
            cartItemViewHolder.deleteButton =  convertView.findViewById(R.id.iv_delete);
            cartItemViewHolder.wishlistButton =  convertView.findViewById(R.id.iv_move_to_wish_list);
            cartItemViewHolder.editButton =  convertView.findViewById(R.id.iv_edit);
            cartItemViewHolder.brandName =  convertView.findViewById(R.id.tv_name);
            cartItemViewHolder.subTitle =  convertView.findViewById(R.id.tv_sub_title);
            cartItemViewHolder.sizeText=convertView.findViewById(R.id.tv_size);
            cartItemViewHolder.sizeLabel =  convertView.findViewById(R.id.tv_size_label);
            cartItemViewHolder.quantityLabel =  convertView.findViewById(R.id.tv_quantity_label);
            cartItemViewHolder.quantityText =  convertView.findViewById(R.id.tv_quantity);
            cartItemViewHolder.priceText =  convertView.findViewById(R.id.tv_price);
            cartItemViewHolder.soldOutLayout =  convertView.findViewById(R.id.rl_sold_out);
            cartItemViewHolder.actionButtons =  convertView.findViewById(R.id.ll_action_buttons);

            // Each label and value gets the theme's small text color, with the textdefaultcolor
            // resource's color int passed alongside in string form.
            ThemeHelper.setTextViewColor(cartItemViewHolder.sizeLabel, CurrentTheme.getCurrentTheme().textColorSmall, String.valueOf(ContextCompat.getColor(context, R.color.textdefaultcolor)));
            ThemeHelper.setTextViewColor(cartItemViewHolder.brandName, CurrentTheme.getCurrentTheme().textColorSmall, String.valueOf(ContextCompat.getColor(context, R.color.textdefaultcolor)));
            ThemeHelper.setTextViewColor(cartItemViewHolder.subTitle, CurrentTheme.getCurrentTheme().textColorSmall, String.valueOf(ContextCompat.getColor(context, R.color.textdefaultcolor)));
            ThemeHelper.setTextViewColor(cartItemViewHolder.sizeLabel, CurrentTheme.getCurrentTheme().textColorSmall, String.valueOf(ContextCompat.getColor(context, R.color.textdefaultcolor)));
            ThemeHelper.setTextViewColor(cartItemViewHolder.sizeText, CurrentTheme.getCurrentTheme().textColorSmall, String.valueOf(ContextCompat.getColor(context, R.color.textdefaultcolor)));
            ThemeHelper.setTextViewColor(cartItemViewHolder.quantityLabel, CurrentTheme.getCurrentTheme().textColorSmall, String.valueOf(ContextCompat.getColor(context, R.color.textdefaultcolor)));
            ThemeHelper.setTextViewColor(cartItemViewHolder.quantityText, CurrentTheme.getCurrentTheme().textColorSmall, String.valueOf(ContextCompat.getColor(context, R.color.textdefaultcolor)));

            // Each icon is looked up under the app's files directory in icons/, with the bundled
            // drawable of the same name passed along.
            ViewImageUtils.loadImageDrawable(context, cartItemViewHolder.editButton, BriveraApplication.getCurrentInstance().getFilesDir().getPath() + "/icons/edit.png", R.drawable.edit);
            ViewImageUtils.loadImageDrawable(context, cartItemViewHolder.wishlistButton, BriveraApplication.getCurrentInstance().getFilesDir().getPath() + "/icons/wishlist_32.png", R.drawable.wishlist_32);
            ViewImageUtils.loadImageDrawable(context, cartItemViewHolder.deleteButton, BriveraApplication.getCurrentInstance().getFilesDir().getPath() + "/icons/close_32.png", R.drawable.close_32);
            // Storing the holder as the tag lets a recycled row skip findViewById in the else
            // branch.
            convertView.setTag(cartItemViewHolder);
        } else {
            cartItemViewHolder =  (CartItemViewHolder) convertView.getTag();
        }
        // A null item or product skips all data binding, but the action and overlay setup below
        // still runs for the position.
        if(items.get(position)!=null&&items.get(position).product!=null){
            // The cart image URL is preferred, then the small image URL, and the placeholder is
            // set directly when both are null or empty.
            if(!AppUtils.isNullOrEmpty(items.get(position).product.cartImageUrl)){
                String imageUrl = AppUtils.buildImageUrl(items.get(position).product.cartImageUrl);
                ImageLoader.getInstance().loadImageContext(BriveraApplication.getCurrentInstance(),cartItemViewHolder.productImage,imageUrl,R.drawable.placeholder_list);
            }else if(!AppUtils.isNullOrEmpty(items.get(position).product.imageSmallUrl)){
                String imageUrl = AppUtils.buildImageUrl(items.get(position).product.imageSmallUrl);
                ImageLoader.getInstance().loadImageContext(BriveraApplication.getCurrentInstance(),cartItemViewHolder.productImage,imageUrl,R.drawable.placeholder_list);
            }else{
                cartItemViewHolder.productImage.setImageResource(R.drawable.placeholder_list);
            }
            // Empty names are written as "" so a recycled row does not keep the previous row's
            // text.
            if(!TextUtils.isEmpty(items.get(position).product.brandName)){
                cartItemViewHolder.brandName.setText(items.get(position).product.brandName);
            }else{
                cartItemViewHolder.brandName.setText("");
            }
            if(!TextUtils.isEmpty(items.get(position).product.productName)){
                cartItemViewHolder.subTitle.setText(items.get(position).product.productName);
            }else{
                cartItemViewHolder.subTitle.setText("");
            }
            cartItemViewHolder.sizeText.setText(items.get(position).product.sizeCode);
            // qty is text, so an empty quantity hides the field instead of showing a blank value.
            if(!TextUtils.isEmpty(items.get(position).qty)){
                cartItemViewHolder.quantityText.setText(String.valueOf(items.get(position).qty));
                cartItemViewHolder.quantityText.setVisibility(View.VISIBLE);
            }else{
                cartItemViewHolder.quantityText.setVisibility(View.GONE);
            }

            // The three product ints decide how many parts the price line has; see setPriceText.
            setPriceText(items.get(position).product.price,items.get(position).product.discountPrice,items.get(position).product.discountPercent,cartItemViewHolder.priceText);
            // A true stockStatus means the item is in stock, so the sold-out overlay is hidden.
            if(items.get(position).stockStatus){
                cartItemViewHolder.soldOutLayout.setVisibility(View.GONE);
            }else{
                cartItemViewHolder.soldOutLayout.setVisibility(View.VISIBLE);
            }
        }
        // INVISIBLE rather than GONE keeps the buttons' space, so rows are laid out the same
        // whether actions are shown or not.
        if (!showActions) {
            cartItemViewHolder.actionButtons.setVisibility(View.INVISIBLE);
        }else{
            cartItemViewHolder.actionButtons.setVisibility(View.VISIBLE);

            // Positions are set again on every bind because a recycled row's buttons still carry
            // the position of the row they showed before.
            cartItemViewHolder.editButton.setOnClickListener(this);
            cartItemViewHolder.editButton.setTag(position);
            cartItemViewHolder.deleteButton.setTag(position);
            cartItemViewHolder.wishlistButton.setTag(position);
            cartItemViewHolder.deleteButton.setOnClickListener(this);
            cartItemViewHolder.wishlistButton.setOnClickListener(this);
        }
        // The sold-out overlay is clickable whether or not actions are shown, and reports its
        // position to onClick like the buttons do.
        cartItemViewHolder.soldOutLayout.setTag(position);
        cartItemViewHolder.soldOutLayout.setOnClickListener(this);
        return convertView;
    }


    /**
     * Builds at most three parts separated by three spaces: the current price, the original price
     * struck through, and a percent-off tag. For example, price 1999, discountPrice 1499 and
     * discountPercentage 25 give a bold rupee 1499, a smaller struck-through rupee 1999, and a red
     * 25 followed by the percent_off text.
     */
    private void setPriceText(int price,int discountPrice,int discountPercentage,TextView priceTextView){
        SpannableStringBuilder finalSpannedStringBuilder = new SpannableStringBuilder();
        try {
            // The line starts with discountPrice in bold 14 and the normal text color. If building
            // it throws, for example because Color.parseColor rejects the theme color string, the
            // builder stays empty and the later parts are still appended.
            finalSpannedStringBuilder = createStyledText(context.getString(R.string.rupee_symbol)+ AppUtils.integerFormat.format(Double.valueOf(discountPrice)),context.getResources().getString(R.string.MONTSERRAT_BOLD),context.getResources().getDimensionPixelSize(R.dimen.textSize14),Color.parseColor(CurrentTheme.getCurrentTheme().textColorNormal));
        }catch (Exception e){
            e.printStackTrace();
        }
        boolean showDiscountedPrice =false;
        // When price equals discountPrice, only the leading discountPrice is shown. With
        // discountPrice 0 and price 999, the bold 999 takes the place of the leading 0, not struck
        // through.
        if(price!=discountPrice){
            // A zero discountPrice means there is no discount: the builder is replaced by the full
            // price in the leading style.
            if(discountPrice==0){
                showDiscountedPrice =false;
            }else{
                showDiscountedPrice =true;
            }
            // A real discount keeps the leading discountPrice and adds the original price after
            // it, smaller, in the small text color and struck through.
            if(showDiscountedPrice){
                SpannableString strSpan = createPriceSpan(context.getString(R.string.rupee_symbol)+ AppUtils.integerFormat.format(Double.valueOf(price)),context.getResources().getString(R.string.MONTSERRAT_REGULAR),context.getResources().getDimensionPixelSize(R.dimen.textSize12),Color.parseColor(CurrentTheme.getCurrentTheme().textColorSmall),showDiscountedPrice);
                finalSpannedStringBuilder.append("   ").append(strSpan);
            }else{
                SpannableString strSpan = createPriceSpan(context.getString(R.string.rupee_symbol)+ AppUtils.integerFormat.format(Double.valueOf(price)),context.getResources().getString(R.string.MONTSERRAT_BOLD),context.getResources().getDimensionPixelSize(R.dimen.textSize14),Color.parseColor(CurrentTheme.getCurrentTheme().textColorNormal),showDiscountedPrice);
                finalSpannedStringBuilder = new SpannableStringBuilder(strSpan);
            }
    	}
        // Only values above 1 add the tag, so 0 and 1 percent show nothing. The int passes through
        // Double and back, so the shown number equals discountPercentage.
        if (Double.valueOf(discountPercentage)>1) {
            SpannableString strSpan = createPriceSpan((Double.valueOf(discountPercentage)).intValue() + context.getString(R.string.percent_off),context.getResources().getString(R.string.MONTSERRAT_BOLD), context.getResources().getDimensionPixelSize(R.dimen.textSize12),ContextCompat.getColor(context, R.color.redcolor), false);
            finalSpannedStringBuilder.append("   ").append(strSpan);
    	}
        priceTextView.setText(finalSpannedStringBuilder);
    }

    /**
     * Applies the font loaded from the given asset path, the color and the absolute pixel size
     * across the whole string, and adds a strike-through only on request. The font is loaded from
     * assets again on every call.
     */
    private SpannableString createPriceSpan(String string,String font,int size,int color,boolean needStrikeThrough){
        SpannableString spannedString = new SpannableString(string);
        CustomTypefaceSpan typefaceSpan = new CustomTypefaceSpan("",
                Typeface.createFromAsset(context.getAssets(),
                        font));
        spannedString.setSpan(typefaceSpan,
                0, spannedString.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannedString.setSpan(
                new ForegroundColorSpan(color),
                0, spannedString.length(),
                0);
        spannedString.setSpan(
                new AbsoluteSizeSpan(size),
                0, spannedString.length(),
                0);
        if(needStrikeThrough){
            spannedString.setSpan(new StrikethroughSpan(), 0, spannedString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannedString;
    }

    /**
     * Styles a string like createPriceSpan but returns a builder so more parts can be appended. A
     * null or empty string becomes "", which leaves a zero-length range for the spans.
     */
    private SpannableStringBuilder createStyledText(String string,String font,int size,int color){
        SpannableStringBuilder finalSpannedStringBuilder = new SpannableStringBuilder( TextUtils.isEmpty(string) ? "" : string);
        CustomTypefaceSpan typefaceSpan = new CustomTypefaceSpan("",
                Typeface.createFromAsset(context.getAssets(),
                        font));
        finalSpannedStringBuilder.setSpan(typefaceSpan,
                0, finalSpannedStringBuilder.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        finalSpannedStringBuilder.setSpan(
                new ForegroundColorSpan(color),
                0, finalSpannedStringBuilder.length(),
                0);
        finalSpannedStringBuilder.setSpan(
                new AbsoluteSizeSpan(size),
                0, finalSpannedStringBuilder.length(),
                0);
        return finalSpannedStringBuilder;
    }


    @Override
    public void onClick(View v) {
        // The tag is the Integer position set in getView; this listener is only attached to views
        // that were given such a tag.
        int position = (Integer) v.getTag();
        listener.onItemAction(v, position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds one row's views so rebinding does not search the layout again.
     */
    private static class CartItemViewHolder {
        ImageView productImage;
        ImageView deleteButton;
        ImageView wishlistButton;
        ImageView editButton;
        TextView brandName;
        TextView subTitle;
        TextView sizeText;
        TextView sizeLabel;
        TextView quantityText;
        TextView quantityLabel;
        TextView priceText;
        RelativeLayout soldOutLayout;
        LinearLayout actionButtons;
    }
}
