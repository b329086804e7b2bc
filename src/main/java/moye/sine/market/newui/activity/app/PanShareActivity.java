/*
 * Shows the share page for one app: it reads the app id from the intent, finishes if it is
 * missing, starts a background task given that id, and lets the close button end the page.
 */
package moye.sine.market.newui.activity.app;

import android.os.Bundle;

import moye.sine.market.R;

import unnamed.DelayedCallRunnable;
import unnamed.MineTouchListener;
import unnamed.AsyncExecutor;
import unnamed.TopBarActivity;
import unnamed.RootClickListener;

public class PanShareActivity extends TopBarActivity {

    public static final int NONE = 0x0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newui_activity_123pan_share);

        int appId = getIntent().getIntExtra("appid", -1);

        // The early return stops the background task from starting and the close button from being
        // wired.
        if (appId == -1) {
            finish();
            return;
        }

        AsyncExecutor.execute(new DelayedCallRunnable(appId, 3, this));

        findViewById(R.id.close_btn).setOnTouchListener(new MineTouchListener());
        findViewById(R.id.close_btn).setOnClickListener(new RootClickListener(12, this));
    }
}
