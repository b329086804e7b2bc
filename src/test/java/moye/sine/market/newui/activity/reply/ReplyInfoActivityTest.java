/*
 * Opens the thread for comment 1 while logged in and reads its rows as joined visible text. Row 0
 * is the parent comment, the bar holder sits at position 1, and the replies follow, a reply to a
 * reply showing its source and an @ mention. The test then sends a reply through the bar, confirms
 * it is stored under comment 1, and pulls to refresh until it appears.
 */
package moye.sine.market.newui.activity.reply;

import static moye.sine.market.newui.activity.ScreenTests.await;
import static moye.sine.market.newui.activity.ScreenTests.lastToast;
import static moye.sine.market.newui.activity.reply.ReplyTests.intent;
import static moye.sine.market.newui.activity.reply.ReplyTests.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.Comment;
import unnamed.MarketApi;
import unnamed.ReplyBarHolder;

/** A comment's thread (a card's tap, deep link reply/ID): the comment, its replies with their sources, a reply. */
@RunWith(RobolectricTestRunner.class)
public class ReplyInfoActivityTest {

    @Test
    public void theThreadShowsItsRepliesAndTakesANewOne() throws Exception {
        ReplyTests.loggedIn();
        ReplyInfoActivity thread = ReplyTests.open(ReplyInfoActivity.class, intent(ReplyInfoActivity.class).putExtra("fatherid", 1));
        // The adapter is created only once the first load returns, and requesting must be clear
        // before the rows are read.
        await(() -> thread.adapter != null && !thread.requesting);
        List<String> rows = rows(thread.recyclerView);
        // Row 0 is the parent, marked by its "父评论 | " label.
        assertTrue(rows.get(0), rows.get(0).contains("很好用！") && rows.get(0).contains("父评论 | "));
        assertTrue(rows.get(2), rows.get(2).contains("同意，圆屏也正常。"));
        // Row 3 answers row 2, so it quotes its source as "user：text" and mentions that user.
        assertTrue(rows.get(3), rows.get(3).contains("测试用户：同意，圆屏也正常。") && rows.get(3).contains("谢谢反馈 @测试用户"));

        // Position 1 is the reply bar, not a reply.
        ReplyBarHolder bar = (ReplyBarHolder) thread.recyclerView.findViewHolderForAdapterPosition(1);
        bar.replyInput.setText("我也觉得好用");
        bar.sendButton.performClick();
        await(() -> "发送成功".equals(lastToast()));
        ArrayList<Comment> held = new ArrayList<>();
        // The new reply is third under comment 1 (index 2) and carries fatherReplyId 1.
        MarketApi.loadReplyChildren(held, 1, 1);
        assertEquals("我也觉得好用", held.get(2).content);
        assertEquals(1, held.get(2).fatherReplyId);

        // Sending does not add the row by itself; only the refresh brings it in, as the fifth row.
        ReplyTests.pull(thread.swipeRefresh);
        await(() -> !thread.requesting && thread.replies.size() == 4);
        assertTrue(rows(thread.recyclerView).get(4).contains("我也觉得好用"));
    }
}
