package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Receives an app icon of a list card. Kind 0: an {@link AppCardAdapter} card ({@link AppCardViewHolder});
 * kind 1: an {@link AppListAdapter2} card ({@link AppCardHolder}), whose tags then take the icon's colour.
 */
public final class IconLoadCallback extends CustomTarget<Bitmap> implements PaletteListener {
    public final Object adapter;
    public final Object holder;
    public final AppItem app;
    public final int kind;

    public IconLoadCallback(Object adapter, Object holder, AppItem app, int kind) {
        this.adapter = adapter;
        this.holder = holder;
        this.app = app;
        this.kind = kind;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        switch (kind) {
            case 0:
                app.iconBitmap = bitmap;
                ((AppCardAdapter) adapter).bindIcon((AppCardViewHolder) holder, app);
                break;
            default: {
                AppListAdapter2 listAdapter = (AppListAdapter2) adapter;
                AppCardHolder cardHolder = (AppCardHolder) holder;
                cardHolder.iconView.setImageBitmap(bitmap);
                // The colour is taken from the icon once; a cached one is already on the card.
                if (!listAdapter.lowPerformanceMode
                        && listAdapter.colorCache.getColor("app_" + app.packageName) == AppUtils.grayColor) {
                    new PaletteExtractor(bitmap).process(this);
                }
                break;
            }
        }
    }

    /** Kind 1: caches the icon's accent and redraws the card's tags in it if it still shows this app. */
    @Override
    public void onResult(ThemeAttributes colors) {
        AppListAdapter2 listAdapter = (AppListAdapter2) adapter;
        AppCardHolder cardHolder = (AppCardHolder) holder;
        int color = AppUtils.resolveAccentColor(colors);
        listAdapter.colorCache.putColor("app_" + app.packageName, color);
        int position = cardHolder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION && position < listAdapter.items.size() && listAdapter.items.get(position) == app) {
            cardHolder.accentColor = color;
            AppListAdapter2.bindAppInfo(app, cardHolder);
        }
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        if (kind == 0) {
            // Without an icon the badges are shown in gray, so the card does not stay "loading".
            AppCardViewHolder cardHolder = (AppCardViewHolder) holder;
            cardHolder.cachedColor = AppUtils.grayColor;
            ((AppCardAdapter) adapter).bindBadges(cardHolder, app);
        }
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
