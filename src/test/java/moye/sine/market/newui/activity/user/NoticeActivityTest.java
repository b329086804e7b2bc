/*
 * Checks the notice centre against the test backend's unread counter. Two notices are unread
 * before the screen opens and none are unread once it has shown them. Their titles keep the [未读]
 * prefix until a pull reloads them. Tapping a notice runs its action, which here starts a dialog
 * subtitled "使用说明".
 */
package moye.sine.market.newui.activity.user;

import static moye.sine.market.newui.activity.ScreenTests.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import unnamed.CardViewHolder;
import unnamed.HomeFragmentTest;
import unnamed.MarketApi;
import unnamed.PrefsHelper;

/** The notice centre (home's bell): notices newest first, unread marked; a tap runs its action; shown ones count as read. */
@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {

    /**
     * unread() asks the server for notice/unread and falls back to -1 when "data" is missing, so a
     * missing value cannot pass as a count of 0.
     */
    static int unread() {
        return MarketApi.requestGet("notice/unread").json.optInt("data", -1);
    }

    @Test
    public void listsNoticesRunsTheirActionsAndReadsThem() throws Exception {
        // The backend is reset and the seed token stored directly, so the unread count starts at
        // the seeded 2 without opening any login screen.
        Backend.reset();
        PrefsHelper.putString("token", "seed-token-tester");
        assertEquals(2, unread());
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        await(() -> !notices.loading && notices.recyclerView.getChildCount() == 2);

        CardViewHolder welcome = (CardViewHolder) notices.recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals("[未读]欢迎", welcome.titleView.getText().toString());
        assertEquals("欢迎来到应用商店。", welcome.contentView.getText().toString());
        assertEquals("点此查看说明。", welcome.detailView.getText().toString());
        assertEquals(View.VISIBLE, welcome.detailView.getVisibility());
        assertEquals("[未读]审核结果", ((CardViewHolder) notices.recyclerView.findViewHolderForAdapterPosition(1)).titleView.getText().toString());
        // Displaying the notices already marked them read on the server, even though the titles
        // loaded earlier still carry the [未读] prefix.
        assertEquals(0, unread());

        welcome.card.performClick();
        assertEquals("使用说明", shadowOf(notices).getNextStartedActivity().getStringExtra("subtitle"));

        HomeFragmentTest.pull(notices.swipeRefresh);
        // After the pull, the same two notices come back with no unread prefix, since the server
        // now has them as read.
        await(() -> !notices.swipeRefresh.isRefreshing());
        assertEquals(2, notices.items.size());
        CardViewHolder again = (CardViewHolder) notices.recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals("欢迎", again.titleView.getText().toString());
    }
}
