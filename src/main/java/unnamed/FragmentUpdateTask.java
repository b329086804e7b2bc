/*
 * Runnable that either fetches app detail for the fragment's app id or applies already fetched
 * detail to the fragment's views, depending on mode. Fetching calls MarketApi.getAppDetail on the
 * calling thread and posts a BackgroundTask with the result to the UI thread; the binding branch
 * touches views, so it has to run on the UI thread. On fetch failure, an AppInfoUiTask is posted
 * only when there is no earlier state.
 */
package unnamed;

import android.view.View;

/**
 * The mode decides what runs: 1 binds freshly loaded info, and any other value reloads the info.
 */
public final class FragmentUpdateTask implements Runnable {
    public final int mode;
    public final AppInfoFragment fragment;
    public final AppDetail state;

    public FragmentUpdateTask(AppInfoFragment fragment, AppDetail state, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.state = state;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 1:
                // Binding is skipped when the fragment is not resumed or not attached.
                if (fragment.isResumed && fragment.isAdded()) {
                    // Icon and name are copied only on the first bind, when no icon URL is set
                    // yet.
                    if (fragment.iconUrl == null) {
                        fragment.iconUrl = state.appIcon;
                        fragment.appName = state.appName;
                        fragment.loadIcon();
                    }
                    fragment.appInfo = state;
                    View wheel = fragment.progressWheel;
                    if (wheel != null) {
                        wheel.setVisibility(View.GONE);
                    }
                    View details = fragment.detailsContainer;
                    if (details != null) {
                        details.setVisibility(View.VISIBLE);
                    }
                    fragment.bindDetails(fragment.rootView);
                    // Previews are bound only while previewsAdded is false.
                    if (!fragment.previewsAdded) {
                        fragment.bindPreviews(fragment.rootView, state);
                    }
                    fragment.bindInstallState(fragment.rootView, state);
                    fragment.bindAppInfo(fragment.rootView, state);
                    return;
                }
                return;
            default:
                try {
                    AppDetail detail = MarketApi.getAppDetail(fragment.appId);
                    if (fragment.getActivity() != null) {
                        fragment.requireActivity().runOnUiThread(new BackgroundTask(fragment, detail, state, 8));
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    // With a non-null prior state the failure is only logged.
                    if (state == null && fragment.isAdded() && fragment.getActivity() != null) {
                        fragment.requireActivity().runOnUiThread(new AppInfoUiTask(fragment, 1));
                        return;
                    }
                    return;
                }
        }
    }
}
