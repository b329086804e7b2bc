package unnamed;

import android.app.Activity;

/**
 * Deletes a reply from the reply menu. 1 (off the UI thread): asks the server to delete comment.
 * 0 (UI thread): shows the server's answer (message) and takes the row out of the list: comment
 * sits at index of adapter.comments and is drawn at adapter position.
 */
public final class ReplyDeleteTask implements Runnable {
    public final ReplyAdapter adapter;
    public final Comment comment;
    public final int position;
    public final int index;
    public final int kind;
    public String message;

    public ReplyDeleteTask(ReplyAdapter adapter, Comment comment, int position, int index, int kind) {
        this.adapter = adapter;
        this.comment = comment;
        this.position = position;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                ReplyDeleteTask result = new ReplyDeleteTask(adapter, comment, position, index, 0);
                result.message = MarketApi.deleteReply(comment.id);
                if (adapter.context instanceof Activity) {
                    ((Activity) adapter.context).runOnUiThread(result);
                }
                return;
            }
            default:
                if (message != null && !message.isEmpty()) {
                    MarketBase.showToast(0, adapter.context, message);
                }
                // The row is dropped only if the list still holds this reply there.
                if (index < adapter.comments.size() && adapter.comments.get(index) == comment) {
                    adapter.comments.remove(index);
                    adapter.notifyItemRemoved(position);
                }
        }
    }
}
