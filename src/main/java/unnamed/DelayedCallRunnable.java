/*
 * Performs one deferred call on target; kind chooses both the type of target and the meaning of
 * value. Kinds 2 and 3 fetch a page's details or an app's share link through MarketApi. The result
 * goes to the activity's UI thread in a TaskRunnable, and any failure shows a toast instead. Kind
 * 4 refreshes one row of the API address list and may hide the loading indicator. Any other kind
 * sets the label of the fragment's update button from a count.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import moye.sine.market.newui.activity.PageActivity;
import moye.sine.market.newui.activity.app.PanShareActivity;
import moye.sine.market.newui.activity.setting.ApiSelectActivity;

/**
 * kind picks both the type of target and the meaning of value: a page id, an app id, an item
 * position or an update count.
 */
public final class DelayedCallRunnable implements Runnable {
   public final int kind;
   public final Object target;
   public final int value;

   @Override
   public void run() {
      switch (kind) {
         case 2:
            Activity activity = (Activity) target;
            final int pageid = value;

            try {
               final PageDetail page = MarketApi.getPageInfo(pageid);
               // The loaded page is handed to the activity's UI thread, wrapped in a TaskRunnable.
               activity.runOnUiThread(new TaskRunnable(6, activity, page));
            } catch (Exception e) {
               e.printStackTrace();
               // Any exception from the fetch ends in an error toast and is not rethrown.
               MarketBase.showToast(0, activity, "加载专题时出现错误");
            }
            break;
         case 3:
            activity = (PanShareActivity) target;
            final int appid = value;

            try {
               final String url = MarketApi.getAppShareUrl(appid);
               activity.runOnUiThread(new TaskRunnable(12, activity, url));
            } catch (Exception e) {
               e.printStackTrace();
               MarketBase.showToast(0, activity, "链接获取失败");
            }
            break;
         case 4:
            ApiSelectActivity selectActivity = (ApiSelectActivity) target;
            final int position = value;

            RecyclerAdapterBase adapter = selectActivity.adapter;
            if (adapter != null) {
               // Only the row at position is refreshed. A null adapter skips the refresh, but the
               // indicator check below still runs.
               adapter.notifyItemRangeChanged(position, 1);
            }
            // Hide the indicator once no address is left with id -2.
            boolean allResolved = true;
            for (ApiAddress address : selectActivity.apiAddresses) {
               // The check reads latencyMs. An empty address list counts as all resolved, so it
               // hides the indicator.
               if (address.latencyMs == -2) {
                  allResolved = false;
                  break;
               }
            }
            if (allResolved) {
               selectActivity.loadingIndicator.setVisibility(View.GONE);
            }
            break;
         default:
            MineFragment fragment = (MineFragment) target;
            final int count = value;

            TextView updateBtn = fragment.updateBtn;
            if (updateBtn != null) {
               // A count of zero or less shows the plain label. A count of 3 shows "3个应用可更新".
               if (count > 0) {
                  updateBtn.setText(count + "个应用可更新");
               } else {
                  updateBtn.setText("应用更新");
               }
            }
            break;
      }
   }

   /**
    * The argument order (value, kind, target) differs from the field order, so callers must pass
    * value first.
    */
   public DelayedCallRunnable(int value, int kind, Object target) {
      this.kind = kind;

      this.target = target;
      this.value = value;
   }
}
