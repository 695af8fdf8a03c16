/*
 * Shows shipping options as single-choice rows and reports the chosen one to a listener. The
 * current choice lives in selectedOption, which starts as the first option. Tapping a row or
 * checking its radio button replaces the choice, rebinds every row so only that row is checked,
 * and calls onShippingOptionSelected. The selected PICK row also shows selectedAddress, and its
 * change link calls onAddressChangeRequested. Each row's view and radio button carry its option
 * object as a tag so the handlers can recover it.
 */
package com.brivera.fashion.ui.returnExchange;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.brivera.fashion.R;
import com.brivera.fashion.model.shippingoption.ShippingOption;
import com.brivera.fashion.myaccount.MainAddress;
import com.brivera.fashion.util.views.RATextView;

import java.util.List;

public class ShippingOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private Context context;
    private List<ShippingOption> options;
    private ShippingOptionListener listener;
    /**
     * Matched to rows by id ignoring case, not by identity.
     */
    private ShippingOption selectedOption;

    /**
     * Shown only under the PICK row. It is set from outside and reported back when the change link
     * is tapped.
     */
    private MainAddress selectedAddress;

    public interface ShippingOptionListener {
        void onShippingOptionSelected(ShippingOption selectedOption);
        void onAddressChangeRequested(MainAddress address);
    }

    public ShippingOptionAdapter(Context context, List<ShippingOption> options, ShippingOptionListener listener) {
        this.context = context;
        this.options = options;
        this.listener = listener;
        // The first option starts selected, so the list needs at least one entry; with an empty
        // list, get(0) throws.
        this.selectedOption = options.get(0);
    }

    /**
     * Does not refresh the list; the caller must notify the adapter for the new address to appear.
     */
    public void setSelectedAddress(MainAddress selectedAddress) {
        this.selectedAddress = selectedAddress;
    }

    public MainAddress getSelectedAddress() {
        return selectedAddress;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.shipping_option_item_view, parent, false);
        return new ShippingOptionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShippingOption option = options.get(position);
        ShippingOptionViewHolder optionViewHolder = (ShippingOptionViewHolder) holder;
        optionViewHolder.label.setText(option.label);
        optionViewHolder.text.setText(option.text);
        // The listener is removed before setChecked, so checking a row during binding does not
        // fire onCheckedChanged. Otherwise notifyDataSetChanged would run again from inside a
        // bind. The listener is reattached at the end.
        optionViewHolder.radioButton.setOnCheckedChangeListener(null);
        if (selectedOption != null) {
            if (selectedOption.id.equalsIgnoreCase(option.id)) {
                optionViewHolder.radioButton.setChecked(true);
                // Only the selected PICK row shows the address block. Other rows hide it because a
                // recycled row may still have it visible from an earlier bind.
                if (option.id.equalsIgnoreCase("PICK")) {
                    optionViewHolder.addressLayout.setVisibility(View.VISIBLE);
                    bindAddress(optionViewHolder, selectedAddress);
                } else {
                    optionViewHolder.addressLayout.setVisibility(View.GONE);
                }
            } else {
                optionViewHolder.radioButton.setChecked(false);
                optionViewHolder.addressLayout.setVisibility(View.GONE);
            }
        } else {
            optionViewHolder.radioButton.setChecked(false);
        }
        // Both views carry the option, because onClick reads the tag from the row and
        // onCheckedChanged reads it from the button.
        optionViewHolder.itemView.setTag(option);
        optionViewHolder.radioButton.setTag(option);
        optionViewHolder.itemView.setOnClickListener(this);
        optionViewHolder.radioButton.setOnCheckedChangeListener(this);
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    private void bindAddress(ShippingOptionViewHolder optionViewHolder, MainAddress mainAddress) {
        if (mainAddress != null) {
            optionViewHolder.nameView.setText(mainAddress.shippingAddress.name);
            // Joins the parts with plain commas: city Pune, state MH and zip 411001 give
            // "Pune,MH,411001". A null part appears as the text null.
            String cityStateZip = mainAddress.shippingAddress.city + "," + mainAddress.shippingAddress.state + "," + mainAddress.shippingAddress.zip;
            optionViewHolder.addressView.setText(mainAddress.shippingAddress.getAddress() + "\n" + cityStateZip + "\n" + mainAddress.shippingAddress.mobile + "\n" + mainAddress.shippingAddress.email);
            if (mainAddress.isDefault) {
                optionViewHolder.defaultTagView.setVisibility(View.VISIBLE);
            } else {
                optionViewHolder.defaultTagView.setVisibility(View.GONE);
            }
            // Red marks an address that cannot be served, and the support colour is used
            // otherwise. The message itself shows only when servicableMsg is non-empty.
            if (!mainAddress.isServiceable) {
                optionViewHolder.deliveryMessageView.setTextColor(context.getResources().getColor(R.color.redcolor));
            } else {
                optionViewHolder.deliveryMessageView.setTextColor(context.getResources().getColor(R.color.contactCustomerSupport));
            }
            if (!TextUtils.isEmpty(mainAddress.servicableMsg)) {
                optionViewHolder.deliveryMessageView.setVisibility(View.VISIBLE);
                optionViewHolder.deliveryMessageView.setText(mainAddress.servicableMsg);
            } else {
                optionViewHolder.deliveryMessageView.setVisibility(View.GONE);
            }
            // The change link is routed to this adapter's onClick, which recognises it by its view
            // id.
            optionViewHolder.changeAddressView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The id check comes first because the change link carries no option tag and must not
        // alter the selection. It reports the adapter's selectedAddress, not anything taken from
        // the row.
        if (v != null && v.getId() == R.id.tv_change_address) {
            if (listener != null) {
                listener.onAddressChangeRequested(selectedAddress);
            }
            return;
        }
        // Views without a tag are ignored; any tag present is assumed to be the ShippingOption set
        // in onBindViewHolder.
        if (v != null && v.getTag() != null) {
            ShippingOption option = (ShippingOption) v.getTag();
            selectedOption = option;
            notifyDataSetChanged();
            // Tapping the already selected row still rebinds every row and notifies the listener
            // again.
            if (listener != null) {
                listener.onShippingOptionSelected(option);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView != null) {
            // Only a change to checked is handled. A full rebind moves the check mark and the
            // address block to the newly chosen row.
            if (isChecked) {
                // The tag is set in onBindViewHolder before this listener is attached, so a button
                // that fires here carries its option.
                ShippingOption option = (ShippingOption) buttonView.getTag();
                selectedOption = option;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onShippingOptionSelected(option);
                }
            }
        }
    }

    /**
     * Looks up each child view once per inflated row, so binding does not search the row's views
     * again.
     */
    private class ShippingOptionViewHolder extends RecyclerView.ViewHolder {

        private RadioButton radioButton;
        private RATextView label;
        private RATextView text;

        private RATextView changeAddressView;
        private RelativeLayout addressLayout;
        private RATextView nameView;
        private RATextView addressView;
        private RATextView defaultTagView;
        private RATextView deliveryMessageView;

        public ShippingOptionViewHolder(View itemView) {
            super(itemView);
            radioButton = (RadioButton) itemView.findViewById(R.id.shipping_option_radio);
            label = (RATextView) itemView.findViewById(R.id.shipping_option_label);
            text = (RATextView) itemView.findViewById(R.id.shipping_option_text);

            changeAddressView = (RATextView) itemView.findViewById(R.id.tv_change_address);
            addressLayout = (RelativeLayout) itemView.findViewById(R.id.shipping_rl_address);
            nameView = (RATextView) itemView.findViewById(R.id.tv_name);
            addressView = (RATextView) itemView.findViewById(R.id.tv_address);
            defaultTagView = (RATextView) itemView.findViewById(R.id.tv_default);
            deliveryMessageView = (RATextView) itemView.findViewById(R.id.tv_delivery_msg);
        }
    }
}
