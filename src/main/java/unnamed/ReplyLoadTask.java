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
                ReplyListFragment f = (ReplyListFragment) target;
                ReplyLoadTask done = new ReplyLoadTask(f, 2);
                done.replies = new ArrayList();
                try {
                    // The page counter advances before the call, even if the call fails.
                    done.result = MarketApi.loadReplies(done.replies, f.page++, f.appId);
                } catch (Exception e) {
                    e.printStackTrace();
                    done.result = LoadResult.error(e.getMessage());
                }
                Activity activity = f.getActivity();
                if (activity != null) activity.runOnUiThread(done);
                return;
            }
            case 1: {
                ReplyInfoActivity a = (ReplyInfoActivity) target;
                ReplyLoadTask done = new ReplyLoadTask(a, 3);
                try {
                    Comment root = MarketApi.getReply(a.fatherId);
                    if (root == null) {
                        done.result = LoadResult.error("评论不存在");
                    } else {
                        ArrayList list = new ArrayList();
                        list.add(root);
                        done.result = MarketApi.loadReplyChildren(list, 1, a.fatherId);
                        a.runOnUiThread(new TaskRunnable(13, a, list));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    done.result = LoadResult.error(e.getMessage());
                }
                a.runOnUiThread(done);
                return;
            }
            case 2: {
                ReplyListFragment f = (ReplyListFragment) target;
                if (!f.isAdded()) return;
                f.swipeRefresh.setRefreshing(false);
                f.loadingIndicator.setVisibility(View.GONE);
                // After an empty page or an error, loading stays set: only a refresh loads again.
                f.loading = !result.isSuccess();
                if (result.isError()) MarketBase.showToast(0, f.requireContext(), result.message);
                f.items.addAll(replies);
                if (f.adapter == null) {
                    f.adapter = new ReplyAdapter(f.requireContext(), f.items, false, -1, f.appId,
                            f.emptyTip);
                    f.recyclerView.setAdapter(f.adapter);
                } else {
                    f.adapter.notifyDataSetChanged();
                }
                f.emptyTip.setVisibility(f.items.isEmpty() ? View.VISIBLE : View.GONE);
                return;
            }
            default: {
                ReplyInfoActivity a = (ReplyInfoActivity) target;
                a.requesting = false;
                a.swipeRefresh.setRefreshing(false);
                a.loadingIndicator.setVisibility(View.GONE);
                // Later pages (ReplyInfoTask) start at 2; an empty or failed first page ends
                // paging.
                a.page = 2;
                a.exhausted = !result.isSuccess();
                if (result.isError()) MarketBase.showToast(0, a, result.message);
            }
        }
    }
}
