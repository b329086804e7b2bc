package unnamed;

import android.view.View;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Loads of the home tab. Background codes: 0 = the app list (GET app/list), 1 = the unread notice
 * count of the bell badge (GET notice/unread). Each posts itself back with code 2 resp. 3 to show
 * the result on the UI thread. A failed load keeps what is shown.
 */
public final class HomeLoadTask implements Runnable {
    public final HomeFragment fragment;
    public final int code;
    public final Object result;

    public HomeLoadTask(HomeFragment fragment, int code) {
        this(fragment, code, null);
    }

    public HomeLoadTask(HomeFragment fragment, int code, Object result) {
        this.fragment = fragment;
        this.code = code;
        this.result = result;
    }

    @Override
    public void run() {
        switch (code) {
            case 0: {
                ArrayList apps = new ArrayList();
                MarketApi.loadAllApps(apps);
                fragment.runOnUiThread(new HomeLoadTask(fragment, 2, apps));
                return;
            }
            case 1: {
                int unread = 0;
                try {
                    ApiResponse response = MarketApi.requestGet("notice/unread");
                    JSONObject json = response.json;
                    if (response.success && json != null) unread = json.optInt("data", 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                fragment.runOnUiThread(new HomeLoadTask(fragment, 3, unread));
                return;
            }
            case 2: {
                if (!fragment.isUiReady()) return;
                ArrayList apps = (ArrayList) result;
                if (!apps.isEmpty()) {
                    fragment.items.clear();
                    fragment.items.addAll(apps);
                    fragment.appAdapter.notifyDataSetChanged();
                }
                fragment.refreshLayout.setRefreshing(false);
                return;
            }
            default: {
                if (!fragment.isUiReady()) return;
                int unread = (Integer) result;
                fragment.unreadBadge.setText(unread > 99 ? "99+" : String.valueOf(unread));
                fragment.unreadBadge.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            }
        }
    }
}
