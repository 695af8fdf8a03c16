/*
 * Spaces RecyclerView items with full spacing above and below each one, half spacing on inner
 * horizontal edges so neighbours share one full gap, and full spacing on the outer side of the
 * first and last positions.
 */
package com.brivera.fashion.util.views;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private int itemCount;

    public GridSpacingDecoration(int spacing, int itemCount) {
        this.spacing = spacing;
        this.itemCount = itemCount;
    }

    public GridSpacingDecoration(Context context, int resId, int itemCount) {
        this(context.getResources().getDimensionPixelSize(resId), itemCount);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view);
        if (position == 0) {
            outRect.left = spacing;
            outRect.right = spacing / 2;
            outRect.top = spacing;
            outRect.bottom = spacing;
        } else if (position > 0 && position < itemCount - 1) {
            outRect.left = spacing / 2;
            outRect.right = spacing / 2;
            outRect.top = spacing;
            outRect.bottom = spacing;
        } else {
            outRect.left = spacing / 2;
            outRect.right = spacing;
            outRect.top = spacing;
            outRect.bottom = spacing;
        }
    }
}
