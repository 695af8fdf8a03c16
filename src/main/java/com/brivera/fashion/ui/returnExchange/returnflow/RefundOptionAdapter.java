/*
 * Shows each refund option as a row with a radio button and, for a selected online option, either
 * a bank details form or an online note, depending on the payment mode. The adapter remembers one
 * selected option and the holder currently showing it. Checking a radio stores the option and
 * calls the listener, which is expected to rebind the list so that onBindViewHolder works out
 * again which row is checked and which panels are visible. Typing a well-formed IFSC in any row
 * asks the view model for a lookup, and the caller sends the bank and branch back through
 * showBankInfo into the selected row.
 */
package com.brivera.fashion.ui.returnExchange.returnflow;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.brivera.fashion.R;
import com.brivera.fashion.model.returnexchange.BankDetails;
import com.brivera.fashion.model.shippingoption.ShippingOption;
import com.brivera.fashion.ui.returnExchange.ReturnExchangeViewModel;
import com.brivera.fashion.util.views.RATextView;

import java.util.List;
import java.util.regex.Pattern;

/**
 * The adapter itself is the text watcher for every IFSC field and the check listener for every
 * radio, so a callback finds its option through the radio's tag rather than through a per-row
 * listener.
 */
public class RefundOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements TextWatcher, CompoundButton.OnCheckedChangeListener {

    private Context context;
    private List<ShippingOption> options;
    private OptionSelectListener listener;
    private ShippingOption selectedOption;
    private String paymentMode;
    private ReturnExchangeViewModel viewModel;
    /**
     * Holder bound to the selected option; showBankInfo and collectBankDetails read and write only
     * this row, and it stays null until the selected option has been bound.
     */
    private RefundOptionHolder selectedHolder;



    public RefundOptionAdapter(Context context, ReturnExchangeViewModel viewModel, List<ShippingOption> options, String paymentMode,final  OptionSelectListener listener) {
        this.context = context;
        this.paymentMode = paymentMode;
        this.options = options;
        this.viewModel = viewModel;
        this.listener = listener;
    }

    /**
     * A lookup result that arrives while no selected row is bound is dropped.
     */
    public void showBankInfo(String bank, String branch) {
        if (selectedHolder == null) {
            return;
        }
        selectedHolder.branchInput.setText(branch);
        selectedHolder.bankNameInput.setText(bank);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.refund_option_item_view, parent, false);
        return new RefundOptionHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RefundOptionHolder optionHolder = (RefundOptionHolder) holder;
        ShippingOption option = options.get(position);
        optionHolder.labelView.setText(option.label);
        optionHolder.textView.setText(option.text);
        optionHolder.optionRadio.setTag(option);
        // The listener is attached before setChecked below, so a change of checked state made
        // during binding also reaches onCheckedChanged.
        optionHolder.optionRadio.setOnCheckedChangeListener(this);

