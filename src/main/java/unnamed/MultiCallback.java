/*
 * Routes callbacks from four listener interfaces into one object whose integer kind, fixed at
 * construction, selects the code to run against the stored target, which each branch casts to the
 * type that kind expects. onResult paints a theme-coloured gradient behind an app info fragment.
 * execute either clears the crash log or saves an image, and onConfirmResult either closes the
 * splash screen or logs the user out. onRefresh restarts paging for one of several list screens. A
 * kind paired with a target of another class makes the cast throw ClassCastException when the
 * callback fires.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.File;

import moye.sine.market.R;
import moye.sine.market.SineMarket;
import moye.sine.market.newui.activity.AppListActivity;
import moye.sine.market.newui.activity.DeveloperTestActivity;
import moye.sine.market.newui.activity.ImageActivity;
import moye.sine.market.newui.activity.PageListActivity;
import moye.sine.market.newui.activity.SplashActivity;
import moye.sine.market.newui.activity.app.AppSearchActivity;
import moye.sine.market.newui.activity.app.AppUpdateListActivity;
import moye.sine.market.newui.activity.reply.ReplyInfoActivity;
import moye.sine.market.newui.activity.user.AppFavouriteListActivity;
import moye.sine.market.newui.activity.user.AppHistoryListActivity;
import moye.sine.market.newui.activity.user.AppUploadListActivity;
import moye.sine.market.newui.activity.user.LoginHistoryActivity;
import moye.sine.market.newui.activity.user.MyReplyListActivity;
import moye.sine.market.newui.activity.user.MyReviewListActivity;
import moye.sine.market.newui.activity.user.NoticeActivity;
import moye.sine.market.newui.activity.user.ReportListActivity;
import moye.sine.market.newui.activity.user.UserSearchActivity;

public final class MultiCallback implements ConfirmListener, ActionListener, PaletteListener, SwipeRefreshLayout.OnRefreshListener
{
    /**
     * Selects the branch in execute, onConfirmResult and onRefresh; onResult ignores it.
     */
    public final int kind;
    /**
     * Owner of the state each branch changes; its runtime class must match what the chosen kind
     * casts it to.
     */
    public final Object target;

    @Override
    public final void onResult(ThemeAttributes attributes)
    {
        // Cast without checking kind, so any instance used as a PaletteListener must hold an
        // AppInfoFragment.
        AppInfoFragment fragment = (AppInfoFragment) this.target;

        GradientDrawable gradient = new GradientDrawable();
        // The first colour is the resolved theme colour and the second has zero alpha, so with
        // BL_TR the theme colour at the bottom-left fades to fully transparent at the top-right.
        gradient.setColors(new int[]{AppUtils.resolveThemeColor(attributes), Color.parseColor("#00000000")});
        gradient.setShape(GradientDrawable.RECTANGLE);
        gradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradient.setOrientation(GradientDrawable.Orientation.BL_TR);
        ((ImageView) fragment.rootView.findViewById(R.id.gradientBG)).setImageDrawable(gradient);
    }

    @Override
    public final void execute() 
    {
        // Only kind 3 clears logs; every other kind takes the image-saving branch.
        switch (this.kind) {
            case 3: {
                DeveloperTestActivity activity = (DeveloperTestActivity) this.target;
                CrashLogStore logStore = activity.logStore;
                // Fails fast with NullPointerException if the activity has no log store, before
                // any file access.
                logStore.getClass();

                // Any exception from the file access is swallowed, so the count refresh and toast
                // still run even when deletion fails.
                try {
                    File file = new File(logStore.context.getFilesDir(), "crash_logs.json");
                    // The boolean from delete is not checked; a failed delete passes silently.
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception ignored) {
                }

                // Runs after the delete so the displayed count reflects the emptied log.
                activity.refreshCrashLogCount();
                MarketBase.showToast(0, activity, "已清除所有日志");
                break;
            }

            default: {
                ImageActivity.ImagePageFragment fragment = (ImageActivity.ImagePageFragment) this.target;

                // A detached fragment has no activity, so the permission check and save are
                // skipped entirely.
                if (fragment.getActivity() != null && fragment.isAdded()) {
                    // API 23-28 needs the storage permission before saving
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // The fragment's own request: the result comes back to its
                        // onRequestPermissionsResult with code 112.
                        fragment.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 112);
                    } else {
                        // Reached below API 23, from API 29 on, or once the permission is held.
                        fragment.saveImage();
                    }
                }
            }
            break;
        }
    }

    @Override
    public final void onConfirmResult(boolean confirmed) 
    {
        // Only kind 7 is the splash case; any other kind is treated as the logout dialog.
        switch (this.kind) {
            case 7: {
                Activity splash = (SplashActivity) this.target;

                // Finishes whatever the confirmed value is, so both dialog answers close the
                // splash screen.
                splash.finish();
             }
            break;

            default: {
                MineFragment fragment = (MineFragment) this.target;

                // Throws NullPointerException early if the target is null.
                fragment.getClass();
                // Declining the dialog leaves the session untouched.
                if (confirmed) {
                    AsyncExecutor.execute(new LoadTask(3));
                    // Stored token and in-memory user are cleared before refreshUserState so the
                    // fragment redraws from the logged-out state.
                    PrefsHelper.putString("token", "");
                    SineMarket.current_user = null;
                    fragment.refreshUserState();
                    MarketBase.showToast(0, fragment.requireContext(), "退出登录成功");
                }
                break;
            }
        }
    }

    /**
     * Pull-to-refresh of the list screens: paging starts again at page 1 through the screen's own
     * loader, which stops the spinner when the load ends.
     */
    @Override
    public final void onRefresh() {
        // Kinds without a case do nothing, leaving the spinner as it is.
        switch (this.kind) {
            case 2: {
                AppListActivity activity = (AppListActivity) this.target;
                // With a load already running, only the spinner is stopped, so a second concurrent
                // load never starts from here.
                if (activity.isLoading) {
                    activity.swipeRefreshLayout.setRefreshing(false);
                    break;
                }
                // Clearing and notifying first empties the list on screen; page 1 and isEnd false
                // then let requestLoad fetch from the start.
                activity.items.clear();
                if (activity.adapter != null) activity.adapter.notifyDataSetChanged();
                activity.page = 1;
                activity.isEnd = false;
                activity.requestLoad();
                break;
            }
            case 6: {
                PageListActivity activity = (PageListActivity) this.target;
                if (activity.loading) {
                    activity.swipeRefresh.setRefreshing(false);
                    break;
                }
                activity.items.clear();
                if (activity.adapter != null) activity.adapter.notifyDataSetChanged();
                activity.page = 1;
                activity.noMore = false;
                activity.loadData();
                break;
            }
            case 8: {
                AppSearchActivity activity = (AppSearchActivity) this.target;
                // A null keyword means no search has run yet and inFlight means one is running;
                // either way only the spinner stops.
                if (activity.keyword == null || activity.inFlight) activity.swipeRefresh.setRefreshing(false);
                else activity.restartSearch(activity.keyword);
                break;
            }
            case 9:
                ((AppUpdateListActivity) this.target).refresh();
                break;
            case 10: {
                ReplyInfoActivity activity = (ReplyInfoActivity) this.target;
                // Unlike the other list cases, the items are not cleared here; requesting is set
                // before the task starts, and the task is given page 1.
                activity.exhausted = false;
                activity.page = 1;
                activity.requesting = true;
                AsyncExecutor.execute(new ReplyLoadTask(activity, 1));
                break;
            }
            case 12: {
                AppFavouriteListActivity activity = (AppFavouriteListActivity) this.target;
                // Cases 12 to 14 do not bail out while loading; they force loading to false before
                // calling loadData so the refresh proceeds.
                activity.items.clear();
                if (activity.adapter != null) activity.adapter.notifyDataSetChanged();
                activity.page = 1;
                activity.noMoreData = false;
                activity.loading = false;
                activity.loadData();
                break;
            }
            case 13: {
                AppHistoryListActivity activity = (AppHistoryListActivity) this.target;
                activity.items.clear();
                if (activity.adapter != null) activity.adapter.notifyDataSetChanged();
                activity.page = 1;
                activity.noMoreData = false;
                activity.loading = false;
                activity.loadData();
                break;
            }
            case 14: {
                AppUploadListActivity activity = (AppUploadListActivity) this.target;
                activity.items.clear();
                if (activity.adapter != null) activity.adapter.notifyDataSetChanged();
                activity.page = 1;
                activity.noMoreData = false;
                activity.loading = false;
                activity.loadData();
                break;
            }
            case 15: {
                // Same reset as above but without an end-of-data flag.
                LoginHistoryActivity activity = (LoginHistoryActivity) this.target;
                activity.items.clear();
                if (activity.adapter != null) activity.adapter.notifyDataSetChanged();
                activity.page = 1;
                activity.loading = false;
                activity.loadData();
                break;
            }
            case 16: {
                MyReplyListActivity activity = (MyReplyListActivity) this.target;
                activity.items.clear();
                // The adapter notified here is the field named task.
                if (activity.task != null) activity.task.notifyDataSetChanged();
                activity.page = 1;
                activity.loading = false;
                activity.loadReplies();
                break;
            }
            case 17: {
                MyReviewListActivity activity = (MyReviewListActivity) this.target;
                activity.items.clear();
                if (activity.task != null) activity.task.notifyDataSetChanged();
                activity.page = 1;
                activity.loading = false;
                activity.loadReviews();
                break;
            }
            case 18: {
                NoticeActivity activity = (NoticeActivity) this.target;
                if (activity.loading || activity.refreshing) {
                    activity.swipeRefresh.setRefreshing(false);
                    break;
                }
                // Loader 1 reloads page 1, then clears the flags and the spinner.
                activity.refreshing = true;
                AsyncExecutor.execute(new NoticeListLoader(activity, 1));
                break;
            }
            case 19: {
                ReportListActivity activity = (ReportListActivity) this.target;
                activity.items.clear();
                if (activity.adapter != null) activity.adapter.notifyDataSetChanged();
                activity.page = 1;
                activity.loading = false;
                activity.loadReports();
                break;
            }
            case 20: {
                UserSearchActivity activity = (UserSearchActivity) this.target;
                // Only a missing keyword stops the refresh; there is no in-flight guard, so a
                // search may start while another runs.
                if (activity.keyword == null) {
                    activity.swipeRefresh.setRefreshing(false);
                    break;
                }
                activity.items.clear();
                if (activity.adapter != null) activity.adapter.notifyDataSetChanged();
                activity.page = 1;
                activity.search(activity.keyword);
                break;
            }
            case 23:
                // 0 reloads the app list (and stops the spinner), 1 the notice badge.
                AsyncExecutor.execute(new HomeLoadTask((HomeFragment) this.target, 0));
                // Both tasks are queued independently; nothing here orders their completion.
                AsyncExecutor.execute(new HomeLoadTask((HomeFragment) this.target, 1));
                break;
            case 25:
                AsyncExecutor.execute(new TagListTask((TagListFragment) this.target, 0));
                break;
            case 27:
                ((ReplyListFragment) this.target).refresh();
                break;
        }
    }

    /**
     * The caller must pair each kind with a target of the class that kind casts to.
     */
    public MultiCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
