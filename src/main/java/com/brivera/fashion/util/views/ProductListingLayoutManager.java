/*
 * A GridLayoutManager that calls an optional listener after each pass that lays out children. It
 * logs the first visible position whenever a layout completes. It asks RecyclerView to lay out
 * extra space beyond the viewport: itemSize pixels when that has been set, or 600 pixels
 * otherwise.
 */
package com.brivera.fashion.util.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ProductListingLayoutManager extends GridLayoutManager {
    private Context context;


    public interface OnLayoutCompleteListener {
        void onLayoutCompleted();
    }

    /**
     * Only one listener is held, and setting a new one replaces the old one.
     */
    private ProductListingLayoutManager.OnLayoutCompleteListener listener;
    private int itemSize = -1;

    public ProductListingLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        this.context = context;
    }

    public ProductListingLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;

    }

    public void setLayoutCompleteListener(ProductListingLayoutManager.OnLayoutCompleteListener listener) {
        this.listener = listener;

    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The listener runs after the grid has placed its children, on every call, and a single
        // layout may make more than one call.
        super.onLayoutChildren(recycler, state);
        if (listener != null) {
            listener.onLayoutCompleted();
        }
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // This logs at error level on every completed layout.
        Log.e("chang", "pos" + findFirstVisibleItemPosition());
    }

    public void setItemSize(int itemSize) {
        this.itemSize = itemSize;
    }

    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        // Values of zero or below, including the initial -1, fall back to 600 pixels of extra
        // layout space.
        return itemSize > 0 ? itemSize : 600;
    }
}
