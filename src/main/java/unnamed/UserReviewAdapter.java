/*
 * Binds review rows. bind fills the shared parts of a card from a Review, and onBindViewHolder
 * adds the row's actions, which depend on the host's type. The host decides which code
 * BooleanActionListener gets for a delete and whether the vote buttons are wired. It is also the
 * object those listeners and VoteRunnable are given, so deleting and voting are carried out
 * through it rather than by this adapter. items is kept by reference.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import moye.sine.market.R;
import moye.sine.market.SineMarket;
import moye.sine.market.newui.activity.user.MyReviewListActivity;

/**
 * Review rows (newui_cell_review, held by UserCardHolder): author (a tap opens the profile),
 * version, "not counted" badge, stars, text, time, the votes with the user's own vote lit. In
 * MyReviewListActivity (host) every row is the user's own and can be deleted after a confirm
 * (BooleanActionListener 0); in an app's review list (host a ReviewListFragment) the rows vote
 * (VoteRunnable 0) and the user's own row can be deleted (BooleanActionListener 1).
 */
public final class UserReviewAdapter extends RecyclerAdapterBase {
    /**
     * One instance is shared by every bind call, and SimpleDateFormat keeps mutable state. Calls
     * therefore have to stay on one thread, as RecyclerView binding on the UI thread does. bind
     * multiplies review.time by 1000 because Date takes milliseconds.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

    public final Context context;
    public final Object host;
    public final List items;

    public UserReviewAdapter(Context context, Object host, ArrayList items) {
        this.context = context;
        this.host = host;
        this.items = items;
    }

    @Override
    public ViewHolderBase onCreateViewHolder(RecyclerView parent, int viewType) {
        return new UserCardHolder(LayoutInflater.from(context).inflate(R.layout.newui_cell_review, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolderBase holder, int position) {
        // Every item is cast to Review; an entry of any other type throws ClassCastException here.
        Review review = (Review) items.get(position);
        View card = holder.itemView;
        bind(context, card, review);
        // One listener instance is shared by the delete button and both vote buttons of this row.
        MineTouchListener touch = new MineTouchListener();
        UserCardHolder cell = (UserCardHolder) holder;
        cell.avatarView.setOnClickListener(new ActionClickListener(14, cell, review));
        // && binds tighter than ||, so every row is mine in MyReviewListActivity. Elsewhere a row
        // is mine only when both the review's user and the signed-in user exist and their ids
        // match, so a signed-out viewer gets no delete button.
        boolean mine = host instanceof MyReviewListActivity || review.user != null
                && SineMarket.current_user != null && review.user.id == SineMarket.current_user.id;
        View delete = card.findViewById(R.id.delete_btn);
        delete.setVisibility(mine ? View.VISIBLE : View.GONE);
        delete.setOnTouchListener(touch);
        // position is captured when the row is bound, and the dialog's listener receives that
        // value. The cast needs the adapter to be built with a HostActivity context.
        delete.setOnClickListener(v -> ConfirmDialog.newInstance("删除评价", "确定删除这条评价吗？",
                new BooleanActionListener(host, review, position, host instanceof MyReviewListActivity ? 0 : 1),
                "删除", true).show(((HostActivity) context).getSupportFragmentManager(), "dialog"));
        // Vote handlers are set only for a ReviewListFragment host; in MyReviewListActivity the
        // vote buttons get no handlers here.
        if (host instanceof ReviewListFragment) {
            ReviewListFragment controller = (ReviewListFragment) host;
            View up = card.findViewById(R.id.upvote_btn), down = card.findViewById(R.id.downvote_btn);
            up.setOnTouchListener(touch);
            // The vote runs on AsyncExecutor, off the UI thread. 1 is an up vote and -1 a down
            // vote, the same convention as voteState in bind.
            up.setOnClickListener(v -> AsyncExecutor.execute(new VoteRunnable(controller, review, 1, 0)));
            down.setOnTouchListener(touch);
            down.setOnClickListener(v -> AsyncExecutor.execute(new VoteRunnable(controller, review, -1, 0)));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** Fills one review card (time in seconds; vote state 1 up, -1 down). */
    public static void bind(Context context, View card, Review review) {
        ImageView avatar = card.findViewById(R.id.user_avatar);
        // When review.user is null, the avatar and name are not set and keep whatever the view
        // already shows.
        if (review.user != null) {
            Glide.with(context).load(review.user.avatar).transform(new CircleCrop())
                    .placeholder(R.drawable.default_avatar).into(avatar);
            ((TextView) card.findViewById(R.id.user_name)).setText(review.user.displayName);
        }
        TextView version = card.findViewById(R.id.app_version);
        version.setText("版本 " + review.version);
        // The text is always set, but a null or empty version hides the view, so "null" is never
        // seen.
        version.setVisibility(review.version == null || review.version.isEmpty() ? View.GONE : View.VISIBLE);
        card.findViewById(R.id.not_counted_badge).setVisibility(review.counted ? View.GONE : View.VISIBLE);
        int[] stars = {R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5};
        // Stars below review.stars are filled. For example, 3 fills star1 to star3 and outlines
        // star4 and star5; 5 or more fills all of them, and 0 or less fills none.
        for (int i = 0; i < 5; i++) {
            ((ImageView) card.findViewById(stars[i])).setImageResource(
                    i < review.stars ? R.drawable.icon_star : R.drawable.icon_star_outline);
        }
        TextView content = card.findViewById(R.id.review_content);
        content.setText(review.content);
        content.setVisibility(review.content == null || review.content.isEmpty() ? View.GONE : View.VISIBLE);
        ((TextView) card.findViewById(R.id.review_time)).setText(DATE_FORMAT.format(new Date(review.time * 1000L)));
        ((TextView) card.findViewById(R.id.upvote_count)).setText(String.valueOf(review.upvotes));
        ((TextView) card.findViewById(R.id.downvote_count)).setText(String.valueOf(review.downvotes));
        // Alpha marks the user's own vote. voteState 1 gives up 1.0 and down 0.5; -1 gives up 0.5
        // and down 1.0; any other value leaves both at 0.7.
        card.findViewById(R.id.upvote_icon).setAlpha(review.voteState == 1 ? 1.0f : review.voteState == -1 ? 0.5f : 0.7f);
        card.findViewById(R.id.downvote_icon).setAlpha(review.voteState == -1 ? 1.0f : review.voteState == 1 ? 0.5f : 0.7f);
    }
}
