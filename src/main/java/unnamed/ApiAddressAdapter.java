/*
 * Binds each ApiAddress of items to a row, turning its name, address and latencyMs into text and
 * checking the radio button of the row at selectedIndex. selectedIndex is read from the api_chosen
 * preference when the adapter is built, 0 if unset, so the first line is chosen by default.
 */
package unnamed;

import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import moye.sine.market.R;

/**
 * Rows of the API selection screen: name, address, test result and the chosen mark. A click on a
 * row (ActionClickListener 4) chooses that line. callback.target is the screen.
 */
public final class ApiAddressAdapter extends RecyclerAdapterBase {
    public final ArrayList<ApiAddress> items;
    public final MultiCallback callback;
    /** Position of the chosen line; pref api_chosen holds the same number. */
    public int selectedIndex;

    public ApiAddressAdapter(ArrayList<ApiAddress> items, MultiCallback callback) {
        this.items = items;
        this.callback = callback;
        this.selectedIndex = PrefsHelper.getInt("api_chosen", 0);
    }

    @Override
    public ViewHolderBase onCreateViewHolder(RecyclerView parent, int viewType) {
        return new ViewHolderBase(LayoutInflater.from(parent.getContext()).inflate(R.layout.newui_cell_api_address, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolderBase holder, int position) {
        ApiAddress address = items.get(position);
        TextView name = holder.itemView.findViewById(R.id.api_name);
        TextView url = holder.itemView.findViewById(R.id.api_address);
        TextView status = holder.itemView.findViewById(R.id.api_status);
        RadioButton selected = holder.itemView.findViewById(R.id.api_selected);

        // A line without a server name is shown by its 1-based position, e.g. position 0 reads "线路
        // 1".
        name.setText(address.name != null ? address.name : "线路 " + (position + 1));
        url.setText(address.address);
        // Any latency other than -2 or -1 is printed as milliseconds, e.g. 85 gives "85 ms".
        if (address.latencyMs == -2) status.setText("测试中…");
        else if (address.latencyMs == -1) status.setText("连接失败");
        else status.setText(address.latencyMs + " ms");
        // Set on every bind, true or false, because a recycled row would otherwise keep the mark
        // of an earlier item.
        selected.setChecked(position == selectedIndex);

        holder.itemView.setOnTouchListener(new MineTouchListener());
        holder.itemView.setOnClickListener(new ActionClickListener(4, this, holder));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
