package it.evvibex.mario.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * A recycler view scroll listener that detects when the user has scrolled near the end of the list
 * and then calls {@link #onLoadMore(int)} with the next page number so that more can be fetched or
 * displayed.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    private final LinearLayoutManager layoutManager;
    private final ListPositionSource listPositions;

    private int previousTotal = 0;
    private int currentPage = 0;

    protected EndlessScrollListener(LinearLayoutManager layoutManager, ListPositionSource listPositions) {
        this.layoutManager = layoutManager;
        this.listPositions = listPositions;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // This is the list's total item count, not only the visible items.
        int visibleItemCount = listPositions.getTotalItemCount();
        // Header rows are subtracted so the position counts list items only.
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition() - listPositions.getHeaderCount();

        // If the list has shrunk, e.g. after a reload, paging restarts from 0 and the count is
        // resynced.
        if (previousTotal > visibleItemCount) {
            this.currentPage = 0;
            this.previousTotal = visibleItemCount;
        }
        // A load is considered only if the total has grown since the last load, so one page is
        // requested per batch of new items.
        if (previousTotal < visibleItemCount) {
            //Add a bit of a buffer to the end of the list so that we can start loading before we actually reach the end.
            lastVisibleItem += 5;

            // For example, with total 20 and the last visible item at 15, 15 + 5 = 20 triggers the
            // next page.
            if (visibleItemCount <= (lastVisibleItem)) {
                this.previousTotal = visibleItemCount;
                currentPage++;
                onLoadMore(currentPage);
            }
        }
    }

    /**
     * page counts from 1 and resets after the list shrinks.
     */
    public abstract void onLoadMore(int page);

}
