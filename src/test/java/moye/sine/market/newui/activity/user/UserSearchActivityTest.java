/*
 * Exercises the user search screen, whose RecyclerView holds the search bar as row 0, followed by
 * one row per matching user. The first test checks the empty-input toast and a keyword search, and
 * that tapping a result opens that user's profile. The second registers nine more users and
 * scrolls to the end to load a second page. It then checks that this page appends the ninth user
 * exactly once.
 */
package moye.sine.market.newui.activity.user;

import static moye.sine.market.newui.activity.ScreenTests.await;
import static moye.sine.market.newui.activity.ScreenTests.lastToast;
import static moye.sine.market.newui.activity.user.AccountTests.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.List;

import moye.sine.market.R;
import unnamed.MarketApi;

@RunWith(RobolectricTestRunner.class)
public class UserSearchActivityTest {

    @Test
    public void findsUsersByKeywordAndOpensAProfile() throws Exception {
        AccountTests.loggedOut();
        UserSearchActivity search = AccountTests.open(UserSearchActivity.class);
        // Laying the list out first makes row 0, the bar, available as child 0.
        rows(search.recyclerView);
        View bar = search.recyclerView.getChildAt(0);
        bar.findViewById(R.id.search_bar).performClick();
        // Tapping search with an empty input only shows a toast and starts no search.
        assertEquals("内容不能为空", lastToast());

        ((EditText) bar.findViewById(R.id.search_input)).setText("watch");
        bar.findViewById(R.id.search_bar).performClick();
        await(() -> !search.loading);
        List<String> rows = rows(search.recyclerView);
        // Two rows: the bar plus the one user matching "watch".
        assertEquals(2, rows.size());
        assertTrue(rows.get(1), rows.get(1).contains("表友小王") && rows.get(1).contains("watchfan"));

        // Child 1 is the first result; its card opens UserInfoActivity with that user's id, 3.
        search.recyclerView.getChildAt(1).findViewById(R.id.card_view).performClick();
        Intent profile = shadowOf(search).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(3, profile.getIntExtra("userid", -1));
    }

    @Test
    public void theSecondPageShowsEachNewUserOnceBelowTheBar() throws Exception {
        AccountTests.loggedOut();
        // Each register call returns null when it succeeds; nine matching accounts are more than
        // the first page returns.
        for (int i = 1; i <= 9; i++) assertNull(MarketApi.register(0L, "finder" + i, "secret12"));
        UserSearchActivity search = AccountTests.open(UserSearchActivity.class);
        rows(search.recyclerView);
        View bar = search.recyclerView.getChildAt(0);
        ((EditText) bar.findViewById(R.id.search_input)).setText("finder");
        bar.findViewById(R.id.search_bar).performClick();
        // Eight items means the first page holds eight of the nine users; the ninth arrives only
        // after scrolling.
        await(() -> !search.loading && search.items.size() == 8);

        // From the top of a watch-high list, which the first page's rows overflow, to its end.
        search.recyclerView.scrollToPosition(0);
        // A fixed 480 by 480 window makes the eight rows overflow, so a large scrollBy reaches the
        // end and triggers the next page.
        search.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        search.recyclerView.layout(0, 0, 480, 480);
        search.recyclerView.scrollBy(0, 100000);
        await(() -> !search.loading && search.items.size() == 9);
        List<String> rows = rows(search.recyclerView);
        // Ten rows are the bar plus nine users, with finder9 last. The set comparison fails if any
        // row text repeats, as it would if the second page added a user again.
        assertEquals(10, rows.size());
        assertTrue(rows.get(9), rows.get(9).contains("finder9"));
        assertEquals(rows.toString(), rows.size(), new HashSet<>(rows).size());
    }
}
