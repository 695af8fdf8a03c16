/*
 * Shows a gift card transaction history as one mixed list, where date header objects and
 * transaction records sit together in a single ArrayList of Object. getItemViewType picks a type
 * from each element's runtime class, and onCreateViewHolder inflates the matching data-bound
 * layout for that type. onBindViewHolder then casts the element back to the class that belongs to
 * that holder. The adapter does no grouping itself, so the order of headers and records in the
 * list is the order shown on screen.
 */
package com.brivera.fashion.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.brivera.fashion.R;
import com.brivera.fashion.binding.DateGroupedTxnsBindingBase;
import com.brivera.fashion.binding.GiftCardTransactionBinding;
import com.brivera.fashion.model.giftcard.DateGroupedTxns;
import com.brivera.fashion.model.giftcard.TransactionHistory;

import java.util.ArrayList;

public class TransactionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Type codes for the two layouts. getItemViewType returns 0 only when the list is empty, and 0
     * matches neither code.
     */
    private int dateViewType = 1;
    private int txnViewType = 2;

    /**
     * Holds DateGroupedTxns and TransactionHistory elements. Any element that is not a
     * DateGroupedTxns is treated as a transaction and cast to TransactionHistory when bound.
     */
    private ArrayList<Object> items;

    public TransactionAdapter(ArrayList<Object> txns) {
        this.items = txns;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == dateViewType) {
            DateGroupedTxnsBindingBase itemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.transaction_date, parent, false);
            viewHolder = new DateHeaderViewHolder(itemBinding);
        } else if (viewType == txnViewType) {
            GiftCardTransactionBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_gc_orders, parent, false);
            viewHolder = new TransactionViewHolder(itemBinding);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (items != null && items.size() > 0) {
            // The cast follows the holder's class, which came from getItemViewType for this same
            // position, so the element and its holder stay matched.
            if (holder instanceof DateHeaderViewHolder) {
                DateGroupedTxns txns = (DateGroupedTxns) items.get(position);
                ((DateHeaderViewHolder) holder).bind(txns);
            } else if (holder instanceof TransactionViewHolder) {
                TransactionHistory txns = (TransactionHistory) items.get(position);
                ((TransactionViewHolder) holder).bind(txns);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items != null && items.size() > 0) {
            // Any class other than DateGroupedTxns falls through to the transaction type.
            if (items.get(position) instanceof DateGroupedTxns)
                return dateViewType;
            else
                return txnViewType;
        } else {
            return 0;
        }
    }

    /**
     * Binds one transaction row. The reference line is built in code here, not in the layout.
     */
    class TransactionViewHolder extends RecyclerView.ViewHolder {

        private GiftCardTransactionBinding binding;

        public TransactionViewHolder(GiftCardTransactionBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
        }

        public void bind(TransactionHistory txn) {
            binding.setTransactionHistory(txn);
            binding.setPosition(0);
            // A txnType of ADD_GIFT_CARD, in any case, prefixes the reference with the gift card
            // label; every other type gets the order label. txnType must be non-null, because
            // equalsIgnoreCase is called on it.
            if (txn.txnType.equalsIgnoreCase("ADD_GIFT_CARD"))
                binding.refNumberText.setText(binding.refNumberText.getContext().getString(R.string.gift_card_no) + txn.txnRef);
            else
                binding.refNumberText.setText(binding.refNumberText.getContext().getString(R.string.order_no) + txn.txnRef);

            // Applies the bound values at once, so a recycled row shows the new transaction
            // straight away instead of after the next frame.
            binding.executePendingBindings();
        }
    }

    class DateHeaderViewHolder extends RecyclerView.ViewHolder {
        private DateGroupedTxnsBindingBase binding;

        public DateHeaderViewHolder(DateGroupedTxnsBindingBase itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
        }

        public void bind(DateGroupedTxns txn) {
            binding.setDateGroupedTxns(txn);
            binding.executePendingBindings();
        }
    }
}
