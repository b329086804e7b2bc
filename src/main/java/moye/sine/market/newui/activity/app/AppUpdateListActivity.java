/*
 * Shows the list of available app updates, and above it a card for each app the user chose to
 * ignore. The ignored apps come from a JSON array kept in preferences under
 * "data_appupdate_ignore". onCreate wires up the views, builds those cards with loadIgnoredApps,
 * then calls refresh. refresh shows the progress view, hides the list and the empty tip, and runs
 * UpdateListTask in the background. The swipe-refresh listener is given this activity.
 */
package moye.sine.market.newui.activity.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import moye.sine.market.R;
import moye.sine.market.view.MyLinearLayoutManager;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.MineTouchListener;
import unnamed.PrefsHelper;
import unnamed.AsyncExecutor;
import unnamed.MultiCallback;
import unnamed.GlideScrollListener;
import unnamed.TopBarActivity;
import unnamed.IndexedClickListener;
import unnamed.UpdateListTask;
import unnamed.AppListAdapter2;

public class AppUpdateListActivity extends TopBarActivity {

    public static final int NONE = 0x0;

    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public View progress;
    public TextView emptyTip, emptyHint;
    /**
     * Holds one card per ignored app; loadIgnoredApps empties it on every call, so calling it
     * again does not duplicate cards.
     */
    public LinearLayout cardContainer;

    public final ArrayList items = new ArrayList<>();

    /**
     * onCreate leaves this null.
     */
    public AppListAdapter2 adapter = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newui_activity_app_update_list);

        setPageName("更新列表");
        initViews();

        recyclerView = findViewById(R.id.recyclerview);

        swipeRefresh = findViewById(R.id.swipe);

        progress = findViewById(R.id.progress);
        emptyTip = findViewById(R.id.empty_tip);

        emptyHint = findViewById(R.id.empty_tip2);
        cardContainer = findViewById(R.id.linearLayout);

        recyclerView.setHasFixedSize(true);
        //线性布局器
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager();
        //设置RecycleView的布局器
        recyclerView.setLayoutManager(layoutManager);
        GlideScrollListener.attach(recyclerView);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        swipeRefresh.setEnabled(true);
        swipeRefresh.setOnRefreshListener(new MultiCallback(9, this));

        loadIgnoredApps();

        refresh();
    }

    /**
     * Each array entry needs "app_name" and "version_code". A missing key or bad JSON throws and
     * is caught below: cards built before the failure stay, and the empty hint is left as it was.
     */
    public final void loadIgnoredApps() {
        try {
            cardContainer.removeAllViews();
            // With no saved value the fallback "[]" gives zero cards, and the empty hint is shown.
            JSONArray arr = new JSONArray(PrefsHelper.getString("data_appupdate_ignore", "[]"));
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.getJSONObject(i);

                View cellAsCard = LayoutInflater.from(this).inflate(R.layout.newui_cell_appcard, cardContainer, false);
                cellAsCard.findViewById(R.id.appIcon).setVisibility(View.GONE);
                ((TextView) cellAsCard.findViewById(R.id.appName)).setText(obj.getString("app_name"));
                ((TextView) cellAsCard.findViewById(R.id.appDescribe)).setText(obj.getInt("version_code") + "  (点击移除)");
                cellAsCard.findViewById(R.id.cardView).setOnTouchListener(new MineTouchListener());
                // The listener gets the entry's index and the whole parsed array, not just the one
                // object.
                cellAsCard.findViewById(R.id.cardView).setOnClickListener(new IndexedClickListener(i, 0, this, arr));
                cardContainer.addView(cellAsCard);
            }

            // Runs only when every entry parsed, so the hint matches the cards actually added.
            if (arr.length() < 1) {
                emptyHint.setVisibility(View.VISIBLE);
            } else {
                emptyHint.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing once the activity is destroyed or before the views are found, so a late call
     * from the swipe listener is harmless.
     */
    public final void refresh() {
        if (!isDestroyed() && progress != null && recyclerView != null) {
            progress.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            emptyTip.setVisibility(View.GONE);

            AsyncExecutor.execute(new UpdateListTask(this, 0));
        }
    }
}
