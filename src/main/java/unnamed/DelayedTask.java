package unnamed;

import android.content.Intent;
import android.view.View;

import java.io.File;

import moye.sine.market.SineMarket;
import moye.sine.market.newui.activity.AppListActivity;
import moye.sine.market.newui.activity.DownloadActivity;
import moye.sine.market.newui.activity.ImageActivity;
import moye.sine.market.newui.activity.app.AppSearchActivity;
import moye.sine.market.newui.activity.user.PrivacySettingActivity;
import moye.sine.market.newui.activity.user.UserSearchActivity;

/**
 * Follow-up work of the screens, run on a worker or posted to the UI thread; code picks the
 * action and target is the screen (or object) it acts on.
 */
public final class DelayedTask implements Runnable {

    public final int code;
    public final Object target;

    public DelayedTask(int code, Object target) {
        this.code = code;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (code) {
            case 9: {
                // Worker: the next page of the app list, then the list update on the UI thread.
                AppListActivity activity = (AppListActivity) target;
                LoadResult result;
                try {
                    result = activity.fetchPage();
                } catch (Exception e) {
                    activity.runOnUiThread(new TaskRunnable(1, activity, e));
                    return;
                }
                activity.runOnUiThread(() -> {
                    if (activity.isDestroyed()) return;
                    if (result.isSuccess()) {
                        if (activity.adapter == null) {
                            activity.adapter = new AppCardAdapter(activity, activity.items);
                            activity.recyclerView.setAdapter(activity.adapter);
                        } else {
                            activity.adapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty page or an error ends the paging.
                        activity.isEnd = true;
                        if (result.isError()) MarketBase.showToast(0, activity, result.message);
                    }
                    activity.finishLoading();
                });
                break;
            }
            case 10: {
                // UI: the downloaded app was installed.
                DownloadActivity activity = (DownloadActivity) target;
                MarketBase.showToast(1, activity, "安装完成");
                Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.packageName);
                if (launch != null && activity.openButton != null) {
                    activity.openButton.setAlpha(1.0f);
                    activity.openButton.setOnTouchListener(new MineTouchListener());
                    activity.openButton.setOnClickListener(new ActionClickListener(1, activity, launch));
                }
                if (PrefsHelper.getBoolean("pref_auto_delete_apk", false)) {
                    File apk = new File(DownloadActivity.getDownloadDir(), activity.fileName);
                    if (apk.exists() && apk.delete()) MarketBase.showToast(0, activity, "安装包已删除");
                }
                break;
            }
            case 11:
                // UI: the pager shows the opened image, so the shared-element transition may run.
                ((ImageActivity) target).startPostponedEnterTransition();
                break;
            case 12: {
                // UI: the app search failed.
                AppSearchActivity activity = (AppSearchActivity) target;
                activity.inFlight = false;
                activity.loadingIndicator.setVisibility(View.GONE);
                activity.swipeRefresh.setRefreshing(false);
                MarketBase.showToast(0, activity, "搜索时出错");
                break;
            }
            case 14:
                // UI: sending the verification code failed; the send button works again.
                ((View) target).setEnabled(true);
                break;
            case 15: {
                // UI: the user search failed.
                UserSearchActivity activity = (UserSearchActivity) target;
                activity.loading = false;
                activity.refreshing = false;
                activity.loadingView.setVisibility(View.GONE);
                activity.swipeRefresh.setRefreshing(false);
                MarketBase.showToast(0, activity, "搜索时出错");
                break;
            }
            case 16: {
                // Worker, after a confirmed kick: the row shows the session as ended.
                KickUserHolder holder = (KickUserHolder) target;
                holder.itemView.post(() -> {
                    holder.statusText.setText("[已失效]");
                    holder.kickButton.setOnClickListener(null);
                });
                break;
            }
            case 20: {
                // Worker: how many installed apps have updates, shown on the Mine tab.
                MineFragment fragment = (MineFragment) target;
                if (fragment.getContext() == null) return;
                int count;
                try {
                    count = MarketApi.countAvailableUpdates(fragment.requireContext().getApplicationContext());
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                fragment.runOnUiThread(new DelayedCallRunnable(count, 5, fragment));
                break;
            }
            case 22: {
                // Worker, at the main screen's start with a stored token (target = MainActivity): reload
                // the user.
                try {
                    UserInfo user = MarketApi.getCurrentUser();
                    if (user != null) SineMarket.current_user = user;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 13: {
                // Worker: the privacy settings are among the own user's extras (user/more); PrivacyTask
                // 0 shows them on the UI thread.
                PrivacySettingActivity activity = (PrivacySettingActivity) target;
                UserInfo user = SineMarket.current_user;
                activity.runOnUiThread(new PrivacyTask(activity, user == null ? null : MarketApi.getUserMore(user.id), 0));
                break;
            }
        }
    }
}
