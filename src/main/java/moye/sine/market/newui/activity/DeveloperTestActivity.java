/*
 * Developer screen with buttons that run test actions, several named after exception types, and a
 * count of stored crash logs. bindTestButton wires each card to a TestAction carrying a code from
 * 0 to 7. refreshCrashLogCount rereads the CrashLogStore in onCreate and again in onResume, so the
 * count is current after returning from another screen.
 */
package moye.sine.market.newui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;

import moye.sine.market.R;

import unnamed.TestAction;
import unnamed.TestClickListener;
import unnamed.MineTouchListener;
import unnamed.TopBarActivity;
import unnamed.RootClickListener;
import unnamed.CrashLogStore;

public class DeveloperTestActivity extends TopBarActivity {
    public static final int DEFAULT_STATE = 0x0;
    public CrashLogStore logStore;
    public TextView crashLogCount;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newui_activity_developer_test);

        // Built with the same arguments as the store in CrashLogListActivity.
        logStore = new CrashLogStore(this, 3);

        findViewById(R.id.back_btn).setOnClickListener(new RootClickListener(0x6, this));

        crashLogCount = findViewById(R.id.crash_log_count);

        bindTestButton(R.id.crash_log_count_card, new TestAction(this, 0x0));
        bindTestButton(R.id.clear_logs_btn, new TestAction(this, 0x1));
        bindTestButton(R.id.test_null_pointer, new TestAction(this, 0x2));
        bindTestButton(R.id.test_index_out_of_bounds, new TestAction(this, 0x3));
        bindTestButton(R.id.test_runtime_exception, new TestAction(this, 0x4));
        bindTestButton(R.id.test_fragment_not_attached, new TestAction(this, 0x5));
        bindTestButton(R.id.test_memory_leak, new TestAction(this, 0x6));
        bindTestButton(R.id.test_ui_thread_exception, new TestAction(this, 0x7));

        refreshCrashLogCount();
    }

    public final void bindTestButton(int id, TestAction action) {
        MaterialCardView card = (MaterialCardView) findViewById(id);
        // A card missing from the layout (findViewById returns null) is skipped, so a test button
        // can be dropped from the layout without editing the list in onCreate.
        if (card != null) {
            card.setOnTouchListener(new MineTouchListener());
            card.setOnClickListener(new TestClickListener(DEFAULT_STATE, action));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        refreshCrashLogCount();
    }

    public final void refreshCrashLogCount() {
        ArrayList logs = logStore.readCrashLogs();
        // Shows the number of logs followed by the unit label, for example 3 for three stored
        // logs.
        crashLogCount.setText(logs.size() + " 条");
    }
}
