package o4;

import android.content.Intent;

import java.util.ArrayList;

import moye.sine.market.R;
import moye.sine.market.activity.app.ReplyInfoActivity;
import moye.sine.market.activity.app.SendReplyActivity;

import unnamed.Comment;
import unnamed.LoadResult;
import unnamed.MarketApi;
import unnamed.MarketBase;
import unnamed.ReplyAdapter;

/**
 * Loads the next page (activity.page) of the replies under activity.fatherId, off the UI thread. The first page starts
 * with the comment itself, the row ReplyAdapter shows as the parent. Mode 1 is the screen's first load: it also points
 * the send-reply button at SendReplyActivity, whose result reloads the thread.
 */
public final class ReplyLoader implements Runnable {
    public final ReplyInfoActivity activity;
    public final int mode;

    public ReplyLoader(ReplyInfoActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
        // Built on the UI thread just before it is queued, so no second load starts meanwhile.
        activity.loading = true;
    }

    @Override
    public void run() {
        int page = activity.page;
        ArrayList<Comment> got = new ArrayList<>();
        LoadResult result;
        try {
            Comment root = page == 1 ? MarketApi.getReply(activity.fatherId) : null;
            if (page == 1 && root == null) {
                result = LoadResult.error("评论不存在");
            } else {
                if (root != null) got.add(root);
                result = MarketApi.loadReplyChildren(got, page, activity.fatherId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = LoadResult.error(e.getMessage());
        }
        LoadResult done = result;
        activity.runOnUiThread(() -> showReplies(got, done));
    }

    /** UI thread: the page joins the list; after an empty page or an error only a refresh loads again. */
    private void showReplies(ArrayList<Comment> got, LoadResult result) {
        activity.swipeRefresh.setRefreshing(false);
        activity.replies.addAll(got);
        if (activity.adapter == null) {
            activity.adapter = new ReplyAdapter(activity, activity.replies, false, activity.fatherId, -1, null);
            activity.recyclerView.setAdapter(activity.adapter);
        } else {
            activity.adapter.notifyDataSetChanged();
        }
        if (result.isSuccess()) activity.page++;
        activity.loading = !result.isSuccess();
        if (result.isError()) MarketBase.showToast(0, activity, result.message);
        if (mode == 1) {
            activity.findViewById(R.id.send_reply_btn).setOnClickListener(v -> activity.startActivityForResult(
                    new Intent(activity, SendReplyActivity.class).putExtra("fatherid", activity.fatherId), 1));
        }
    }
}
