/*
 * Lists download routes for one app id. It sets up a vertical RecyclerView, requests storage
 * permissions, then queues a background task. The routes list and adapter are public fields, left
 * for code outside this class to fill.
 */
package moye.sine.market.activity.app;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.DownloadLink;

import unnamed.AsyncExecutor;
import unnamed.AppUtils;

import java.util.ArrayList;

import moye.sine.market.R;

import unnamed.TopBarActivity;

import unnamed.DownloadListAdapter;

public class AppDownloadListActivity extends TopBarActivity {
    public RecyclerView recyclerView;
    public DownloadListAdapter adapter;
    /**
     * The list is final, so its contents can change but it is never replaced.
     */
    public final ArrayList<DownloadLink> routes = new ArrayList<>();

    public int appId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_recycler);
        setPageName("线路列表");
        initViews();

        Intent intent = getIntent();
        // An intent without "appid" yields -1, and the screen closes before any view is set up.
        appId = intent.getIntExtra("appid", -1);
        if (appId == -1) {
            finish();
            return;
        }

        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The storage permission request runs before the background task is queued.
        AppUtils.requestStoragePermissions(this);
        AsyncExecutor.execute(new androidx.activity.OldScreenTask(13, this));
    }
}
