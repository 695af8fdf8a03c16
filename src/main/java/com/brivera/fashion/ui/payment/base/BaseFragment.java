package com.brivera.fashion.ui.payment.base;

import androidx.fragment.app.Fragment;

import com.brivera.fashion.ui.payment.card.dialog.ExpireDateDialog;

/**
 * Base of the payment-mode fragments and the add-card screens. Opens the card expiry picker; the
 * picked month or year comes back through CheckoutStateManager's expiry-date stream.
 */
public class BaseFragment extends Fragment {

    /**
     * isMonth picks the month list, else the year list; selected is the number text to mark.
     */
    public void showExpiryPicker(boolean isMonth, String tag, String selected) {
        ExpireDateDialog.newInstance(isMonth, selected).show(getChildFragmentManager(), tag);
    }

    public void showExpiryDatePicker(boolean isMonth, String tag, String selected) {
        showExpiryPicker(isMonth, tag, selected);
    }
}
