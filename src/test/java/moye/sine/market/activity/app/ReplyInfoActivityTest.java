/*
 * Walks the thread of comment 1 as a logged-in user. It waits for the first load, checks the
 * comment and reply rows, then exercises two reload paths. First, a reply posted through MarketApi
 * appears after the send screen's RESULT_OK is delivered. Second, another reply appears after a
 * pull to refresh. Each time the test waits for loading to stop and the reply count to grow by
 * one.
 */
package moye.sine.market.activity.app;

import static moye.sine.market.newui.activity.ScreenTests.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import moye.sine.market.R;
import moye.sine.market.newui.activity.reply.ReplyTests;
import unnamed.MarketApi;

/** A comment's thread: the comment and its replies, send reply (reloads on its result), pull to refresh. */
@RunWith(RobolectricTestRunner.class)
public class ReplyInfoActivityTest {

    @Test
    public void showsTheThreadAndReloads() throws Exception {
        ReplyTests.loggedIn();
        ReplyInfoActivity thread = ReplyTests.open(ReplyInfoActivity.class, ReplyTests.intent(ReplyInfoActivity.class).putExtra("fatherid", 1));
        // Both conditions matter: the adapter can already exist while the first load is still
        // running.
        await(() -> thread.adapter != null && !thread.loading);
        List<String> rows = ReplyTests.rows(thread.recyclerView);
        assertTrue(rows.get(0), rows.get(0).contains("很好用！"));
        assertTrue(rows.get(2), rows.get(2).contains("同意，圆屏也正常。"));
        // Rows hold the comment at index 0 followed by the replies, which is why the fourth reply
        // is later checked at row 4 and the fifth at row 5.
        assertEquals(3, thread.replies.size());

        thread.findViewById(R.id.send_reply_btn).performClick();
        Intent send = shadowOf(thread).getNextStartedActivity();
        assertEquals(SendReplyActivity.class.getName(), send.getComponent().getClassName());
        assertEquals(1, send.getIntExtra("fatherid", -1));
        // The reply is posted directly through the API, so only the reload set off by the result
        // below can bring it into the list.
        MarketApi.sendReply(2, 1, 0, "第一条新回复");
        // Delivering RESULT_OK for the send intent is what sets off the thread's reload.
        shadowOf(thread).receiveResult(send, Activity.RESULT_OK, send);
        await(() -> !thread.loading && thread.replies.size() == 4);
        assertTrue(ReplyTests.rows(thread.recyclerView).get(4).contains("第一条新回复"));

        MarketApi.sendReply(2, 1, 0, "第二条新回复");
        ReplyTests.pull(thread.swipeRefresh);
        await(() -> !thread.loading && thread.replies.size() == 5);
        assertTrue(ReplyTests.rows(thread.recyclerView).get(5).contains("第二条新回复"));
    }
}
