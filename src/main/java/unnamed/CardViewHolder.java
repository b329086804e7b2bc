/*
 * Looks up the seven child views of a notice row once, when the holder is created, so the adapter
 * can bind rows without repeated findViewById calls.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import moye.sine.market.R;

/** Holder of a notice row (newui_cell_card) in NoticeAdapter. */
public final class CardViewHolder extends ViewHolderBase {
    public final View topSpace;
    public final View bottomSpace;
    public final TextView timeView;
    public final TextView detailView;
    public final TextView titleView;
    public final TextView contentView;
    public final View card;

    public CardViewHolder(View itemView) {
        super(itemView);
        // findViewById returns null for an id the inflated layout lacks, so each field relies on
        // its matching id being present.
        topSpace = itemView.findViewById(R.id.top_space);
        bottomSpace = itemView.findViewById(R.id.bottom_space);
        timeView = itemView.findViewById(R.id.time_text);
        detailView = itemView.findViewById(R.id.detail_text);
        titleView = itemView.findViewById(R.id.title_text);
        contentView = itemView.findViewById(R.id.content_text);
        card = itemView.findViewById(R.id.card);
    }
}
