/*
 * Lists one app's download routes in the app card layout. Each bind writes the route's label and
 * URL into a DownloadItemHolder. It then gives the card a touch effect and an ActionClickListener
 * with code 9, passing this adapter, whose items and info fields are public, together with the
 * holder.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import moye.sine.market.R;

/** The download routes of one app (info); a route opens DownloadActivity (ActionClickListener 9). */
public final class DownloadListAdapter extends RecyclerAdapterBase {
    public final Context context;
    public final List<DownloadLink> items;
    public final AppDetail info;

    public DownloadListAdapter(Context context, List<DownloadLink> items, AppDetail info) {
        this.context = context;
        this.items = items;
        this.info = info;
    }

    @Override
    public ViewHolderBase onCreateViewHolder(RecyclerView parent, int viewType) {
        // Inflates with the constructor's context rather than the parent view's.
        View view = LayoutInflater.from(context).inflate(R.layout.newui_cell_appcard, parent, false);
        return new DownloadItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolderBase holder, int position) {
        DownloadItemHolder itemHolder = (DownloadItemHolder) holder;
        DownloadLink link = items.get(position);
        itemHolder.nameView.setText(link.name);
        itemHolder.infoView.setText(link.url);
        itemHolder.cardView.setOnTouchListener(new MineTouchListener());
        itemHolder.cardView.setOnClickListener(new ActionClickListener(9, this, itemHolder));
    }

    @Override
    public int getItemCount() {
        // items must be non-null; unlike some lists here, there is no null check.
        return items.size();
    }
}
