package unnamed;

import android.view.View;

/** UI step of the app page. 1 (and any kind): the first load failed and nothing is on screen. */
public final class AppInfoUiTask implements Runnable {
    public final AppInfoFragment fragment;
    public final int kind;

    public AppInfoUiTask(AppInfoFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (!fragment.isAdded()) return;
        MarketBase.showToast(0, fragment.getContext(), "加载时出错");
        if (fragment.progressWheel != null) {
            fragment.progressWheel.setVisibility(View.GONE);
        }
    }
}
