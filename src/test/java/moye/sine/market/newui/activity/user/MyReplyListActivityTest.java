/*
 * Opens the "my comments" screen for the seeded user and checks the rows that are shown. It then
 * pulls to refresh and checks that the list holds the same two comments. The waits use the
 * screen's task and loading flags, and the pull wait also needs the spinner to stop.
 */
package moye.sine.market.newui.activity.user;

import static moye.sine.market.newui.activity.ScreenTests.await;
import static moye.sine.market.newui.activity.reply.ReplyTests.intent;
import static moye.sine.market.newui.activity.reply.ReplyTests.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import moye.sine.market.newui.activity.reply.ReplyTests;

/** "我的评论" (Mine tab menu): one's own comments, newest first; a pull loads them again. */
@RunWith(RobolectricTestRunner.class)
public class MyReplyListActivityTest {

    @Test
    public void showsTheUsersCommentsAndReloadsThemOnAPull() throws Exception {
        ReplyTests.loggedIn();
        MyReplyListActivity screen = ReplyTests.open(MyReplyListActivity.class, intent(MyReplyListActivity.class));
        // The rows are only read after the load task exists and loading has ended, so the list is
        // complete.
        await(() -> screen.task != null && !screen.loading);
        List<String> rows = rows(screen.recyclerView);
        // The checks start at row index 1, with row 1 holding the reply to the other user's
        // comment and row 2 the second comment.
        assertTrue(rows.toString(), rows.get(1).contains("同意，圆屏也正常。") && rows.get(2).contains("经典！"));
        // The answer to 表友小王's top comment quotes it as its source.
        assertTrue(rows.get(1), rows.get(1).contains("表友小王：很好用！"));

        ReplyTests.pull(screen.swipeRefresh);
        await(() -> !screen.loading && !screen.swipeRefresh.isRefreshing());
        // After the pull, items still holds 2 entries, so the reload replaced the list instead of
        // adding the comments a second time.
        assertEquals(2, screen.items.size());
    }
}
