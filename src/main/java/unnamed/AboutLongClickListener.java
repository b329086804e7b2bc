package unnamed;

import android.content.Intent;
import android.view.View;

import moye.sine.market.newui.activity.AboutActivity;
import moye.sine.market.newui.activity.CopyActivity;

/**
 * Long presses of the about screen: mode 1 the update log card, which opens the log in the copy
 * screen; the code gives the developer card (view g, mode 0) no long-press action.
 */
public final class AboutLongClickListener implements View.OnLongClickListener {
    public final AboutActivity activity;
    public final int mode;

    public AboutLongClickListener(AboutActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public boolean onLongClick(View view) {
        switch (mode) {
            case 1: {
                Intent intent = new Intent(activity, CopyActivity.class);
                intent.putExtra("content", AppUtils.getUploadLog(activity));
                activity.startActivity(intent);
                return true;
            }
            default:
                return false;
        }
    }
}
