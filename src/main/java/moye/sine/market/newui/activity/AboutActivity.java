/*
 * Shows the about screen. onCreate inflates the layout, starts an update check, wires touch, click
 * and long-click listeners on the cards, fills the changelog text and loads the developer avatar.
 * Views that share a listener class are told apart only by the integer code passed with this
 * activity. The public counters clickCount, longClickCount and lastClickTime are not read or
 * changed in this class; only code holding this activity, such as its listeners, can use them.
 */
package moye.sine.market.newui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import moye.sine.market.R;

import unnamed.AboutClickListener;
import unnamed.AboutLongClickListener;
import unnamed.MineTouchListener;
import unnamed.AsyncExecutor;
import unnamed.TopBarActivity;
import unnamed.GlideOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import unnamed.AppUtils;
import unnamed.UpdateCheckTask;

public class AboutActivity extends TopBarActivity {

    public static final int DEFAULT_MODE = 0x0;
    public int clickCount = 0;
    public int longClickCount = 0;
    public long lastClickTime = 0L;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newui_activity_about);

        findViewById(R.id.back_btn).setOnClickListener(new AboutClickListener(this, DEFAULT_MODE));
        // The update check starts before the rest of the views are wired; it only sets the version
        // text and queues work on a background executor, so the rest of onCreate is not delayed.
        checkForUpdate();

        findViewById(R.id.g).setOnTouchListener(new MineTouchListener());
        findViewById(R.id.g).setOnLongClickListener(new AboutLongClickListener(this, DEFAULT_MODE));

        findViewById(R.id.update_log_card).setOnTouchListener(new MineTouchListener());
        findViewById(R.id.version_card).setOnTouchListener(new MineTouchListener());
        // version_card and the app_version text inside it get separate click listeners, codes 1
        // and 2.
        findViewById(R.id.version_card).setOnClickListener(new AboutClickListener(this, 0x1));
        findViewById(R.id.app_version).setOnClickListener(new AboutClickListener(this, 0x2));
        findViewById(R.id.privacy).setOnTouchListener(new MineTouchListener());
        findViewById(R.id.privacy).setOnClickListener(new AboutClickListener(this, 0x3));
        findViewById(R.id.agreement).setOnTouchListener(new MineTouchListener());
        findViewById(R.id.agreement).setOnClickListener(new AboutClickListener(this, 0x4));

        TextView updateLogTitle = findViewById(R.id.update_log_title);
        // The title is the app_version string, a space, and a fixed label meaning update log.
        updateLogTitle.setText(getResources().getString(R.string.app_version) + " " + "更新日志");

        TextView updateLogContent = findViewById(R.id.update_log_content);
        updateLogContent.setText(AppUtils.getUploadLog(this));

        findViewById(R.id.update_log_card).setOnClickListener(new AboutClickListener(this, 0x5));
        findViewById(R.id.update_log_card).setOnLongClickListener(new AboutLongClickListener(this, 0x1));

        try {
            // The avatar is a bundled resource, so disk caching is turned off with
            // DiskCacheStrategy.NONE; any exception from the load is printed and the screen
            // continues without the image.
            com.bumptech.glide.Glide.with(this).asDrawable().load(R.mipmap.developer).diskCacheStrategy(DiskCacheStrategy.NONE).apply(GlideOptions.avatarOptions())
                    .into((ImageView) findViewById(R.id.avatar));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查更新
     */
    public final void checkForUpdate() {
        TextView versionText = (TextView) findViewById(R.id.app_version);
        // A checking-in-progress label goes after the version before the background check is
        // queued, so the user sees a pending state while it runs.
        versionText.setText(getResources().getString(R.string.app_version) + "  |  " + "检查更新中");

        // The check runs through AsyncExecutor, off the UI thread; the task is given this activity
        // and code 0.
        AsyncExecutor.execute(new UpdateCheckTask(this, DEFAULT_MODE));
    }
}
