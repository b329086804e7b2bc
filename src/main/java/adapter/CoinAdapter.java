/*
 * Binds CoinRecord entries to card rows. The adapter reads the caller's list directly, so a new
 * page appears when the caller appends to items and notifies.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import model.CoinRecord;
import moye.sine.market.R;
import unnamed.CardViewHolder;
import unnamed.RecyclerAdapterBase;
import unnamed.ViewHolderBase;

/** The coin history rows (newui_cell_card): the change, its reason and its time. */
public final class CoinAdapter extends RecyclerAdapterBase {
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    public final Context context;
    public final ArrayList<CoinRecord> items;

    public CoinAdapter(Context context, ArrayList<CoinRecord> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ViewHolderBase onCreateViewHolder(RecyclerView parent, int viewType) {
        return new CardViewHolder(LayoutInflater.from(context).inflate(R.layout.newui_cell_card, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolderBase holder, int position) {
        CardViewHolder row = (CardViewHolder) holder;
        CoinRecord record = items.get(position);
        // Only the first row shows the top spacer and only the last shows the bottom one, which
        // pads the list's ends. With a single item, both spacers show.
        row.topSpace.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        row.bottomSpace.setVisibility(position == items.size() - 1 ? View.VISIBLE : View.GONE);
        // Only positive amounts get a plus sign; negatives already print their minus. For example,
        // 5 shows as "+5 金币", -3 as "-3 金币" and 0 as "0 金币".
        row.titleView.setText((record.coin > 0 ? "+" : "") + record.coin + " 金币");
        row.contentView.setText(record.reason);
        // The long time is boxed to a Number, which DateFormat.format(Object) reads as
        // milliseconds since the epoch.
        row.timeView.setText(DATE_FORMAT.format(record.time));
        row.detailView.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
