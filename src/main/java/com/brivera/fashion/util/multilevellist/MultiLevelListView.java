/*
 * ListView that handles its own row taps: the constructor installs a platform click listener that
 * removes header rows from the position and passes it to onRowClicked, which looks up the row's
 * ItemNodeState in the MultiLevelListAdapter. An expandable row is toggled through the adapter
 * under the current nestType unless alwaysExpanded is on, in which case every row counts as a
 * plain click. alwaysExpanded is copied into the adapter by both setAdapter and setAlwaysExpanded.
 */
package com.brivera.fashion.util.multilevellist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * A list of a tree of items (the side menu). Tapping a row with children opens or closes it and
 * reports onItemToggled; tapping any other row reports onItemClick.
 */
public class MultiLevelListView extends ListView {

    private MultiLevelListAdapter adapter;
    private ItemClickListener itemClickListener;
    /**
     * With MULTIPLE, opening a row leaves other open rows alone; SINGLE makes toggle close the
     * others.
     */
    private NestType nestType = NestType.MULTIPLE;
    private boolean alwaysExpanded;

    public MultiLevelListView(Context context) {
        this(context, null);
    }

    public MultiLevelListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public MultiLevelListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With one header, the first adapter row arrives as 0 and the header as -1, which
                // onRowClicked ignores, as it does footer rows past the end.
                onRowClicked(view, position - getHeaderViewsCount());
            }
        });
    }

    private void onRowClicked(View view, int position) {
        if (adapter == null || position < 0 || position >= adapter.getCount()) {
            return;
        }
        ItemNodeState row = adapter.getRow(position);
        if (row.isExpandable() && !alwaysExpanded) {
            // toggle refreshes the rows before the listener is told, so row.isExpanded() already
            // shows the new state.
            adapter.toggle(row, nestType);
            if (itemClickListener != null) {
                itemClickListener.onItemToggled(this, view, row.item, row);
            }
        } else if (itemClickListener != null) {
            itemClickListener.onItemClick(this, view, row.item, row);
        }
    }

    public void setAdapter(MultiLevelListAdapter adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            // Copied before the ListView gets the adapter; rows appear once the adapter's
            // refresh() runs.
            adapter.alwaysExpanded = alwaysExpanded;
        }
        super.setAdapter(adapter);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setAlwaysExpanded(boolean alwaysExpanded) {
        this.alwaysExpanded = alwaysExpanded;
        if (adapter != null) {
            adapter.alwaysExpanded = alwaysExpanded;
            // Rebuilds the rows at once, so every expandable row opens or falls back to its stored
            // state.
            adapter.refresh();
        }
    }

    public void setNestType(NestType nestType) {
        // Applies from the next toggle; rows already open stay as they are.
        this.nestType = nestType;
    }
}
