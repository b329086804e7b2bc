package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import moye.sine.market.R;

/** Holder of an app card (newui_cell_appcard) in AppListAdapter2's update list. */
public final class AppCardHolder extends ViewHolderBase {
    public final TextView nameView;
    public final TextView infoView;
    public final ImageView iconView;
    public final View cardView;
    /** Accent colour of the badges; gray until the icon colour is known. */
    public int accentColor = AppUtils.grayColor;

    public AppCardHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.appName);
        infoView = itemView.findViewById(R.id.appDescribe);
        iconView = itemView.findViewById(R.id.appIcon);
        cardView = itemView.findViewById(R.id.cardView);
    }
}
