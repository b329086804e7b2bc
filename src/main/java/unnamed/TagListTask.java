package unnamed;

import java.util.ArrayList;

/**
 * Loads the tags of TagListFragment (GET tag/list; MarketApi.loadTags falls back to the cache).
 * Code 0 loads off the UI thread, code 1 shows the result on the UI thread; an empty result keeps
 * the tags shown.
 */
public final class TagListTask implements Runnable {
    public final TagListFragment fragment;
    public final int code;
    public ArrayList tags;

    public TagListTask(TagListFragment fragment, int code) {
        this.fragment = fragment;
        this.code = code;
    }

    @Override
    public void run() {
        if (code == 0) {
            TagListTask done = new TagListTask(fragment, 1);
            try {
                done.tags = MarketApi.loadTags();
            } catch (Exception e) {
                e.printStackTrace();
                done.tags = new ArrayList();
            }
            fragment.runOnUiThread(done);
            return;
        }
        if (!fragment.isUiReady()) return;
        fragment.swipeRefresh.setRefreshing(false);
        if (tags.isEmpty()) return;
        fragment.tags.clear();
        fragment.tags.addAll(tags);
        if (fragment.adapter == null) {
            fragment.adapter = new TagAdapter(fragment.requireContext(), fragment.tags);
            fragment.recyclerView.setAdapter(fragment.adapter);
        } else {
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
