package unnamed;

import android.view.View;

import java.util.ArrayList;

import moye.sine.market.newui.activity.reply.ReplyInfoActivity;

/**
 * Next page of a comment thread (ScrollLoadListener kind 4). Code 0 loads the page off the UI
 * thread, code 1 adds it to the list on the UI thread; an empty or failed page ends paging.
 */
public final class ReplyInfoTask implements Runnable {
    public final ReplyInfoActivity activity;
    public final int code;
    public LoadResult result;
    public ArrayList replies;

    public ReplyInfoTask(ReplyInfoActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void run() {
        if (code == 0) {
            ReplyInfoTask done = new ReplyInfoTask(activity, 1);
            done.replies = new ArrayList();
            try {
                done.result = MarketApi.loadReplyChildren(done.replies, activity.page, activity.fatherId);
            } catch (Exception e) {
                e.printStackTrace();
                done.result = LoadResult.error(e.getMessage());
            }
            activity.runOnUiThread(done);
            return;
        }
        if (activity.isDestroyed()) return;
        activity.requesting = false;
        activity.loadingIndicator.setVisibility(View.GONE);
        if (result.isSuccess()) activity.page++;
        else activity.exhausted = true;
        if (result.isError()) MarketBase.showToast(0, activity, result.message);
        if (replies.isEmpty()) return;
        activity.replies.addAll(replies);
        if (activity.adapter != null) activity.adapter.notifyDataSetChanged();
    }
}
