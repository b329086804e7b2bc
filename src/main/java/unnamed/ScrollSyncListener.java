package unnamed;

import android.view.View;
import android.widget.AbsListView;

/**
 * Every scroll event passes the list and both views to ScrollSync.update; scroll state changes are
 * ignored.
 */
public final class ScrollSyncListener implements AbsListView.OnScrollListener {
    public final View primaryView;
    public final View secondaryView;

    public ScrollSyncListener(final View primaryView, final View secondaryView) {
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
    }

    public void onScrollStateChanged(final AbsListView absListView, final int n) {
    }

    public void onScroll(final AbsListView absListView, final int n, final int n2, final int n3) {
        ScrollSync.update(absListView, primaryView, secondaryView);
    }
}
