/*
 * Binds the rows of the crash log list. logs is a raw list of CrashLogEntry objects that the
 * screen assigns. Each bind formats the entry's epoch time, marks the type of critical entries and
 * attaches a LongClickHandler with code 0 and the holder. A null list counts as empty, so the
 * adapter can be attached before the logs load.
 */
package unnamed;

import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import moye.sine.market.R;
import moye.sine.market.newui.activity.CrashLogListActivity;

/**
 * Rows of the crash log list: time, error type (marked when critical) and message. A long press
 * asks to delete the row (LongClickHandler 0).
 */
public final class CrashLogAdapter extends RecyclerAdapterBase {
    public final CrashLogListActivity host;
    public final int mode;
    /** The CrashLogEntry list; the screen replaces it and then calls refresh(). */
    public List logs;

    public CrashLogAdapter(CrashLogListActivity host, int mode) {
        this.host = host;
        this.mode = mode;
    }

    /**
     * Redraws every row; call it after replacing logs.
     */
    public final void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public ViewHolderBase onCreateViewHolder(RecyclerView parent, int viewType) {
        return new CrashLogHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.newui_cell_crash_log, parent, false), this);
    }

    @Override
    public void onBindViewHolder(ViewHolderBase holder, int position) {
        // The raw list is cast here, so a non-CrashLogEntry item fails at bind time; Locale.CHINA
        // fixes the format symbols, while the time zone stays the device's.
        CrashLogEntry entry = (CrashLogEntry) logs.get(position);
        ((TextView) holder.itemView.findViewById(R.id.crash_time)).setText(
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(entry.time)));
        ((TextView) holder.itemView.findViewById(R.id.crash_type)).setText(entry.critical ? entry.type + "（致命）" : entry.type);
        ((TextView) holder.itemView.findViewById(R.id.crash_message)).setText(entry.message);
        holder.itemView.setOnLongClickListener(new LongClickHandler(0, holder));
    }

    @Override
    public int getItemCount() {
        return logs == null ? 0 : logs.size();
    }
}
