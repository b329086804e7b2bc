package androidx.activity;

import java.util.ArrayList;

import moye.sine.market.SineMarket;
import unnamed.AppDetail;
import unnamed.AppInfoFragment;
import unnamed.AppTrailingPageFragment;
import unnamed.MarketApi;
import unnamed.MarketBase;
import unnamed.PageAdapter;
import unnamed.PrefsHelper;
import unnamed.ReplyListFragment;

/**
 * The old screens' work in the background or on the UI thread, one case per code; target is the screen.
 */
public final class OldScreenTask implements Runnable {

    public final int code;
    public final Object target;

    public OldScreenTask(int code, Object target) {
        this.code = code;
        this.target = target;
    }

    @Override
    public void run() {
        switch (code) {
            case 6: { // AboutActivity: background fetch of the server's version, shown in app_version
                moye.sine.market.activity.AboutActivity about = (moye.sine.market.activity.AboutActivity) target;
                org.json.JSONObject info = unnamed.VersionCheckTask.fetchVersion();
                about.runOnUiThread(() -> showAboutVersion(about, info));
                break;
            }
            case 7: { // AboutActivity: 700 ms tick, UI thread: the developer card's logo turns until stopped
                moye.sine.market.activity.AboutActivity ticked = (moye.sine.market.activity.AboutActivity) target;
                android.view.View logo = ticked.findViewById(moye.sine.market.R.id.avatar);
                if (!ticked.stopped) logo.setRotation((logo.getRotation() + 30) % 360);
                break;
            }
            case 8: // AppListActivity.loadMore
                loadAppListPage((moye.sine.market.activity.AppListActivity) target);
                break;
            case 10: // SplashActivity: start-up init
                loadCurrentUser();
                break;
            case 11: // UpdateListActivity.refresh
                loadUpdateList((moye.sine.market.activity.UpdateListActivity) target);
                break;
            case 12: // AppBuyActivity: price
                loadAppPrice((moye.sine.market.activity.app.AppBuyActivity) target);
                break;
            case 13: // AppDownloadListActivity: download lines
                loadDownloadLines((moye.sine.market.activity.app.AppDownloadListActivity) target);
                break;
            case 14: // app/AppInfoActivity: detail and tabs
                loadAppTabs((moye.sine.market.activity.app.AppInfoActivity) target);
                break;
            case 15: // LoginHistoryActivity.loadMore
                loadLoginHistory((moye.sine.market.activity.user.LoginHistoryActivity) target);
                break;
            case 16: // MyReplyActivity.loadMore
                loadMyReplies((moye.sine.market.activity.user.MyReplyActivity) target);
                break;
            case 17: // UserCoinActivity.loadMore
                loadCoinHistory((moye.sine.market.activity.user.UserCoinActivity) target);
                break;
        }
    }

    /**
     * Login history (code 15): the next page of login records, then on the UI thread the list (a
     * record is kicked out from its card); an empty or failed page ends the paging.
     */
    static void loadLoginHistory(moye.sine.market.activity.user.LoginHistoryActivity activity) {
        ArrayList<unnamed.LoginRecord> records = new ArrayList<>();
        MarketApi.loadLoginHistory(activity.page, records);
        activity.runOnUiThread(() -> {
            activity.items.addAll(records);
            if (activity.adapter == null) {
                activity.adapter = new unnamed.LoginHistoryAdapter(activity, activity.items);
                activity.recyclerView.setAdapter(activity.adapter);
            } else {
                activity.adapter.notifyDataSetChanged();
            }
            if (!records.isEmpty()) activity.page++;
            activity.noMoreData = records.isEmpty();
            activity.loading = false;
            activity.findViewById(moye.sine.market.R.id.progress).setVisibility(android.view.View.GONE);
        });
    }

    /**
     * My replies (code 16): the next page of my comments, then on the UI thread the list. After an
     * empty or failed page loading stays set, so only a refresh or a returning screen loads again.
     */
    static void loadMyReplies(moye.sine.market.activity.user.MyReplyActivity activity) {
        activity.loading = true;
        ArrayList<unnamed.Comment> replies = new ArrayList<>();
        MarketApi.loadMyReplies(activity.page, replies);
        activity.runOnUiThread(() -> {
            activity.items.addAll(replies);
            if (activity.adapter == null) {
                activity.adapter = new unnamed.ReplyAdapter(activity, activity.items, false, -1, -1, null);
                activity.recyclerView.setAdapter(activity.adapter);
            } else {
                activity.adapter.notifyDataSetChanged();
            }
            if (!replies.isEmpty()) activity.page++;
            activity.loading = replies.isEmpty();
            activity.refreshLayout.setRefreshing(false);
        });
    }

