package unnamed;

import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

import moye.sine.market.R;
import moye.sine.market.newui.activity.PageListActivity;
import moye.sine.market.newui.activity.app.AppSearchActivity;
import moye.sine.market.newui.activity.setting.ApiSelectActivity;
import moye.sine.market.newui.activity.user.AppHistoryListActivity;
import moye.sine.market.newui.activity.user.MyReplyListActivity;
import moye.sine.market.newui.activity.user.MyReviewListActivity;
import moye.sine.market.newui.activity.user.UserSearchActivity;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Applies the result of a page load to a list screen on the UI thread: before is the list size
 * before the load, result the LoadResult, code picks the screen. A page that added items is
 * inserted, an empty page ends the paging, an error is shown and also ends it.
 * Code 3 instead runs on a worker: it times one API line (before = its index, result = the
 * ApiAddress). Code 10 also runs on a worker: it deletes one of the user's reviews.
 */
public final class LoadResultTask implements Runnable {

    public final int before;
    public final int code;
    public final Object target;
    public final Object result;

    public LoadResultTask(int before, int code, Object target, Object result) {
        this.before = before;
        this.code = code;
        this.target = target;
        this.result = result;
    }

    @Override
    public final void run() {
        switch (code) {
            case 1: {
                PageListActivity a = (PageListActivity) target;
                LoadResult r = (LoadResult) result;
                if (!r.isSuccess()) a.noMore = true;
                if (r.isError()) MarketBase.showToast(0, a, r.message);
                if (a.adapter == null) {
                    a.adapter = new PageListAdapter(a, a.items);
                    a.recyclerView.setAdapter(a.adapter);
                } else {
                    // The first page may replace cached rows, so the whole list is rebound.
                    a.adapter.notifyDataSetChanged();
                }
                a.onLoadFinished();
                break;
            }
            case 2: {
                AppSearchActivity a = (AppSearchActivity) target;
                LoadResult r = (LoadResult) result;
                a.inFlight = false;
                a.loadingIndicator.setVisibility(View.GONE);
                a.swipeRefresh.setRefreshing(false);
                if (!r.isSuccess()) a.exhausted = true;
                if (r.isError()) MarketBase.showToast(0, a, r.message);
                a.adapter.notifyItemRangeInserted(before, a.items.size() - before);
                // Item 0 is the search bar, so one item means no results.
                a.emptyTip.setVisibility(a.items.size() <= 1 ? View.VISIBLE : View.GONE);
                break;
            }
            case 3:
                pingApiAddress();
                break;
            case 5: {
                AppHistoryListActivity a = (AppHistoryListActivity) target;
                LoadResult r = (LoadResult) result;
                a.swipeRefreshLayout.setRefreshing(false);
                a.loading = false;
                a.findViewById(R.id.loading_indicator).setVisibility(View.GONE);
                if (!r.isSuccess()) a.noMoreData = true;
                if (r.isError()) MarketBase.showToast(0, a, r.message);
                if (a.adapter == null) {
                    a.adapter = new AppCardAdapter(a, a.items);
                    a.recyclerView.setAdapter(a.adapter);
                } else {
                    a.adapter.notifyDataSetChanged();
                }
                a.findViewById(R.id.empty_tip).setVisibility(a.items.isEmpty() ? View.VISIBLE : View.GONE);
                break;
            }
            case 8: {
                MyReplyListActivity a = (MyReplyListActivity) target;
                LoadResult r = (LoadResult) result;
                a.swipeRefresh.setRefreshing(false);
                a.loading = false;
                a.findViewById(R.id.loading_indicator).setVisibility(View.GONE);
                // loadReplies() stays closed after the last page (loading remains set).
                if (!r.isSuccess()) a.loading = true;
                if (r.isError()) MarketBase.showToast(0, a, r.message);
                TextView emptyTip = a.findViewById(R.id.empty_tip);
                if (a.task == null) {
                    a.task = new ReplyAdapter(a, a.items, false, -1, -1, emptyTip);
                    a.recyclerView.setAdapter(a.task);
                } else {
                    a.task.notifyDataSetChanged();
                }
                emptyTip.setVisibility(a.items.isEmpty() ? View.VISIBLE : View.GONE);
                break;
            }
            case 13: {
                UserSearchActivity a = (UserSearchActivity) target;
                LoadResult r = (LoadResult) result;
                a.loading = false;
                a.refreshing = false;
                a.loadingView.setVisibility(View.GONE);
                a.swipeRefresh.setRefreshing(false);
                if (r.isError()) MarketBase.showToast(0, a, r.message);
                if (a.adapter != null) a.adapter.notifyItemRangeInserted(before, a.items.size() - before);
                a.emptyView.setVisibility(a.items.isEmpty() ? View.VISIBLE : View.GONE);
                break;
            }
            case 16: {
                AppVersionListFragment f = (AppVersionListFragment) target;
                LoadResult r = (LoadResult) result;
                f.loading = false;
                f.progressView.setVisibility(View.GONE);
                if (!r.isSuccess()) f.loaded = true;
                if (r.isError()) MarketBase.showToast(0, f.requireContext(), r.message);
                if (f.versionLoader == null) {
                    f.versionLoader = new AppCardAdapter(f.requireContext(), f.versions);
                    f.recyclerView.setAdapter(f.versionLoader);
                } else {
                    f.versionLoader.notifyItemRangeInserted(before, f.versions.size() - before);
                }
                break;
            }
            default: {
                // 10 (off the UI thread, after the user confirmed): deletes the review (result)
                // of MyReviewListActivity and takes its row out; a refusal is already toasted.
                MyReviewListActivity a = (MyReviewListActivity) target;
                Review review = (Review) result;
                if (!MarketApi.deleteReview(review.id)) break;
                a.runOnUiThread(() -> {
                    a.items.remove(review);
                    a.task.notifyDataSetChanged();
                    a.findViewById(R.id.empty_tip).setVisibility(a.items.isEmpty() ? View.VISIBLE : View.GONE);
                    MarketBase.showToast(1, a, "删除成功");
                });
            }
        }
    }

    /** Worker: times a GET of the line's base address; -1 marks a failed line. */
    public final void pingApiAddress() {
        ApiSelectActivity activity = (ApiSelectActivity) target;
        ApiAddress address = (ApiAddress) result;
        OkHttpClient client = HttpHelper.getClient().newBuilder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        long start = System.currentTimeMillis();
        try (Response response = client.newCall(new Request.Builder().url(address.address).build()).execute()) {
            JSONObject json = new JSONObject(response.body().string());
            if (json.optInt("code", -1) != 0) throw new IllegalStateException(json.optString("msg"));
            JSONObject data = json.optJSONObject("data");
            if (data != null && data.has("name")) address.name = data.optString("name");
            address.id = (int) Math.max(0, System.currentTimeMillis() - start);
        } catch (Exception e) {
            address.id = -1;
        }
        activity.runOnUiThread(new DelayedCallRunnable(before, 4, activity));
    }
}
