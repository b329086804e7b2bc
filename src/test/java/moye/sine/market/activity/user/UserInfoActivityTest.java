/*
 * Opens the user page twice. Without a userid extra it finishes at once. With userid 3 it loads
 * that user's name and their four apps into the list.
 */
package moye.sine.market.activity.user;

import static moye.sine.market.newui.activity.ScreenTests.await;
import static moye.sine.market.newui.activity.ScreenTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import moye.sine.market.R;
import moye.sine.market.newui.activity.reply.ReplyTests;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    @Test
    public void showsTheProfileAndTheUsersApps() throws Exception {
        ReplyTests.loggedOut();
        assertTrue(ReplyTests.open(UserInfoActivity.class, ReplyTests.intent(UserInfoActivity.class)).isFinishing());

        UserInfoActivity user = ReplyTests.open(UserInfoActivity.class, ReplyTests.intent(UserInfoActivity.class).putExtra("userid", 3));
        // The name check is part of the wait because the header text is filled separately from the
        // list rows.
        await(() -> user.adapter != null && !user.loading && "表友小王".equals(text(user, R.id.user_name)));
        String rows = ReplyTests.rows(user.recyclerView).toString();
        // Four items in the list match the four app names checked in the row text below.
        assertEquals(4, user.items.size());
        assertTrue(rows, rows.contains("简约表盘") && rows.contains("秒表计时") && rows.contains("天气") && rows.contains("方块"));
    }
}
