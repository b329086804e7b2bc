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

/**
 * Binds login-history rows. Only rows that are still valid and unexpired get a kick action.
 */
public final class LoginHistoryAdapter extends RecyclerAdapterBase {
    /**
     * Month-day and time only, e.g. "03-07 14:05".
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
        KickUserHolder holder2 = (KickUserHolder) holder;
        LoginRecord params = (LoginRecord) items.get(position);

        // Dividers show only above the first row and below the last. A one-item list shows both.
        holder2.topLine.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        holder2.bottomLine.setVisibility(position == items.size() - 1 ? View.VISIBLE : View.GONE);

        holder2.timeText.setText(dateFormat.format(params.createTime));
        holder2.nameText.setText(params.device);
        holder2.deviceText.setText(params.info);
        // A recycled holder may still carry a kick listener from an earlier row, so it is cleared
        // before the status is decided.
        holder2.kickButton.setOnClickListener(null);

        final String status;
        // status[0] equal to 0 marks the session invalid. status[1] is an expiry in epoch
        // milliseconds. Non-numeric text throws NumberFormatException.
        if (Integer.parseInt(params.status[0]) == 0) {
            status = "[已失效]";
        } else if (Long.parseLong(params.status[1]) < System.currentTimeMillis()) {
            status = "[已过期]";
        } else {
            status = "点击踢出登录";
            holder2.kickButton.setOnClickListener(new ActionClickListener(10, this, holder2));
        }

        holder2.statusText.setText(status);
        holder2.kickButton.setOnTouchListener(new MineTouchListener());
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
