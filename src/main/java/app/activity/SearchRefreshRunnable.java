/*
 * Runnable that switches SearchActivity's swipe-refresh indicator on. Because refreshing is a
 * constant true, run never turns it off.
 */
package app.activity;

import com.ixvidex.findjobs.SearchActivity;

public final class SearchRefreshRunnable implements Runnable {
    public final SearchActivity activity;
    public final boolean refreshing = true;

    @Override
    public final void run() {
        activity.swipeRefresh.setRefreshing(refreshing);
    }

    public SearchRefreshRunnable(SearchActivity searchActivity) {
        activity = searchActivity;
    }
}
