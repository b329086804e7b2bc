/*
 * Sends text through the reply screen twice, once as a reply to comment 1 and once as a comment on
 * app 3. It then reads the data back through MarketApi to confirm each landed where intended. The
 * shared send helper types the text, clicks send, waits for the screen to finish and checks the
 * success toast and RESULT_OK.
 */
package moye.sine.market.activity.app;

import static moye.sine.market.newui.activity.ScreenTests.await;
import static moye.sine.market.newui.activity.ScreenTests.lastToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import moye.sine.market.R;
import moye.sine.market.newui.activity.reply.ReplyTests;
import unnamed.Comment;
import unnamed.MarketApi;

/** Writing a reply to a comment (fatherid) and a comment on an app (appid). */
@RunWith(RobolectricTestRunner.class)
public class SendReplyActivityTest {

    /**
     * The toast and result code are asserted after the wait on isFinishing, so a send that never
     * completes fails on the wait rather than on these asserts.
     */
    static void send(SendReplyActivity screen, String content) throws Exception {
        ((EditText) screen.findViewById(R.id.content_edit)).setText(content);
        screen.findViewById(R.id.send_btn).performClick();
        await(screen::isFinishing);
        assertEquals("发送成功", lastToast());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void sendsAReplyAndAComment() throws Exception {
        ReplyTests.loggedIn();
        send(ReplyTests.open(SendReplyActivity.class, ReplyTests.intent(SendReplyActivity.class).putExtra("fatherid", 1)), "旧界面的回复");
        ArrayList<Comment> thread = new ArrayList<>();
        MarketApi.loadReplyChildren(thread, 1, 1);
        // The newly sent reply is expected as the last child loaded, and its fatherReplyId of 1
        // ties it to the comment it answers.
        Comment reply = thread.get(thread.size() - 1);
        assertEquals("旧界面的回复", reply.content);
        assertEquals(1, reply.fatherReplyId);

        send(ReplyTests.open(SendReplyActivity.class, ReplyTests.intent(SendReplyActivity.class).putExtra("appid", 3)), "旧界面的评论");
        ArrayList<Comment> comments = new ArrayList<>();
        MarketApi.loadReplies(comments, 1, 3);
        // A top-level comment carries fatherReplyId -1, and requiring exactly one match also
        // catches a duplicate post.
        assertEquals(1, comments.stream().filter(c -> "旧界面的评论".equals(c.content) && c.fatherReplyId == -1).count());
    }
}
