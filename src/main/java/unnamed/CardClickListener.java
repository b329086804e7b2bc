package unnamed;

import android.content.Intent;
import android.view.View;

import moye.sine.market.newui.activity.reply.ReplyInfoActivity;
import moye.sine.market.newui.activity.user.UserInfoActivity;

/**
 * Taps on the parts of a reply card: 0 the card (opens the reply's thread), 1 the quoted
 * source's review and 2 the reply's own review (review details, not joined yet), 3 the mentioned
 * user, 4 the quoted source reply (opens its thread).
 */
public final class CardClickListener implements View.OnClickListener {
    public final ReplyAdapter adapter;
    public final Comment comment;
    public final int code;

    public CardClickListener(ReplyAdapter adapter, Comment comment, int code) {
        this.adapter = adapter;
        this.comment = comment;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (code) {
            case 0:
                intent = new Intent(adapter.context, ReplyInfoActivity.class);
                intent.putExtra("fatherid", comment.id);
                break;
            case 1:
            case 2:
                throw new UnsupportedOperationException("not joined yet");
            case 3:
                intent = new Intent(adapter.context, UserInfoActivity.class);
                intent.putExtra("userid", comment.mentionedUser.id);
                intent.putExtra("user_avatar", comment.mentionedUser.avatar);
                break;
            default:
                intent = new Intent(adapter.context, ReplyInfoActivity.class);
                intent.putExtra("fatherid", comment.fatherReply.id);
        }
        adapter.context.startActivity(intent);
    }
}
