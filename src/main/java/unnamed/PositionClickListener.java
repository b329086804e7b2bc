package unnamed;

import android.view.View;

/**
 * Code 1: in a child list a tap on a card opens the reply menu (that list has no long press).
 */
public final class PositionClickListener implements View.OnClickListener {
    public final int position;
    public final int code;
    public final ReplyAdapter adapter;
    public final Comment comment;

    public PositionClickListener(int position, int code, ReplyAdapter adapter, Comment comment) {
        this.position = position;
        this.code = code;
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View view) {
        adapter.showReplyDialog(comment, position);
    }
}
