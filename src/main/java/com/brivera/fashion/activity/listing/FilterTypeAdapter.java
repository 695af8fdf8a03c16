/*
 * Feeds a ListView of filter types, one row per Filter.Data, and reuses each row's ViewHolder
 * through the view tag. getView retints the row background and sets the label. It shows a count
 * badge when some of that type's values are selected and highlights the row at selectedPosition.
 * setSelectedPosition only stores the index, so the highlight moves once the list redraws its
 * rows.
 */
package com.brivera.fashion.activity.listing;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivera.fashion.R;
import com.brivera.fashion.model.filters.Filter;
import com.brivera.fashion.theme.ThemeHelper;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.views.CurrentTheme;

import java.util.List;

public class FilterTypeAdapter extends BaseAdapter {

    private Activity activity;
    private List<Filter.Data> items;
    private LayoutInflater inflater;
    /**
     * Starts at 0, so the first row is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition;

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    FilterTypeAdapter(Activity activity, List<Filter.Data> items) {
        this.activity = activity;
        this.items = items;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // A null list throws here, so callers must pass a list.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Only a newly inflated row gets a new ViewHolder; a recycled row carries its holder in
        // the tag, so each row's views are looked up once.
        if (view == null) {
            view = inflater.inflate(R.layout.filter_type, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Runs for recycled rows too, so every row's selector is tinted before it is shown.
        tintBackground(viewHolder);

        Filter.Data data = items.get(position);

        viewHolder.tv_filter_text.setText(data.label);

        // A count of 0 or less hides the badge with GONE and frees its space; a count of 3 shows
        // "3".
        if (data.selectedCount > 0) {
            viewHolder.tv_filter_count.setText("" + data.selectedCount);
            viewHolder.tv_filter_count.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_filter_count.setVisibility(View.GONE);
        }

        // The highlighted row uses color_084f8b directly. Other rows take the theme's
        // headerTextColor, with color_70 passed as a decimal string.
        if (position == selectedPosition) {
            viewHolder.tv_filter_text.setTextColor(ContextCompat.getColor(activity, R.color.color_084f8b));
            AppUtils.setFont(activity, activity.getString(R.string.MONTSERRAT_SEMIBOLD), viewHolder.tv_filter_text);
        } else {
            ThemeHelper.setTextViewColor(viewHolder.tv_filter_text, CurrentTheme.getCurrentTheme().headerTextColor, String.valueOf(ContextCompat.getColor(activity, R.color.color_70)));
            AppUtils.setFont(activity, activity.getString(R.string.MONTSERRAT_REGULAR), viewHolder.tv_filter_text);
        }

        return view;
    }

    // Tints the first three state drawables of the row's background selector.
    private void tintBackground(ViewHolder viewHolder) {
        // The container's background must be a StateListDrawable; any other background throws
        // ClassCastException here.
        StateListDrawable stateListDrawable = (StateListDrawable) viewHolder.rlContainer.getBackground();
        // Children are read from the selector's constant state, in the order its states are
        // declared.
        DrawableContainer.DrawableContainerState drawableContainerState = (DrawableContainer.DrawableContainerState) stateListDrawable.getConstantState();
        Drawable[] children = drawableContainerState.getChildren();
        if (children != null && children.length > 0) {
            Drawable selected = children[0];
            Drawable unselected = children[1];
            Drawable selectedBorder = children[2];

            selected.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(activity, R.color.colorFFFFFF), PorterDuff.Mode.MULTIPLY));
            unselected.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(activity, R.color.colorFFFFFF), PorterDuff.Mode.MULTIPLY));
            selectedBorder.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(activity, R.color.color_F2F2F7), PorterDuff.Mode.MULTIPLY));
        }
    }

    static class ViewHolder {
        @BindView(R.id.tv_filter_text)
        TextView tv_filter_text;
        @BindView(R.id.tv_filter_count)
        TextView tv_filter_count;
        @BindView(R.id.rl_container)
        RelativeLayout rlContainer;

        /**
         * Binds the three fields once at creation; getView keeps the holder in the row's tag for
         * reuse.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
