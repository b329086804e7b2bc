/*
 * Shows the topic-page list; each cell gets the page title and its creation date, and the card
 * opens the page through the shared click listener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import moye.sine.market.R;

/** The topic-page list of PageListActivity; a tap opens the page (ActionClickListener 12). */
public final class PageListAdapter extends RecyclerAdapterBase {
    /** Used on the UI thread only. */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    public final Context context;
    /**
     * Shared with the caller by reference, so the caller's later additions show after a notify
     * call.
     */
    public final ArrayList items;

    public PageListAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolderBase onCreateViewHolder(RecyclerView parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.newui_cell_page, parent, false);
        return new PageHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolderBase viewHolder, int position) {
        PageHolder holder = (PageHolder) viewHolder;
        PageDetail page = (PageDetail) items.get(position);
        holder.titleView.setText(page.title);
        // page.time is epoch milliseconds, formatted with the year, e.g. "2021-03-07". Pages with
        // time 0 show the epoch date.
        holder.timeView.setText(dateFormat.format(page.time));
        // A new listener is made on each bind so it captures this holder, replacing the listener
        // left from the view's earlier row.
        holder.card.setOnClickListener(new ActionClickListener(12, this, holder));
        holder.card.setOnTouchListener(new MineTouchListener());
    }
}
