package unnamed;

import android.view.View;

/**
 * Redraws a part of the app page on the UI thread. 0: the install state (install, open and
 * uninstall buttons); any other kind (1): the favourite card.
 */
public final class ViewUpdateTask implements Runnable {
    public final AppInfoFragment fragment;
    public final View view;
    public final int kind;

    public ViewUpdateTask(AppInfoFragment fragment, View view, int kind) {
        this.fragment = fragment;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (!fragment.isAdded() || view == null || fragment.appInfo == null) return;
        switch (kind) {
            case 0:
                fragment.bindInstallState(view, fragment.appInfo);
                return;
            default:
                fragment.bindFavouriteState(view);
        }
    }
}
