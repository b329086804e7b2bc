package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * The reply bar's buttons: 0 send the typed reply, 1 pick a user to mention (@). As a Runnable,
 * code 2 sends off the UI thread and code 3 shows the outcome on it.
 */
public final class BarClickListener implements View.OnClickListener, Runnable {
    public final ReplyAdapter adapter;
    public final ReplyBarHolder bar;
    public final int code;
    /** Codes 2 and 3: the text sent and the new reply's id (-1 = failed). */
    public String text;
    public int replyId = -1;

    public BarClickListener(ReplyAdapter adapter, ReplyBarHolder bar, int code) {
        this.adapter = adapter;
        this.bar = bar;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        if (code == 1) {
            SearchFragment fragment = new SearchFragment();
            fragment.replyBinding = new ReplyBinding(adapter, bar);
            fragment.show(((HostActivity) adapter.context).getSupportFragmentManager(), "dialog");
            return;
        }
        String content = bar.replyInput.getText().toString();
        if (content.trim().isEmpty()) {
            MarketBase.showToast(0, adapter.context, "请输入评论内容");
            return;
        }
        // Disabled until the outcome arrives, so one tap sends one reply.
        bar.sendButton.setEnabled(false);
        BarClickListener task = new BarClickListener(adapter, bar, 2);
        task.text = content;
        AsyncExecutor.execute(task);
    }

    @Override
    public void run() {
        if (code == 2) {
            // A top-level list carries the app id; in a thread the reply goes under its root.
            int appId = adapter.parentId == -1 ? adapter.appId
                    : ((Comment) adapter.comments.get(0)).appId;
            int mention = bar.mentionUser != null ? bar.mentionUser.id : 0;
            BarClickListener done = new BarClickListener(adapter, bar, 3);
            done.replyId = MarketApi.sendReply(appId, adapter.parentId, mention, text);
            ((Activity) adapter.context).runOnUiThread(done);
            return;
        }
        bar.sendButton.setEnabled(true);
        // sendReply has already shown why a send failed.
        if (replyId != -1) {
            bar.replyInput.setText("");
            bar.replyInput.setHint("发表评论");
            bar.mentionUser = null;
            ReplyAdapter.bindMentionState(bar);
            MarketBase.showToast(1, adapter.context, "发送成功");
        }
    }
}
