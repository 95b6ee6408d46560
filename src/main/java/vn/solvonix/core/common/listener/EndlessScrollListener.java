package vn.solvonix.core.common.listener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page when the list is scrolled down near its end. One page is asked at a
 * time: the next ask waits until the list has grown (the page arrived) or finishLoading is called.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    /**
     * How many rows before the last one the next page is asked for.
     */
    private static final int VISIBLE_THRESHOLD = 2;

    private final LinearLayoutManager layoutManager;
    private boolean loading = false;
    private int countWhenAsked = 0;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public abstract void onLoadMore();

    /**
     * Lets the next page be asked for, e.g. after a failed page or a refresh.
     */
    public void finishLoading() {
        loading = false;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int itemCount = layoutManager.getItemCount();
        // A longer list means the page that was asked for arrived, so the next page may be asked
        // for.
        if (loading && itemCount > countWhenAsked) {
            loading = false;
        }
        // Upward scrolls and calls with dy 0 never ask for a page.
        if (loading || dy <= 0) {
            return;
        }
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        // Example: 20 items with the last visible at position 18 gives 18 + 2 >= 20, so the next
        // page is asked for.
        if (lastVisible + VISIBLE_THRESHOLD >= itemCount) {
            loading = true;
            countWhenAsked = itemCount;
            onLoadMore();
        }
    }
}
