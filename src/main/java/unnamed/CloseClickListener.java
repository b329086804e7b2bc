package unnamed;

import android.view.View;

import moye.sine.market.newui.activity.NetworkErrorActivity;

/**
 * Close button of the network error screen. In maintenance mode it closes every activity of the
 * task, as the back key does there; otherwise only this screen.
 */
public final class CloseClickListener implements View.OnClickListener {
    public final NetworkErrorActivity activity;
    public final boolean isMaintenance;

    public CloseClickListener(NetworkErrorActivity activity, boolean isMaintenance) {
        this.activity = activity;
        this.isMaintenance = isMaintenance;
    }

    @Override
    public void onClick(View view) {
        if (isMaintenance) activity.finishAffinity();
        else activity.finish();
    }
}
