/*
 * Shows the notification centre as a paged list. onCreate attaches a NoticeAdapter that is bound
 * to the shared items list, adds a ScrollLoadListener and a refresh callback that both get this
 * activity, and then starts the first load. loadNotices starts a NoticeListLoader only when
 * neither the refreshing flag nor the loading flag is set.
 */
package moye.sine.market.newui.activity.user;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import moye.sine.market.R;
import moye.sine.market.view.MyLinearLayoutManager;

import unnamed.NoticeAdapter;
import unnamed.AsyncExecutor;
import unnamed.MultiCallback;
import unnamed.ScrollLoadListener;
import unnamed.TopBarActivity;
import unnamed.NoticeListLoader;

public class NoticeActivity extends TopBarActivity {

    /**
     * The adapter below holds this same list, so changes to its contents are what the adapter
     * shows; the final field keeps that link intact.
     */
    public final ArrayList items = new ArrayList();

    public NoticeAdapter adapter;
    public boolean refreshing = false;
    public boolean loading = false;
    public int page = 1;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newui_activity_simple_swipe);
        initViews();

        setPageName("通知中心");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new MyLinearLayoutManager());
        // The adapter is attached before the first load starts, so the list is wired up before any
        // items can arrive.
        adapter = new NoticeAdapter(this, items);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new ScrollLoadListener(5, this));

        swipeRefresh.setEnabled(true);
        swipeRefresh.setOnRefreshListener(new MultiCallback(18, this));

        loadNotices();
    }

    public final void loadNotices() {
        // Returns without doing anything while a refresh or load is already running. Unlike the
        // other lists, no loading indicator is shown here.
        if (refreshing || loading)
            return;

        loading = true;
        AsyncExecutor.execute(new NoticeListLoader(this, 0));
    }
}
