package moye.sine.market.activity.app;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b5.RouteItem;

import c5.BackgroundTasks;
import c5.RouteLoader;

import java.util.ArrayList;

import moye.sine.market.R;

import p4.BaseActivity;

import r4.RouteAdapter;

public class AppDownloadListActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public RouteAdapter adapter;
    public final ArrayList<RouteItem> routes = new ArrayList<>();

    public int appId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_recycler);
        setTitleText("线路列表");
        showBackButton(true);

        Intent intent = getIntent();
        // -1 marks a missing appid. The screen closes before the list or any loading is set up.
        appId = intent.getIntExtra("appid", -1);
        if (appId == -1) {
            finish();
            return;
        }

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(LinearLayoutManager.VERTICAL));

        // loadRoutes runs before the background task is queued.
        RouteLoader.loadRoutes(this);
        BackgroundTasks.execute(new androidx.activity.b_2(13, this));
    }
}
