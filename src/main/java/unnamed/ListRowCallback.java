package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Callbacks of a list row; code picks the meaning of the three objects. As PaletteListener, code 1:
 * the icon colours of an AppCardAdapter card (adapter, AppCardViewHolder, AppItem): the accent is
 * cached and the card's badges are drawn in it. As ConfirmListener, code 2: the kick-out dialog of
 * a login record (LoginHistoryAdapter, LoginRecord, KickUserHolder): on confirm BackgroundTask 6 kicks it
 * out.
 */
public final class ListRowCallback implements PaletteListener, ConfirmListener {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int code;

    public ListRowCallback(Object first, Object second, Object third, int code) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.code = code;
    }

    @Override
    public void onResult(ThemeAttributes attributes) {
        AppCardAdapter adapter = (AppCardAdapter) first;
        AppCardViewHolder holder = (AppCardViewHolder) second;
        AppItem app = (AppItem) third;
        int color = AppUtils.resolveAccentColor(attributes);
        adapter.iconCache.putColor("app_" + app.packageName, color);
        int position = holder.getPosition();
        if (position == RecyclerView.NO_POSITION || position >= adapter.apps.size() || adapter.apps.get(position) != app) return;
        holder.cachedColor = color;
        adapter.bindBadges(holder, app);
    }

    @Override
    public void onConfirmResult(boolean confirmed) {
        if (confirmed) AsyncExecutor.execute(new BackgroundTask(first, second, third, 6));
    }
}
