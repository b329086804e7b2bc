package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.widget.ImageView;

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

/**
 * Dispatches on kind; each branch casts target to its own type, so kind and target must be
 * constructed as a matching pair.
 */
public final class MultiCallback implements ConfirmListener, ActionListener, PaletteListener, SwipeRefreshLayout.OnRefreshListener
{
    public final int kind;
    public final Object target;

    @Override
    public final void onResult(ThemeAttributes attributes)
    {
        AppInfoFragment b = (AppInfoFragment) this.target;
        b.getClass();

        GradientDrawable gb = new GradientDrawable();
        // The gradient fades from the resolved theme color to fully transparent, drawn bottom-left
        // to top-right.
        gb.setColors(new int[]{AppUtils.resolveThemeColor(attributes), Color.parseColor("#00000000")});
        gb.setShape(GradientDrawable.RECTANGLE);
        gb.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gb.setOrientation(GradientDrawable.Orientation.BL_TR);
        ((ImageView) b.rootView.findViewById(R.id.gradientBG)).setImageDrawable(gb);
    }

    @Override
    public final void execute() 
    {
        switch (this.kind) {
            case 3: {
                DeveloperTestActivity b = (DeveloperTestActivity) this.target;
                EmojiInitializer z = b.logStore;
                z.getClass();

                try {
                    // Any failure to delete is swallowed, so the count refresh and toast below
                    // still run.
                    File file = new File(z.context.getFilesDir(), "crash_logs.json");
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception ignored) {
                }

                // Runs even when no log file existed, so the count always reflects the current
                // state.
                b.refreshCrashLogCount();
                MarketBase.showToast(0, b, "已清除所有日志");
                break;
            }

            default: {
                ImageActivity.ImagePageFragment b = (ImageActivity.ImagePageFragment) this.target;

                // Does nothing once the fragment has lost its host or been detached.
                if (b.getActivity() != null && b.isAdded()) {
                    // API 23-28 needs the storage permission before saving
                    if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT < 29 && ColorCompat.checkPermission(b.getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                        // The fragment's own request: the result comes back to its
                        // onRequestPermissionsResult with code 112.
                        b.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 112);
                    } else {
                        b.saveImage();
                    }
                }
            }
            break;
        }
    }

    @Override
    public final void onConfirmResult(boolean z) 
    {
        switch (this.kind) {
            case 7: {
                Activity b = (SplashActivity) this.target;
                int defaultType = SplashActivity.DEFAULT_TYPE;

                // Finishes the splash screen whatever the dialog answer was.
                b.finish();
             }
            break;

            default: {
                MineFragment b = (MineFragment) this.target;
                int noCode = MineFragment.NO_CODE;

                b.getClass();
                // Logout happens only on a positive answer: the stored token is emptied and the
                // in-memory user cleared before the UI refresh.
                if (z) {
                    AsyncExecutor.execute(new LoadTask(3));
                    PrefsHelper.putString("token", "");
                    SineMarket.current_user = null;
                    b.refreshUserState();
                    MarketBase.showToast(0, b.requireContext(), "退出登录成功");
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
        switch (this.kind) {
            case 2: {
                AppListActivity a = (AppListActivity) this.target;
                if (a.isLoading) {
                    a.swipeRefreshLayout.setRefreshing(false);
                    break;
                }
                a.items.clear();
                if (a.adapter != null) a.adapter.notifyDataSetChanged();
                a.page = 1;
                a.isEnd = false;
                a.requestLoad();
                break;
            }
            case 6: {
                PageListActivity a = (PageListActivity) this.target;
                if (a.loading) {
                    a.swipeRefresh.setRefreshing(false);
                    break;
                }
                a.items.clear();
                if (a.adapter != null) a.adapter.notifyDataSetChanged();
                a.page = 1;
                a.noMore = false;
                a.loadData();
                break;
            }
            case 8: {
                AppSearchActivity a = (AppSearchActivity) this.target;
                if (a.keyword == null || a.inFlight) a.swipeRefresh.setRefreshing(false);
                else a.restartSearch(a.keyword);
                break;
            }
            case 9:
                ((AppUpdateListActivity) this.target).refresh();
                break;
            case 10: {
                ReplyInfoActivity a = (ReplyInfoActivity) this.target;
                a.exhausted = false;
                a.page = 1;
                a.requesting = true;
                AsyncExecutor.execute(new ReplyLoadTask(a, 1));
                break;
            }
            case 12: {
                AppFavouriteListActivity a = (AppFavouriteListActivity) this.target;
                a.items.clear();
                if (a.adapter != null) a.adapter.notifyDataSetChanged();
                a.page = 1;
                a.noMoreData = false;
                a.loading = false;
                a.loadData();
                break;
            }
            case 13: {
                AppHistoryListActivity a = (AppHistoryListActivity) this.target;
                a.items.clear();
                if (a.adapter != null) a.adapter.notifyDataSetChanged();
                a.page = 1;
                a.noMoreData = false;
                a.loading = false;
                a.loadData();
                break;
            }
            case 14: {
                AppUploadListActivity a = (AppUploadListActivity) this.target;
                a.items.clear();
                if (a.adapter != null) a.adapter.notifyDataSetChanged();
                a.page = 1;
                a.noMoreData = false;
                a.loading = false;
                a.loadData();
                break;
            }
            case 15: {
                LoginHistoryActivity a = (LoginHistoryActivity) this.target;
                a.items.clear();
                if (a.adapter != null) a.adapter.notifyDataSetChanged();
                a.page = 1;
                a.loading = false;
                a.loadData();
                break;
            }
            case 16: {
                MyReplyListActivity a = (MyReplyListActivity) this.target;
                a.items.clear();
                if (a.task != null) a.task.notifyDataSetChanged();
                a.page = 1;
                a.loading = false;
                a.loadReplies();
                break;
            }
            case 17: {
                MyReviewListActivity a = (MyReviewListActivity) this.target;
                a.items.clear();
                if (a.task != null) a.task.notifyDataSetChanged();
                a.page = 1;
                a.loading = false;
                a.loadReviews();
                break;
            }
            case 18: {
                NoticeActivity a = (NoticeActivity) this.target;
                if (a.loading || a.refreshing) {
                    a.swipeRefresh.setRefreshing(false);
                    break;
                }
                // Loader 1 reloads page 1, then clears the flags and the spinner.
                a.refreshing = true;
                AsyncExecutor.execute(new NoticeListLoader(a, 1));
                break;
            }
            case 19: {
                ReportListActivity a = (ReportListActivity) this.target;
                a.items.clear();
                if (a.adapter != null) a.adapter.notifyDataSetChanged();
                a.page = 1;
                a.loading = false;
                a.loadReports();
                break;
            }
            case 20: {
                UserSearchActivity a = (UserSearchActivity) this.target;
                if (a.keyword == null) {
                    a.swipeRefresh.setRefreshing(false);
                    break;
                }
                a.items.clear();
                if (a.adapter != null) a.adapter.notifyDataSetChanged();
                a.page = 1;
                a.search(a.keyword);
                break;
            }
            case 23:
                // 0 reloads the app list (and stops the spinner), 1 the notice badge.
                AsyncExecutor.execute(new HomeLoadTask((HomeFragment) this.target, 0));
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

    public MultiCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
