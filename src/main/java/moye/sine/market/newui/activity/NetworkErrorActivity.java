/*
 * Shows an error screen whose title, subtitle, body text and buttons are set from the launching
 * intent's extras. onCreate reads the extras once; the "is_maintenance" flag hides retry, is
 * passed to the close listener, and makes back finish the whole task.
 */
package moye.sine.market.newui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import moye.sine.market.R;

import unnamed.PressTouchListener;
import unnamed.BaseActivity;
import unnamed.ActionClickListener;
import unnamed.CloseClickListener;

public class NetworkErrorActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onBackPressed() {
        // In maintenance mode, going back closes every activity of the task
        if (getIntent().getBooleanExtra("is_maintenance", false)) {
            finishAffinity();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups find no
        // views.
        setContentView(R.layout.newui_activity_network_error);

        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String subTitle = intent.getStringExtra("subtitle");
        String content = intent.getStringExtra("content");
        // Missing boolean extras read as false, so retry stays hidden unless the caller sets
        // can_retry to true.
        boolean canRetry = intent.getBooleanExtra("can_retry", false);
        boolean isMaintenance = intent.getBooleanExtra("is_maintenance", false);

        // A missing title or content keeps the layout's own text, while a missing subtitle hides
        // that view.
        if (title != null) ((TextView) findViewById(R.id.title)).setText(title);
        if (subTitle != null) {
            ((TextView) findViewById(R.id.sub_title)).setText(subTitle);
        } else {
            findViewById(R.id.sub_title).setVisibility(View.GONE);
        }

        if (content != null) ((TextView) findViewById(R.id.content)).setText(content);

        View retryBtn = findViewById(R.id.retry_btn);
        View closeBtn = findViewById(R.id.close_btn);
        // Maintenance wins over retry: with can_retry true and is_maintenance true, the retry
        // button is hidden.
        if (!isMaintenance && canRetry) {
            retryBtn.setOnTouchListener(new PressTouchListener());
            retryBtn.setOnClickListener(new ActionClickListener(10, this));
        } else {
            retryBtn.setVisibility(View.GONE);
        }

        closeBtn.setOnTouchListener(new PressTouchListener());
        // The close listener gets the maintenance flag along with this activity.
        closeBtn.setOnClickListener(new CloseClickListener(this, isMaintenance));
    }
}
