package androidx.appcompat.widget;

/**
 * The old screens' work in the background or on the UI thread, one case per code; target is the screen.
 */
public final class OldScreenWork implements Runnable {

    public final int code;
    public final Object target;

    public OldScreenWork(int code, Object target) {
        this.code = code;
        this.target = target;
    }

    @Override
    public void run() {
        switch (code) {
            case 7: // DownloadActivity: package installed, UI thread
                packageInstalled((moye.sine.market.activity.DownloadActivity) target);
                break;
            case 8: { // DownloadActivity: progress tick, UI thread; the worker (ApkDownloadTask) sets progressText and the bar
                moye.sine.market.activity.DownloadActivity download = (moye.sine.market.activity.DownloadActivity) target;
                ((android.widget.TextView) download.findViewById(moye.sine.market.R.id.progress_text)).setText(download.progressText);
                break;
            }
            case 9: // NoticeActivity.loadMore
                loadNoticePage((moye.sine.market.activity.NoticeActivity) target);
                break;
            case 10: // SearchActivity.loadMore
                loadSearchPage((moye.sine.market.activity.SearchActivity) target);
                break;
            case 14: // MyBuyAppActivity.loadMore
                loadBoughtApps((moye.sine.market.activity.user.MyBuyAppActivity) target);
                break;
            case 15: // UserCoinActivity: balance
                loadCoinBalance((moye.sine.market.activity.user.UserCoinActivity) target);
                break;
        }
    }

    /**
     * Bought apps (code 14): the next page of user/bought, then on the UI thread the list. After an
     * empty or failed page loading stays set, so only a refresh loads again.
     */
    static void loadBoughtApps(moye.sine.market.activity.user.MyBuyAppActivity activity) {
        activity.loading = true;
        java.util.ArrayList<unnamed.AppItem> apps = new java.util.ArrayList<>();
        try {
            unnamed.ApiResponse answer = unnamed.MarketApi.requestGet("user/bought?page=" + activity.page);
            org.json.JSONArray list = answer.success ? answer.json.getJSONObject("data").getJSONArray("list") : new org.json.JSONArray();
            for (int i = 0; i < list.length(); i++) apps.add(unnamed.MarketApi.parseAppItem(list.getJSONObject(i)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.runOnUiThread(() -> {
            activity.items.addAll(apps);
            if (activity.adapter == null) {
                activity.adapter = new unnamed.AppCardAdapter(activity, activity.items);
                activity.recyclerView.setAdapter(activity.adapter);
            } else {
                activity.adapter.notifyDataSetChanged();
            }
            if (!apps.isEmpty()) activity.page++;
            activity.loading = apps.isEmpty();
            activity.refreshLayout.setRefreshing(false);
            activity.findViewById(moye.sine.market.R.id.progress).setVisibility(android.view.View.GONE);
        });
    }

    /** Coin balance (code 15): user/coin, shown in coin_text on the UI thread. */
    static void loadCoinBalance(moye.sine.market.activity.user.UserCoinActivity activity) {
        unnamed.ApiResponse answer = unnamed.MarketApi.requestGet("user/coin");
        String text = answer.success && answer.json.has("data") ? "金币余额：" + answer.json.optInt("data") : "金币余额加载失败";
        activity.runOnUiThread(() -> ((android.widget.TextView) activity.findViewById(moye.sine.market.R.id.coin_text)).setText(text));
    }

    /**
     * Download (code 7): the downloaded package is installed; the APK goes when pref_auto_delete_apk
     * is on, and the screen closes.
     */
    static void packageInstalled(moye.sine.market.activity.DownloadActivity activity) {
        unnamed.MarketBase.showToast(1, activity, "安装完成");
        java.io.File apk = new java.io.File(new java.io.File(android.os.Environment.getExternalStoragePublicDirectory(
                android.os.Environment.DIRECTORY_DOWNLOADS), "SineMarket"), activity.filename);
        if (unnamed.PrefsHelper.getBoolean("pref_auto_delete_apk", false) && apk.delete()) {
            unnamed.MarketBase.showToast(0, activity, "安装包已删除");
        }
        activity.finish();
    }

    /**
     * Notices (code 9): the next page (GET notice/list), then on the UI thread the list and the
     * refresh spinner. A page that was loaded meanwhile (a second trigger, a refresh) is dropped.
     */
    static void loadNoticePage(moye.sine.market.activity.NoticeActivity activity) {
        activity.loading = true;
        int page = activity.page;
        java.util.ArrayList<unnamed.MessageItem> notices = new java.util.ArrayList<>();
        try {
            unnamed.ApiResponse response = unnamed.MarketApi.requestGet("notice/list?page=" + page);
            if (response.success && response.json != null && !response.json.isNull("data")) {
                org.json.JSONArray list = response.json.getJSONObject("data").getJSONArray("list");
                for (int i = 0; i < list.length(); i++) notices.add(unnamed.NoticeListLoader.parse(list.getJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            unnamed.MarketBase.showToast(0, activity, "加载时出错");
        }
        activity.runOnUiThread(() -> {
            if (activity.isDestroyed()) return;
            activity.loading = false;
            activity.swipeRefresh.setRefreshing(false);
            if (page != activity.page) return;
            if (activity.adapter == null) {
                activity.adapter = new unnamed.NoticeAdapter(activity, activity.items);
                activity.recyclerView.setAdapter(activity.adapter);
            }
            int before = activity.items.size();
            activity.items.addAll(notices);
            activity.adapter.notifyItemRangeInserted(before, notices.size());
            if (!notices.isEmpty()) activity.page++;
        });
    }

    /**
     * Search (code 10): the next page of the keyword's apps, then on the UI thread the results, the
     * spinners and the flags. Results of an earlier search (keyword changed or list cleared since)
     * are dropped.
     */
    static void loadSearchPage(moye.sine.market.activity.SearchActivity activity) {
        activity.loading = true;
        String keyword = activity.keyword;
        int before = activity.results.size();
        java.util.ArrayList<unnamed.AppItem> found = new java.util.ArrayList<>();
        unnamed.LoadResult result = unnamed.MarketApi.searchApps(activity.page, keyword, found);
        activity.runOnUiThread(() -> {
            if (activity.isDestroyed() || !keyword.equals(activity.keyword) || before != activity.results.size()) return;
            activity.loading = false;
            activity.findViewById(moye.sine.market.R.id.progress).setVisibility(android.view.View.GONE);
            activity.swipeRefresh.setRefreshing(false);
            if (result.isError()) unnamed.MarketBase.showToast(0, activity, result.message);
            activity.results.addAll(found);
            activity.adapter.notifyItemRangeInserted(before, found.size());
            if (!found.isEmpty()) activity.page++;
        });
    }
}
