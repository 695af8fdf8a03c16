package com.brivera.fashion.util.multilevellist;

import android.view.View;

/**
 * Told of a tap on a row: onItemToggled for a row with children (after it opened or closed),
 * onItemClick for any other row.
 */
public interface ItemClickListener {
    void onItemClick(MultiLevelListView parent, View view, Object item, ItemNodeState itemInfo);

    void onItemToggled(MultiLevelListView parent, View view, Object item, ItemNodeState itemInfo);
}
