package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import moye.sine.market.newui.activity.user.NoticeActivity;

/**
 * Notice pages of NoticeActivity (GET notice/list?page=). Off the UI thread: code 0 loads the next
 * page, code 1 reloads page 1 (pull to refresh); codes 2 and 3 show their result on the UI
 * thread. A failed load keeps the list as it is.
 */
public final class NoticeListLoader implements Runnable {
    public final NoticeActivity activity;
    public final int code;
    /** The loaded notices (UI steps); null when the load failed. */
    public ArrayList notices;

    public NoticeListLoader(NoticeActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void run() {
        switch (code) {
            case 0:
            case 1: {
                NoticeListLoader done = new NoticeListLoader(activity, code + 2);
                try {
                    ApiResponse response = MarketApi.requestGet("notice/list?page=" + (code == 1 ? 1 : activity.page));
                    JSONObject json = response.json;
                    if (response.success && json != null && !json.isNull("data")) {
                        JSONArray list = json.getJSONObject("data").getJSONArray("list");
                        ArrayList notices = new ArrayList();
                        for (int i = 0; i < list.length(); i++) notices.add(parse(list.getJSONObject(i)));
                        done.notices = notices;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MarketBase.showToast(0, activity, "加载时出错");
                }
                activity.runOnUiThread(done);
                return;
            }
            default: {
                if (activity.isDestroyed()) return;
                activity.loading = false;
                activity.refreshing = false;
                activity.swipeRefresh.setRefreshing(false);
                if (notices == null) return;
                if (code == 3) {
                    activity.items.clear();
                    activity.page = 1;
                }
                int before = activity.items.size();
                activity.items.addAll(notices);
                if (!notices.isEmpty()) activity.page++;
                if (code == 3) activity.adapter.notifyDataSetChanged();
                else activity.adapter.notifyItemRangeInserted(before, notices.size());
            }
        }
    }

    /** One notice: {id, title, content, detail, time (ms), read, actions}. */
    public static MessageItem parse(JSONObject json) {
        MessageItem item = new MessageItem();
        item.title = json.optString("title", "");
        item.content = json.optString("content", "");
        item.detail = json.optString("detail", "");
        item.time = json.optLong("time", 0);
        item.read = json.optInt("read", 0);
        item.actions = json.optJSONArray("actions");
        return item;
    }
}
