/*
 * Fetches one user's profile, or the next page of that user's apps, on a worker thread and applies
 * the result to UserInfoActivity on the UI thread. Mode 1 sets activity.loading before the request
 * and only showApps clears it, so the flag spans the whole round trip. The page, the items and the
 * adapter are the activity's fields, shared by every later load.
 */
package action;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import moye.sine.market.R;
import moye.sine.market.activity.user.UserInfoActivity;
import unnamed.AppCardAdapter;
import unnamed.AppItem;
import unnamed.GlideOptions;
import unnamed.MarketApi;
import unnamed.MarketBase;
import unnamed.UserInfo;

/**
 * The old user screen's loads, off the UI thread: mode 0 the profile header of userId, mode 1 the
 * next page of the user's apps. An empty or failed page ends the paging (noMoreData stays set).
 */
public final class UserInfoLoader implements Runnable {
    public final UserInfoActivity activity;
    public final int mode;

    public UserInfoLoader(UserInfoActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 0) {
            UserInfo user = MarketApi.getUserInfoById(activity.userId);
            activity.runOnUiThread(() -> showProfile(activity, user));
            return;
        }
        activity.loading = true;
        ArrayList<AppItem> apps = new ArrayList<>();
        MarketApi.loadAppsByUser(apps, activity.page, activity.userId);
        activity.runOnUiThread(() -> showApps(activity, apps));
    }

    private static void showProfile(UserInfoActivity activity, UserInfo user) {
        if (user == null) {
            MarketBase.showToast(0, activity, "用户信息加载失败");
            return;
        }
        ((TextView) activity.findViewById(R.id.user_name)).setText(user.displayName);
        ((TextView) activity.findViewById(R.id.user_describe)).setText(user.describe);
        // Glide can't load into a destroyed activity, and the fetch may finish after the screen is
        // gone.
        if (!activity.isDestroyed()) {
            Glide.with(activity).load(user.avatar).apply(GlideOptions.defaultOptions()).into((ImageView) activity.findViewById(R.id.user_avatar));
        }
    }

    private static void showApps(UserInfoActivity activity, ArrayList<AppItem> apps) {
        activity.items.addAll(apps);
        // The first page creates the adapter over the activity's own items list. Later pages
        // append to that same list and only notify.
        if (activity.adapter == null) {
            activity.adapter = new AppCardAdapter(activity, activity.items);
            activity.recyclerView.setAdapter(activity.adapter);
        } else {
            activity.adapter.notifyDataSetChanged();
        }
        // page advances only when apps came back. For example, page 2 with 10 apps becomes 3,
        // while an empty page 2 stays 2.
        if (!apps.isEmpty()) activity.page++;
        activity.noMoreData = apps.isEmpty();
        activity.loading = false;
        activity.findViewById(R.id.progress).setVisibility(View.GONE);
    }
}
