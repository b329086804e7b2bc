package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import moye.sine.market.R;

/** Holder of an app card (newui_cell_appcard) in AppCardAdapter. */
public final class AppCardViewHolder extends ViewHolderBase {
    public final TextView name;
    public final TextView info;
    public final ImageView iconView;
    public final View card;
    /** Accent colour of the badges; gray until the icon colour is known. */
    public int cachedColor = AppUtils.grayColor;

    public AppCardViewHolder(View itemView) {
        super(itemView);
        name = itemView.findViewById(R.id.appName);
        info = itemView.findViewById(R.id.appDescribe);
        iconView = itemView.findViewById(R.id.appIcon);
        card = itemView.findViewById(R.id.cardView);
    }
}
