/*
 * Caches the card, title and time views of one topic cell so binds reach them without lookups; the
 * card is what takes clicks and press feedback.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import moye.sine.market.R;

/** Holder of a topic cell (newui_cell_page) in PageListAdapter. */
public final class PageHolder extends ViewHolderBase {
    public final View card;
    public final TextView titleView;
    public final TextView timeView;

    public PageHolder(View itemView) {
        super(itemView);
        card = itemView.findViewById(R.id.page_card);
        titleView = itemView.findViewById(R.id.page_title);
        timeView = itemView.findViewById(R.id.page_time);
    }
}
