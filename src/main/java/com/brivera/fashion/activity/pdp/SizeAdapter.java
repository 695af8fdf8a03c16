/*
 * Shows product sizes as a RecyclerView of tappable tiles and tracks the chosen one through both
 * each size's isSelected flag and selectedIndex. The starting choice comes from a size code
 * matched case-insensitively, in the constructor or in updateSizes. Tapping a tile that is not
 * selected moves the flag and index and reports the size to a listener, split by whether it is in
 * stock. Each bind picks text colour, border drawable and tile width from stock, selection and
 * code length, and shows a low-stock count on the selected tile; notifySelected replays the
 * current choice to the listener.
 */
package com.brivera.fashion.activity.pdp;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivera.fashion.R;
import com.brivera.fashion.model.pdp.attributes.PDPAttributes;
import com.brivera.fashion.theme.ThemeHelper;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.views.CurrentTheme;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class SizeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * onSizeSelected is called for sizes with qty above 0 and onSizeOutOfStock for the rest.
     */
    public interface SizeSelectionListener {
        boolean onSizeSelected(PDPAttributes.Size size);
        void onSizeOutOfStock(PDPAttributes.Size size);

    }

    /**
     * Entries are copied into this list, but the Size objects stay shared with the caller, so
     * isSelected flags written here are visible through the caller's objects.
     */
    private final List<PDPAttributes.Size> sizes = new LinkedList<>();
    private SizeSelectionListener listener;
    /**
     * -1 means nothing is selected; otherwise it indexes sizes.
     */
    int selectedIndex = -1;
    boolean dataLoaded = false;

    /**
     * Every created and every bound holder is added; being a set, rebinding the same holder adds
     * nothing new.
     */
    Set<SizeHolder> holders;
    String selectedCode;
    Context context;

    public SizeAdapter(Context context, List<PDPAttributes.Size> items, String selectedCode, SizeSelectionListener listener) {
        if (items != null) {
            this.sizes.clear();
            sizes.addAll(items);
        }
        this.context = context;
        this.listener = listener;
        holders = new HashSet<>();
        this.selectedCode = selectedCode;
        this.dataLoaded = false;

        // With a non-null code, each flag becomes whether its code matches and the last match sets
        // selectedIndex; with a null code, flags stay as given and selectedIndex stays -1.
        if (selectedCode != null) {
            for (int i = 0; i < this.sizes.size(); i++) {
                if (selectedCode.equalsIgnoreCase(this.sizes.get(i).code)) {
                    this.selectedIndex = i;
                    this.sizes.get(i).isSelected = true;
                } else {
                    this.sizes.get(i).isSelected = false;
                }
            }
        }
    }

    /**
     * Null items keep the current list while the selection is still reapplied. No notify method is
     * called, so the list redraws only when the caller triggers it.
     */
    public void updateSizes(List<PDPAttributes.Size> items, String selectedCode) {
        if (items != null) {
            if (this.sizes != null && this.sizes.size() > 0) {
                this.sizes.clear();
            }
            sizes.addAll(items);
        }
        this.selectedCode = selectedCode;
        this.selectedIndex = -1;
        dataLoaded = true;
        for (int i = 0; i < this.sizes.size(); i++) {
            // With codes S, M, L and selectedCode "m", index 1 matches, so selectedIndex is 1 and
            // only M is flagged.
            if (selectedCode != null && selectedCode.equalsIgnoreCase(this.sizes.get(i).code)) {
                this.selectedIndex = i;
                this.sizes.get(i).isSelected = true;
            } else {
                this.sizes.get(i).isSelected = false;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pdp_adapter_select_size, parent, false);
        SizeHolder holder = new SizeHolder(view);
        holders.add(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final PDPAttributes.Size size = sizes.get(position);

        // do remaining bindings with a size holder instance
       final SizeHolder sizeHolder = (SizeHolder) holder;

        if (size != null) {


            sizeHolder.tvSize.setText(size.code);

            if (size.qty > 0) {
                sizeHolder.flSizeBorder.setEnabled(true);
                sizeHolder.flSizeBorder.setClickable(true);

                if (sizes.get(position).isSelected) {
                    sizeHolder.tvSize.setTextColor(ContextCompat.getColor(context, R.color.color_084f8b));
                    // Codes longer than three characters get a rectangular border at wrap-content
                    // width; "XXL" (3 characters) keeps the circle at a fixed 60dp, while "32/34"
                    // (5) gets the rectangle.
                    if (sizes.get(position).code.length() > 3) {
                        applyContainerWidth(sizeHolder.llContainer, false);
                        sizeHolder.flSizeBorder.setBackground(sizeHolder.flSizeBorder.getResources().getDrawable(R.drawable.size_border_selected_ract_circle));
                    } else {
                        applyContainerWidth(sizeHolder.llContainer, true);
                        sizeHolder.flSizeBorder.setBackground(sizeHolder.flSizeBorder.getResources().getDrawable(R.drawable.size_border_selected_circle));
                    }

                } else {
                    // The theme's normal text colour is used, with the grey fallback when the
                    // theme has none.
                    ThemeHelper.setTextViewColor(sizeHolder.tvSize, CurrentTheme.getCurrentTheme().textColorNormal, String.valueOf(ContextCompat.getColor(context, R.color.color7b7b7b)));
                    if (sizes.get(position).code.length() > 3) {
                        applyContainerWidth(sizeHolder.llContainer, false);
                        sizeHolder.flSizeBorder.setBackground(sizeHolder.flSizeBorder.getResources().getDrawable(R.drawable.size_border_normal_ract));
                    } else {
                        applyContainerWidth(sizeHolder.llContainer, true);
                        sizeHolder.flSizeBorder.setBackground(sizeHolder.flSizeBorder.getResources().getDrawable(R.drawable.size_border_normal));
                    }
                }
            } else {
                // size is out of stock
                sizeHolder.flSizeBorder.setEnabled(false);
                sizeHolder.flSizeBorder.setClickable(false);
                ThemeHelper.setTextViewColor(sizeHolder.tvSize, CurrentTheme.getCurrentTheme().disableButtonColor, String.valueOf(ContextCompat.getColor(context, R.color.color7b7b7b)));
                sizeHolder.flSizeBorder.setBackground(sizeHolder.flSizeBorder.getResources().getDrawable(R.drawable.size_border_disable));
                // This border replaces the one set just above, picking the rectangular or round
                // disabled border by code length as in the in-stock branches.
                if (sizes.get(position).code.length() > 3) {
                    applyContainerWidth(sizeHolder.llContainer, false);
                    sizeHolder.flSizeBorder.setBackground(sizeHolder.flSizeBorder.getResources().getDrawable(R.drawable.size_border_disable_ract));
                } else {
                    applyContainerWidth(sizeHolder.llContainer, true);
                    sizeHolder.flSizeBorder.setBackground(sizeHolder.flSizeBorder.getResources().getDrawable(R.drawable.size_border_disable));
                }

            }
            // The count shows only on the selected tile and only for qty 1 to 5; qty 3 shows "3"
            // followed by the left string, while qty 6 or 0 hides it.
            if (size.isSelected) {
                if (size.qty != 0 && size.qty < 6) {
                    sizeHolder.tvSizeQty.setText(size.qty + context.getString(R.string.left));
                    sizeHolder.tvSizeQty.setVisibility(View.VISIBLE);
                    ThemeHelper.setTextViewColor(sizeHolder.tvSizeQty, CurrentTheme.getCurrentTheme().buttonBgColor, String.valueOf(ContextCompat.getColor(context, R.color.color_545454)));
                } else {
                    sizeHolder.tvSizeQty.setVisibility(View.GONE);
                }
            } else {
                sizeHolder.tvSizeQty.setVisibility(View.GONE);
            }
        }

        holders.add(sizeHolder);

        // A fresh listener is set on every bind and captures this bind's position and size.
        sizeHolder.flSizeBorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // do not respond, if an already selected size is being selected again.
                if (sizes.get(position).isSelected) return;

                // Clearing the previous flag before setting the new one leaves one flagged size;
                // no notify call follows here, so redrawing is left to the listener's caller.
                if (selectedIndex != -1) {
                    sizes.get(selectedIndex).isSelected = false;
                }

                sizes.get(position).isSelected = true;


                selectedIndex = position;
                if (listener != null) {
                    if (size.qty > 0) {
                        listener.onSizeSelected(size);
                    } else {
                        listener.onSizeOutOfStock(size);
                    }
                }
            }
        });

    }

    /**
     * Calls onSizeSelected for the current choice, even one that is out of stock; with
     * selectedIndex -1 it does nothing.
     */
    public void notifySelected() {
        if (selectedIndex >= 0) {
            PDPAttributes.Size size = sizes.get(selectedIndex);
            if (null != listener) {
                listener.onSizeSelected(size);
            }
        }
    }


    @Override
    public int getItemCount() {
        return sizes.size();
    }


    class SizeHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_size)
        TextView tvSize;
        @BindView(R.id.tv_size_qty)
        TextView tvSizeQty;
        @BindView(R.id.fl_size_border)
        FrameLayout flSizeBorder;
        @BindView(R.id.ll_container)
        LinearLayout llContainer;

        public SizeHolder(View view) {
            super(view);
            // ButterKnife fills the four @BindView fields from the row view; they stay null until
            // this runs.
            ButterKnife.bind(this, view);
        }
    }
    /**
     * The small width is 60dp converted to pixels, which needs the adapter's context to be an
     * Activity, because the cast throws otherwise.
     */
    private void applyContainerWidth(View view, boolean isSmall) {
        LinearLayout.LayoutParams params =
                isSmall ?
                new LinearLayout.LayoutParams(
                AppUtils.dpToPxForActivity(60, (Activity)context),
                LinearLayout.LayoutParams.WRAP_CONTENT
                ) :
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                        );
        view.setLayoutParams(params);
    }



}
