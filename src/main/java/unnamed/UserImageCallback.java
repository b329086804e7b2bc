package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Receives a user avatar of an {@link AppListAdapter2} user card that has no cached colour: shows it,
 * takes its accent colour, caches that under the user's key and redraws the role tag in it.
 */
public final class UserImageCallback extends CustomTarget<Bitmap> implements PaletteListener {
    public final AppListAdapter2 adapter;
    public final UserCardHolder holder;
    public final int index;
    public final String userKey;
    public final UserInfo user;

    public UserImageCallback(AppListAdapter2 adapter, UserCardHolder holder, int index, String userKey, UserInfo user) {
        this.adapter = adapter;
        this.holder = holder;
        this.index = index;
        this.userKey = userKey;
        this.user = user;
    }

    /** Whether the holder still shows this user (a recycled holder may show another row by now). */
    private boolean isBound() {
        int position = holder.getAdapterPosition();
        int current = adapter.lowPerformanceMode ? position - 1 : position;
        return position != RecyclerView.NO_POSITION && current == index;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        if (!isBound()) {
            return;
        }
        holder.avatarView.setImageBitmap(bitmap);
        new PaletteExtractor(bitmap).process(this);
    }

    @Override
    public void onResult(ThemeAttributes colors) {
        int color = AppUtils.resolveAccentColor(colors);
        adapter.colorCache.putColor(userKey, color);
        if (isBound()) {
            holder.accentColor = color;
            AppListAdapter2.bindUserTag(holder, user);
        }
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
