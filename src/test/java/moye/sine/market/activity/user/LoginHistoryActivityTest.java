/*
 * Lists the logged-in user's three sessions and kicks out the second one through its card and a
 * confirmation. Once that row's detail text turns to the invalidated marker, the test stores that
 * session's token in preferences. It then checks that MarketApi no longer resolves a current user
 * for it.
 */
package moye.sine.market.activity.user;

import static moye.sine.market.newui.activity.ScreenTests.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import moye.sine.market.R;
import moye.sine.market.newui.activity.reply.ReplyTests;
import unnamed.MarketApi;
import unnamed.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class LoginHistoryActivityTest {

    @Test
    public void listsTheSessionsAndKicksOneOut() throws Exception {
        ReplyTests.loggedIn();
        LoginHistoryActivity history = ReplyTests.open(LoginHistoryActivity.class, ReplyTests.intent(LoginHistoryActivity.class));
        await(() -> history.adapter != null && !history.loading);
        List<String> rows = ReplyTests.rows(history.recyclerView);
        assertEquals(3, rows.size());
        assertTrue(rows.get(1), rows.get(1).contains("Phone P2") && rows.get(1).contains("点击踢出登录"));

        ReplyTests.row(history.recyclerView, 1).findViewById(R.id.card).performClick();
        ReplyTests.confirm(history);
        // The status is read from row 1's detail text, which changes once the kick-out request
        // returns.
        TextView status = ReplyTests.row(history.recyclerView, 1).findViewById(R.id.detail_text);
        await(() -> "[已失效]".equals(status.getText().toString()));
        // Switching the stored token to the kicked session checks that the server now rejects it:
        // getCurrentUser gives null.
        PrefsHelper.putString("token", "seed-token-tester-phone");
        assertNull(MarketApi.getCurrentUser());
    }
}
