package unnamed;

/**
 * Reloads the app detail in the background when the app page starts again (mode 0) and hands it
 * to BackgroundTask 8, which redraws what changed.
 */
public final class RefreshTask implements Runnable {
    public final AppInfoFragment fragment;
    public final int mode;

    public RefreshTask(AppInfoFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void run() {
        try {
            AppDetail detail = MarketApi.getAppDetail(fragment.appId);
            if (fragment.getActivity() != null) {
                fragment.requireActivity().runOnUiThread(new BackgroundTask(fragment, detail, fragment.appInfo, 8));
            }
        } catch (Exception e) {
            // The page keeps what it shows.
            e.printStackTrace();
        }
    }
}
