/*
 * Backs a list of sort options in which one row shows a check mark. getView reuses row views
 * through a ViewHolder kept in the view's tag, sets the label and decides which row is marked.
 * While selectedPosition is -1 the mark follows selectedId; once it holds a row index, only that
 * row is marked.
 */
package com.brivera.fashion.activity.listing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivera.fashion.R;
import com.brivera.fashion.model.productlisting.SortData;

import java.util.List;

public class SortAdapter extends BaseAdapter {

    LayoutInflater inflater;
    private List<SortData> items;
    /**
     * Compared with each item's id, so it must be non-null while selectedPosition is -1.
     */
    String selectedId;
    /**
     * -1 means no row index was chosen, so the check mark is placed by id instead.
     */
    Long selectedPosition = -1l;
    public SortAdapter(Context context, List<SortData> sort, String id) {
        super();
        this.items = sort;
        selectedId = id;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index is used as the id, so ids follow the list's order.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final SortData item = items.get(position);
        ViewHolder holder;
        // A recycled row already holds its ViewHolder in its tag, so its views are not looked up
        // again.
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            view = this.inflater.inflate(R.layout.adapter_dialog_sort, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }

        // The mark is hidden first because a recycled row may still show it from an earlier item;
        // INVISIBLE keeps the icon's space in the layout.
        holder.iv_select.setVisibility(View.INVISIBLE);
        // Marks by index; for example, with selectedPosition 2 only row 2 is checked, whatever
        // selectedId is.
        if (selectedPosition == position && selectedPosition != -1) {
            holder.iv_select.setVisibility(View.VISIBLE);
        } else if (selectedId.equals(item.id) && selectedPosition == -1) {
            holder.iv_select.setVisibility(View.VISIBLE);
        }
        holder.ctv_sort.setText(item.label);

        return view;

    }

    class ViewHolder {
        @BindView(R.id.ctv_sort) TextView ctv_sort;
        @BindView(R.id.iv_select) ImageView iv_select;

        public ViewHolder(View view) {

            ButterKnife.bind(this, view);

        }
    }
}
