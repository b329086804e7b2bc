/*
 * Covers the user's own app lists: favourites, browsing history and uploads. It also covers
 * another user's favourites when that user keeps them private. Each list is awaited until its
 * adapter is set, then its rows are checked. A history row opens the app page with the app's id.
 * The upload list is refreshed through MultiCallback and must keep its 4 items. Opening private
 * favourites shows a toast and the empty tip.
 */
package moye.sine.market.newui.activity.user;

import static moye.sine.market.newui.activity.ScreenTests.await;
import static moye.sine.market.newui.activity.ScreenTests.lastToast;
import static moye.sine.market.newui.activity.user.AccountTests.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import moye.sine.market.R;
import moye.sine.market.newui.activity.app.AppInfoActivity;
import unnamed.MultiCallback;
import unnamed.PrefsHelper;

/** The Mine tab's own app lists: favourites (also another user's), browsing history and uploads. */
@RunWith(RobolectricTestRunner.class)
public class UserAppListsTest {

    @Test
    public void favouritesHistoryAndUploadsListTheUsersAppsAndOpenThem() throws Exception {
        AccountTests.loggedIn();
        AppFavouriteListActivity favourites = AccountTests.open(AppFavouriteListActivity.class);
        await(() -> favourites.adapter != null);
        List<String> rows = rows(favourites.recyclerView);
        // The list must hold exactly one row, the calculator, and the assertion message prints all
        // rows if it fails.
        assertTrue(rows.toString(), rows.size() == 1 && rows.get(0).contains("计算器"));

        AppHistoryListActivity history = AccountTests.open(AppHistoryListActivity.class);
        await(() -> history.adapter != null);
        assertTrue(rows(history.recyclerView).get(0).contains("贪吃蛇"));
        PrefsHelper.putBoolean("tutorial_appinfo_1", true); // the app page's first-run tutorial was seen
        history.recyclerView.getChildAt(0).findViewById(R.id.cardView).performClick();
        Intent app = shadowOf(history).getNextStartedActivity();
        assertEquals(AppInfoActivity.class.getName(), app.getComponent().getClassName());
        // The default of -1 keeps a missing appid extra from matching the expected id 3.
        assertEquals(3, app.getIntExtra("appid", -1));

        AppUploadListActivity uploads = AccountTests.open(AppUploadListActivity.class);
        await(() -> uploads.adapter != null);
        rows = rows(uploads.recyclerView);
        assertEquals(rows.toString(), 4, rows.size());
        // A refresh started through MultiCallback.onRefresh must leave exactly the 4 uploads with
        // no empty tip, so a reload does not duplicate rows.
        new MultiCallback(14, uploads).onRefresh();
        await(() -> !uploads.loading && uploads.items.size() == 4);
        assertEquals(View.GONE, uploads.findViewById(R.id.empty_tip).getVisibility());

        // Another user's favourites that he keeps private.
        Intent other = new Intent(RuntimeEnvironment.getApplication(), AppFavouriteListActivity.class).putExtra("userid", 3);
        // The intent's userid extra of 3 makes the favourites screen load another user's list
        // instead of the tester's.
        AppFavouriteListActivity hidden = AccountTests.open(AppFavouriteListActivity.class, other);
        await(() -> !hidden.loading);
        assertEquals("该用户未公开收藏", lastToast());
        assertEquals(View.VISIBLE, hidden.findViewById(R.id.empty_tip).getVisibility());
    }
}
