/*
 * Asks for the next page when the last visible item comes within a threshold of the end of the
 * list. Each scroll that is not upward finds the last visible position for whichever layout
 * manager was given, then runs a small state machine. After a request, loading stays true until
 * the item count grows by at least two over the last recorded total, and a shrinking count resets
 * the page. Subclasses get page numbers through onLoadMore and must add items so the count rises,
 * or no further request fires.
 */
package com.valvorix.video.framework;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import timber.log.Timber;

public abstract class EndlessOnScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Rows of slack before the end. The grid constructors multiply it by the span count, so 3
     * spans give 3 items.
     */
    private int visibleThreshold = 1;

    private int currentPage = 1;

    private int previousTotalItemCount = 0;

    /**
     * Starts true, so the first request waits until the initial data raises the count above 1,
     * that is previous 0 plus 1.
     */
    private boolean loading = true;

    private int startingPageIndex = 1;

    RecyclerView.LayoutManager mLayoutManager;


    public EndlessOnScrollListener(GridLayoutManager gridLayoutManager) {
        mLayoutManager = gridLayoutManager;

        visibleThreshold = visibleThreshold * gridLayoutManager.getSpanCount();

        Timber.tag(getClass().getSimpleName());
    }

    public EndlessOnScrollListener(LinearLayoutManager linearLayoutManager) {
        mLayoutManager = linearLayoutManager;

        Timber.tag(getClass().getSimpleName());
    }

    public EndlessOnScrollListener(StaggeredGridLayoutManager staggeredGridLayoutManager) {
        mLayoutManager = staggeredGridLayoutManager;

        visibleThreshold = visibleThreshold * staggeredGridLayoutManager.getSpanCount();

        Timber.tag(getClass().getSimpleName());
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        // Upward scrolls never trigger a load, while a dy of 0 still runs the check.
        if (dy < 0) {
            return;
        }

        int totalItemCount = mLayoutManager.getItemCount();

        int lastVisibleItem = 0;
        // StaggeredGridLayoutManager is tested first, and GridLayoutManager is tested before
        // LinearLayoutManager because it is a subclass of it. Any other manager leaves
        // lastVisibleItem at 0.
        if (mLayoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager lp = (StaggeredGridLayoutManager) mLayoutManager;
            // Passing null makes the manager allocate an array with one last visible position per
            // span.
            lastVisibleItem = getLastVisibleItem(lp.findLastVisibleItemPositions(null));
        } else if (mLayoutManager instanceof GridLayoutManager) {
            GridLayoutManager glm = (GridLayoutManager) mLayoutManager;
            lastVisibleItem = glm.findLastVisibleItemPosition();
        } else if (mLayoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) mLayoutManager;
            lastVisibleItem = llm.findLastVisibleItemPosition();
        }

        // A smaller count means the list was reset. The page goes back to startingPageIndex (1),
        // the initial value of currentPage.
        if (totalItemCount < previousTotalItemCount) {
            this.currentPage = this.startingPageIndex;
            this.previousTotalItemCount = totalItemCount;
            // An emptied list sets loading, so nothing fires until new items arrive.
            if (totalItemCount == 0) {
                this.loading = true;
            }
        }
        // Example: previous 20 and the count becomes 40, so 40 > 21 clears loading and records 40.
        // A rise to only 21 would keep loading set.
        if (loading && (totalItemCount > previousTotalItemCount + 1)) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }

        // Example: threshold 3, total 40, last visible 37. 37 + 3 >= 40, so the page goes from 1
        // to 2 and onLoadMore(2) runs.
        if (!loading && ((lastVisibleItem + visibleThreshold) >= totalItemCount)) {
            Timber.d("previous %s, total %s", previousTotalItemCount, totalItemCount);
            currentPage++;
            onLoadMore(currentPage);
            // loading is set only after onLoadMore returns, so items appended synchronously inside
            // it are counted on the next scroll event.
            loading = true;
        }
    }

    /**
     * Returns the largest entry, and an empty array yields 0.
     */
    private int getLastVisibleItem(int[] lastVisibleItemPositions) {
        int maxSize = 0;
        for (int i = 0; i < lastVisibleItemPositions.length; i++) {
            if (i == 0) {
                maxSize = lastVisibleItemPositions[i];
            } else if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i];
            }
        }
        return maxSize;
    }

    public abstract void onLoadMore(int currentPage);

    /**
     * Call this after replacing the list contents, so the next growth counts as fresh data.
     */
    public void resetState() {
        // This restarts from the initial page value of 1.
        this.currentPage = this.startingPageIndex;
        this.previousTotalItemCount = 0;
        this.loading = true;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Sets the value the next increment starts from, so onLoadMore receives this value plus one.
     */
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }
}
