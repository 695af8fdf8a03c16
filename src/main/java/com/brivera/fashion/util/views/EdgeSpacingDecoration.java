/*
 * Adds pixel spacing around RecyclerView items. Every item gets full spacing above and below.
 * Horizontal gaps are halved between neighbours so two adjacent items together show one full
 * spacing, and the first and last positions get full spacing on their outer edge.
 */
package com.brivera.fashion.util.views;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EdgeSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private int itemCount;

    public EdgeSpacingDecoration(int spacing, int itemCount) {
        this.spacing = spacing;
        this.itemCount = itemCount;
    }

    public EdgeSpacingDecoration(Context context, int resId, int itemCount) {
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
