package unnamed;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;

import moye.sine.market.newui.activity.reply.ReplyInfoActivity;

/**
 * Loads replies off the UI thread. Mode 0: the next page of an app's replies (target
 * ReplyListFragment). Mode 1: a thread, its root reply followed by the first page of the replies
 * under it (target ReplyInfoActivity; TaskRunnable 13 shows them). Modes 2 and 3 are their UI
 * steps.
 */
public final class ReplyLoadTask implements Runnable {
    public final Object target;
    public final int mode;
    /** UI steps: the outcome of the load, and (mode 2) the replies of the page. */
    public LoadResult result;
    public ArrayList replies;

    public ReplyLoadTask(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                ReplyListFragment fragment = (ReplyListFragment) target;
                ReplyLoadTask done = new ReplyLoadTask(fragment, 2);
                done.replies = new ArrayList();
                try {
                    // The page counter advances before the call, even if the call fails.
                    done.result = MarketApi.loadReplies(done.replies, fragment.page++, fragment.appId);
                } catch (Exception e) {
                    e.printStackTrace();
                    done.result = LoadResult.error(e.getMessage());
                }
                Activity activity = fragment.getActivity();
                if (activity != null) activity.runOnUiThread(done);
                return;
            }
            case 1: {
                ReplyInfoActivity activity = (ReplyInfoActivity) target;
                ReplyLoadTask done = new ReplyLoadTask(activity, 3);
                try {
                    Comment root = MarketApi.getReply(activity.fatherId);
                    if (root == null) {
                        done.result = LoadResult.error("评论不存在");
                    } else {
                        ArrayList list = new ArrayList();
                        list.add(root);
                        done.result = MarketApi.loadReplyChildren(list, 1, activity.fatherId);
                        activity.runOnUiThread(new TaskRunnable(13, activity, list));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    done.result = LoadResult.error(e.getMessage());
                }
                activity.runOnUiThread(done);
                return;
            }
            case 2: {
                ReplyListFragment fragment = (ReplyListFragment) target;
                if (!fragment.isAdded()) return;
                fragment.swipeRefresh.setRefreshing(false);
                fragment.loadingIndicator.setVisibility(View.GONE);
                // After an empty page or an error, loading stays set: only a refresh loads again.
                fragment.loading = !result.isSuccess();
                if (result.isError()) MarketBase.showToast(0, fragment.requireContext(), result.message);
                fragment.items.addAll(replies);
                if (fragment.adapter == null) {
                    fragment.adapter = new ReplyAdapter(fragment.requireContext(), fragment.items, false, -1, fragment.appId,
                            fragment.emptyTip);
                    fragment.recyclerView.setAdapter(fragment.adapter);
                } else {
                    fragment.adapter.notifyDataSetChanged();
                }
                fragment.emptyTip.setVisibility(fragment.items.isEmpty() ? View.VISIBLE : View.GONE);
                return;
            }
            default: {
                ReplyInfoActivity activity = (ReplyInfoActivity) target;
                activity.requesting = false;
                activity.swipeRefresh.setRefreshing(false);
                activity.loadingIndicator.setVisibility(View.GONE);
                // Later pages (ReplyInfoTask) start at 2; an empty or failed first page ends
                // paging.
                activity.page = 2;
                activity.exhausted = !result.isSuccess();
                if (result.isError()) MarketBase.showToast(0, activity, result.message);
            }
        }
    }
}
