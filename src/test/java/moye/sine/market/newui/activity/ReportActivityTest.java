/*
 * Checks the report screen for each kind of target it takes: a comment ("replyid"), an app
 * ("appid") or a user ("userid"). The open helper builds the screen with one of these extras and
 * waits until the container holds the reported item's view, which loads in the background. The
 * comment test then checks that an empty reason is refused with a toast, and that a filled-in
 * reason finishes the screen and stores the report. It reads the stored report back with
 * MarketBase.loadReports.
 */
package moye.sine.market.newui.activity;

import static moye.sine.market.newui.activity.ScreenTests.await;
import static moye.sine.market.newui.activity.ScreenTests.lastToast;
import static moye.sine.market.newui.activity.reply.ReplyTests.intent;
import static moye.sine.market.newui.activity.reply.ReplyTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import moye.sine.market.R;
import moye.sine.market.newui.activity.reply.ReplyTests;
import unnamed.MarketBase;
import unnamed.ReportItem;

/** Reporting a comment, an app or a user (their report buttons): what is reported shows, then a reason goes with it. */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    /**
     * The container fills only after a background load, so this helper waits for its first child;
     * the tests below could otherwise read an empty container.
     */
    static ReportActivity open(String extra, int id) throws Exception {
        ReportActivity screen = ReplyTests.open(ReportActivity.class, intent(ReportActivity.class).putExtra(extra, id));
        await(() -> screen.container.getChildCount() > 0);
        return screen;
    }

    @Test
    public void aCommentIsReportedWithAReason() throws Exception {
        ReplyTests.loggedIn();
        ReportActivity screen = open("replyid", 1);
        // The container's joined text is passed as the failure message. The trailing '|' marks the
        // end of one TextView's text, so the match is the whole comment.
        assertTrue(text(screen.container), text(screen.container).contains("很好用！|"));
        screen.findViewById(R.id.submit_btn).performClick();
        // With no reason entered the screen stays open and only this toast appears.
        assertEquals("请输入举报原因", lastToast());

        screen.reason.setText("刷屏");
        screen.findViewById(R.id.submit_btn).performClick();
        // A successful submit finishes the screen; the toast is read only after that.
        await(screen::isFinishing);
        assertEquals("举报成功", lastToast());
        ArrayList<ReportItem> held = new ArrayList<>();
        // Page 1 of the stored reports must begin with this one: the title is the reported
        // comment's text and the reason is the text that was typed.
        MarketBase.loadReports(1, held);
        assertEquals("很好用！", held.get(0).title);
        assertEquals("刷屏", held.get(0).reason);
    }

    @Test
    public void anAppAndAUserShowWhatIsReported() throws Exception {
        ReplyTests.loggedIn();
        assertTrue(text(open("appid", 2).container).contains("计算器|"));
        assertTrue(text(open("userid", 3).container).contains("表友小王|"));
    }
}
