/*
 * Dispatches on code to one of several screens and casts target and result to the types that code
 * implies, so each caller must pair a code with matching objects or the cast throws. Most branches
 * reset the screen's loading flags and spinners, mark paging finished on any non-success result,
 * and toast an error message. They then either create the list adapter on first use or notify the
 * existing one. Codes 3 and 10 block on the network and must run on a worker; every other code
 * touches views and must run on the UI thread.
 */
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

    /**
     * Holds the list size before the load, where insert notifications start; for code 3 it is
     * instead the line's index, passed on to the UI step.
     */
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
                PageListActivity activity = (PageListActivity) target;
                LoadResult loadResult = (LoadResult) result;
                // Both an empty page and an error stop further paging; only SUCCESS leaves it
                // open.
                if (!loadResult.isSuccess()) activity.noMore = true;
                if (loadResult.isError()) MarketBase.showToast(0, activity, loadResult.message);
                // The first finished load creates the adapter over the activity's own items list;
                // later loads reuse it.
                if (activity.adapter == null) {
                    activity.adapter = new PageListAdapter(activity, activity.items);
                    activity.recyclerView.setAdapter(activity.adapter);
                } else {
                    // The first page may replace cached rows, so the whole list is rebound.
                    activity.adapter.notifyDataSetChanged();
                }
                activity.onLoadFinished();
                break;
            }
            case 2: {
                AppSearchActivity activity = (AppSearchActivity) target;
                LoadResult loadResult = (LoadResult) result;
                // Clears the in-flight flag before anything else, so this result no longer blocks
                // a later request.
                activity.inFlight = false;
                activity.loadingIndicator.setVisibility(View.GONE);
                activity.swipeRefresh.setRefreshing(false);
                if (!loadResult.isSuccess()) activity.exhausted = true;
                if (loadResult.isError()) MarketBase.showToast(0, activity, loadResult.message);
                // For example, 11 items before and 21 after inserts rows 11 to 20, and an empty
                // page inserts a range of 0.
                activity.adapter.notifyItemRangeInserted(before, activity.items.size() - before);
                // Item 0 is the search bar, so one item means no results.
                activity.emptyTip.setVisibility(activity.items.size() <= 1 ? View.VISIBLE : View.GONE);
                break;
            }
            case 3:
                pingApiAddress();
                break;
            case 5: {
                AppHistoryListActivity activity = (AppHistoryListActivity) target;
                LoadResult loadResult = (LoadResult) result;
                activity.swipeRefreshLayout.setRefreshing(false);
                activity.loading = false;
                activity.findViewById(R.id.loading_indicator).setVisibility(View.GONE);
                if (!loadResult.isSuccess()) activity.noMoreData = true;
                if (loadResult.isError()) MarketBase.showToast(0, activity, loadResult.message);
                if (activity.adapter == null) {
                    activity.adapter = new AppCardAdapter(activity, activity.items);
                    activity.recyclerView.setAdapter(activity.adapter);
                } else {
                    activity.adapter.notifyDataSetChanged();
                }
                // Unlike the search screen, this list has no header row, so the empty tip shows
                // only when items is empty.
                activity.findViewById(R.id.empty_tip).setVisibility(activity.items.isEmpty() ? View.VISIBLE : View.GONE);
                break;
            }
            case 8: {
                MyReplyListActivity activity = (MyReplyListActivity) target;
                LoadResult loadResult = (LoadResult) result;
                activity.swipeRefresh.setRefreshing(false);
                activity.loading = false;
                activity.findViewById(R.id.loading_indicator).setVisibility(View.GONE);
                // loadReplies() stays closed after the last page (loading remains set).
                if (!loadResult.isSuccess()) activity.loading = true;
                if (loadResult.isError()) MarketBase.showToast(0, activity, loadResult.message);
                TextView emptyTip = activity.findViewById(R.id.empty_tip);
                if (activity.task == null) {
                    activity.task = new ReplyAdapter(activity, activity.items, false, -1, -1, emptyTip);
                    activity.recyclerView.setAdapter(activity.task);
                } else {
                    activity.task.notifyDataSetChanged();
                }
                emptyTip.setVisibility(activity.items.isEmpty() ? View.VISIBLE : View.GONE);
                break;
            }
            case 13: {
                UserSearchActivity activity = (UserSearchActivity) target;
                LoadResult loadResult = (LoadResult) result;
                activity.loading = false;
                activity.refreshing = false;
                activity.loadingView.setVisibility(View.GONE);
                activity.swipeRefresh.setRefreshing(false);
                if (loadResult.isError()) MarketBase.showToast(0, activity, loadResult.message);
                // The insert starts one past the old size and counts items.size() - before; for
                // example, 5 before and 12 after inserts 7 rows from index 6. Without an adapter,
                // nothing is notified.
                if (activity.adapter != null) activity.adapter.notifyItemRangeInserted(before + 1, activity.items.size() - before);
                activity.emptyView.setVisibility(activity.items.isEmpty() ? View.VISIBLE : View.GONE);
                break;
            }
            case 16: {
                AppVersionListFragment fragment = (AppVersionListFragment) target;
                LoadResult loadResult = (LoadResult) result;
                fragment.loading = false;
                fragment.progressView.setVisibility(View.GONE);
                if (!loadResult.isSuccess()) fragment.loaded = true;
                if (loadResult.isError()) MarketBase.showToast(0, fragment.requireContext(), loadResult.message);
                if (fragment.versionAdapter == null) {
                    fragment.versionAdapter = new AppCardAdapter(fragment.requireContext(), fragment.versions);
                    fragment.recyclerView.setAdapter(fragment.versionAdapter);
                } else {
                    // Unlike codes 1 and 5, this branch inserts only the new range instead of
                    // rebinding the whole list.
                    fragment.versionAdapter.notifyItemRangeInserted(before, fragment.versions.size() - before);
                }
                break;
            }
            default: {
                // 10 (off the UI thread, after the user confirmed): deletes the review (result)
                // of MyReviewListActivity and takes its row out; a refusal is already toasted.
                MyReviewListActivity activity = (MyReviewListActivity) target;
                Review review = (Review) result;
                // A false result from deleteReview ends the task without touching the list or the
                // views.
                if (!MarketApi.deleteReview(review.id)) break;
                // The removal and refresh are posted to the UI thread because this branch runs on
                // a worker; remove takes out the first element equal to review.
                activity.runOnUiThread(() -> {
                    activity.items.remove(review);
                    activity.task.notifyDataSetChanged();
                    activity.findViewById(R.id.empty_tip).setVisibility(activity.items.isEmpty() ? View.VISIBLE : View.GONE);
                    MarketBase.showToast(1, activity, "删除成功");
                });
            }
        }
    }

    /** Worker: times a GET of the line's base address; -1 marks a failed line. */
    public final void pingApiAddress() {
        ApiSelectActivity activity = (ApiSelectActivity) target;
        ApiAddress address = (ApiAddress) result;
        // newBuilder keeps the shared client's settings but overrides both timeouts to 5 seconds,
        // so an unresponsive line fails within roughly that limit.
        OkHttpClient client = HttpHelper.getClient().newBuilder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        // The clock starts before the call, so the latency covers connecting, the request, and
        // reading and parsing the body.
        long start = System.currentTimeMillis();
        // try-with-resources closes the response on every path, including the throw for a bad
        // code.
        try (Response response = client.newCall(new Request.Builder().url(address.address).build()).execute()) {
            JSONObject json = new JSONObject(response.body().string());
            // A body whose code is missing (read as -1) or not 0 counts as a failure even when the
            // HTTP call itself succeeded.
            if (json.optInt("code", -1) != 0) throw new IllegalStateException(json.optString("msg"));
            JSONObject data = json.optJSONObject("data");
            // The server may give the line a name in data.name; without one, the existing name is
            // kept.
            if (data != null && data.has("name")) address.name = data.optString("name");
            // Math.max keeps the value from going negative if the wall clock steps back; for
            // example, start 1000 and end 1137 gives 137 ms.
            address.latencyMs = (int) Math.max(0, System.currentTimeMillis() - start);
        } catch (Exception e) {
            // Any failure, such as a timeout, invalid JSON or an unreadable body, marks the line
            // -1.
            address.latencyMs = -1;
        }
        // Runs after either outcome, handing the line's index to DelayedCallRunnable code 4 on the
        // UI thread.
        activity.runOnUiThread(new DelayedCallRunnable(before, 4, activity));
    }
}
