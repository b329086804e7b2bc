/*
 * Tests the top bar that each TopBarActivity screen shares, on two of those screens. Logged out,
 * the avatar button opens LoginActivity, and the back button finishes the screen. Logged in, the
 * avatar opens a PopupMenu whose items are triggered through the shadow's click listener, each
 * followed by a started(history) check.
 */
package moye.sine.market.newui.activity.user;

import static moye.sine.market.newui.activity.ScreenTests.text;
import static moye.sine.market.newui.activity.user.AccountTests.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import moye.sine.market.R;

/** The top bar every TopBarActivity screen shares: back, page name and the avatar button. */
@RunWith(RobolectricTestRunner.class)
public class TopBarActivityTest {

    @Test
    public void theAvatarOpensTheLoginPageOrTheUsersMenuAndBackCloses() throws Exception {
        AccountTests.loggedOut();
        UserSearchActivity search = AccountTests.open(UserSearchActivity.class);
        assertEquals("搜索用户", text(search, R.id.pageName));
        search.findViewById(R.id.avatar_btn).performClick();
        assertEquals(LoginActivity.class.getName(), started(search));
        search.findViewById(R.id.back_btn).performClick();
        // The back button finishes the screen; in a Robolectric test, isFinishing() is how that
        // shows.
        assertTrue(search.isFinishing());

        AccountTests.loggedIn();
        AppHistoryListActivity history = AccountTests.open(AppHistoryListActivity.class);
        assertEquals("应用足迹", text(history, R.id.pageName));
        history.findViewById(R.id.avatar_btn).performClick();
        // ShadowPopupMenu returns the menu most recently shown, which is the one the avatar click
        // just opened.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("个人主页", menu.getMenu().getItem(0).getTitle().toString());
        // Item 1 is triggered before item 0, and each launch is checked right after it, so the
        // queued intents come out in the same order.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(1));
        assertEquals(EditActivity.class.getName(), started(history));
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        assertEquals(UserInfoActivity.class.getName(), started(history));
    }
}
