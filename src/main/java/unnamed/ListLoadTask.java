package unnamed;

import android.view.View;

/**
 * Page loader of an app's version list. Mode 0 loads the next page off the UI thread. Any other
 * mode is the error step, run on the UI thread.
 */
public final class ListLoadTask implements Runnable {
    public final int mode;
    public final AppVersionListFragment fragment;

    public ListLoadTask(AppVersionListFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (mode) {
            default:
                MarketBase.showToast(0, fragment.getContext(), "加载时出错");
                fragment.loading = false;
                fragment.progressView.setVisibility(View.GONE);
                break;
            case 0:
                if (fragment.isAdded()) {
                    try {
                        // The list size before the load is passed to LoadResultTask along with the
                        // result.
                        int size = fragment.versions.size();

                        // The current page is requested, and the counter moves on before the call,
                        // even if the call then fails.
                        int page = fragment.pageIndex;
                        fragment.pageIndex++;
                        int appId = Integer.parseInt(fragment.appId);
                        LoadResult result = MarketApi.loadAppsByAppId(fragment.versions, page, appId);
                        fragment.getActivity().runOnUiThread(new LoadResultTask(size, 16,
                                fragment, result));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The error step is posted only while the fragment is still attached.
                        if (fragment.isAdded()) fragment.getActivity().runOnUiThread(new ListLoadTask(fragment, 1));
                    }
                }
                break;
        }
    }
}
