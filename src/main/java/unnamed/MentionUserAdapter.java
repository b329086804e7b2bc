/*
 * Shows a list of users in a RecyclerView, one row per UserInfo, with a circular avatar, display
 * name, "@" username and an optional description. Binding reads the list by position, and each
 * row's click goes through an ActionClickListener that holds that row's item. onViewRecycled
 * undoes the avatar load and both listeners when a row is recycled.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import java.util.ArrayList;
import java.util.List;

import moye.sine.market.R;

public final class MentionUserAdapter extends RecyclerAdapterBase {

    public final Context context;
    public final List<UserInfo> items;
    public final MultiCallback listener;
    /**
     * One touch listener instance is shared by every row.
     */
    public final MineTouchListener touchListener = new MineTouchListener();

    public MentionUserAdapter(Context context, ArrayList<UserInfo> items, MultiCallback listener) {
        this.context = context;
        // The list is kept by reference, so getItemCount and binding see later changes made by the
        // caller.
        this.items = items;
        this.listener = listener;
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(RecyclerView parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.newui_cell_mention_user_item, parent, false);
        return new MentionUserViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase viewHolder, int position) {
        var holder = (MentionUserViewHolder) viewHolder;
        var item = items.get(position);

        // 加载头像
        Glide.with(context)
                .load(item.avatar)
                .apply(
                        new GlideOptions()
                                .transform(new CircleCrop())
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .placeholder(R.drawable.default_avatar)
                )
                .into(holder.avatar);

        holder.nickname.setText(item.displayName);
        holder.username.setText(TextBuilder.newBuilder("@").append(item.username).toString());

        // Visibility is set in both branches because a reused row may still be GONE or VISIBLE
        // from its previous user.
        if (item.describe != null && !item.describe.isEmpty()) {
            holder.description.setText(item.describe);
            holder.description.setVisibility(View.VISIBLE);
        } else {
            holder.description.setVisibility(View.GONE);
        }

        holder.root.setOnTouchListener(touchListener);
        // Captures this row's item. The listener is set again on every bind, so a reused view
        // never reports an old item. ActionClickListener 6 hands it to listener's SearchFragment.
        holder.root.setOnClickListener(new ActionClickListener(6, this, item));
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onViewRecycled(ViewHolderBase viewHolder) {
        var holder = (MentionUserViewHolder) viewHolder;
        // Cancels any pending avatar load so it cannot land in the view after the row is bound to
        // another user.
        Glide.with(context).clear(holder.avatar);
        holder.root.setOnClickListener(null);
        holder.root.setOnTouchListener(null);
    }
}
