/*
 * Lets the user pick a card expiry month or year from a list dialog and hands the choice to
 * CheckoutStateManager. newInstance stores the mode and any preselected value in the arguments.
 * onViewCreated reads them, fills expiryDates with twelve months or a span of years, pre-marks the
 * matching entry and attaches an ExpiryDateAdapter. That adapter shares the same list and reports
 * taps back to the click handler here, which moves the selection, saves the model and closes the
 * dialog. onResume sizes the window each time the dialog comes back.
 */
package com.brivera.fashion.ui.payment.card.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brivera.fashion.R;
import com.brivera.fashion.model.cart.payment.ExpiryDateModel;
import com.brivera.fashion.util.CheckoutStateManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ExpireDateDialog extends DialogFragment {
    /**
     * Backing list handed by reference to the adapter, so setting isSelected here is what the
     * adapter draws after notifyDataSetChanged.
     */
    private List<ExpiryDateModel> expiryDates;
    private ExpiryDateAdapter adapter;
    /**
     * Set from the arguments in onViewCreated and passed to the adapter as its showMonthName flag.
     */
    private boolean isFromMonth = false;

    /**
     * onViewCreated reads these arguments: isFromMonth picks months over years, and selectedValue
     * is matched against each item's number to pre-mark a row; a null selectedValue leaves every
     * row unmarked.
     */
    public static ExpireDateDialog newInstance(boolean isFromMonth, String selectedValue) {
        ExpireDateDialog frag = new ExpireDateDialog();
        Bundle args = new Bundle();
        args.putBoolean("isFromMonth", isFromMonth);
        args.putString("selectedValue", selectedValue);
        frag.setArguments(args);
        return frag;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int postion);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        expiryDates = new ArrayList<>();
    }



    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_expiry_date, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView lvDates = view.findViewById(R.id.lv_date);
        // Cleared before filling so that running onViewCreated again on the same instance does not
        // append a second set of months or years.
        expiryDates.clear();
        // Without arguments the list stays empty and no adapter is set, so the list view shows
        // nothing.
        if (getArguments() != null) {
            isFromMonth = getArguments().getBoolean("isFromMonth",false);
            String selectedValue = getArguments().getString("selectedValue");
            if(isFromMonth) {
                expiryDates.addAll(getMonthItems());
            } else {
                expiryDates.addAll(getYearItems());
            }

            if(selectedValue != null) {
                selectValue(selectedValue);
            }

            // A tap clears every mark, marks the tapped row and redraws it, hands the chosen model
            // to CheckoutStateManager, then closes the dialog; dismissAllowingStateLoss closes it
            // even after the host has saved its state.
            adapter = new ExpiryDateAdapter(getActivity(), expiryDates, isFromMonth, new ItemClickListener() {
                @Override
                public void onItemClick(View view, int postion) {
                    try {
                        clearSelection();
                        expiryDates.get(postion).isSelected = true;
                        adapter.notifyDataSetChanged();
                        CheckoutStateManager.getInstance().setExpiryDate(expiryDates.get(postion));
                        dismissAllowingStateLoss();
                    }catch (Exception e){

                    }

                }
            });
            lvDates.setAdapter(adapter);
        }
    }
    /**
     * Each label is paired with a two-digit number from "01" to "12"; the number is what
     * selectValue matches and what the adapter shows first.
     */
    public List<ExpiryDateModel> getMonthItems() {
        List<ExpiryDateModel> expiryDateModels = new ArrayList<>();
        expiryDateModels.add(createExpiryDate(getString(R.string.jan),"01"));
        expiryDateModels.add(createExpiryDate(getString(R.string.feb),"02"));
        expiryDateModels.add(createExpiryDate(getString(R.string.march),"03"));
        expiryDateModels.add(createExpiryDate(getString(R.string.april),"04"));
        expiryDateModels.add(createExpiryDate(getString(R.string.may),"05"));
        expiryDateModels.add(createExpiryDate(getString(R.string.june),"06"));
        expiryDateModels.add(createExpiryDate(getString(R.string.july),"07"));
        expiryDateModels.add(createExpiryDate(getString(R.string.aug),"08"));
        expiryDateModels.add(createExpiryDate(getString(R.string.sept),"09"));
        expiryDateModels.add(createExpiryDate(getString(R.string.oct),"10"));
        expiryDateModels.add(createExpiryDate(getString(R.string.nov),"11"));
        expiryDateModels.add(createExpiryDate(getString(R.string.dec),"12"));
        return expiryDateModels;
    }

    // Current year and the following 50 years
    public List<ExpiryDateModel> getYearItems() {
        List<ExpiryDateModel> expiryDateModels = new ArrayList<>();
        // The year comes from formatting the current time with pattern yyyy; for a start year Y
        // the loop covers Y through Y+50 inclusive, which is 51 entries, each with an empty month
        // name.
        SimpleDateFormat currentDate = new SimpleDateFormat("yyyy");
        int startYear = Integer.parseInt(currentDate.format(new Date()));
        int endYear = startYear + 50;
        for (int i = startYear; i <= endYear; i++) {
            expiryDateModels.add(createExpiryDate("",String.valueOf(i)));
        }
        return expiryDateModels;
    }

    private ExpiryDateModel createExpiryDate(String monthName, String number){
        ExpiryDateModel model = new ExpiryDateModel();
        model.isSelected = false;
        model.monthName = monthName;
        model.number = number;
        return model;
    }

    public void clearSelection(){
        for (ExpiryDateModel d: expiryDates) {
            d.isSelected = false;
        }
    }

    /**
     * Matches on the number text, ignoring case: "07" marks the seventh month's entry, but "7"
     * marks nothing, so callers must pass the same zero-padded form.
     */
    public void selectValue(String val){
        for (ExpiryDateModel d: expiryDates) {
           if(d.number.equalsIgnoreCase(val)){
               d.isSelected = true;
           }
        }
    }

    @Override
    public void onResume() {
        // Runs on every resume; a 1080 by 1920 screen, for example, gives an 864 by 1536 dialog
        // after truncation to int.
        resizeDialog();
        super.onResume();
    }

    // Sizes the dialog to 80% of the screen in both directions
    private void resizeDialog() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(displaymetrics);
        int screenWidth = displaymetrics.widthPixels;
        int screenHeight = displaymetrics.heightPixels;

        WindowManager.LayoutParams lm = new WindowManager.LayoutParams();
        // Copying the current attributes keeps the window's other settings, so only width and
        // height change.
        lm.copyFrom(getDialog().getWindow().getAttributes());

        lm.width = (int) (screenWidth * 0.8f);
        lm.height = (int) (screenHeight * 0.8f);

        getDialog().getWindow().setAttributes(lm);
    }
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commit();
        } catch (IllegalStateException e) {

        }
    }
}
