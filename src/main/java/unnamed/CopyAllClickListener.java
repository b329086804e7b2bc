/*
 * Handles the two buttons of the copy screen: mode 1 puts the screen's whole content on the
 * clipboard and shows a toast, and any other mode closes the screen.
 */
package unnamed;

import android.view.View;

import moye.sine.market.newui.activity.CopyActivity;

/**
 * Buttons of the copy screen. Mode 1 copies the whole text; mode 0 closes the screen.
 */
public final class CopyAllClickListener implements View.OnClickListener {
    public final CopyActivity activity;
    public final int mode;

    public CopyAllClickListener(CopyActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 1:
                AppUtils.copyToClipboard(activity, activity.content);
                MarketBase.showToast(0, activity, "已复制全部内容");
                break;
            // Any mode other than 1, not only 0, finishes the activity.
            default:
                activity.finish();
                break;
        }
    }
}
