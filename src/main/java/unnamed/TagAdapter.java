/*
 * Binds a list of TagItem entries to inflated tag cells. Each bind shows the tag's name, loads its
 * icon with Glide, and sets a click and touch listener on the cell's card.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

import moye.sine.market.R;

/** The tag grid of TagListFragment; a tap opens the tag's app list (ActionClickListener 15). */
public final class TagAdapter extends RecyclerAdapterBase {
    public final Context context;
    /**
     * Kept by reference, not copied, so whoever changes this list must notify the adapter. Every
     * element must be a TagItem, since onBindViewHolder casts it.
     */
    public final ArrayList items;

    public TagAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolderBase onCreateViewHolder(RecyclerView parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.newui_cell_tag, parent, false);
        // Inflated with attachToRoot false because RecyclerView attaches the cell itself.
        return new TagHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolderBase viewHolder, int position) {
        TagHolder holder = (TagHolder) viewHolder;
        TagItem tag = (TagItem) items.get(position);
        holder.nameView.setText(tag.name);
        Glide.with(context).load(tag.icon).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(holder.iconView);
        // Listeners are set again on each bind because holders are recycled for other positions.
        // The listener receives the holder and this adapter.
        holder.card.setOnClickListener(new ActionClickListener(15, this, holder));
        holder.card.setOnTouchListener(new MineTouchListener());
    }
}
