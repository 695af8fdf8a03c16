/*
 * Maps between inner positions, those ViewPager sees, running 0 to realCount + 1, and real
 * positions of the wrapped adapter, forwarding each call with its position translated. With
 * boundary caching, destroyItem parks the page objects at inner 1 and realCount in toDestroy, and
 * instantiateItem returns a parked object when asked for the same inner position instead of
 * calling the wrapped adapter. notifyDataSetChanged forgets everything parked.
 */
package com.brivera.fashion.util.loopingviewpager;

import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Wraps the real adapter of a LoopingViewPager with one extra page at each end: inner page 0
 * shows the last real page and inner page getCount() - 1 the first, so the pager can scroll round.
 * With boundary caching, the pages at the two ends are kept instead of destroyed.
 */
public class LoopPagerAdapter extends PagerAdapter {

    private final PagerAdapter adapter;
    /**
     * Keyed by inner position; holds page objects the wrapped adapter has not been asked to
     * destroy.
     */
    private SparseArray<Object> toDestroy = new SparseArray<>();
    private boolean boundaryCaching;

    LoopPagerAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
    }

    void setBoundaryCaching(boolean flag) {
        boundaryCaching = flag;
    }

    @Override
    public void notifyDataSetChanged() {
        // Parked objects are forgotten, so later instantiateItem calls at those positions go to
        // the wrapped adapter again.
        toDestroy = new SparseArray<>();
        super.notifyDataSetChanged();
    }

    /**
     * Example with 3 real pages: inner 0 gives (0 - 1) % 3 = -1, plus 3 = 2; inner 1 gives 0;
     * inner 4 gives 3 % 3 = 0. An empty adapter always maps to 0.
     */
    int toRealPosition(int position) {
        int realCount = getRealCount();
        if (realCount == 0) {
            return 0;
        }
        int realPosition = (position - 1) % realCount;
        if (realPosition < 0) {
            realPosition += realCount;
        }
        return realPosition;
    }

    /**
     * Only gives inner 1 to realCount for real 0 to realCount - 1, so it never lands on a boundary
     * page.
     */
    public int toInnerPosition(int realPosition) {
        return realPosition + 1;
    }

    @Override
    public int getCount() {
        // Even with an empty wrapped adapter this reports 2 pages.
        return getRealCount() + 2;
    }

    public int getRealCount() {
        return adapter.getCount();
    }

    public PagerAdapter getRealAdapter() {
        return adapter;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (boundaryCaching) {
            Object cached = toDestroy.get(position);
            if (cached != null) {
                toDestroy.remove(position);
                return cached;
            }
        }
        return adapter.instantiateItem(container, toRealPosition(position));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Inner 1 and realCount hold the first and last real pages; with a single real page both
        // are inner 1.
        if (boundaryCaching && (position == 1 || position == getRealCount())) {
            toDestroy.put(position, object);
        } else {
            adapter.destroyItem(container, toRealPosition(position), object);
        }
    }

    @Override
    public void startUpdate(ViewGroup container) {
        adapter.startUpdate(container);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        adapter.finishUpdate(container);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return adapter.isViewFromObject(view, object);
    }

    @Override
    public void restoreState(Parcelable bundle, ClassLoader classLoader) {
        adapter.restoreState(bundle, classLoader);
    }

    @Override
    public Parcelable saveState() {
        return adapter.saveState();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Translated, so the wrapped adapter only ever sees real positions here.
        adapter.setPrimaryItem(container, toRealPosition(position), object);
    }
}
