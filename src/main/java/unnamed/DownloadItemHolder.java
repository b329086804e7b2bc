/*
 * Holds a download route row that reuses the app card layout; the constructor hides the icon and
 * caches the name, info and card views for the adapter to fill.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import moye.sine.market.R;

/** A download route row (newui_cell_appcard without its icon). */
public final class DownloadItemHolder extends ViewHolderBase {
    public final TextView nameView;
    public final TextView infoView;
    public final View cardView;

    public DownloadItemHolder(View itemView) {
        super(itemView);
        // Hidden once at creation, so it stays hidden on every recycled bind.
        itemView.findViewById(R.id.appIcon).setVisibility(View.GONE);
        nameView = itemView.findViewById(R.id.appName);
        infoView = itemView.findViewById(R.id.appDescribe);
        cardView = itemView.findViewById(R.id.cardView);
    }
}
