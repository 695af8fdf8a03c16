/*
 * Feeds a RecyclerView of filter values, drawing every row either as a checkbox row or as a color
 * swatch row, according to the single viewType given at construction. onBindViewHolder sets the
 * label and count, then the holder's bind stores the item and calls bindCheckItem or bindColorItem
 * with a null view. With a null view those methods only style the row from its selected flag. A
 * tap calls the same method with the tapped view, which styles the row, passes view and item to
 * the OnFilterClickListener, and then rebinds every row through notifyDataSetChanged.
 */
package com.brivera.fashion.activity.listing;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivera.fashion.R;
import com.brivera.fashion.model.filters.Filter;
import com.brivera.fashion.theme.ThemeHelper;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.ViewImageUtils;
import com.brivera.fashion.util.views.CurrentTheme;

import java.util.List;

public class FilterDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity context;
    private List<Filter.InnerData> items;
    /**
     * 1 picks the check layout for every row; any other value picks the color layout.
     */
    private int viewType;
    private OnFilterClickListener listener;

    FilterDataAdapter(Activity context, List<Filter.InnerData> items, int viewType, OnFilterClickListener listener) {
        this.context = context;
        this.items = items;
        this.viewType = viewType;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewTyp) {

        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_check_data, parent, false);
            return new CheckViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_colors_data, parent, false);
            return new ColorViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (viewType == 1) {
            CheckViewHolder checkHolder = (CheckViewHolder) holder;
            // Check labels are trimmed, so " Blue " shows as "Blue"; color labels below are shown
            // as given.
            checkHolder.tv_filter_text.setText(items.get(position).label.trim());
            checkHolder.tvFilterCount.setText(String.valueOf(items.get(position).count));
            checkHolder.bind(items.get(position));

            // Colors the count with the theme's textColorNormal, passing the resolved color_70 int
            // as a decimal string as the other argument.
            ThemeHelper.setTextViewColor(checkHolder.tvFilterCount, CurrentTheme.getCurrentTheme().textColorNormal, String.valueOf(ContextCompat.getColor(context, R.color.color_70)));

        } else {
            ColorViewHolder colorViewHolder = (ColorViewHolder) holder;
            colorViewHolder.tvFilterText.setText(items.get(position).label);
            colorViewHolder.tvFilterCount.setText(String.valueOf(items.get(position).count));
            colorViewHolder.bind(items.get(position));

            ThemeHelper.setTextViewColor(colorViewHolder.tvFilterCount, CurrentTheme.getCurrentTheme().textColorNormal, String.valueOf(ContextCompat.getColor(context, R.color.color_70)));
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return items == null ? 0 : items.size();
    }

    // Styles a check row by its selection; a non-null view means a click to report.
    private void bindCheckItem(CheckBox checkBox, TextView textView, View view, Filter.InnerData data) {
        if (data != null && data.selected) {
            ThemeHelper.setTextViewColor(textView, CurrentTheme.getCurrentTheme().headerTextColor, String.valueOf(ContextCompat.getColor(context, R.color.color_08)));
            AppUtils.setFont(context, context.getString(R.string.MONTSERRAT_SEMIBOLD), textView);
            // setChecked also overrides the toggle the checkbox applied itself when it was the
            // view tapped, so the box always matches data.selected at this moment.
            checkBox.setChecked(true);
        } else {
            ThemeHelper.setTextViewColor(textView, CurrentTheme.getCurrentTheme().textColorNormal, String.valueOf(ContextCompat.getColor(context, R.color.color_70)));
            AppUtils.setFont(context, context.getString(R.string.MONTSERRAT_REGULAR), textView);
            checkBox.setChecked(false);
        }
        // The styling above uses data.selected as it was before the listener runs;
        // notifyDataSetChanged then rebinds every row from current data, so any change the
        // listener makes shows on that pass. bind passes null, so plain binding never reports a
        // selection or triggers a rebind.
        if (view != null) {
            listener.onFilterSelected(view, data);
            notifyDataSetChanged();
        }
    }

    // Styles a color row by its selection; a non-null view means a click to report.
    private void bindColorItem(int position, ImageView select, TextView textView, View view, Filter.InnerData data) {
        // Loads the selection mark from select_color_filter.png in the app's files directory, with
        // R.drawable.select_color_filter passed along, on every bind and every tap.
        ViewImageUtils.loadImageDrawable(context, select, context.getFilesDir().getPath() + "/icons/select_color_filter.png", R.drawable.select_color_filter);
        if (data != null && data.selected) {
            ThemeHelper.setTextViewColor(textView, CurrentTheme.getCurrentTheme().headerTextColor, String.valueOf(ContextCompat.getColor(context, R.color.color_08)));
            AppUtils.setFont(context, context.getString(R.string.MONTSERRAT_SEMIBOLD), textView);

            select.setVisibility(View.VISIBLE);
            // SRC_IN keeps the mark's shape and replaces its color with color_084f8b for a
            // selected row.
            select.setColorFilter(ContextCompat.getColor(context, R.color.color_084f8b), PorterDuff.Mode.SRC_IN);
        } else {
            ThemeHelper.setTextViewColor(textView, CurrentTheme.getCurrentTheme().textColorNormal, String.valueOf(ContextCompat.getColor(context, R.color.color_70)));
            AppUtils.setFont(context, context.getString(R.string.MONTSERRAT_REGULAR), textView);
            // INVISIBLE rather than GONE keeps the mark's space, so the row does not shift when
            // selection changes.
            select.setVisibility(View.INVISIBLE);
            select.setColorFilter(ContextCompat.getColor(context, R.color.colorcbc8c8), PorterDuff.Mode.SRC_IN);

        }
        if (view != null) {
            listener.onFilterSelected(view, data);
            notifyDataSetChanged();
        }
    }

    /**
     * Receives the tapped view and its item; the view is the row, the checkbox, the color frame or
     * the swatch, depending on which was tapped.
     */
    public interface OnFilterClickListener {
        void onFilterSelected(View view, Filter.InnerData data);
    }

    class ColorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.select)
        ImageView select;
        @BindView(R.id.fl_cb)
        FrameLayout fl_cb;
        @BindView(R.id.tv_filter_text)
        TextView tvFilterText;
        @BindView(R.id.rl_fcd)
        RelativeLayout rl_fcd;
        @BindView(R.id.tv_filter_count)
        TextView tvFilterCount;
        @BindView(R.id.iv_color)
        ImageView ivColor;

        /**
         * Set by bind and read by onClick, so a recycled holder reports the item it was last bound
         * to.
         */
        private Filter.InnerData data;

        public ColorViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Row, frame and swatch all route to onClick, so a tap on any of them counts as a
            // selection tap.
            rl_fcd.setOnClickListener(this);
            fl_cb.setOnClickListener(this);
            ivColor.setOnClickListener(this);
        }


        public void bind(final Filter.InnerData data) {
            this.data = data;
            try {
                // A code such as "#FF0000" fills the circle with that color inside a 3-pixel
                // sizeDisableColor ring, and a null code shows the multi_colour image instead.
                // Color.parseColor throws IllegalArgumentException on a code it cannot parse; the
                // catch below absorbs it, as it does a NullPointerException from a null item.
                if (data.code != null) {
                    ivColor.setImageResource(R.drawable.select_color_circle_filter);
                    // If the resource does not inflate to a GradientDrawable, this cast throws
                    // ClassCastException, which is caught below. Mutated, as the rows' drawables of one
                    // resource share their fill otherwise.
                    GradientDrawable drawable = (GradientDrawable) ivColor.getDrawable().mutate();
                    drawable.setStroke(3, ContextCompat.getColor(context, R.color.sizeDisableColor));
                    drawable.setColor(Color.parseColor(data.code));
                } else
                    ViewImageUtils.loadImageDrawable(context, ivColor, context.getFilesDir().getPath() + "/icons/multi_colour.png", R.drawable.multi_colour);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs even after a caught failure above, so text style and selection mark still
            // follow data.selected.
            bindColorItem(0, select, tvFilterText, null, data);
        }

        @Override
        public void onClick(View v) {
            bindColorItem(getAdapterPosition(), select, tvFilterText, v, data);
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an item's id changes whenever items before it are added or
        // removed.
        return position;
    }

    class CheckViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.rl_fcd)
        RelativeLayout rl_fcd;
        @BindView(R.id.tv_filter_text)
        TextView tv_filter_text;
        @BindView(R.id.cb_select)
        AppCompatCheckBox cb_select;
        @BindView(R.id.tv_filter_count)
        TextView tvFilterCount;
        private Filter.InnerData data;

        public CheckViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rl_fcd.setOnClickListener(this);
            cb_select.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            synchronized (this) {
                bindCheckItem(cb_select, tv_filter_text, v, data);
            }
        }

        /**
         * Stores the item first so a later tap reports it; the null view makes bindCheckItem only
         * style the row.
         */
        public void bind(final Filter.InnerData data) {
            this.data = data;
            bindCheckItem(cb_select, tv_filter_text, null, data);
        }
    }

}
