/*
 * Binds a list of SavedCard objects to rows of saved_card_item_row in one of two modes, fixed at
 * construction. Selection mode shows a radio button and a CVV field. List mode shows a delete
 * button instead. Row views are looked up once and cached in a ViewHolder stored as the row's tag,
 * so recycled rows skip inflation and lookups. Clicks on the radio or delete button reach onClick,
 * which reads the row position stored on the view and hands the view and position to the listener.
 * Typed CVV text is written straight back into the card at that position, so the caller's list
 * holds the entered CVV.
 */
package com.brivera.fashion.ui.payment.savedcard;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brivera.fashion.R;
import com.brivera.fashion.application.BriveraApplication;
import com.brivera.fashion.model.cart.payment.SavedCard;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.ViewImageUtils;

import java.util.ArrayList;

/**
 * This class represent the adapter class for show saved card details.
 */
public class SavedCardAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Held by reference as passed in: getCount and every bind read from it, and the CVV watcher
     * writes into its elements.
     */
    private ArrayList<SavedCard> cards;
    private Context context;
    private SavedCardFragment.OnCardItemClickListener listener;
    /**
     * Chooses radio-plus-CVV rows (true) or delete-button rows (false) for the adapter's whole
     * life.
     */
    private boolean selectionMode;
    private boolean initialFlag = false;

    public SavedCardAdapter(Context context, ArrayList<SavedCard> cards, boolean selectionMode,
                            final SavedCardFragment.OnCardItemClickListener listener) {
        this.context = context;
        this.cards = cards;
        this.listener = listener;
        this.selectionMode = selectionMode;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no recycled view to reuse; the holder then
        // rides on the view's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.saved_card_item_row, null);
            holder.cardTypeIcon = (ImageView) convertView.findViewById(R.id.iv_card_type);
            holder.infoIcon = (ImageView) convertView.findViewById(R.id.iv_info);
            holder.applyText = (TextView) convertView.findViewById(R.id.tv_apply);
            holder.updateExpiryText = (TextView) convertView.findViewById(R.id.tv_update_expiry);
            holder.offerText = (TextView) convertView.findViewById(R.id.tv_offer);
            holder.cvvInput = (EditText) convertView.findViewById(R.id.et_cvv);
            holder.cardNumberText = (TextView) convertView.findViewById(R.id.tv_card_number);
            holder.cardDateText = (TextView) convertView.findViewById(R.id.tv_card_date);
            holder.statusText = (TextView) convertView.findViewById(R.id.tv_status);
            holder.cardHolderName = (TextView) convertView.findViewById(R.id.tv_card_holder_name);
            holder.monthText = (TextView) convertView.findViewById(R.id.tv_month);
            holder.monthText = (TextView) convertView.findViewById(R.id.tv_month);
            holder.yearText = (TextView) convertView.findViewById(R.id.tv_year);
            holder.errorDateText = (TextView) convertView.findViewById(R.id.tv_error_date);
            holder.offerLayout = (LinearLayout) convertView.findViewById(R.id.ll_card_offer);
            holder.updateDateLayout = (LinearLayout) convertView.findViewById(R.id.ll_update_date);
            holder.updateExpiryLayout = (LinearLayout) convertView.findViewById(R.id.ll_update_expiry_date);
            holder.cardRadio = (RadioButton) convertView.findViewById(R.id.rb_card);
            holder.deleteButton = (Button) convertView.findViewById(R.id.btn_delete);
            holder.offerLabelText = (TextView) convertView.findViewById(R.id.tv_offer_text);
            holder.offerCodeText = (TextView) convertView.findViewById(R.id.tv_offer_code);

            // set marked card applied offer info icon from local drawable
            ViewImageUtils.loadImageDrawable(context, holder.infoIcon,
                    BriveraApplication.getCurrentInstance().getFilesDir().getPath() + "/icons/model_info.png", R.drawable.model_info);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Visibility is set on every bind, not just on inflation, because a recycled row keeps
        // whatever state its previous binding left.
        if (selectionMode) {
            holder.cardRadio.setVisibility(View.VISIBLE);
            holder.cvvInput.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(View.GONE);

            // check default card and checked radio
            if (cards.get(position).isCardSelected()) {
                holder.cardRadio.setChecked(true);
            } else {
                holder.cardRadio.setChecked(false);
            }
            // The position tag is what onClick reads to know which card was clicked.
            holder.cardRadio.setTag(position);
            holder.cardRadio.setOnClickListener(this);

            // set cvv watcher for update card object
            if (holder.cvvWatcher != null) {
                holder.cvvInput.removeTextChangedListener(holder.cvvWatcher);
            }
            holder.cvvWatcher = new TextWatcher() {
                public void afterTextChanged(Editable s) {
                }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                    // Stores the field's full current text on each change, so typing "123" sets
                    // the card's CVV to "1", then "12", then "123".
                    cards.get(position).setCvvNumber(s.toString());
                }
            };
            holder.cvvInput.addTextChangedListener(holder.cvvWatcher);
        } else {
            holder.cardRadio.setVisibility(View.GONE);
            holder.cvvInput.setVisibility(View.GONE);
            // The update-expiry section is hidden in list mode whether or not the card has
            // expired.
            holder.updateExpiryLayout.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setTag(position);
            holder.deleteButton.setOnClickListener(this);
        }

        setCardBrandIcon(cards.get(position).getCardBrand(), holder.cardTypeIcon);

        holder.cardHolderName.setText(cards.get(position).getNameOnCard());
        // The bank prefix is added only when the issuing bank is non-empty and not "UNKNOWN" in
        // any case; for bank "ABC", brand "VISA" and last digits "1234" the text is "ABC VISA",
        // then the ending_with string, then "1234".
        if (!TextUtils.isEmpty(cards.get(position).getIssuingBank()) &&
                !cards.get(position).getIssuingBank().equalsIgnoreCase("UNKNOWN")) {
            holder.cardNumberText.setText(cards.get(position).getIssuingBank() + " " +
                    cards.get(position).getCardBrand() + context.getResources().getString(R.string.ending_with) +
                    cards.get(position).getCardLastDigit());
        } else {
            holder.cardNumberText.setText(cards.get(position).getCardBrand() + context.getResources().getString(R.string.ending_with)
                    + cards.get(position).getCardLastDigit());
        }

        // Only the first offer's title is shown, with a leading space; a null or empty offer list
        // hides both offer texts.
        if (cards.get(position).getBankOffers() != null && cards.get(position).getBankOffers().size() > 0) {
            holder.offerLabelText.setVisibility(View.VISIBLE);
            holder.offerCodeText.setVisibility(View.VISIBLE);
            holder.offerCodeText.setVisibility(View.GONE);
            holder.offerLabelText.setText(" " + cards.get(position).getBankOffers().get(0).title);
        } else {
            holder.offerCodeText.setVisibility(View.GONE);
            holder.offerLabelText.setVisibility(View.GONE);
        }

        // An expired value of 0 means active; any other value takes the expired branch, which
        // colours the status, prefixes the date with the "on" string and shows the update-expiry
        // text.
        if (cards.get(position).getExpired() == 0) {
            holder.statusText.setText(context.getResources().getString(R.string.active));
            holder.statusText.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.contactCustomerSupport));
            holder.cardDateText.setText(context.getString(R.string.till) + cards.get(position).getDisplayExpiryDate());
            holder.updateExpiryText.setVisibility(View.GONE);
            holder.updateExpiryLayout.setVisibility(View.GONE);
        } else {
            holder.statusText.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.colorfe5656));
            holder.statusText.setText(context.getResources().getString(R.string.expired));
            holder.cardDateText.setText(context.getString(R.string.on) + cards.get(position).getDisplayExpiryDate());
            holder.updateExpiryText.setVisibility(View.VISIBLE);
        }
        // The bold font is applied on every bind, covering recycled and new rows alike.
        AppUtils.setFont(context, context.getString(R.string.MONTSERRAT_BOLD), holder.cardHolderName);
        return convertView;
    }

    /**
     * setting appropriate card icon from the resource drawable
     **/
    private void setCardBrandIcon(String cardBrand, ImageView imageView) {
        // Matching is exact and case-sensitive, so "visa" or an unlisted brand such as "DINERS"
        // gets the generic credit-card icon; a null brand throws a NullPointerException, as any
        // switch on a null String does.
        switch (cardBrand) {
            case "MASTERCARD":
                imageView.setImageResource(R.drawable.app_images_mastercard);
                break;
            case "VISA":
                imageView.setImageResource(R.drawable.app_images_visa);
                break;
            case "AMEX":
                imageView.setImageResource(R.drawable.app_images_amex);
                break;
            case "MAESTRO":
                imageView.setImageResource(R.drawable.app_images_maestro);
                break;
            case "RUPAY":
                imageView.setImageResource(R.drawable.app_images_rupay);
                break;
            default:
                imageView.setImageResource(R.drawable.app_images_creditcard);
                break;
        }
    }

    /**
     * Handle the all action that perform in adapter.
     **/
    @Override
    public void onClick(View view) {
        // Both clickable views carry an Integer position tag set in getView; the cast unboxes it.
        int position = (Integer) view.getTag();
        // The listener tells a radio click from a delete click by the view it receives.
        listener.onItemAction(view, position);
    }

    /**
     * Caches the row's child views; cvvWatcher keeps the watcher currently attached so the next
     * bind can detach it.
     */
    private static class ViewHolder {
        ImageView cardTypeIcon, infoIcon;
        TextView cardHolderName, statusText, cardDateText, cardNumberText, applyText, updateExpiryText, offerText,
                monthText, yearText, errorDateText, offerLabelText, offerCodeText;
        LinearLayout offerLayout, updateDateLayout, updateExpiryLayout;
        EditText cvvInput;
        TextWatcher cvvWatcher;
        RadioButton cardRadio;
        Button deleteButton;
    }

    @Override
    public int getCount() {
        // Reads the list size on each call, so the row count follows the current contents of the
        // shared list.
        return cards.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer, not the SavedCard at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
