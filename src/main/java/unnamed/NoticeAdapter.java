/*
 * Binds a list of MessageItem notices into card rows of a RecyclerView, one row per list entry.
 * The list is kept by reference, so the row count always follows its current size. Each bind sets
 * the spacing, time, optional detail, title with an unread marker, and content, then attaches
 * fresh listeners.
 */
package unnamed;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import moye.sine.market.R;

public final class NoticeAdapter extends RecyclerAdapterBase {
    /**
     * One formatter is shared by all instances. It prints only month, day, hour and minute, with
     * no year.
     */
    public final static SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm",
            Locale.CHINA);

    public final Context context;
    public final List items;
    public final int dangerColor;

    public NoticeAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
        // Resolved once here and reused for every unread title.
        dangerColor = ContextCompat.getColor(context, R.color.danger);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase baseHolder, int position) {
        CardViewHolder holder = (CardViewHolder) baseHolder;
        final MessageItem item = (MessageItem) items.get(position);

        // Spacers appear only at the ends of the list: the first row shows the top one and the
        // last row shows the bottom one. A single-item list shows both.
        holder.topSpace.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        holder.bottomSpace.setVisibility(position == items.size() - 1 ? View.VISIBLE : View.GONE);
        holder.timeView.setText(dateFormat.format(item.time));

        // An empty detail hides its view so the view takes no space.
        if (item.detail.isEmpty())
            holder.detailView.setVisibility(View.GONE);
        else {
            holder.detailView.setVisibility(View.VISIBLE);
            holder.detailView.setText(item.detail);
        }

        // Only read == 1 counts as read; any other value gets the unread prefix.
        if (item.read == 1)
            holder.titleView.setText(item.title);
        else {
            SpannableString text = new SpannableString(TextUtil.builderOf("[未读]")
                    .append(item.title).toString());
            // The range 0 to 4 covers exactly the four prefix characters [, 未, 读 and ]. Only that
            // marker takes the danger colour, and the title after it keeps the normal colour.
            text.setSpan(new ForegroundColorSpan(dangerColor), 0, 4,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            holder.titleView.setText(text);
        }

        holder.contentView.setText(item.content);
        // New listeners are attached on every bind, replacing any left on a recycled holder.
        holder.card.setOnClickListener(new ActionClickListener(11, this, holder));
        holder.card.setOnTouchListener(new MineTouchListener());
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(RecyclerView parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.newui_cell_card, parent,
                false);
        return new CardViewHolder(view);
    }
}
