/*
 * Opens the "my reports" screen for the seeded user and checks the first report's row. The row
 * must show the reported name, the reason and a handled state. Tapping the row opens a ReplyDialog
 * whose content is the answer to the report.
 */
package moye.sine.market.newui.activity.user;

import static moye.sine.market.newui.activity.ScreenTests.await;
import static moye.sine.market.newui.activity.reply.ReplyTests.dialog;
import static moye.sine.market.newui.activity.reply.ReplyTests.intent;
import static moye.sine.market.newui.activity.reply.ReplyTests.row;
import static moye.sine.market.newui.activity.reply.ReplyTests.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import moye.sine.market.R;
import moye.sine.market.newui.activity.reply.ReplyTests;
import unnamed.ReplyDialog;

/** "我的举报" (Mine tab menu): one's reports with their state; a tap shows the answer. */
@RunWith(RobolectricTestRunner.class)
public class ReportListActivityTest {

    @Test
    public void showsTheUsersReportsAndATapShowsTheAnswer() throws Exception {
        ReplyTests.loggedIn();
        ReportListActivity screen = ReplyTests.open(ReportListActivity.class, intent(ReportListActivity.class));
        // Rows are only read once the adapter is set and loading has ended.
        await(() -> screen.adapter != null && !screen.loading);
        String shown = rows(screen.recyclerView).get(0);
        assertTrue(shown, shown.contains("广告号|") && shown.contains("举报原因：发广告|") && shown.contains("已处理，点击查看回复|"));

        row(screen.recyclerView, 0).findViewById(R.id.card).performClick();
        // dialog(screen) returns the dialog the tap opened, and the cast to ReplyDialog is what
        // gives the test access to its content field.
        ReplyDialog answer = (ReplyDialog) dialog(screen);
        assertEquals("已封禁该用户", answer.content);
    }
}
