/*
 * Binds login records to card rows in a RecyclerView. Each row shows time, device and info. The
 * top divider is drawn only on the first row and the bottom divider only on the last. A kick
 * action is offered only for sessions that are still valid and unexpired.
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
import moye.sine.market.newui.activity.user.LoginHistoryActivity;

public final class LoginHistoryAdapter extends RecyclerAdapterBase {
    /**
     * One formatter, month-day and 24-hour time, is shared by all rows.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
    public final Context context;
    public final List items;

    public LoginHistoryAdapter(Context context, ArrayList items) {
        super();
        this.context = context;
        this.items = items;
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase holder, int position) {
        KickUserHolder rowHolder = (KickUserHolder) holder;
        LoginRecord record = (LoginRecord) items.get(position);

        // With a single item, both divider lines show.
        rowHolder.topLine.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        rowHolder.bottomLine.setVisibility(position == items.size() - 1 ? View.VISIBLE : View.GONE);

        rowHolder.timeText.setText(dateFormat.format(record.createTime));
        rowHolder.nameText.setText(record.device);
        rowHolder.deviceText.setText(record.info);
        // Rows are recycled, so any earlier listener is cleared here. Only the valid branch sets a
        // new one, which leaves invalid or expired rows inert.
        rowHolder.kickButton.setOnClickListener(null);

        final String status;
        // status[0] equal to 0 marks the session invalid. status[1] is an expiry in epoch
        // milliseconds. Non-numeric text throws NumberFormatException.
        if (Integer.parseInt(record.status[0]) == 0) {
            status = "[已失效]";
        } else if (Long.parseLong(record.status[1]) < System.currentTimeMillis()) {
            status = "[已过期]";
        } else {
            status = "点击踢出登录";
            rowHolder.kickButton.setOnClickListener(new ActionClickListener(10, this, rowHolder));
        }

        rowHolder.statusText.setText(status);
        // Every row gets a fresh touch listener, whatever its status.
        rowHolder.kickButton.setOnTouchListener(new MineTouchListener());
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(RecyclerView parent, int viewType) {
        return new KickUserHolder(LayoutInflater.from(context).inflate(R.layout.newui_cell_card, parent, false));
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}
