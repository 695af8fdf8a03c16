package com.brivera.fashion.util.recyclerview;

import android.os.Handler;

// Advances the indicator and the gallery every two seconds, wrapping at the end.
class GalleryRecyclerView$1 implements Runnable {
    int                     position;
    int                     itemCount;
    Handler                 handler;
    GalleryRecyclerView     gallery;

    @Override
    public void run() {
        // The position is incremented before use, so a run starting at 0 selects 1. A position
        // above itemCount stops the reposting.
        if (position == itemCount - 1)
            position = -1;
        if (position < itemCount) {
            BaseRecyclerView recyclerView = gallery.indicatorRecyclerView;
            if (recyclerView != null && recyclerView.getAdapter() != null) {
                GalleryRecyclerView.IndicatorAdapter adapter = (GalleryRecyclerView.IndicatorAdapter) gallery.indicatorRecyclerView.getAdapter();
                adapter.setSelectedPosition(++position);
                gallery.smoothScrollToPosition(position);
            }
            handler.postDelayed(this, 2000);
        }
    }
}