        // Ids are compared case-insensitively, so a selected "ONLINE" passes the "online" test.
        // paymentMode is the receiver of equalsIgnoreCase here, so it must be non-null; a mode
        // other than the three named leaves both panels as the recycled view had them.
        if(selectedOption != null && selectedOption.id.equalsIgnoreCase(option.id)) {
            optionHolder.optionRadio.setChecked(true);
            selectedHolder = optionHolder;
            if (option.id.equalsIgnoreCase("online")) {
                if (paymentMode.equalsIgnoreCase("Cash On Delivery")
                        || paymentMode.equalsIgnoreCase("ONLINE_EXCHANGE")) {
                    optionHolder.bankDetailsLayout.setVisibility(View.VISIBLE);
                    optionHolder.onlineTextView.setVisibility(View.GONE);
                } else if(paymentMode.equalsIgnoreCase("Online")) {
                    optionHolder.bankDetailsLayout.setVisibility(View.GONE);
                    optionHolder.onlineTextView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // A recycled holder that now shows another option is released, so bank fields are
            // never read from a row that shows a different option.
            if (selectedHolder == optionHolder) {
                selectedHolder = null;
            }
            optionHolder.optionRadio.setChecked(false);
            optionHolder.bankDetailsLayout.setVisibility(View.GONE);
            optionHolder.onlineTextView.setVisibility(View.GONE);
            // Clearing sets the IFSC field to "", which reaches onTextChanged through the watcher
            // from an earlier bind; an empty string fails the pattern, so no lookup starts.
            clearBankFields(optionHolder);
        }
        // Removing before adding keeps one registration of this watcher per field, however often
        // the holder is rebound.
        optionHolder.ifscInput.removeTextChangedListener(this);
        optionHolder.ifscInput.addTextChangedListener(this);

    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecks are ignored. The listener runs before selectedOption is updated, and the other
        // radios are unchecked only by the rebind that follows.
        if(isChecked) {
            ShippingOption option = (ShippingOption) buttonView.getTag();
            if(listener != null) {
                listener.onOptionSelected(option);
            }
            selectedOption = option;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Runs for whichever row's IFSC field changed, including text set by code, and fires a new
     * lookup on every change that leaves a matching value.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Look up bank and branch once a well-formed IFSC has been typed
        if (isValidIfsc(s.toString())) {
            viewModel.loadIfscDetails(s.toString());
        }
    }

    /**
     * Only uppercase letters match: "ABCD0123456" passes and "abcd0123456" fails. Any length other
     * than 11 fails, and null returns false before matching.
     */
    public static boolean isValidIfsc(String ifsc){

        Pattern ifscPattern = Pattern.compile("^[A-Z]{4}0[A-Z0-9]{6}$");

        if (ifsc == null)
            return false;

        return ifscPattern.matcher(ifsc).matches();

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Empties all five inputs of the given holder; an exception is printed and the rest of the
     * clearing is skipped.
     */
    public void clearBankFields(RefundOptionHolder holder) {
        try {
            holder.accountHolderInput.setText("");
            holder.accountNumberInput.setText("");
            holder.ifscInput.setText("");
            holder.branchInput.setText("");
            holder.bankNameInput.setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a new object on both paths, so the result is never null; with no selected row its
     * fields are left unset, otherwise they hold the trimmed text of that row's five inputs.
     */
    public BankDetails collectBankDetails() {
        BankDetails bankDetails = new BankDetails();
        if (selectedHolder == null) {
            return bankDetails;
        }
        bankDetails.accountHolderName = selectedHolder.accountHolderInput.getText().toString().trim();
        bankDetails.bankAcNo = selectedHolder.accountNumberInput.getText().toString().trim();
        bankDetails.ifsc = selectedHolder.ifscInput.getText().toString().trim();
        bankDetails.branchName = selectedHolder.branchInput.getText().toString().trim();
        bankDetails.bankName = selectedHolder.bankNameInput.getText().toString().trim();
        return bankDetails;
    }


    /**
     * Called from onCheckedChanged with the option whose radio has just become checked.
     */
    public interface OptionSelectListener {
        void onOptionSelected(ShippingOption option);
    }

    /**
     * Looks up the row's views once, when the holder is created, and the adapter reads these
     * fields directly while binding and collecting.
     */
    private class RefundOptionHolder extends RecyclerView.ViewHolder {
        private RadioButton optionRadio;
        private RATextView labelView;
        private RATextView textView;
        private LinearLayout bankDetailsLayout;
        private RATextView onlineTextView;
        private EditText accountHolderInput;
        private EditText accountNumberInput;
        private EditText ifscInput;
        private EditText branchInput;
        private EditText bankNameInput;


        public RefundOptionHolder(View itemView) {
            super(itemView);
            optionRadio = itemView.findViewById(R.id.refund_option_radio);
            labelView = itemView.findViewById(R.id.refund_option_label);
            textView = itemView.findViewById(R.id.refund_option_text);
            bankDetailsLayout = itemView.findViewById(R.id.bank_details_layout);
            onlineTextView = itemView.findViewById(R.id.tv_online_text);
            accountHolderInput = itemView.findViewById(R.id.et_account_holder_name);
            accountNumberInput = itemView.findViewById(R.id.et_bank_account_number);
            ifscInput = itemView.findViewById(R.id.et_ifsc_code);
            branchInput = itemView.findViewById(R.id.et_branch_name);
            bankNameInput = itemView.findViewById(R.id.et_bank_name);
        }
    }
}
