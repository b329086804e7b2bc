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
        AppInfoFragment f = fragment;
        if (!f.isAdded()) return;
        MarketBase.showToast(0, f.getContext(), "加载时出错");
        if (f.progressWheel != null) {
            f.progressWheel.setVisibility(View.GONE);
        }
    }
}
