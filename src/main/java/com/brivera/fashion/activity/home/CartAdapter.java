/*
 * Shows up to five cart entries as cards in a RecyclerView, each with a product image, brand,
 * name, size, quantity and a styled price line, and reports taps through a CartItemListener given
 * to setListener. The constructor trims the list. onCreateViewHolder inflates a cart row or a
 * checkout footer based on the view type. onBindViewHolder fills a row and passes the price text
 * to bindPrices, which joins spans built by buildStyledText and buildPriceSpan. The context field
 * is set only during binding and is read by the price helpers, so those helpers rely on
 * onBindViewHolder having run first.
 */
package com.brivera.fashion.activity.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.brivera.fashion.R;
import com.brivera.fashion.application.BriveraApplication;
import com.brivera.fashion.model.cart.CartItem;
import com.brivera.fashion.model.homewidget.Widget;
import com.brivera.fashion.theme.ThemeHelper;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.Image.ImageLoader;
import com.brivera.fashion.util.ViewImageUtils;
import com.brivera.fashion.util.views.CurrentTheme;
import com.brivera.fashion.util.views.CustomTypefaceSpan;

import java.util.List;

/**
 * Adapter for the cart widget on the home screen.
 */
public class CartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Caps the number of rows; the constructor keeps only the first maxItems entries.
     */
    private final int maxItems = 5;
    /**
     * When the list is trimmed, this holds a subList view over the caller's list rather than a
     * copy.
     */
    private List<CartItem> items = null;
    private Widget widget = null;
    private Activity activity=null;
    private CartItemListener listener;
    /**
     * Application context captured in onBindViewHolder. bindPrices, buildPriceSpan and
     * buildStyledText read it for strings, dimensions and font assets, so it stays null until the
     * first row binds.
     */
    private Context context;

    /**
     * items.size() is read at once, so a null list throws here. Example: 8 entries become
     * subList(0,5), which keeps indices 0 to 4; 3 entries are kept as they are.
     */
    public CartAdapter(Activity activity,List<CartItem> items, Widget widget) {
        this.items = items;
        // Show at most maxItems cart entries
        if(items.size()>maxItems) {
            this.items= items.subList(0,maxItems);
        }
        this.widget = widget;
        this.activity=activity;

    }

    /**
     * The listener may stay unset; every click handler checks it for null and does nothing in that
     * case.
     */
    public void setListener(CartItemListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // View type 1: cart item row, 2: checkout footer
        if (viewType == 1){
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.cart_item_home_row, parent, false);
            CartItemViewHolder holder = new CartItemViewHolder(view);
            try {
                holder.productImage = view.findViewById(R.id.iv_product);
                holder.deleteIcon= view.findViewById(R.id.iv_delete);
                holder.moveToWishListIcon= view.findViewById(R.id.iv_move_to_wish_list);
                holder.editIcon= view.findViewById(R.id.iv_edit);
                holder.nameText= view.findViewById(R.id.tv_name);
                holder.subTitleText= view.findViewById(R.id.tv_sub_title);
                holder.sizeText= view.findViewById(R.id.tv_size);
                holder.sizeLabel= view.findViewById(R.id.tv_size_label);
                holder.quantityLabel= view.findViewById(R.id.tv_quantity_label);
                holder.quantityText= view.findViewById(R.id.tv_quantity);
                holder.priceText= view.findViewById(R.id.tv_price);
                holder.soldOutLayout= view.findViewById(R.id.rl_sold_out);
                holder.cartView= view.findViewById(R.id.cart_view);
                holder.actionButtons= view.findViewById(R.id.ll_action_buttons);


                // The card size comes from widget.appearance. resizeAppearance is called with 16
                // before height and width are converted from dp to pixels, and then fixed pixel
                // margins of 20 left and right and 2 top are applied.
                holder.cardView = view.findViewById(R.id.id_card_view_cart_widget);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                AppUtils.resizeAppearance(activity, widget.appearance, 16);
                params.height = AppUtils.dpToPxForActivity(widget.appearance.height, activity);
                params.width = AppUtils.dpToPxForActivity(widget.appearance.width, activity);
                params.leftMargin=20;
                params.rightMargin=20;
                params.topMargin=2;
                holder.cardView.setLayoutParams(params);
                holder.cardView.setBackgroundColor(Color.WHITE);
                // setElevation and the elevation values need API 21 (Lollipop) or later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    holder.cardView.setElevation(10.0f);
                    holder.cardView.setMaxCardElevation(10f);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return holder;
        }
        else if(viewType==2) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.layout_home_cart_footer_item, parent, false);
            view.setVisibility(View.VISIBLE);
            CheckoutViewHolder holder=new CheckoutViewHolder(view);
            holder.checkoutButton=view.findViewById(R.id.cart_proceed_checkout);
            return holder;
        }
        // Any view type other than 1 or 2 yields null.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        try {
            // The entry is captured as final so that the image click handler delivers the CartItem
            // bound at this moment, even after the holder is reused.
            final CartItem item=items.get(position);
            if (viewHolder instanceof CartItemViewHolder && items!=null) {
                CartItemViewHolder holder = (CartItemViewHolder) viewHolder;
                // This must come before bindPrices, which reads context through the span helpers.
                context = holder.itemView.getContext().getApplicationContext();
                // A null entry or product skips all text and image filling, but the click handlers
                // below are still attached.
                if (items.get(position) != null && items.get(position).product != null) {
                    // Prefers the cart image and falls back to the small image. When both are
                    // empty, the placeholder is shown.
                    if (!AppUtils.isNullOrEmpty(items.get(position).product.cartImageUrl)) {
                        String path = AppUtils.buildImageUrl(items.get(position).product.cartImageUrl);
                        ImageLoader.getInstance().loadImageContext(BriveraApplication.getAppContext(), holder.productImage, path, R.drawable.placeholder_list);
                    } else if(!AppUtils.isNullOrEmpty(items.get(position).product.imageSmallUrl)) {
                        String path = AppUtils.buildImageUrl(items.get(position).product.imageSmallUrl);
                        ImageLoader.getInstance().loadImageContext(BriveraApplication.getAppContext(), holder.productImage, path, R.drawable.placeholder_list);
                    } else {
                        holder.productImage.setImageResource(R.drawable.placeholder_list);
                    }
                    // Brand and product name change the text only when non-empty; otherwise the
                    // holder keeps whatever text it already showed.
                    if (!TextUtils.isEmpty(items.get(position).product.brandName))
                        holder.nameText.setText(items.get(position).product.brandName);
                    if (!TextUtils.isEmpty(items.get(position).product.productName))
                        holder.subTitleText.setText(items.get(position).product.productName);
                    // Size and quantity are set unconditionally, and quantity is converted with
                    // String.valueOf, so 3 shows as "3".
                    holder.sizeText.setText(items.get(position).product.sizeCode);
                    holder.quantityText.setText(String.valueOf(items.get(position).qty));
                    bindPrices(items.get(position).product.price, items.get(position).product.discountPrice, items.get(position).product.discountPercent, holder.priceText);
                    // The sold-out layout is hidden for every product that binds.
                    holder.soldOutLayout.setVisibility(View.GONE);
                }

                holder.productImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onCartItemClick(item);
                        }
                    }
                });
                // Tapping the row and tapping checkout both call onCheckoutClick with no item.
                holder.cartView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onCheckoutClick();
                        }
                    }
                });
                // INVISIBLE hides the action buttons but keeps their space in the layout.
                holder.actionButtons.setVisibility(View.INVISIBLE);
            }
            else if(viewHolder instanceof CheckoutViewHolder) {
                CheckoutViewHolder holder=(CheckoutViewHolder) viewHolder;

                // The button background is tinted from the theme. The text color comes from
                // buttonBgTextColor, with the colorFFFFFF resource value, converted to a string,
                // passed as the second argument.
                ViewImageUtils.tintButtonBackground(holder.checkoutButton,holder.checkoutButton.getContext());
                ThemeHelper.setTextViewColor(holder.checkoutButton, CurrentTheme.getCurrentTheme().buttonBgTextColor, String.valueOf(ContextCompat.getColor(holder.checkoutButton.getContext(), R.color.colorFFFFFF)));
                holder.checkoutButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onCheckoutClick();
                        }
                    }
                });
            }
        }
        catch (Exception e) {
            // Any exception while binding is printed, and the row keeps whatever was set before
            // the failure.
            e.printStackTrace();
        }
    }


    /**
     * Builds one line from the discounted price in bold, size 14, in the normal text color. If
     * price differs, it appends the list price after three spaces, struck through in regular size
     * 12 and the small text color when discountPrice is nonzero, and unstruck and bold otherwise.
     * If discountPercent is above 1, it appends the percentage in red. Example: price 1999,
     * discountPrice 1499 and percent 25 give the rupee symbol with 1499, then the struck rupee
     * symbol with 1999, then 25 followed by the percent_off text.
     */
    private void bindPrices(int price, int discountPrice, int discountPercent, TextView view) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        try {
            // If building the main text fails, ssb stays the empty builder, so the later parts are
            // still appended and shown.
            ssb = buildStyledText(context.getString(R.string.rupee_symbol) + AppUtils.integerFormat.format(Double.valueOf(discountPrice)), context.getResources().getString(R.string.MONTSERRAT_BOLD), context.getResources().getDimensionPixelSize(R.dimen.textSize14), Color.parseColor(CurrentTheme.getCurrentTheme().textColorNormal));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        if (price != discountPrice) {
            // striked is true for any nonzero discountPrice, so a discountPrice of 0 shows the
            // list price unstruck beside a zero amount.
            boolean striked = discountPrice != 0 ? true : false;
            if (striked) {
                SpannableString s = buildPriceSpan(context.getString(R.string.rupee_symbol) + AppUtils.integerFormat.format(Double.valueOf(price)), context.getResources().getString(R.string.MONTSERRAT_REGULAR), context.getResources().getDimensionPixelSize(R.dimen.textSize12), Color.parseColor(CurrentTheme.getCurrentTheme().textColorSmall), striked);
                ssb.append("   ").append(s);
            } else {
                SpannableString s = buildPriceSpan(context.getString(R.string.rupee_symbol) + AppUtils.integerFormat.format(Double.valueOf(price)), context.getResources().getString(R.string.MONTSERRAT_BOLD), context.getResources().getDimensionPixelSize(R.dimen.textSize14), Color.parseColor(CurrentTheme.getCurrentTheme().textColorNormal), striked);
                ssb.append("   ").append(s);
            }
        }

        // A percentage of 0 or 1 adds nothing; a larger one is shown as a whole number.
        if (Double.valueOf(discountPercent) > 1) {
            SpannableString s = buildPriceSpan(Double.valueOf(discountPercent).intValue() + context.getString(R.string.percent_off), context.getResources().getString(R.string.MONTSERRAT_BOLD), context.getResources().getDimensionPixelSize(R.dimen.textSize12), ContextCompat.getColor(context, R.color.redcolor), false);
            ssb.append("   ").append(s);
        }

        view.setText(ssb);
    }



    /**
     * Applies an asset font, a color and an absolute pixel size across the whole string, and adds
     * a strikethrough when striked is true. The typeface is loaded from assets again on every
     * call.
     */
    private SpannableString buildPriceSpan(String mrpAppendTxt, String font, int size, int color, boolean striked) {
        SpannableString ss=new SpannableString(mrpAppendTxt);
        ss.setSpan (new CustomTypefaceSpan("", Typeface.createFromAsset(context.getAssets(),font)), 0, ss.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(color), 0, ss.length(), 0);
        ss.setSpan(new AbsoluteSizeSpan(size), 0, ss.length(), 0);
        if (striked) {
            ss.setSpan(new StrikethroughSpan(), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }



    /**
     * Applies the same styling as buildPriceSpan but returns a builder, so bindPrices can append
     * further spans to it. Null or empty text becomes an empty builder, so no span covers any
     * characters.
     */
    private SpannableStringBuilder buildStyledText(String originalText, String font, int size, int color) {
        SpannableStringBuilder ss = new SpannableStringBuilder(TextUtils.isEmpty(originalText) ? "" : originalText);
        ss.setSpan (new CustomTypefaceSpan("", Typeface.createFromAsset(context.getAssets(),font)), 0, ss.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan (new ForegroundColorSpan(color), 0, ss.length(), 0);
        ss.setSpan (new AbsoluteSizeSpan(size),0,ss.length(),0);
        return ss;
    }


    @Override
    public int getItemCount() {
        // Returns the trimmed list size, at most five, with no extra position for the footer.
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Each item id is simply its position, so ids move when the list changes.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 1, so onCreateViewHolder inflates the cart row layout for
        // each one.
        return 1;

    }

    /**
     * onCreateViewHolder fills these fields after construction, not the constructor; any field it
     * failed to find stays null.
     */
    private class CartItemViewHolder extends RecyclerView.ViewHolder{
        ImageView productImage,deleteIcon,moveToWishListIcon,editIcon;
        TextView nameText,subTitleText,sizeText,sizeLabel,quantityText,quantityLabel,priceText;
        RelativeLayout soldOutLayout,cartView;
        LinearLayout actionButtons;
        CardView cardView;
        public CartItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds only the checkout button, which onBindViewHolder tints, colors and wires to
     * onCheckoutClick.
     */
    private class CheckoutViewHolder extends RecyclerView.ViewHolder{
        public Button checkoutButton;
        public CheckoutViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Image taps deliver the bound CartItem; row and checkout taps use onCheckoutClick.
     */
    public interface CartItemListener {
        void onCartItemClick(CartItem product);
        void onCheckoutClick();
    }

}
