package unnamed;

import android.app.Activity;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.List;
import java.util.Locale;
import java.util.Timer;

import moye.sine.market.R;
import moye.sine.market.newui.activity.tutorial.AppInfoTutorialActivity;
import moye.sine.market.newui.activity.tutorial.MainTutorialActivity;

/**
 * Page listener of the tutorials. kind 0 = AppInfoTutorialActivity, any other = MainTutorialActivity
 * (the same codes as TutorialTimerTask). A newly shown page updates the "n / N" tip and starts the
 * countdown that keeps the next button off for a moment.
 */
public final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    /** Seconds the next button stays off on a newly shown page. */
    public static final int COUNTDOWN = 2;

    public final Activity host;
    public final List pages;
    public final int kind;
    /** The running countdown, cancelled when another page is shown. */
    public Timer timer;

    public PageChangeListener(Activity host, List pages, int kind) {
        this.host = host;
        this.pages = pages;
        this.kind = kind;
    }

    @Override
    public void onPageSelected(int position) {
        TextView tipText = host.findViewById(R.id.tip_text);
        tipText.setText(String.format(Locale.getDefault(), "%d / %d", position + 1, pages.size()));
        if (kind == 0) {
            ((AppInfoTutorialActivity) host).startPage = COUNTDOWN;
        } else {
            ((MainTutorialActivity) host).startPage = COUNTDOWN;
        }
        if (timer != null) timer.cancel();
        timer = new Timer();
        timer.schedule(new TutorialTimerTask((TopBarActivity) host, host.findViewById(R.id.next_text),
                host.findViewById(R.id.next_btn), timer, kind), 0, 1000);
    }
}
