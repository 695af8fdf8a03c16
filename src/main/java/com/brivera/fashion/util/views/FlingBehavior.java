package com.brivera.fashion.util.views;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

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
            // replaced, not combined: it becomes true only when f of the first child exceeds 8.
            // Other targets keep the flag as given.
            nConsumed = recyclerView.f(recyclerView.getChildAt(0)) > 8;
        }

        return super.onNestedFling(parent, child, target, velocityX, velocityY, nConsumed);
    }
}