    /**
     * Coin history (code 17): the next page of user/coin_history, then on the UI thread the list; an
     * empty or failed page ends the paging.
     */
    static void loadCoinHistory(moye.sine.market.activity.user.UserCoinActivity activity) {
        ArrayList<model.CoinRecord> records = new ArrayList<>();
        unnamed.ApiResponse answer = MarketApi.requestGet("user/coin_history?page=" + activity.page);
        org.json.JSONObject data = answer.success ? answer.json.optJSONObject("data") : null;
        org.json.JSONArray list = data == null ? null : data.optJSONArray("list");
        for (int i = 0; list != null && i < list.length(); i++) {
            model.CoinRecord record = new model.CoinRecord();
            record.coin = list.optJSONObject(i).optInt("coin");
            record.reason = list.optJSONObject(i).optString("reason");
            record.time = list.optJSONObject(i).optLong("time");
            records.add(record);
        }
        activity.runOnUiThread(() -> {
            activity.items.addAll(records);
            if (activity.adapter == null) {
                activity.adapter = new adapter.CoinAdapter(activity, activity.items);
                activity.recyclerView.setAdapter(activity.adapter);
            } else {
                activity.adapter.notifyDataSetChanged();
            }
            if (!records.isEmpty()) activity.page++;
            activity.noMoreData = records.isEmpty();
            activity.loading = false;
            activity.findViewById(moye.sine.market.R.id.progress).setVisibility(android.view.View.GONE);
        });
    }

    /**
     * App buy (code 12): the app's name and price and, when logged in, the coin balance, shown on
     * the UI thread.
     */
    static void loadAppPrice(moye.sine.market.activity.app.AppBuyActivity activity) {
        unnamed.ApiResponse app = MarketApi.requestGet("app/info?appid=" + activity.appId);
        unnamed.ApiResponse user = PrefsHelper.getString("token", "").isEmpty() ? null : MarketApi.requestGet("user/info");
        org.json.JSONObject info = app.success && app.json != null ? app.json.optJSONObject("data") : null;
        org.json.JSONObject me = user != null && user.success && user.json != null ? user.json.optJSONObject("data") : null;
        activity.runOnUiThread(() -> {
            if (activity.isDestroyed()) return;
            android.widget.TextView price = activity.findViewById(moye.sine.market.R.id.price_text);
            if (info == null) {
                price.setText("价格加载失败");
                return;
            }
            ((android.widget.TextView) activity.findViewById(moye.sine.market.R.id.app_name)).setText(info.optString("app_name"));
            price.setText((info.optInt("price") > 0 ? "价格：" + info.optInt("price") + " 金币" : "价格：免费")
                    + (info.optInt("is_bought") == 1 ? "（已购买）" : ""));
            ((android.widget.TextView) activity.findViewById(moye.sine.market.R.id.coin_text))
                    .setText(me == null ? "未登录" : "余额：" + me.optInt("user_coin") + " 金币");
        });
    }

    /**
     * Download lines (code 13): the app and its lines, then on the UI thread the list; a line starts
     * the download (DownloadListAdapter).
     */
    static void loadDownloadLines(moye.sine.market.activity.app.AppDownloadListActivity activity) {
        AppDetail detail = MarketApi.getAppDetail(activity.appId);
        ArrayList<unnamed.DownloadLink> lines = new ArrayList<>();
        if (detail != null) MarketApi.downloadAppLinks(activity.appId, lines, activity);
        activity.runOnUiThread(() -> {
            if (activity.isDestroyed() || detail == null) return;
            activity.routes.addAll(lines);
            activity.adapter = new unnamed.DownloadListAdapter(activity, activity.routes, detail);
            activity.recyclerView.setAdapter(activity.adapter);
            if (lines.isEmpty()) MarketBase.showToast(0, activity, "路线列表为空，请检查是否拥有");
        });
    }

