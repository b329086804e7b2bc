/*
 * Reacts to RecyclerView scroll events for one of several targets chosen by kind. Kind 0
 * recomputes whether a thumb scroller needs vertical and horizontal thumbs, and their sizes and
 * positions. Kinds 1 to 7, 9 and the default load the next page of a list screen once a downward
 * scroll nears the end and that screen is not busy. Kind 8 loads more when the list can no longer
 * scroll down. Each case casts target to its own type, so kind and target must be paired correctly
 * at construction.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import moye.sine.market.newui.activity.AppListActivity;
import moye.sine.market.newui.activity.PageListActivity;
import moye.sine.market.newui.activity.app.AppSearchActivity;
import moye.sine.market.newui.activity.reply.ReplyInfoActivity;
import moye.sine.market.newui.activity.user.NoticeActivity;
import moye.sine.market.newui.activity.user.ReportListActivity;
import moye.sine.market.newui.activity.user.UserSearchActivity;

public final class ScrollLoadListener extends RecyclerView.OnScrollListener {
   public final int kind;
   public final Object target;

   public ScrollLoadListener(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      switch (kind) {
         case 0:
            ThumbScroller scroller = (ThumbScroller) target;
            int horizontalOffset = recyclerView.computeHorizontalScrollOffset();
            int verticalOffset = recyclerView.computeVerticalScrollOffset();
            int verticalRange = scroller.recyclerView.computeVerticalScrollRange();
            int height = scroller.viewHeight;
            // A vertical thumb is needed only when the content is taller than the view and the
            // view is at least minimumRange tall; for example range 3000, height 1000 and
            // minimumRange 500 gives true.
            scroller.needVertical = verticalRange - height > 0 && height >= scroller.minimumRange;
            int horizontalRange = scroller.recyclerView.computeHorizontalScrollRange();
            int width = scroller.viewWidth;
            scroller.needHorizontal = horizontalRange - width > 0 && width >= scroller.minimumRange;
            // With neither thumb needed, the scroller goes to state 0 unless it is already there.
            if (!scroller.needVertical && !scroller.needHorizontal) {
               if (scroller.state != 0) {
                  scroller.setState(0);
               }
            } else {
               if (scroller.needVertical) {
                  float h = height;
                  // Maps the middle of the visible window into view coordinates: height 1000,
                  // offset 500 and range 4000 give (500 + 500) * 1000 / 4000 = 250.
                  scroller.verticalThumbCenterY = (int) ((h / 2.0F + verticalOffset) * h / verticalRange);
                  // The thumb length is height squared over range in integer math, capped at the
                  // height; 1000 * 1000 / 4000 = 250, and a range below the height gives the full
                  // height.
                  scroller.verticalThumbHeight = Math.min(height, height * height / verticalRange);
               }
               if (scroller.needHorizontal) {
                  float w = width;
                  // Same mapping on the horizontal axis: width 800, offset 0 and range 1600 give a
                  // center of 400 * 800 / 1600 = 200 and a thumb width of 800 * 800 / 1600 = 400.
                  scroller.horizontalThumbCenterX = (int) ((w / 2.0F + horizontalOffset) * w / horizontalRange);
                  scroller.horizontalThumbWidth = Math.min(width, width * width / horizontalRange);
               }
               // State 1 is set only from states 0 or 1, so any other state is left unchanged by
               // scrolling.
               if (scroller.state == 0 || scroller.state == 1) {
                  scroller.setState(1);
               }
            }
            break;
         case 1:
            AppListActivity appList = (AppListActivity) target;
            // The paging cases react only to downward scrolls and load once the last visible
            // position reaches the item count - 2; with 20 items that means position 18 or more.
            // The busy and end flags stop a burst of scroll events from sending a second request.
            if (dy > 0) {
               // A list with no layout manager gives null and is skipped; any manager set must be
               // a LinearLayoutManager for the cast to work.
               LinearLayoutManager appListManager = (LinearLayoutManager) recyclerView.getLayoutManager();
               if (appListManager != null && appListManager.findLastVisibleItemPosition() >= appListManager.getItemCount() - 2 && !appList.isLoading && !appList.isEnd) {
                  appList.requestLoad();
               }
            }
            break;
         case 2:
            // Same rule as the app list, using the page list's loading and noMore flags.
            PageListActivity pageList = (PageListActivity) target;
            if (dy > 0) {
               LinearLayoutManager pageListManager = (LinearLayoutManager) recyclerView.getLayoutManager();
               if (pageListManager != null && pageListManager.findLastVisibleItemPosition() >= pageListManager.getItemCount() - 2 && !pageList.loading && !pageList.noMore) {
                  pageList.loadData();
               }
            }
            break;
         case 3:
            AppSearchActivity appSearch = (AppSearchActivity) target;
            if (dy > 0) {
               LinearLayoutManager appSearchManager = (LinearLayoutManager) recyclerView.getLayoutManager();
               // Besides its own flags, the search also waits while swipeRefresh is refreshing,
               // and it reloads with the current keyword.
               if (appSearchManager != null && appSearchManager.findLastVisibleItemPosition() >= appSearchManager.getItemCount() - 2 && !appSearch.inFlight && !appSearch.exhausted && !appSearch.swipeRefresh.isRefreshing()) {
                  appSearch.loadResults(appSearch.keyword);
               }
            }
            break;
         case 4:
            ReplyInfoActivity replyInfo = (ReplyInfoActivity) target;
            if (dy > 0) {
               LinearLayoutManager replyInfoManager = (LinearLayoutManager) recyclerView.getLayoutManager();
               if (replyInfoManager != null && replyInfoManager.findLastVisibleItemPosition() >= replyInfoManager.getItemCount() - 2 && !replyInfo.exhausted && !replyInfo.requesting) {
                  // The busy flag is set and the indicator shown before the background task is
                  // queued, so scroll events arriving before the task runs are turned away by the
                  // requesting check.
                  replyInfo.requesting = true;
                  replyInfo.loadingIndicator.setVisibility(View.VISIBLE);
                  AsyncExecutor.execute(new ReplyInfoTask(replyInfo, 0));
               }
            }
            break;
         case 5:
            NoticeActivity notices = (NoticeActivity) target;
            if (dy > 0) {
               LinearLayoutManager noticesManager = (LinearLayoutManager) recyclerView.getLayoutManager();
               // Notices load only while both the loading and refreshing flags are clear; there is
               // no end-of-list flag here.
               if (noticesManager != null && noticesManager.findLastVisibleItemPosition() >= noticesManager.getItemCount() - 2 && !notices.loading && !notices.refreshing) {
                  notices.loadNotices();
               }
            }
            break;
         case 6:
            ReportListActivity reports = (ReportListActivity) target;
            if (dy > 0) {
               LinearLayoutManager reportsManager = (LinearLayoutManager) recyclerView.getLayoutManager();
               if (reportsManager != null && reportsManager.findLastVisibleItemPosition() >= reportsManager.getItemCount() - 2) {
                  // Returns early instead of breaking when busy; the effect is the same, since
                  // nothing follows the switch.
                  if (reports.loading || reports.refreshing) {
                     return;
                  }

                  reports.loadReports();
               }
            }
            break;
         case 7:
            UserSearchActivity userSearch = (UserSearchActivity) target;
            if (dy > 0) {
               LinearLayoutManager userSearchManager = (LinearLayoutManager) recyclerView.getLayoutManager();
               if (userSearchManager != null && userSearchManager.findLastVisibleItemPosition() >= userSearchManager.getItemCount() - 2 && !userSearch.loading && !userSearch.refreshing && !userSearch.swipeRefresh.isRefreshing()) {
                  userSearch.search(userSearch.keyword);
               }
            }
            break;
         case 8:
            ReviewListFragment reviewList = (ReviewListFragment) target;
            // Uses canScrollVertically(1) rather than positions, so it fires whenever the bottom
            // is reached, whatever the value of dy, including 0.
            if (!recyclerView.canScrollVertically(1) && !reviewList.loadingMore && !reviewList.reachedEnd) {
               reviewList.loadMore();
            }
            break;
         case 9:
            ReplyListFragment replyList = (ReplyListFragment) target;
            // The busy checks come before the layout manager lookup, so a refreshing or loading
            // list skips the position test entirely.
            if (dy > 0 && !replyList.swipeRefresh.isRefreshing() && !replyList.loading) {
               LinearLayoutManager replyListManager = (LinearLayoutManager) recyclerView.getLayoutManager();
               if (replyListManager != null && replyListManager.findLastVisibleItemPosition() >= replyListManager.getItemCount() - 2) {
                  replyList.loadData();
               }
            }
            break;
         default:
            // Every kind outside 0 to 9 ends up here and must carry a PagedListFragment target.
            PagedListFragment pagedList = (PagedListFragment) target;
            if (dy > 0 && !pagedList.swipeRefresh.isRefreshing() && !pagedList.loading) {
               LinearLayoutManager pagedListManager = (LinearLayoutManager) recyclerView.getLayoutManager();
               if (pagedListManager != null && pagedListManager.findLastVisibleItemPosition() >= pagedListManager.getItemCount() - 2) {
                  pagedList.loadData();
               }
            }
      }
   }
}
