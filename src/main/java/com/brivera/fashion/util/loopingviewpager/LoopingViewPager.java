/*
 * Wraps any PagerAdapter in a LoopPagerAdapter and converts positions both ways, so callers deal
 * only in real page indices while the base pager scrolls over the adapter's inner positions. From
 * construction on, the base ViewPager holds one internal listener. setOnPageChangeListener only
 * stores the caller's listener, and the internal listener calls it with converted positions. When
 * scrolling settles on the first or last inner position, the internal listener jumps without
 * animation to the inner position of the same real page.
 */
package com.brivera.fashion.util.loopingviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * @see androidx.viewpager.widget.ViewPager
 */
public class LoopingViewPager extends ViewPager {
    /**
     * Gets its callbacks only through internalPageListener, with converted positions; it stays
     * null until setOnPageChangeListener is called.
     */
    ViewPager.OnPageChangeListener userPageListener;
    private LoopPagerAdapter loopAdapter;
    /**
     * Kept here so that a flag set before setAdapter is passed on to the adapter that setAdapter
     * creates later.
     */
    private boolean boundaryCaching = false;

    public LoopingViewPager(Context context) {
        super(context);
        registerInternalListener();
    }

    public LoopingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerInternalListener();
    }

    public void setBoundaryCaching(boolean flag) {
        boundaryCaching = flag;
        if (loopAdapter != null) {
            loopAdapter.setBoundaryCaching(flag);
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // The wrapper is assigned before super.setAdapter so that positions can be converted as
        // soon as the base pager calls back; setCurrentItem(0,false) then moves to real page 0
        // through toInnerPosition.
        loopAdapter = new LoopPagerAdapter(adapter);
        loopAdapter.setBoundaryCaching(boundaryCaching);
        super.setAdapter(loopAdapter);
        setCurrentItem(0,false);
    }

    @Override
    public PagerAdapter getAdapter() {
        // Returns the caller's unwrapped adapter, or null when no adapter has been set.
        return loopAdapter != null ? loopAdapter.getRealAdapter() : loopAdapter;
    }

    @Override
    public int getCurrentItem() {
        // Reports the real page index, or 0 when no adapter is set.
        return loopAdapter != null ? loopAdapter.toRealPosition(super.getCurrentItem()) : 0;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // Converts the real index to an inner position before handing it to the base pager, so an
        // adapter must already be set.
        super.setCurrentItem(loopAdapter.toInnerPosition(item), smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        // Does nothing if that real page is already current; otherwise it scrolls there with
        // animation.
        if (getCurrentItem() != item) {
            setCurrentItem(item, true);
        }
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Only stores the listener; the base pager keeps calling internalPageListener, which
        // forwards converted positions.
        userPageListener = listener;
    }

    private void registerInternalListener(){
        super.setOnPageChangeListener(internalPageListener);
    }

    // region internal
    private ViewPager.OnPageChangeListener internalPageListener = new ViewPager.OnPageChangeListener() {

        /** last reported scroll offset and last reported real page, used to filter repeated callbacks */
        private float lastOffset = -1;
        private float lastSelectedPage = -1;

        @Override
        public void onPageSelected(int position) {
            int realPosition = loopAdapter.toRealPosition(position);
            // A jump from a boundary page to its real counterpart selects two inner positions that
            // map to the same real position, so the second selection is not reported again.
            if (lastSelectedPage != realPosition) { // report only actual page changes
                lastSelectedPage = realPosition;
                if (userPageListener != null) {
                    userPageListener.onPageSelected(realPosition);
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (loopAdapter != null) {
                int realPosition = loopAdapter.toRealPosition(position);

                // check if the user "settled" on one of the boundary pages and jump to the real one
                if (positionOffset == 0 && lastOffset == 0 && (position == 0 || position == loopAdapter.getCount() - 1)) {
                    // Two zero offsets in a row on inner position 0 or getCount()-1 mean scrolling
                    // stopped on a boundary page, so the pager jumps there without animation.
                    setCurrentItem(realPosition, false);
                }

                // From here on the user listener sees the real position instead of the inner one.
                position = realPosition;
            }
            lastOffset = positionOffset;
            if (userPageListener != null) {
                // Example: with 3 real pages, scrolling from page 2 at offset 0.7 is reported as
                // (0, 0, 0) and at offset 0.3 as (2, 0, 0), so no fractional offset is reported
                // past the last page.
                if( position != loopAdapter.getRealCount()-1 )
                    userPageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                else {
                    // on the last real page, report either the first page or this page without offset
                    if( positionOffset > 0.5 )
                        userPageListener.onPageScrolled( 0, 0.0f, 0 );
                    else
                        userPageListener.onPageScrolled( position, 0.0f, 0 );
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (loopAdapter != null) {
                int position = LoopingViewPager.super.getCurrentItem();
                int realPosition = loopAdapter.toRealPosition(position);
                // Repeats the boundary jump once scrolling goes idle, regardless of the offset
                // check in onPageScrolled; the user listener still receives every state change
                // afterwards.
                if (state == ViewPager.SCROLL_STATE_IDLE && (position == 0 || position == loopAdapter.getCount() - 1)) {
                    setCurrentItem(realPosition, false);
                }
            }

            if (userPageListener != null) {
                userPageListener.onPageScrollStateChanged(state);
            }
        }
    };

}
