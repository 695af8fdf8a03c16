package com.brivera.fashion.util.multilevellist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows a tree of items as a flat list: the roots, and below each expanded item its children, one
 * level deeper. Subclasses say what an item's children are and bind one row.
 */
public abstract class MultiLevelListAdapter extends BaseAdapter {

    private List<?> roots = new ArrayList<>();
    private final Map<Object, Boolean> expanded = new IdentityHashMap<>();
    private final List<ItemNodeState> rows = new ArrayList<>();
    boolean alwaysExpanded;

    public abstract List<?> getChildren(Object item);

    public abstract boolean hasChildren(Object item);

    public abstract View bindItemView(Object item, View view, ItemNodeState nodeState);

    /**
     * Replaces the roots and forgets what was open; expandRoots opens every root that has
     * children. Call refresh() to show the change.
     */
    public void updateItems(List<?> items, boolean expandRoots) {
        roots = items != null ? items : new ArrayList<>();
        expanded.clear();
        if (expandRoots) {
            for (Object root : roots) {
                if (hasChildren(root)) {
                    expanded.put(root, true);
                }
            }
        }
    }

    public void refresh() {
        rows.clear();
        addRows(roots, 0);
        notifyDataSetChanged();
    }

    private void addRows(List<?> items, int level) {
        for (Object item : items) {
            boolean expandable = hasChildren(item);
            boolean open = expandable && (alwaysExpanded || expanded.containsKey(item));
            rows.add(new ItemNodeState(item, level, expandable, open));
            if (open) {
                addRows(getChildren(item), level + 1);
            }
        }
    }

    /**
     * Opens or closes the row's item. With NestType.SINGLE opening an item closes every other open
     * item that is not above it in the tree.
     */
    void toggle(ItemNodeState row, NestType nestType) {
        if (row.expanded) {
            expanded.remove(row.item);
        } else {
            if (nestType == NestType.SINGLE) {
                Map<Object, Boolean> keep = new IdentityHashMap<>();
                int level = row.level;
                for (int i = rows.indexOf(row) - 1; i >= 0 && level > 0; i--) {
                    if (rows.get(i).level < level) {
                        level = rows.get(i).level;
                        keep.put(rows.get(i).item, true);
                    }
                }
                expanded.keySet().retainAll(keep.keySet());
            }
            expanded.put(row.item, true);
        }
        row.expanded = !row.expanded;
        refresh();
    }

    ItemNodeState getRow(int position) {
        return rows.get(position);
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position).item;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemNodeState row = rows.get(position);
        return bindItemView(row.item, convertView, row);
    }
}
