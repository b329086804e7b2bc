package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Loads the next page of the version list when a downward scroll nears its end. */
public final class VersionScrollListener extends RecyclerView.OnScrollListener {
    public final AppVersionListFragment fragment;

    public VersionScrollListener(AppVersionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy <= 0) return;
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // As the other paged lists: two rows before the end, once per load.
        if (manager != null && manager.findLastVisibleItemPosition() >= manager.getItemCount() - 2
                && !fragment.loading && !fragment.loaded) {
            fragment.loadVersions();
        }
    }
}