    /**
     * App list (code 8): the next page of the tag's apps (type 0, keyword = tag id) or of the
     * keyword's search (type 1), then on the UI thread the list, the spinners and the flags.
     */
    static void loadAppListPage(moye.sine.market.activity.AppListActivity activity) {
        activity.loading = true;
        ArrayList<unnamed.AppItem> found = new ArrayList<>();
        boolean ok;
        try {
            if (activity.type == 1) {
                unnamed.LoadResult result = MarketApi.searchApps(activity.page, activity.keyword, found);
                if (result.isError()) MarketBase.showToast(0, activity, result.message);
                ok = !result.isError();
            } else {
                unnamed.ApiResponse response = MarketApi.requestGet("app/list?tag=" + Integer.parseInt(activity.keyword) + "&page=" + activity.page);
                ok = response.success && response.json != null && !response.json.isNull("data");
                org.json.JSONArray list = ok ? response.json.getJSONObject("data").getJSONArray("list") : new org.json.JSONArray();
                for (int i = 0; i < list.length(); i++) found.add(MarketApi.parseAppItem(list.getJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            MarketBase.showToast(0, activity, "加载时出错");
            ok = false;
        }
        final boolean loaded = ok;
        activity.runOnUiThread(() -> {
            if (activity.isDestroyed()) return;
            activity.requesting = false;
            activity.loading = false;
            activity.findViewById(moye.sine.market.R.id.progress).setVisibility(android.view.View.GONE);
            activity.swipeRefresh.setRefreshing(false);
            if (loaded && !found.isEmpty()) {
                activity.items.addAll(found);
                activity.page++;
            }
            if (activity.adapter == null) {
                activity.adapter = new unnamed.AppCardAdapter(activity, activity.items);
                activity.recyclerView.setAdapter(activity.adapter);
            } else {
                activity.adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Update list (code 11): the installed apps' updates less the ignored ones, then on the UI
     * thread the list, or the empty tip when there is none.
     */
    static void loadUpdateList(moye.sine.market.activity.UpdateListActivity activity) {
        ArrayList<unnamed.AppItem> updates;
        try {
            updates = MarketApi.getUpdateList(activity);
        } catch (Exception e) {
            e.printStackTrace();
            MarketBase.showToast(0, activity, "检查更新失败");
            updates = new ArrayList<>();
        }
        final ArrayList<unnamed.AppItem> found = updates;
        activity.runOnUiThread(() -> {
            if (activity.isDestroyed()) return;
            activity.updates.clear();
            activity.updates.addAll(found);
            activity.recyclerView.setAdapter(new unnamed.AppCardAdapter(activity, activity.updates));
            activity.findViewById(moye.sine.market.R.id.progress).setVisibility(android.view.View.GONE);
            activity.recyclerView.setVisibility(found.isEmpty() ? android.view.View.GONE : android.view.View.VISIBLE);
            activity.findViewById(moye.sine.market.R.id.empty_tip).setVisibility(found.isEmpty() ? android.view.View.VISIBLE : android.view.View.GONE);
        });
    }

    /** Splash start-up (code 10): the current user, or a cleared token when there is none (as SplashTask 0). */
    static void loadCurrentUser() {
        SineMarket.current_user = MarketApi.getCurrentUser();
        if (SineMarket.current_user == null) PrefsHelper.putString("token", "");
    }

    /** App info (code 14): the app's detail, then on the UI thread its tabs: details, comments, versions. */
    static void loadAppTabs(moye.sine.market.activity.app.AppInfoActivity activity) {
        AppDetail detail = MarketApi.getAppDetail(activity.appId);
        activity.runOnUiThread(() -> {
            if (activity.isDestroyed()) return;
            if (detail == null) {
                MarketBase.showToast(0, activity, "应用加载失败");
                activity.finish();
                return;
            }
            activity.tabs = new ArrayList(3);
            activity.tabs.add(new AppInfoFragment(activity.appId, detail.appIcon, detail.appName));
            activity.tabs.add(new ReplyListFragment(activity.appId));
            activity.tabs.add(new AppTrailingPageFragment(activity.appId));
            activity.viewPager.setOffscreenPageLimit(activity.tabs.size());
            activity.viewPager.setAdapter(new PageAdapter(activity.getSupportFragmentManager(), activity.tabs));
        });
    }

    /** About: the installed version and what the server's version info says of it. */
    private static void showAboutVersion(moye.sine.market.activity.AboutActivity about, org.json.JSONObject info) {
        if (about.isFinishing()) return;
        String state = info == null ? "检查更新失败"
                : unnamed.VersionCheckTask.isNewer(about, info) ? "发现新版本 " + info.optString("version_name") : "已是最新版本";
        ((android.widget.TextView) about.findViewById(moye.sine.market.R.id.app_version))
                .setText(about.getResources().getString(moye.sine.market.R.string.app_version) + "  |  " + state);
    }
}
