package tasks;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Locale;

import moye.sine.market.R;
import moye.sine.market.activity.NewVersionActivity;
import unnamed.ClickDispatcher;
import unnamed.MineTouchListener;

/**
 * Fills the old new-version screen from its intent (the extras VersionCheckTask.openNewVersion
 * puts: version_name, update_time, update_log, url, filename). Code 2 runs on AsyncExecutor and
 * posts itself to the UI thread as code 3, which sets the views and the download button.
 */
public final class IntentTask implements Runnable {

    public final int code;
    public final NewVersionActivity activity;
    public final Intent intent;

    public IntentTask(int code, NewVersionActivity activity, Intent intent) {
        this.code = code;
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void run() {
        if (code == 2) {
            activity.runOnUiThread(new IntentTask(3, activity, intent));
            return;
        }
        if (activity.isFinishing()) return;
        ((TextView) activity.findViewById(R.id.version_name)).setText(intent.getStringExtra("version_name"));
        ((TextView) activity.findViewById(R.id.update_time)).setText(
                new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(intent.getLongExtra("update_time", 0)));
        ((TextView) activity.findViewById(R.id.update_log)).setText(intent.getStringExtra("update_log"));
        String url = intent.getStringExtra("url");
        View download = activity.findViewById(R.id.download_btn);
        // Without a url there is nothing to download.
        if (url == null || url.trim().isEmpty()) {
            download.setVisibility(View.GONE);
        } else {
            download.setOnClickListener(new ClickDispatcher(activity, url, intent.getStringExtra("filename"), 1));
            download.setOnTouchListener(new MineTouchListener());
        }
    }
}
