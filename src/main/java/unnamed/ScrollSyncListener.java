/*
 * AbsListView scroll listener that passes the list and its two fixed views to ScrollSync.update on
 * every scroll callback; scroll state changes are ignored.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

public final class ScrollSyncListener implements AbsListView.OnScrollListener {
    public final View primaryView;
    public final View secondaryView;

    public ScrollSyncListener(final View primaryView, final View secondaryView) {
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
    }

    public void onScrollStateChanged(final AbsListView absListView, final int scrollState) {
    }

    public void onScroll(final AbsListView absListView, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
        // The item position and count arguments are not passed on; only the list and the two views
        // reach ScrollSync.
        ScrollSync.update(absListView, primaryView, secondaryView);
    }
}
