/*
 * Finds the card, icon and name views of a tag cell once, when the holder is created, so each
 * later bind reuses them without searching the view tree.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import moye.sine.market.R;

/** Holder of a tag cell (newui_cell_tag) in TagAdapter. */
public final class TagHolder extends ViewHolderBase {
    public final View card;
    public final ImageView iconView;
    public final TextView nameView;

    public TagHolder(View itemView) {
        super(itemView);
        card = itemView.findViewById(R.id.tag_card);
        iconView = itemView.findViewById(R.id.tag_icon);
        nameView = itemView.findViewById(R.id.tag_name);
    }
}
