/*
 * Turns a list of ReportItem objects into report cards in a RecyclerView: onCreateViewHolder
 * inflates one card per row and onBindViewHolder fills it with the report's time, title, reason
 * and status and wires its tap and touch listeners. The constructor keeps the caller's list
 * itself, so anyone who changes that list must notify the adapter.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import moye.sine.market.R;

/** The user's reports (newui_cell_card rows); a tap shows the answer (ActionClickListener 13). */
public final class ReportAdapter extends RecyclerAdapterBase {
    /**
     * Month-day hour:minute. The long reportTime is formatted as milliseconds since the epoch.
     */
    public static final SimpleDateFormat dateFormat =
            new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

    public final Context context;
    public final List items;

    public ReportAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(RecyclerView parent, int viewType) {
        return new CardViewHolder(
                LayoutInflater.from(context).inflate(R.layout.newui_cell_card, parent, false));
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase baseHolder, int position) {
        CardViewHolder holder = (CardViewHolder) baseHolder;
        ReportItem item = (ReportItem) items.get(position);
        // Spacers pad the list's ends: the top one shows only on row 0 and the bottom one only on
        // the last row, so with a single item both show.
        holder.topSpace.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        holder.bottomSpace.setVisibility(position == items.size() - 1 ? View.VISIBLE : View.GONE);
        holder.timeView.setText(dateFormat.format(item.reportTime));
        holder.titleView.setText(item.title);
        holder.contentView.setText("举报原因：" + item.reason);
        holder.detailView.setVisibility(View.VISIBLE);
        // Status 0 reads as pending. Any other value reads as handled, with a hint to tap for the
        // reply.
        holder.detailView.setText(item.status == 0 ? "待处理" : "已处理，点击查看回复");
        holder.card.setOnClickListener(new ActionClickListener(13, this, holder));
        holder.card.setOnTouchListener(new MineTouchListener());
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}
