package unnamed;

import android.view.View;

/**
 * The mode decides what runs: 0 merges a status update, 1 binds freshly loaded info, and any other
 * value reloads the info.
 */
public final class FragmentUpdateTask implements Runnable {
    public final int mode;
    public final AppInfoFragment fragment;
    public final AppInfo2 state;

    public FragmentUpdateTask(AppInfoFragment appInfoFragment, AppInfo2 appInfo2, int i) {
        this.mode = i;
        this.fragment = appInfoFragment;
        this.state = appInfo2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                AppInfoFragment fragment = this.fragment;
                AppInfo2 appInfo = this.state;
                // Works only while the fragment is resumed and added; otherwise the update is
                // dropped.
                if (fragment.isResumed && fragment.isAdded()) {
                    AppInfo2 appInfo2 = fragment.appInfo;
                    // There is nothing to merge into until mode 1 has bound the initial info.
                    if (appInfo2 == null) {
                        return;
                    }
                    // Fields are copied into the existing object, and a redraw is posted only when
                    // status or subStatus changed.
                    if (appInfo.status != appInfo2.status || appInfo.subStatus != appInfo2.subStatus) {
                        appInfo2.status = appInfo.status;
                        appInfo2.subStatus = appInfo.subStatus;
                        fragment.postInfoUpdate(fragment.rootView);
                    }
                    // Example: progress moving from 0.50 to 0.505 posts nothing, while moving to
                    // 0.52 posts a status update.
                    int i2 = appInfo.taskStatus;
                    AppInfo2 appInfo3 = fragment.appInfo;
                    // Only refresh the status when it changed or the progress moved noticeably
                    if (i2 != appInfo3.taskStatus || Math.abs(appInfo.progress - appInfo3.progress) > 0.01d) {
                        AppInfo2 appInfo4 = fragment.appInfo;
                        appInfo4.taskStatus = appInfo.taskStatus;
                        appInfo4.progress = appInfo.progress;
                        fragment.postStatusUpdate(fragment.rootView);
                    }
                    return;
                }
                return;
            case 1:
                AppInfoFragment fragment2 = this.fragment;
                AppInfo2 appInfo5 = this.state;
                if (fragment2.isResumed && fragment2.isAdded()) {
                    // Icon and name come only from the first load; later loads keep them.
                    if (fragment2.iconUrl == null) {
                        fragment2.iconUrl = appInfo5.iconUrl;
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
                AppInfo2 appInfo6 = this.state;
                int modeNone = AppInfoFragment.MODE_NONE;
                try {
                    AppInfo2 appInfo7 = MarketApi.loadAppInfo(fragment3.items);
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
