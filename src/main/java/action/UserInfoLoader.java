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
        UserInfoActivity a = activity;
        if (mode == 0) {
            UserInfo user = MarketApi.getUserInfoById(a.userId);
            a.runOnUiThread(() -> showProfile(a, user));
            return;
        }
        a.loading = true;
        ArrayList<AppItem> apps = new ArrayList<>();
        MarketApi.loadAppsByUser(apps, a.page, a.userId);
        a.runOnUiThread(() -> showApps(a, apps));
    }

    private static void showProfile(UserInfoActivity a, UserInfo user) {
        if (user == null) {
            MarketBase.showToast(0, a, "用户信息加载失败");
            return;
        }
        ((TextView) a.findViewById(R.id.user_name)).setText(user.displayName);
        ((TextView) a.findViewById(R.id.user_describe)).setText(user.describe);
        if (!a.isDestroyed()) {
            Glide.with(a).load(user.avatar).apply(GlideOptions.defaultOptions()).into((ImageView) a.findViewById(R.id.user_avatar));
        }
    }

    private static void showApps(UserInfoActivity a, ArrayList<AppItem> apps) {
        a.items.addAll(apps);
        if (a.adapter == null) {
            a.adapter = new AppCardAdapter(a, a.items);
            a.recyclerView.setAdapter(a.adapter);
        } else {
            a.adapter.notifyDataSetChanged();
        }
        if (!apps.isEmpty()) a.page++;
        a.noMoreData = apps.isEmpty();
        a.loading = false;
        a.findViewById(R.id.progress).setVisibility(View.GONE);
    }
}
