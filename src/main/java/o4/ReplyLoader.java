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
        ReplyInfoActivity a = activity;
        a.swipeRefresh.setRefreshing(false);
        a.replies.addAll(got);
        if (a.adapter == null) {
            a.adapter = new ReplyAdapter(a, a.replies, false, a.fatherId, -1, null);
            a.recyclerView.setAdapter(a.adapter);
        } else {
            a.adapter.notifyDataSetChanged();
        }
        if (result.isSuccess()) a.page++;
        a.loading = !result.isSuccess();
        if (result.isError()) MarketBase.showToast(0, a, result.message);
        if (mode == 1) {
            a.findViewById(R.id.send_reply_btn).setOnClickListener(v -> a.startActivityForResult(
                    new Intent(a, SendReplyActivity.class).putExtra("fatherid", a.fatherId), 1));
        }
    }
}
