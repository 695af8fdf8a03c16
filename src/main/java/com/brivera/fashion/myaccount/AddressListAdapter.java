/*
 * Shows a list of saved addresses in a RecyclerView in one of four modes taken from
 * AddressListViewType, and reports user actions through OnRecyclerViewItemClickListener.
 * getItemViewType picks a row kind for each position, and onCreateViewHolder inflates one of two
 * layouts into a shared AddressHolder. onBindViewHolder styles header and add-button rows itself
 * and hands address rows to populateAddressItem. Clicks and radio checks read the position stored
 * as a view tag to find the MainAddress in addressList. In selection mode, the isSelected flags,
 * selectedAddressId and the two remembered radio buttons together decide which radio is checked,
 * and selectOnly keeps the flags in step across rebinding.
 */
package com.brivera.fashion.myaccount;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.brivera.fashion.R;
import com.brivera.fashion.theme.ThemeHelper;
import com.brivera.fashion.util.ViewImageUtils;
import com.brivera.fashion.util.views.CurrentTheme;

import java.util.ArrayList;

/**
 * Acts as its own click and checked-change listener, so one onClick and one onCheckedChanged serve
 * every row, telling views apart by id and by their position tag.
 */
public class AddressListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View
        .OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * These row constants share values with AddressListViewType: 1 is FOR_PICKUP, 2 is
     * FOR_SELECTION and 3 is FOR_DELIVERY.
     */
    private final int VIEW_TYPE_HEADER = 1;
    private final int VIEW_TYPE_ITEM = 2;
    private final int VIEW_TYPE_ADD_BUTTON = 3;
    /**
     * Mixed list: MainAddress entries become address rows, and String entries become header rows,
     * or the add-button row when last. The same reference is kept and handed back by getData.
     */
    private ArrayList addressList;
    /**
     * List mode, one of the AddressListViewType values, fixed at construction. It is not the
     * per-row view type that onCreateViewHolder receives and stores in AddressHolder.viewType.
     */
    private int viewType;
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;
    /**
     * Id of the address whose radio is checked when rows bind in selection mode; set by callers
     * through setSelectedAddressId and by selectOnly after a user choice.
     */
    private String selectedAddressId;
    /**
     * Gate for the radio-restoring branch in populateAddressItem: while false, rows restore their
     * checked state from isSelected and selectedAddressId; otherwise each radio binds unchecked.
     */
    private boolean ifAddressSelected = false;

    public void setSelectedAddressId(String selectedAddressId) {
        this.selectedAddressId = selectedAddressId;
    }

    public AddressListAdapter(Context context, ArrayList addressList, int viewType,
                              OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.addressList = addressList;
        this.viewType = viewType;
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    /**
     * Returns the list the adapter renders, so changes made through it appear only after the
     * caller notifies the adapter.
     */
    public ArrayList getData() {
        return addressList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only item rows use address_list_item; header and add-button rows share address_list, and
        // binding toggles addButtonLayout to tell them apart.
        AddressHolder holder;
        if (viewType == VIEW_TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.address_list_item,
                    parent, false);
            holder = new AddressHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.address_list,
                    parent, false);
            holder = new AddressHolder(v);
        }

        // Stored so onBindViewHolder can branch on the row kind without recomputing it from the
        // position.
        holder.viewType = viewType;
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder v, int position) {
        // Header rows hide the add button. The add-button row shows and themes it, and any other
        // row is an address row filled by populateAddressItem.
        AddressHolder vh = (AddressHolder) v;
        Context context = v.itemView.getContext().getApplicationContext();
        // check if this view is header or not
        if (vh.viewType == VIEW_TYPE_HEADER) {
            vh.addButtonLayout.setVisibility(View.GONE);
        } else if (vh.viewType == VIEW_TYPE_ADD_BUTTON) {
            vh.addButtonLayout.setVisibility(View.VISIBLE);
            ViewImageUtils.tintButtonBackground(vh.btnAddAddress, context);
            ThemeHelper.setTextViewColor(vh.btnAddAddress, CurrentTheme
                            .getCurrentTheme().buttonBgTextColor,
                    String.valueOf(ContextCompat.getColor(context, R.color.color_white)));
            vh.btnAddAddress.setTag(position);
            vh.btnAddAddress.setOnClickListener(this);
        } else {
            vh.addressInfoLayout.setVisibility(View.VISIBLE);
            vh.clickOptionLayout.setVisibility(View.VISIBLE);
            populateAddressItem(vh, position);
            ThemeHelper.setViewBackgroundColor(vh.clickOptionLayout,
                    CurrentTheme.getCurrentTheme().buttonBgColor,
                    String.valueOf(ContextCompat.getColor(context, R.color.color_70)));
        }
    }

    /**
     * This method will be used to set values of address item view.
     */
    private void populateAddressItem(final AddressHolder vh, int position) {
        Context context = vh.itemView.getContext().getApplicationContext();
        if (viewType == AddressListViewType.FOR_SELECTION) {
            vh.selectAddressLayout.setVisibility(View.VISIBLE);
            vh.selectAddressRadioButton.setTag(position);

            // A row whose isSelected is true is checked and remembered, and a row whose id equals
            // selectedAddressId then takes the check from that remembered radio. Example: with A
            // marked isSelected and selectedAddressId set to B's id, binding A checks A's radio,
            // then binding B unchecks it and checks B's, leaving tempRadioButton on B.
            if (!ifAddressSelected && addressList != null && addressList.get(position) != null) {
                if (((MainAddress) addressList.get(position)).isSelected) {
                    vh.selectAddressRadioButton.setChecked(true);
                    defaultRadioButton = vh.selectAddressRadioButton;
                    // Points at the checked radio. Clicks uncheck it before reporting a new
                    // choice.
                    tempRadioButton = vh.selectAddressRadioButton;
                } else {
                    vh.selectAddressRadioButton.setChecked(false);
                }

                if (!TextUtils.isEmpty(selectedAddressId) && ((MainAddress) addressList.get
                        (position)).id.equals(selectedAddressId)) {
                    if (defaultRadioButton != null) {
                        defaultRadioButton.setChecked(false);
                    }
                    vh.selectAddressRadioButton.setChecked(true);
                    tempRadioButton = vh.selectAddressRadioButton;
                }
            } else {
                vh.selectAddressRadioButton.setChecked(false);
            }
            // Attached after the setChecked calls. A recycled row still carries its listener from
            // an earlier bind, so onCheckedChanged relies on its isPressed check to ignore these
            // programmatic changes.
            vh.selectAddressRadioButton.setOnCheckedChangeListener(this);
        } else {
            vh.selectAddressLayout.setVisibility(View.GONE);
        }

        ThemeHelper.applyTextColorByTextSize(vh.idName, String.valueOf(ContextCompat.getColor(context, R
                .color.color_70)));
        ThemeHelper.applyTextColorByTextSize(vh.idGmail, String.valueOf(ContextCompat.getColor(context, R
                .color.color_70)));
        ThemeHelper.applyTextColorByTextSize(vh.idMobile, String.valueOf(ContextCompat.getColor(context, R
                .color.color_70)));

        // String entries are routed to header or add-button rows, so only other entries reach this
        // cast.
        MainAddress address = (MainAddress) addressList.get(position);
        vh.idName.setText(address.shippingAddress.name);
        String addressString = address.shippingAddress.getAddress();
        // Joins city and state with commas and wraps the zip in a bold tag for Html.fromHtml; city
        // X, state Y and zip 123 become "X, Y, <b>123</b>".
        String extraInfoAddress = address.shippingAddress.city + ", " + address.shippingAddress
                .state + ", <b>" + address.shippingAddress.zip + "</b>";

        if (!TextUtils.isEmpty(addressString)) {
            vh.idAddress.setText(addressString);
            ThemeHelper.applyTextColorByTextSize(vh.idAddress, String.valueOf(ContextCompat.getColor(context, R
                    .color.color_70)));
        }

        if (!TextUtils.isEmpty(extraInfoAddress)) {
            vh.idAddressExtraInfo.setText(Html.fromHtml(extraInfoAddress));
            ThemeHelper.applyTextColorByTextSize(vh.idAddressExtraInfo, String.valueOf(ContextCompat.getColor
                    (context, R.color.color_70)));
        }

        vh.idGmail.setText(address.shippingAddress.email);
        vh.idMobile.setText(address.shippingAddress.mobile);
        // Each clickable view carries its position as a tag, refreshed on every bind; onClick
        // reads it back to find the MainAddress.
        vh.tvDeleteButton.setTag(position);
        vh.tvDeleteButton.setOnClickListener(this);
        vh.itemView.setTag(position);
        vh.itemView.setOnClickListener(this);
        vh.tvDefaultButton.setTag(position);
        vh.tvDefaultButton.setOnClickListener(this);
        vh.tvEditButton.setTag(position);
        ThemeHelper.setTextViewColor(vh.tvEditButton, CurrentTheme.getCurrentTheme()
                        .buttonBgTextColor,
                String.valueOf(ContextCompat.getColor(context, R.color.color_white)));
        vh.tvEditButton.setOnClickListener(this);

        // Null-checked because findViewById leaves this field null when the inflated layout has no
        // view with that id.
        if (vh.addAddressCardView != null) {
            vh.addAddressCardView.setTag(position);
            vh.addAddressCardView.setOnClickListener(this);
        }

        try {
            // True only for mode 0 (FOR_LISTING).
            if (viewType != AddressListViewType.FOR_SELECTION && viewType != AddressListViewType.FOR_PICKUP && viewType !=
                    AddressListViewType.FOR_DELIVERY) {
                // For the default address, the set-default button and its divider are hidden and
                // delete and edit split the row 0.5 to 0.5. Otherwise set-default, edit and delete
                // take 0.3, 0.35 and 0.35.
                if (address.isDefault) {
                    vh.tvDefaultButton.setVisibility(View.GONE);
                    vh.viewEdit.setVisibility(View.GONE);
                    setLayoutWeight(vh.tvDeleteButton, 0.5f);
                    setLayoutWeight(vh.tvEditButton, 0.5f);
                } else {
                    vh.tvDefaultButton.setVisibility(View.VISIBLE);
                    vh.viewEdit.setVisibility(View.VISIBLE);
                    setLayoutWeight(vh.tvDefaultButton, 0.3f);
                    setLayoutWeight(vh.tvEditButton, 0.35f);
                    setLayoutWeight(vh.tvDeleteButton, 0.35f);
                    ThemeHelper.setTextViewColor(vh.tvDefaultButton, CurrentTheme
                                    .getCurrentTheme().buttonBgTextColor,
                            String.valueOf(ContextCompat.getColor(context, R.color.color_white)));
                }
                ThemeHelper.setTextViewColor(vh.tvDeleteButton, CurrentTheme
                                .getCurrentTheme().buttonBgTextColor,
                        String.valueOf(ContextCompat.getColor(context, R.color.color_white)));
            } else {
                // Pickup, selection and delivery modes label the default address and keep only the
                // edit button, which then takes the full weight of 1.0.
                if (address.isDefault) {
                    vh.idAddressType.setVisibility(View.VISIBLE);
                    vh.idAddressType.setText("Default Address");
                } else {
                    vh.idAddressType.setVisibility(View.GONE);
                }
                vh.tvDefaultButton.setVisibility(View.GONE);
                vh.viewEdit.setVisibility(View.GONE);
                vh.tvDeleteButton.setVisibility(View.GONE);
                setLayoutWeight(vh.tvEditButton, 1.0f);
            }
            ViewImageUtils.tintTextBackground(vh.tvDeleteButton, context);
            ViewImageUtils.tintTextBackground(vh.tvEditButton, context);
            ViewImageUtils.tintTextBackground(vh.tvDefaultButton, context);
        }catch (Exception e){
         e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Ignores clicks while addressList is null. The add button is matched first because its
        // row has no address. Every other view must carry an Integer position tag, or the unboxing
        // cast throws.
        if (v != null && addressList != null) {
            if (v.getId() == R.id.btnAddAddress) {
                onRecyclerViewItemClickListener.onAddAddressButtonClick();
            } else {
                int position = (int) v.getTag();
                MainAddress address = (MainAddress) addressList.get(position);
                // Callbacks fire only when the tagged entry is non-null and a listener was given;
                // views whose ids are not listed below fall through without effect.
                if (address != null && onRecyclerViewItemClickListener != null) {
                    switch (v.getId()) {
                        case R.id.tvDefaultButton:
                            onRecyclerViewItemClickListener.onChangeDefaultAddressClick(address);
                            break;
                        case R.id.tvDeleteButton:
                            onRecyclerViewItemClickListener.onDeleteAddressClick(position,
                                    address);
                            break;
                        case R.id.tvEditButton:
                            onRecyclerViewItemClickListener.onEditAddressClick(address);
                            break;
                        case R.id.addressItemCardView:
                        case R.id.addressItemLayout:
                            // Mode 2 marks only this address selected, unchecks the checked radio
                            // and rebinds the row. Mode 0 opens edit. Modes 1 and 3 report a
                            // pickup choice.
                            if (viewType != AddressListViewType.FOR_PICKUP && viewType != AddressListViewType.FOR_DELIVERY) {
                                if (viewType == AddressListViewType.FOR_SELECTION) {
                                    selectOnly(address);
                                    if (tempRadioButton != null) {
                                        tempRadioButton.setChecked(false);
                                    }
                                    notifyItemChanged(position);
                                    onRecyclerViewItemClickListener.onChangeDefaultAddressClick
                                            (address);
                                } else if (viewType == AddressListViewType.FOR_LISTING) {
                                    onRecyclerViewItemClickListener.onEditAddressClick(address);
                                }
                            } else {
                                onRecyclerViewItemClickListener.onChangeAvailablePickupClick
                                        (address);
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * Radio that was checked because its address had isSelected when bound; unchecked when a later
     * row matches selectedAddressId.
     */
    private RadioButton defaultRadioButton;
    /**
     * Last radio checked by binding or by the user; cleared by a new selection, by a
     * selection-mode row click and by unSelectLastSelected.
     */
    private RadioButton tempRadioButton;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Acts only on a user-pressed check, so unchecks and programmatic changes are ignored. In
        // selection mode the previously remembered radio is unchecked before this one takes its
        // place. Pickup and delivery modes just remember the radio and report the choice. Listing
        // mode has no case and does nothing.
        if (buttonView != null && isChecked && buttonView.isPressed()) {
            int position = (int) buttonView.getTag();
            MainAddress address = (MainAddress) addressList.get(position);

            if (address != null && onRecyclerViewItemClickListener != null) {
                switch (viewType) {
                    case AddressListViewType.FOR_SELECTION:
                        if (tempRadioButton != null) {
                            tempRadioButton.setChecked(false);
                        }
                        tempRadioButton = (RadioButton) buttonView;
                        selectOnly(address);
                        onRecyclerViewItemClickListener.onChangeDefaultAddressClick
                                (address);
                        break;

                    case AddressListViewType.FOR_DELIVERY:
                    case AddressListViewType.FOR_PICKUP:
                        tempRadioButton = (RadioButton) buttonView;
                        onRecyclerViewItemClickListener.onChangeAvailablePickupClick(address);
                        break;
                }
            }
        }
    }

    /**
     * Marks this address, and no other, as the selected one, so rebinding checks only its radio.
     */
    private void selectOnly(MainAddress address) {
        for (Object item : addressList) {
            // The list ends with the add-address row, a String.
            if (item instanceof MainAddress) ((MainAddress) item).isSelected = item == address;
        }
        // Recorded too, so the id-match branch of populateAddressItem checks this row on the next
        // bind.
        selectedAddressId = address.id;
    }

    /**
     * Unchecks only the remembered radio view. isSelected flags and selectedAddressId are left as
     * they are, so a later rebind can check that row again.
     */
    public void unSelectLastSelected() {
        if (tempRadioButton != null) {
            tempRadioButton.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return addressList != null ? addressList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the add-button row whatever it holds; a String anywhere else is a
        // header, and everything else is an address item. Example: for [address, address, "add"],
        // positions 0 and 1 are items and 2 is the add button.
        if (addressList != null) {
            if (position == addressList.size() - 1) {
                return VIEW_TYPE_ADD_BUTTON;
            } else if (addressList.get(position) instanceof String) {
                return VIEW_TYPE_HEADER;
            }
        }
        return VIEW_TYPE_ITEM;
    }

    /**
     * Dynamically set layout weight for given view with given weight.
     */
    private void setLayoutWeight(View view, Float weight) {
        // Replaces the view's whole LayoutParams with MATCH_PARENT width and height plus the
        // weight, so margins from the layout file are dropped. The weight takes effect only inside
        // a LinearLayout parent.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout
                .LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, weight);
        view.setLayoutParams(layoutParams);
    }

    /**
     * One holder class serves both inflated layouts. findViewById returns null for ids a layout
     * lacks, so each bind path touches only the fields its row kind has. viewType holds the row
     * kind, not the list mode.
     */
    static class AddressHolder extends RecyclerView.ViewHolder {
        public TextView idName, idAddress, idAddressExtraInfo, idGmail, idMobile;
        public RadioButton selectAddressRadioButton;
        public TextView tvDeleteButton, tvEditButton, tvDefaultButton, idAddressType;
        public RelativeLayout addressItemLayout, addButtonLayout;
        public LinearLayout selectAddressLayout, addressInfoLayout, clickOptionLayout;
        public RelativeLayout addressItemCardView, addAddressCardView;
        public int viewType;
        public Button btnAddAddress;
        private View viewEdit;

        public AddressHolder(View itemView) {
            super(itemView);

            addressItemCardView = (RelativeLayout) itemView.findViewById(R.id
                    .addressItemCardView);
            tvDeleteButton = (TextView) itemView.findViewById(R.id.tvDeleteButton);
            tvEditButton = (TextView) itemView.findViewById(R.id.tvEditButton);
            tvDefaultButton = (TextView) itemView.findViewById(R.id.tvDefaultButton);
            idName = (TextView) itemView.findViewById(R.id.id_name);
            idAddress = (TextView) itemView.findViewById(R.id.id_address);
            idAddressExtraInfo = (TextView) itemView.findViewById(R.id.id_address_extra_info);
            idGmail = (TextView) itemView.findViewById(R.id.id_gmail);
            idMobile = (TextView) itemView.findViewById(R.id.id_mobile);
            idAddressType = (TextView) itemView.findViewById(R.id.id_address_type);
            selectAddressRadioButton = (RadioButton) itemView.findViewById(R.id
                    .selectAddressRadioButton);
            selectAddressLayout = (LinearLayout) itemView.findViewById(R.id.selectAddressLayout);
            addressInfoLayout = (LinearLayout) itemView.findViewById(R.id.addressInfoLayout);
            addressItemLayout = (RelativeLayout) itemView.findViewById(R.id.addressItemLayout);
            clickOptionLayout = (LinearLayout) itemView.findViewById(R.id.clickOptionLayout);
            addButtonLayout = (RelativeLayout) itemView.findViewById(R.id.addButtonLayout);
            btnAddAddress = (Button) itemView.findViewById(R.id.btnAddAddress);
            addAddressCardView = (RelativeLayout) itemView.findViewById(R.id.addAddressCardView);
            viewEdit = itemView.findViewById(R.id.view_edit);
        }
    }

    /**
     * Receives the actions this adapter reports. Only delete also gets the list index, taken from
     * the view's position tag.
     */
    public interface OnRecyclerViewItemClickListener {
        void onDeleteAddressClick(int addressIndex, MainAddress address);

        void onEditAddressClick(MainAddress address);

        /**
         * Reported by the set-default button, and by a row click or radio choice in selection
         * mode.
         */
        void onChangeDefaultAddressClick(MainAddress address);

        /**
         * Reported in pickup and delivery modes when an address row or its radio is chosen.
         */
        void onChangeAvailablePickupClick(MainAddress address);

        void onAddAddressButtonClick();
    }
}
