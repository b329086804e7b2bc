package unnamed;

import android.view.View;
import android.widget.EditText;

import moye.sine.market.R;

/** Holder of the search row (newui_cell_search_bar) of AppCardAdapter. */
public final class SearchBarViewHolder extends ViewHolderBase {
    /** The clickable card that starts the search. */
    public final View searchView;
    public final EditText searchInput;

    public SearchBarViewHolder(View itemView) {
        super(itemView);
        searchView = itemView.findViewById(R.id.search_bar);
        searchInput = itemView.findViewById(R.id.search_input);
    }
}
