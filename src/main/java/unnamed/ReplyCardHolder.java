/*
 * Holds the views of one comment card. They are looked up once, when the row is created, so
 * binding code can set them directly. An id absent from the layout leaves its field null, because
 * findViewById returns null.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import moye.sine.market.R;

/** One comment card of a reply list (layout newui_cell_reply_card). */
public final class ReplyCardHolder extends ViewHolderBase {
    /**
     * Every view field is final and set only in the constructor; position is the only field that
     * changes after construction.
     */
    public final ImageView avatarView;
    public final View cardView;
    public final TextView nameText;
    public final TextView deviceText;
    public final TextView contentText;
    public final TextView timeText;
    public final View attachmentLayout;
    public final TextView attachmentText;
    public final View ratingLayout;
    public final TextView ratingText;
    public final View sourceLayout;
    public final TextView sourceText;
    public final View sourceRatingLayout;
    public final TextView sourceRatingText;
    /** Adapter position of the last bind. */
    public int position;

    /**
     * Each lookup searches only this row's own view tree, so the same ids in other cards never
     * clash.
     */
    public ReplyCardHolder(View itemView) {
        super(itemView);
        avatarView = itemView.findViewById(R.id.userAvatar);
        cardView = itemView.findViewById(R.id.cardView);
        nameText = itemView.findViewById(R.id.userName);
        // Field names differ from their ids: deviceText reads R.id.userDesc and timeText reads
        // R.id.extraText.
        deviceText = itemView.findViewById(R.id.userDesc);
        contentText = itemView.findViewById(R.id.content);
        timeText = itemView.findViewById(R.id.extraText);
        attachmentLayout = itemView.findViewById(R.id.attachment_layout);
        attachmentText = itemView.findViewById(R.id.attachment_text);
        ratingLayout = itemView.findViewById(R.id.rating_layout);
        ratingText = itemView.findViewById(R.id.rating_text);
        sourceLayout = itemView.findViewById(R.id.source_layout);
        sourceText = itemView.findViewById(R.id.source_text);
        sourceRatingLayout = itemView.findViewById(R.id.source_rating_layout);
        sourceRatingText = itemView.findViewById(R.id.source_rating_text);
    }
}
