package listeners;

import android.view.View;

import moye.sine.market.activity.AboutActivity;
import unnamed.MarketBase;

/**
 * Long press of the old about screen's developer card (b_card): the easter egg. It stops or
 * restarts the turning of the card's logo that the 700 ms tick (OldScreenTask case 7) drives.
 */
public final class AboutLongClickListener implements View.OnLongClickListener {

    public final AboutActivity activity;

    public AboutLongClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.stopped = !activity.stopped;
        MarketBase.showToast(0, activity, activity.stopped ? "停下来了" : "又转起来了");
        return true;
    }
}
