package com.brivera.fashion.util.views;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Calls onLoadMore when the first visible position comes within visibleThreshold items of the end,
 * and calls onScrolledPosition on every scroll.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    // The minimum number of items to have below your current scroll position
    // before loading more.

    private int visibleThreshold = 5;
    // The current offset index of data you have loaded
    private int currentPage = 0;
    // The total number of items in the dataset after the last load
    private int previousTotal = 0;
    // True if we are still waiting for the last set of data to load.
    private boolean loading = true;
    // Sets the starting page index
    private int startingPage = 0;
    private int scrolledDistance = 0;
    private int scrollThreshold;
    private boolean hasMorePages = true;


    RecyclerView.LayoutManager layoutManager;

    public EndlessScrollListener(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        // The threshold is 5 times the span count, so a span count of 2 makes it 10.
        visibleThreshold = visibleThreshold * layoutManager.getSpanCount();
        scrollThreshold = 70;
    }

    /**
     * Returns 0 for an empty array. Otherwise it returns the largest value, negatives included,
     * because the first element seeds it.
     */
    public int findMaxValue(int[] numbers) {

        int maxValue = 0;
        for (int i = 0; i < numbers.length; ++i) {
            if (i == 0) maxValue = numbers[i];
            else if (numbers[i] > maxValue) {
                maxValue = numbers[i];
            }
        }
        return maxValue;

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {


        int totalItemCount = layoutManager.getItemCount();

        // It grows on downward scrolls while under 70 and shrinks on upward scrolls while
        // positive, so one dy can overshoot either bound.
        if ((scrolledDistance < scrollThreshold && dy > 0) || (scrolledDistance > 0 && dy < 0)) {
            scrolledDistance += dy;
        }
        // Calculate last visible item
        int lastVisibleItem = 0;
        // The constructor only takes a GridLayoutManager, so the grid branch is the one reached.
        // GridLayoutManager extends LinearLayoutManager, so it must be tested before it.
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            lastVisibleItem = findMaxValue(((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions((int[]) null));
        } else if (layoutManager instanceof GridLayoutManager) {
            lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }


        // If the total item count dropped, assume the
        // list is invalidated and should be reset back to initial state
        if (totalItemCount < previousTotal) {
            this.currentPage = this.startingPage;
            this.previousTotal = totalItemCount;
            // With an empty list, loading stays true, so no page is requested until items arrive.
            if (totalItemCount == 0) {
                this.loading = true;
            }
        }
        // If it's still loading, we check to see if the dataset count has
        // changed, if so we conclude it has finished loading and update the
        // total item count.
        if (loading && (totalItemCount > previousTotal)) {
            loading = false;
            previousTotal = totalItemCount;
        }
        // If it isn't currently loading, we check to see if we have breached
        // the visibleThreshold and need to reload more data.
        // If we do need to reload some more data, we execute onLoadMore to fetch the data.
        if (!loading && (lastVisibleItem + visibleThreshold) > totalItemCount) {
            // With a threshold of 10 and 40 items, a load starts once lastVisibleItem passes 30.
            // The counter rises before the callback, so the first request gets page 1 when
            // startingPage is 0.
            currentPage++;
            onLoadMore(currentPage, totalItemCount, recyclerView);
            // No further load fires until the item count grows, so a load that adds no items ends
            // paging.
            loading = true;
        }

        onScrolledPosition(lastVisibleItem, totalItemCount, recyclerView);
    }


    public abstract void onScrolledPosition(int lastVisibleItem, int totalItemCount, RecyclerView recyclerView);

    // Defines the process for actually loading more data based on page
    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);


}
