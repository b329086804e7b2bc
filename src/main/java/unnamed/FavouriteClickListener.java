package unnamed;

import android.content.Context;
import android.view.View;

import org.json.JSONObject;

/**
 * The favourite card of the app page (code 2): adds or removes the favourite off the UI thread
 * (GET app/favourite?appid=&action=add|remove, data {is_favourite, favourite_count}) and redraws
 * the card. A failure keeps the card as it is (the request toasts the server's message).
 */
public final class FavouriteClickListener implements View.OnClickListener {
    public final AppInfoFragment fragment;
    public final AppDetail info;
    public final View view;
    public final Context context;
    public final int code;

    public FavouriteClickListener(AppInfoFragment fragment, AppDetail info, View view, Context context, int code) {
        this.fragment = fragment;
        this.info = info;
        this.view = view;
        this.context = context;
        this.code = code;
    }

    @Override
    public final void onClick(View v) {
        // The card shows the fragment's current detail, which a refresh may have replaced.
        final AppDetail detail = fragment.appInfo != null ? fragment.appInfo : info;
        final String action = detail.isFavourite == 1 ? "remove" : "add";
        AsyncExecutor.execute(() -> {
            try {
                ApiResponse response = MarketApi.requestGet("app/favourite?appid=" + detail.id + "&action=" + action);
                if (!response.success || response.json == null || response.json.isNull("data")) return;
                JSONObject data = response.json.getJSONObject("data");
                detail.isFavourite = data.getInt("is_favourite");
                detail.favouriteCount = data.getInt("favourite_count");
                fragment.postInfoUpdate(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
