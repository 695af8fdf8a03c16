package com.brivera.fashion.util.multilevellist;

/**
 * Where one row of a MultiLevelListView stands in the tree: its depth and whether it has children
 * and shows them.
 */
public class ItemNodeState {
    final Object item;
    final int level;
    final boolean expandable;
    boolean expanded;

    ItemNodeState(Object item, int level, boolean expandable, boolean expanded) {
        this.item = item;
        this.level = level;
        this.expandable = expandable;
        this.expanded = expanded;
    }

    public boolean isExpandable() {
        return expandable;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public int getLevel() {
        return level;
    }
}
