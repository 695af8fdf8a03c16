/*
 * Shows a product's colours as a row of image bubbles and lets the user pick one. The constructor
 * marks the colour that matches the given id. Each bound row draws its border from isSelected and
 * fades out-of-stock colours. A tap on the selected colour only reports onSelectedColorTapped, and
 * a tap on an out-of-stock colour only shows a snackbar. Any other tap moves the selection,
 * redraws every row and reports onColorSelected.
 */
package com.brivera.fashion.activity.pdp;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.brivera.fashion.R;
import com.brivera.fashion.model.pdp.attributes.PDPAttributes;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.Image.ImageLoader;

import java.util.List;

/**
 * One image bubble per colour of a product. The Color objects are the caller's own: their
 * isSelected flags are changed in place, and selectedColorCode follows the selected one.
 */
public class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnColorClickListener {
        void onColorSelected(PDPAttributes.Color color);

        void onSelectedColorTapped(PDPAttributes.Color color);
    }

    /**
     * Code of the selected colour. It stays null when no id matched at construction, and when
     * several colours share the matching id, the last one's code wins.
     */
    public String selectedColorCode;
    private final View rootView;
    private final Activity activity;
    private final List<PDPAttributes.Color> colors;
    private final OnColorClickListener listener;

    /**
     * rootView carries the snackbar for an out-of-stock colour. The colour whose id equals
     * selectedColorId starts selected.
     */
    public ColorAdapter(View rootView, Activity activity, List<PDPAttributes.Color> colors, String selectedColorId, OnColorClickListener listener) {
        this.rootView = rootView;
        this.activity = activity;
        this.colors = colors;
        this.listener = listener;
        for (PDPAttributes.Color color : colors) {
            // A null id never matches, so when selectedColorId is null no colour starts selected
            // and selectedColorCode stays null.
            color.isSelected = color.id != null && color.id.equals(selectedColorId);
            if (color.isSelected) {
                selectedColorCode = color.code;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pdp_adapter_select_color, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PDPAttributes.Color color = colors.get(position);
        ColorHolder colorHolder = (ColorHolder) holder;
        ImageLoader.getInstance().loadImagePlaceholder(activity, colorHolder.ivColor, color.imageUrl, R.drawable.placeholder_list);
        colorHolder.flColorBorder.setBackgroundResource(color.isSelected ? R.drawable.size_border_selected_ract_circle : R.drawable.size_border_normal_ract);
        // An out-of-stock colour is drawn faded.
        colorHolder.ivColor.setAlpha(Boolean.TRUE.equals(color.isOutOfStock) ? 0.4f : 1f);
        colorHolder.flColorBorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is checked before stock, so a selected colour that is also out of stock
                // still reports its tap instead of showing the snackbar.
                if (color.isSelected) {
                    listener.onSelectedColorTapped(color);
                    return;
                }
                if (Boolean.TRUE.equals(color.isOutOfStock)) {
                    AppUtils.makeSnackbar(rootView, activity.getString(R.string.out_of_stock), Snackbar.LENGTH_SHORT);
                    return;
                }
                // The comparison is by identity, not id, so only the tapped object ends up
                // selected even when two colours share an id.
                for (PDPAttributes.Color c : colors) {
                    c.isSelected = c == color;
                }
                selectedColorCode = color.code;
                // The whole list is refreshed because the previously selected row, whose position
                // is not tracked, must lose its selected border too. The listener runs only after
                // the flags and selectedColorCode are updated, so it sees the new selection.
                notifyDataSetChanged();
                listener.onColorSelected(color);
            }
        });
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    static class ColorHolder extends RecyclerView.ViewHolder {
        FrameLayout flColorBorder;
        ImageView ivColor;

        ColorHolder(View view) {
            super(view);
            flColorBorder = view.findViewById(R.id.fl_color_border);
            ivColor = view.findViewById(R.id.iv_color);
        }
    }
}
