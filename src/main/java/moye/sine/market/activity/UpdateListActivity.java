/*
 * Lists available updates and ignored updates. refresh shows the progress view and queues a
 * background task that fills the RecyclerView. loadIgnoredApps rebuilds the ignored list from a
 * JSON array kept in preferences, one tappable card per entry.
 */
package moye.sine.market.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.AppItem;

import unnamed.AsyncExecutor;
import unnamed.PrefsHelper;

import java.util.ArrayList;

import moye.sine.market.R;
import moye.sine.market.view.MyLinearLayoutManager;

import listener.AppRemoveListener;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.TopBarActivity;

public class UpdateListActivity extends TopBarActivity {
    public RecyclerView recyclerView;
    /**
     * Held in a public field so code outside this class can fill it.
     */
    public ArrayList<AppItem> updates = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_update_list);
        setPageName("更新列表");
        initViews();

        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new MyLinearLayoutManager());

        // refresh only queues its task, so the ignored list below is built at once, without
        // waiting for it.
        refresh();

        loadIgnoredApps();
    }

    /**
     * Can be called again to redraw. The container is emptied first, so repeated calls do not
     * duplicate cards.
     */
    public final void loadIgnoredApps() {

        try {
            LinearLayout linearLayout = findViewById(R.id.linearLayout);
            linearLayout.removeAllViews();
            // A missing key falls back to "[]", which yields zero cards and shows the empty tip.
            JSONArray appArray = new JSONArray(PrefsHelper.getString("data_appupdate_ignore", "[]"));

            for (int i = 0; i < appArray.length(); i++) {
                JSONObject obj = appArray.getJSONObject(i);

                LayoutInflater inflater = LayoutInflater.from(UpdateListActivity.this);
                // The view is inflated with the container as parent but not attached, then added
                // explicitly below.
                View view = inflater.inflate(R.layout.cell_app_card, linearLayout, false);
                // 隐藏图标
                view.findViewById(R.id.appIcon).setVisibility(View.GONE);
                // 给相关的控件赋值
                ((TextView) view.findViewById(R.id.appName)).setText(obj.getString("app_name"));
                ((TextView) view.findViewById(R.id.appDescribe)).setText(obj.getString("version_name") + "  (点击移除)");
                // 设置点击事件
                view.setOnClickListener(new AppRemoveListener(UpdateListActivity.this, obj, linearLayout, 0));
                linearLayout.addView(view);
            }
            // 空内容提示
            if (appArray.length() < 1) findViewById(R.id.empty_tip2).setVisibility(View.VISIBLE);
            else findViewById(R.id.empty_tip2).setVisibility(View.GONE);
        } catch (Exception e) {
            // A bad entry, such as one lacking "app_name", stops the loop there. Cards added so
            // far stay, and the empty tip is left as it was.
            e.printStackTrace();
        }
    }

    /**
     * Shows the progress view and hides both the list and the empty tip before queuing the load.
     */
    public final void refresh() {
        findViewById(R.id.progress).setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        findViewById(R.id.empty_tip).setVisibility(View.GONE);
        AsyncExecutor.execute(new androidx.activity.OldScreenTask(11, this));
    }

}
