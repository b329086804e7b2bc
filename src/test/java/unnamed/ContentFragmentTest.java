/*
 * Checks the long-press menu of a comment in a reply thread: each button is pressed and the
 * activity it starts is read back from the thread screen's shadow. thread() must run first in each
 * test, because it logs in and waits until the thread's replies have loaded. press() reopens the
 * menu for every button, since each press ends by closing it. The delete test checks both the
 * screen's own list and the children the backend still holds.
 */
package unnamed;

import static moye.sine.market.newui.activity.ScreenTests.await;
import static moye.sine.market.newui.activity.ScreenTests.lastToast;
import static moye.sine.market.newui.activity.reply.ReplyTests.dialog;
import static moye.sine.market.newui.activity.reply.ReplyTests.intent;
import static moye.sine.market.newui.activity.reply.ReplyTests.row;
import static moye.sine.market.newui.activity.reply.ReplyTests.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import moye.sine.market.R;
import moye.sine.market.newui.activity.CopyActivity;
import moye.sine.market.newui.activity.ReportActivity;
import moye.sine.market.newui.activity.app.AppInfoActivity;
import moye.sine.market.newui.activity.reply.ReplyInfoActivity;
import moye.sine.market.newui.activity.reply.ReplyTests;

/** The menu of a comment (long press on its card): copy, report, its thread, its app, delete one's own. */
@RunWith(RobolectricTestRunner.class)
public class ContentFragmentTest {

    static ReplyInfoActivity thread() throws Exception {
        ReplyTests.loggedIn();
        ReplyInfoActivity thread = ReplyTests.open(ReplyInfoActivity.class, intent(ReplyInfoActivity.class).putExtra("fatherid", 1));
        // Polls until the adapter is set and no request is running, so the rows read next belong
        // to the finished load.
        await(() -> thread.adapter != null && !thread.requesting);
        rows(thread.recyclerView);
        return thread;
    }

    /** Long-presses the comment at adapter position and presses the menu's button. */
    static Intent press(ReplyInfoActivity thread, int position, int button) {
        row(thread.recyclerView, position).findViewById(R.id.cardView).performLongClick();
        ContentFragment menu = (ContentFragment) dialog(thread);
        menu.requireView().findViewById(button).performClick();
        // The menu is closed before returning, so no dialog is left open when the next press()
        // long-presses the same row.
        menu.close();
        // Gives null if the button started nothing; Robolectric's shadow takes each started intent
        // off its queue, so every call sees only its own button's intent.
        return shadowOf(thread).getNextStartedActivity();
    }

    @Test
    public void anotherUsersCommentIsCopiedReportedAndLeadsToItsThreadAndApp() throws Exception {
        ReplyInfoActivity thread = thread();
        // Row 3 is another user's comment, so the delete button must be hidden; the menu is opened
        // by hand only to check that, then closed before press() opens it again.
        row(thread.recyclerView, 3).findViewById(R.id.cardView).performLongClick();
        ContentFragment menu = (ContentFragment) dialog(thread);
        assertEquals(View.GONE, menu.requireView().findViewById(R.id.delete_btn).getVisibility());
        menu.close();

        Intent copy = press(thread, 3, R.id.copy_btn);
        assertEquals(CopyActivity.class.getName(), copy.getComponent().getClassName());
        assertEquals("谢谢反馈 @测试用户", copy.getStringExtra("content"));
        Intent report = press(thread, 3, R.id.report_btn);
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        // The report carries the comment's own id (3), while the thread button below passes its
        // father id (2) and the app button the app id (2).
        assertEquals(3, report.getIntExtra("replyid", -1));
        Intent source = press(thread, 3, R.id.reply_info_btn);
        assertEquals(ReplyInfoActivity.class.getName(), source.getComponent().getClassName());
        assertEquals(2, source.getIntExtra("fatherid", -1));
        Intent app = press(thread, 3, R.id.app_btn);
        assertEquals(AppInfoActivity.class.getName(), app.getComponent().getClassName());
        assertEquals(2, app.getIntExtra("appid", -1));
    }

    @Test
    public void onesOwnCommentIsDeleted() throws Exception {
        ReplyInfoActivity thread = thread();
        // Row 2 is the logged-in user's own comment, so report is hidden and delete is offered
        // instead.
        row(thread.recyclerView, 2).findViewById(R.id.cardView).performLongClick();
        ContentFragment menu = (ContentFragment) dialog(thread);
        assertEquals(View.GONE, menu.requireView().findViewById(R.id.report_btn).getVisibility());
        menu.requireView().findViewById(R.id.delete_btn).performClick();
        // The delete finishes asynchronously; its success toast is the sign that the request has
        // returned.
        await(() -> "删除成功".equals(lastToast()));
        assertEquals(2, thread.replies.size());
        ArrayList<Comment> held = new ArrayList<>();
        // Reloaded from the backend, only comment 3 is left, so the delete reached the server and
        // not just the screen's list.
        MarketApi.loadReplyChildren(held, 1, 1);
        assertEquals(1, held.size());
        assertEquals(3, held.get(0).id);
    }
}
