/*
 * Timer task for the tutorial screens that moves each run onto the UI thread by posting a UiTask
 * with the text view, next button and timer. Mode 0 needs an AppInfoTutorialActivity host and
 * passes UiTask code 1; any other mode needs a MainTutorialActivity and passes code 2.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import moye.sine.market.newui.activity.tutorial.AppInfoTutorialActivity;
import moye.sine.market.newui.activity.tutorial.MainTutorialActivity;

public final class TutorialTimerTask extends TimerTask {
    public final TextView textView;
    public final View nextButton;
    public final Timer timer;
    public final int mode;
    public final TopBarActivity host;

    public TutorialTimerTask(TopBarActivity host, TextView textView, View nextButton, Timer timer, int mode) {
        this.mode = mode;
        this.host = host;
        this.textView = textView;
        this.nextButton = nextButton;
        this.timer = timer;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                Activity appInfoTutorialActivity = (AppInfoTutorialActivity) host;
                appInfoTutorialActivity.runOnUiThread(new UiTask(this, textView, nextButton, timer, 1));
                break;
            }
            default: {
                Activity mainTutorialActivity = (MainTutorialActivity) host;
                mainTutorialActivity.runOnUiThread(new UiTask(this, textView, nextButton, timer, 2));
                break;
            }
        }
    }
}
