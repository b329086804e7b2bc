/*
 * Lists stored crash logs read from a CrashLogStore and switches to an empty-state layout when
 * there are none. onCreate builds the store, the adapter and the RecyclerView, then calls
 * refreshList. refreshList reads the logs, gives the list to the adapter, and sets which of the
 * two views is visible.
 */
package moye.sine.market.newui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import moye.sine.market.R;

import unnamed.CrashLogAdapter;
import unnamed.TopBarActivity;
import unnamed.RootClickListener;
import unnamed.CrashLogStore;

public class CrashLogListActivity extends TopBarActivity {

    public static final int DEFAULT_STATE = 0x0;
    public CrashLogAdapter adapter;
    public RecyclerView recyclerView;
    public LinearLayout emptyState;
    public CrashLogStore logStore;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newui_activity_crash_log_list);

        // Built with this context and 3, the same arguments DeveloperTestActivity uses for its
        // store.
        logStore = new CrashLogStore(this, 3);

        findViewById(R.id.back_btn).setOnClickListener(new RootClickListener(0x4, this));

        recyclerView = (RecyclerView) findViewById(R.id.crash_log_recycler);
        emptyState = (LinearLayout) findViewById(R.id.empty_state);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CrashLogAdapter(this, DEFAULT_STATE);
        recyclerView.setAdapter(adapter);

        refreshList();
    }

    /**
     * Rereads the store on every call, so it is public and can be run again after the logs change.
     */
    public final void refreshList() {
        ArrayList logs = logStore.readCrashLogs();
        // When there are no logs the adapter keeps its old list and is only hidden. Otherwise the
        // new list is assigned to adapter.logs before refresh is called.
        if (logs.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyState.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyState.setVisibility(View.GONE);
            adapter.logs = logs;
            adapter.refresh();
        }
    }
}
