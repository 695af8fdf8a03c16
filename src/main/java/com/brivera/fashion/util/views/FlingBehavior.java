package com.brivera.fashion.util.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

/** Treats an upward RecyclerView fling as consumed while the list is scrolled past its first items. */

public final class FlingBehavior extends AppBarLayout.Behavior {

    @SuppressWarnings("unused")
    public FlingBehavior() {
        super();
    }

    @SuppressWarnings("unused")
    public FlingBehavior(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout parent, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        boolean nConsumed = consumed;

        if (target instanceof RecyclerView && velocityY < 0) {
            final RecyclerView recyclerView = (RecyclerView) target;
            // For RecyclerView targets with negative vertical velocity, the incoming flag is
            // replaced, not combined: it becomes true only when the adapter position of the first child exceeds 8.
            // Other targets keep the flag as given.
            nConsumed = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0)) > 8;
        }

        return super.onNestedFling(parent, child, target, velocityX, velocityY, nConsumed);
    }
}
