/*
 * Shows a list of comments with one reply-input bar, in either a top-level list (parentId -1) or a
 * child list under one parent comment. getItemCount adds one row for the bar, getItemViewType
 * decides where the bar sits, and onBindViewHolder maps each other position back to an index in
 * comments. In a top-level list the bar is row 0 and row n shows comments[n-1]. In a child list
 * row 0 is the parent comment (comments[0]), row 1 is the bar and row n≥2 shows comments[n-1].
 * Every bind resets or clears each view and listener it may have set earlier, because holders are
 * reused across rows.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import moye.sine.market.R;

public final class ReplyAdapter extends RecyclerAdapterBase
{
    /**
     * Shared by all adapters; times are rendered as year-month-day hour:minute.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    /**
     * One span instance shrinks badge text to 0.66 of the name size; it is attached to both badge
     * ranges.
     */
    public static final RelativeSizeSpan SIZE_SPAN = new RelativeSizeSpan(0.66f);
    /**
     * A single touch listener shared by every clickable view the adapter binds.
     */
    public final MineTouchListener touchListener;

    public final Context context;
    public final List comments;
    public final boolean isChildList;
    public final int appId;
    public final int parentId;
    public final TextView emptyView;
    public final int avatarSize;


    public ReplyAdapter(Context context, ArrayList comments, boolean isChildList, int parentId, int appId, TextView emptyView)
    {
        this.touchListener = new MineTouchListener();

        this.context = context;
        this.comments = comments;
        this.isChildList = isChildList;
        this.appId = appId;
        this.parentId = parentId;
        this.emptyView = emptyView;

        // 40dp converted to pixels for the avatar request, e.g. density 2.0 gives 80px.
        this.avatarSize = (int) (40 * context.getResources().getDisplayMetrics().density);
    }


    // ======================== 创建 ViewHolder ========================

    @Override
    public final ViewHolderBase onCreateViewHolder(RecyclerView parent, int viewType)
    {
        // Type 0 is the reply bar and every other type is a comment card, matching
        // getItemViewType.
        if (viewType == 0)
        {
            View view = LayoutInflater.from(context).inflate(R.layout.newui_cell_reply_bar, parent, false);
            return new ReplyBarHolder(view);
        }
        else
        {
            View view = LayoutInflater.from(context).inflate(R.layout.newui_cell_reply_card, parent, false);
            return new ReplyCardHolder(view);
        }
    }


    // ======================== 绑定数据 ========================

    @Override
    public final void onBindViewHolder(ViewHolderBase holder, int position)
    {
        if (holder instanceof ReplyBarHolder)
        {
            ReplyBarHolder barHolder = (ReplyBarHolder) holder;
            barHolder.sendButton.setOnTouchListener(touchListener);
            barHolder.sendButton.setOnClickListener(new BarClickListener(this, barHolder, 0));
            barHolder.atButton.setOnTouchListener(touchListener);
            barHolder.atButton.setOnClickListener(new BarClickListener(this, barHolder, 1));
            barHolder.atButton.setOnLongClickListener(new CopyLongClickListener(1, this, barHolder));
            // Sets the at-button icon from whether a mention target is already chosen on this bar.
            bindMentionState(barHolder);
            // Without a token the input is disabled and the listeners set just above are removed.
            // This must stay after them or they would be re-attached. A bar bound so before a
            // login is enabled again and loses the prompt.
            if (PrefsHelper.getString("token", "").isEmpty())
            {
                barHolder.replyInput.setEnabled(false);
                barHolder.replyInput.setText("请先登录");
                barHolder.sendButton.setOnClickListener(null);
                barHolder.atButton.setOnClickListener(null);
                barHolder.atButton.setOnLongClickListener(null);
            }
            else if (!barHolder.replyInput.isEnabled())
            {
                barHolder.replyInput.setEnabled(true);
                barHolder.replyInput.setText("");
            }
            return;
        }

        if (holder instanceof ReplyCardHolder)
        {
            // Worked mapping for a child list with 3 comments: row 0 gives 0, row 1 stays -1 (the
            // bar), row 2 gives 1 and row 3 gives 2; in a top-level list row 3 gives 2.
            int commentIdx = -1;
            if (parentId != -1)
            {
                if (position == 0)
                {
                    commentIdx = 0;
                }
                else if (position > 1)
                {
                    commentIdx = position - 1;
                }
            }
            else
            {
                commentIdx = position - 1;
            }

            Comment comment = null;
            // An index outside comments leaves comment null, and the bind stops without touching
            // the holder.
            if (commentIdx >= 0 && commentIdx < comments.size())
            {
                comment = (Comment) comments.get(commentIdx);
            }
            if (comment == null) return;

            ReplyCardHolder cardHolder = (ReplyCardHolder) holder;

            // The row is kept on the holder; the source-comment test below reads it back.
            cardHolder.position = position;
            cardHolder.itemView.setScaleX(1.0f);
            cardHolder.itemView.setScaleY(1.0f);

            try
            {
                // Avatar loads circle-cropped at avatarSize pixels with a placeholder; an
                // exception while building the load is printed and the rest of the card still
                // binds.
                Glide.with(context).load(comment.sender.avatar).apply(
                    new RequestOptions().transform(new CircleCrop()).override(avatarSize, avatarSize)
                    .centerCrop().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.default_avatar)
                ).into(cardHolder.avatarView);
            }
            catch (Exception e) { e.printStackTrace(); }

            cardHolder.deviceText.setText("设备：" + comment.sendDevices);

            // The display name is followed by a space, and badges are appended after it.
            StringBuilder sb = new StringBuilder().append(comment.sender.displayName).append(" ");
            SpannableStringBuilder nameBuilder = new SpannableStringBuilder(sb.toString());

            if (!comment.official.isEmpty())
            {
                String badge = comment.official;
                if (badge != null && !badge.isEmpty())
                {
                    // Example: for name "Ann" the builder is "Ann " (length 4); appending a
                    // two-character badge gives " XX  ", so start is 4, end is 9 and the badge
                    // spans 4 to 8.
                    int start = nameBuilder.length();
                    nameBuilder.append(" ").append(comment.official).append("  ");
                    int end = nameBuilder.length();
                    // The span ends at end-1 so the last appended space stays outside the badge
                    // and separates it from what follows.
                    if (end > start && end > 0)
                    {
                        nameBuilder.setSpan(new BadgeSpan(Color.WHITE, Color.argb(255, 188, 188, 88)), start, end - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        nameBuilder.setSpan(SIZE_SPAN, start, end - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            // The viewer's own comments get a second badge in a red tone, built the same way as
            // the official badge.
            if (comment.isMine)
            {
                int start = nameBuilder.length();
                nameBuilder.append(" 我  ");
                int end = nameBuilder.length();
                if (end > start && end > 0)
                {
                    nameBuilder.setSpan(new BadgeSpan(Color.WHITE, Color.argb(255, 188, 88, 88)), start, end - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    nameBuilder.setSpan(SIZE_SPAN, start, end - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            cardHolder.nameText.setText(nameBuilder);

            try
            {
                // Encoded content is URL-decoded first; a decode or display error shows a failure
                // message in the danger colour.
                String content = comment.encoded ? URLDecoder.decode(comment.content) : comment.content;
                cardHolder.contentText.setText(content);
                AppUtils.linkifyTextViews(cardHolder.contentText);
            }
            catch (Exception e)
            {
                cardHolder.contentText.setText("[评论解析失败]");
                cardHolder.contentText.setTextColor(ContextCompat.getColor(context, R.color.danger_text));
            }

            // The mention row shows only when a user is mentioned; otherwise it is hidden and its
            // listeners are removed, so a reused holder keeps no earlier comment's handlers.
            if (comment.mentionedUser != null)
            {
                cardHolder.attachmentLayout.setVisibility(View.VISIBLE);
                cardHolder.attachmentText.setText(comment.mentionedUser.displayName);
                cardHolder.attachmentLayout.setOnTouchListener(touchListener);
                cardHolder.attachmentLayout.setOnClickListener(new CardClickListener(this, comment, 3));
            }
            else
            {
                cardHolder.attachmentLayout.setVisibility(View.GONE);
                cardHolder.attachmentLayout.setOnClickListener(null);
                cardHolder.attachmentLayout.setOnTouchListener(null);
            }

            // comment.sendTime is passed as a Number, so SimpleDateFormat reads it as epoch
            // milliseconds.
            String timeStr = DATE_FORMAT.format(Long.valueOf(comment.sendTime));
            // The parent card at row 0 of a child list is labelled as the parent. Other cards get
            // a reply-count hint line above the time only when they are top-level comments
            // (fatherReplyId -1).
            if (parentId != -1 && position == 0)
            {
                cardHolder.timeText.setText("父评论 | " + timeStr);
            }
            else
            {
                String replyHint = "";
                if (comment.fatherReplyId == -1)
                {
                    StringBuilder hintSb = new StringBuilder().append("点击查看").append(comment.childCount).append("个回复\n");
                    replyHint = hintSb.toString();
                }
                cardHolder.timeText.setText(replyHint + timeStr);
            }

            // The avatar is clickable on every card, including the parent card.
            cardHolder.avatarView.setOnClickListener(new ClickDispatcher(this, comment, cardHolder, 2));

            // The parent card at row 0 of a child list takes no clicks. Other cards get click type
            // 0; in a child list that listener is then replaced by a position-aware one and
            // long-click is removed, while top-level cards get a long-click that carries the row.
            if (parentId != -1 && position == 0)
            {
                cardHolder.cardView.setOnClickListener(null);
                cardHolder.cardView.setOnTouchListener(null);
            }
            else
            {
                cardHolder.cardView.setOnTouchListener(touchListener);
                cardHolder.cardView.setOnClickListener(new CardClickListener(this, comment, 0));
                if (isChildList)
                {
                    cardHolder.cardView.setOnLongClickListener(null);
                    cardHolder.cardView.setOnClickListener(new PositionClickListener(position, 1, this, comment));
                }
                else
                {
                    cardHolder.cardView.setOnLongClickListener(new ItemLongClickListener(this, comment, position));
                }
            }

            // A quoted source is shown only for a reply whose target is not the list's parent, and
            // never on the parent card itself. Example: with parentId 10, fatherReplyId 10 shows
            // nothing and 12 shows a source; in a top-level list any fatherReplyId other than -1
            // shows one.
            boolean hasSrcComment = (comment.fatherReplyId != -1
                    && (comment.fatherReplyId != parentId
                        && (parentId == -1 || cardHolder.position != 0)));

            if (hasSrcComment)
            {
                cardHolder.sourceLayout.setVisibility(View.VISIBLE);
                // A null source means it was removed: the text says so and a listener left from an
                // earlier comment in this holder is cleared.
                if (comment.fatherReply == null)
                {
                    cardHolder.sourceText.setText("[源评论已删除]");
                    cardHolder.sourceLayout.setOnClickListener(null);
                }
                else
                {
                    StringBuilder srcSb = new StringBuilder().append(comment.fatherReply.sender.displayName).append("：").append(comment.fatherReply.content);
                    cardHolder.sourceText.setText(srcSb.toString());
                    cardHolder.sourceLayout.setOnTouchListener(touchListener);
                    cardHolder.sourceLayout.setOnClickListener(new CardClickListener(this, comment, 4));
                }

                // The source author's review row needs both a source and a review on it. Stars are
                // rating filled then empty up to five, e.g. rating 3 gives ★★★☆☆ followed by the
                // app version.
                if (comment.fatherReply != null && comment.fatherReply.senderReview != null)
                {
                    cardHolder.sourceRatingLayout.setVisibility(View.VISIBLE);
                    StringBuilder stars = new StringBuilder();
                    int rating = comment.fatherReply.senderReview.rating;
                    for (int i = 0; i < rating; i++) stars.append("★");
                    for (int i = rating; i < 5; i++) stars.append("☆");
                    stars.append(" | 版本 ").append(comment.fatherReply.senderReview.appVersion);
                    cardHolder.sourceRatingText.setText("评分：".concat(stars.toString()));
                    // Only a known review (positive id) makes the rating row clickable.
                    if (comment.fatherReply.senderReview.id > 0)
                    {
                        cardHolder.sourceRatingLayout.setOnTouchListener(touchListener);
                        cardHolder.sourceRatingLayout.setOnClickListener(new CardClickListener(this, comment, 1));
                    }
                    else
                    {
                        cardHolder.sourceRatingLayout.setOnClickListener(null);
                        cardHolder.sourceRatingLayout.setOnTouchListener(null);
                    }
                }
                else
                {
                    cardHolder.sourceRatingLayout.setVisibility(View.GONE);
                }
            }
            else
            {
                cardHolder.sourceLayout.setVisibility(View.GONE);
                cardHolder.sourceRatingLayout.setVisibility(View.GONE);
            }

            // The sender's own review is shown the same way, opening with click type 2 instead of
            // 1 and needing a positive review id to be clickable.
            if (comment.senderReview != null)
            {
                cardHolder.ratingLayout.setVisibility(View.VISIBLE);
                StringBuilder stars = new StringBuilder();
                int rating = comment.senderReview.rating;
                for (int i = 0; i < rating; i++) stars.append("★");
                for (int i = rating; i < 5; i++) stars.append("☆");
                stars.append(" | 版本 ").append(comment.senderReview.appVersion);
                cardHolder.ratingText.setText("评分：".concat(stars.toString()));
                if (comment.senderReview.id > 0)
                {
                    cardHolder.ratingLayout.setOnTouchListener(touchListener);
                    cardHolder.ratingLayout.setOnClickListener(new CardClickListener(this, comment, 2));
                }
                else
                {
                    cardHolder.ratingLayout.setOnClickListener(null);
                    cardHolder.ratingLayout.setOnTouchListener(null);
                }
            }
            else
            {
                cardHolder.ratingLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Full-opacity active icon when a mention user is set, the plain icon at 0.8 alpha when not.
     */
    public static void bindMentionState(ReplyBarHolder holder)
    {
        if (holder.mentionUser != null)
        {
            holder.atButton.setImageResource(R.drawable.icon_at_active);
            holder.atButton.setAlpha(1.0f);
        }
        else
        {
            holder.atButton.setImageResource(R.drawable.icon_at);
            holder.atButton.setAlpha(0.8f);
        }
    }


    @Override
    public final int getItemViewType(int position)
    {
        // Top-level lists put the bar at row 0; child lists put it at row 1, so row 0 there is the
        // parent card.
        if (parentId == -1)
        {
            return position == 0 ? 0 : 1;
        }
        return position == 1 ? 0 : 1;
    }


    @Override
    public final int getItemCount()
    {
        // The extra row is the bar. With an empty child list the single row is typed as a card,
        // finds no comment and stays unbound.
        return comments.size() + 1;
    }


    // --- 回复对话框 ---

    public final void showReplyDialog(Comment comment, int position)
    {
        // Only a HostActivity context can show the dialog; for any other context the call does
        // nothing. The dialog gets this adapter, the comment, the row and the list kind.
        if (context instanceof HostActivity)
        {
            ContentFragment dialog = new ContentFragment();
            dialog.replyAdapter = this;
            dialog.comment = comment;
            dialog.position = position;
            dialog.isChildList = isChildList;
            dialog.show(((HostActivity) context).getSupportFragmentManager(), "dialog");
        }
    }


    // --- 生命周期事件 ---

    @Override
    public final void onViewRecycled(ViewHolderBase holder)
    {
        // Cancels any pending avatar load so it cannot land in the reused view, drops every
        // listener a card bind may set and resets scale to 1, as bind does.
        if (holder instanceof ReplyCardHolder)
        {
            ReplyCardHolder cardHolder = (ReplyCardHolder) holder;
            Glide.with(context).clear(cardHolder.avatarView);
            cardHolder.cardView.setOnClickListener(null);
            cardHolder.cardView.setOnLongClickListener(null);
            cardHolder.cardView.setOnTouchListener(null);
            cardHolder.avatarView.setOnClickListener(null);
            cardHolder.sourceLayout.setOnClickListener(null);
            cardHolder.sourceLayout.setOnTouchListener(null);
            cardHolder.sourceRatingLayout.setOnClickListener(null);
            cardHolder.sourceRatingLayout.setOnTouchListener(null);
            cardHolder.ratingLayout.setOnClickListener(null);
            cardHolder.ratingLayout.setOnTouchListener(null);
            cardHolder.attachmentLayout.setOnClickListener(null);
            cardHolder.attachmentLayout.setOnTouchListener(null);
            cardHolder.itemView.setScaleX(1.0f);
            cardHolder.itemView.setScaleY(1.0f);
        }
    }
}
