/*
 * Builds the app page for app 6 while logged in. It checks the four pages in order and that the
 * pager starts on the info page, not the first one. It waits for the info fragment's background
 * load to fill in the description. It then reads the user's history to confirm that the visit was
 * stored.
 */
package moye.sine.market.newui.activity.app;

import static moye.sine.market.newui.activity.ScreenTests.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import backend.Backend;
import unnamed.AppInfoFragment;
import unnamed.AppItem;
import unnamed.AppLeadingPageFragment;
import unnamed.AppTrailingPageFragment;
import unnamed.MarketApi;
import unnamed.PrefsHelper;
import unnamed.ReplyListFragment;

/** The app page (an app card's click, deep link app/ID): four pages, the info page first; a visit is kept. */
@RunWith(RobolectricTestRunner.class)
public class AppInfoActivityTest {

    @Test
    public void opensOnTheInfoPageAndRecordsTheVisit() throws Exception {
        Backend.reset();
        // The token logs the page in, so the visit has an account to be stored under.
        PrefsHelper.putString("token", "seed-token-tester");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppInfoActivity.class)
                .putExtra("appid", 6).putExtra("app_icon", "x").putExtra("app_name", "秒表计时");
        AppInfoActivity screen = Robolectric.buildActivity(AppInfoActivity.class, intent).setup().get();

        assertEquals(4, screen.viewPager.getAdapter().getCount());
        assertTrue(screen.fragments.get(0) instanceof AppLeadingPageFragment);
        assertTrue(screen.fragments.get(1) instanceof AppInfoFragment);
        assertTrue(screen.fragments.get(2) instanceof ReplyListFragment);
        assertTrue(screen.fragments.get(3) instanceof AppTrailingPageFragment);
        // Item 1 is the info page, so the page at index 0 sits to its left on opening.
        assertEquals(1, screen.viewPager.getCurrentItem());
        AppInfoFragment info = (AppInfoFragment) screen.fragments.get(1);
        // Both must hold: appInfo is set when the data arrives, and the details become visible
        // only after that.
        await(() -> info.appInfo != null && info.detailsContainer.getVisibility() == View.VISIBLE);
        assertEquals("秒表与倒计时。", info.appInfo.describe);

        ArrayList<AppItem> history = new ArrayList<>();
        // After the reset, the first entry on page 1 of the history must be app 6, the page just
        // opened.
        MarketApi.loadHistoryItems(1, history);
        assertEquals(6, history.get(0).id);
    }
}
