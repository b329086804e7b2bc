package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import moye.sine.market.newui.activity.reply.ReplyInfoActivity;
import moye.sine.market.newui.activity.user.UserInfoActivity;

/**
 * Taps on the parts of a reply card: 0 the card (opens the reply's thread), 1 the quoted
 * source's review and 2 the reply's own review (the review's details, ReviewFragment), 3 the
 * mentioned user, 4 the quoted source reply (opens its thread). With pref_transition_reply on, a
 * thread opens with a shared-element transition of the tapped card.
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
            case 2: {
                ReviewFragment review = new ReviewFragment();
                Bundle args = new Bundle();
                args.putInt("review_id", (code == 1 ? comment.fatherReply : comment).senderReview.id);
                review.setArguments(args);
                review.show(((HostActivity) adapter.context).getSupportFragmentManager(), "dialog");
                return;
            }
            case 3:
                intent = new Intent(adapter.context, UserInfoActivity.class);
                intent.putExtra("userid", comment.mentionedUser.id);
                intent.putExtra("user_avatar", comment.mentionedUser.avatar);
                break;
            default:
                intent = new Intent(adapter.context, ReplyInfoActivity.class);
                intent.putExtra("fatherid", comment.fatherReply.id);
        }
        if (code != 3 && PrefsHelper.getBoolean("pref_transition_reply", false) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            adapter.context.startActivity(intent, TransitionOptions.makeSceneTransition((Activity) adapter.context, view, "card").toBundle());
            return;
        }
        adapter.context.startActivity(intent);
    }
}
