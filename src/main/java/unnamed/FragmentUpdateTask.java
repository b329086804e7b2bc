package unnamed;

import android.view.View;

/**
 * The mode decides what runs: 1 binds freshly loaded info, and any other value reloads the info.
 */
public final class FragmentUpdateTask implements Runnable {
    public final int mode;
    public final AppInfoFragment fragment;
    public final AppDetail state;

    public FragmentUpdateTask(AppInfoFragment appInfoFragment, AppDetail appInfo2, int i) {
        this.mode = i;
        this.fragment = appInfoFragment;
        this.state = appInfo2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 1:
                AppInfoFragment fragment2 = this.fragment;
                AppDetail appInfo5 = this.state;
                if (fragment2.isResumed && fragment2.isAdded()) {
                    // Icon and name come only from the first load; later loads keep them.
                    if (fragment2.iconUrl == null) {
                        fragment2.iconUrl = appInfo5.appIcon;
                        fragment2.appName = appInfo5.appName;
                        fragment2.loadIcon();
                    }
                    fragment2.appInfo = appInfo5;
                    View view = fragment2.progressWheel;
                    if (view != null) {
                        view.setVisibility(8);
                    }
                    View view2 = fragment2.detailsContainer;
                    if (view2 != null) {
                        view2.setVisibility(0);
                    }
                    fragment2.bindDetails(fragment2.rootView);
                    // Previews are bound only while previewsAdded is false.
                    if (!fragment2.previewsAdded) {
                        fragment2.bindPreviews(fragment2.rootView, appInfo5);
                    }
                    fragment2.bindInstallState(fragment2.rootView, appInfo5);
                    fragment2.bindAppInfo(fragment2.rootView, appInfo5);
                    return;
                }
                return;
            default:
                AppInfoFragment fragment3 = this.fragment;
                AppDetail appInfo6 = this.state;
                int modeNone = AppInfoFragment.MODE_NONE;
                try {
                    AppDetail appInfo7 = MarketApi.getAppDetail(fragment3.appId);
                    if (fragment3.getActivity() != null) {
                        // The result goes back on the UI thread and is dropped when the fragment
                        // has no activity.
                        fragment3.requireActivity().runOnUiThread(new BackgroundTask(fragment3, appInfo7, appInfo6, 8));
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    // The failure UI is shown only when there is no earlier state still on screen.
                    if (appInfo6 == null && fragment3.isAdded() && fragment3.getActivity() != null) {
                        fragment3.requireActivity().runOnUiThread(new AppInfoUiTask(fragment3, 1));
                        return;
                    }
                    return;
                }
        }
    }
}
