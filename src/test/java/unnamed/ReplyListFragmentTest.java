/*
 * Tests the comments page of app 2's screen, reached as fragment 2 of AppInfoActivity. open()
 * starts the screen and waits for the page's first load, so the login state has to be set before
 * it: the reply bar is bound from that state. One test sends a comment with a mention through the
 * bar and its user-search dialog, then checks the backend and the refreshed list. The other checks
 * the logged-out bar, and that a later load turns the bar back on.
 */
package unnamed;

import static moye.sine.market.newui.activity.ScreenTests.await;
import static moye.sine.market.newui.activity.ScreenTests.lastToast;
import static moye.sine.market.newui.activity.reply.ReplyTests.dialog;
import static moye.sine.market.newui.activity.reply.ReplyTests.intent;
import static moye.sine.market.newui.activity.reply.ReplyTests.row;
import static moye.sine.market.newui.activity.reply.ReplyTests.rows;
import static moye.sine.market.newui.activity.reply.ReplyTests.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import moye.sine.market.R;
import moye.sine.market.newui.activity.app.AppInfoActivity;
import moye.sine.market.newui.activity.reply.ReplyTests;
import moye.sine.market.newui.activity.user.LoginActivity;
import moye.sine.market.newui.activity.user.UserInfoActivity;

/** The comments page of the app screen (page 2): comments, a comment with a mention, avatars, refresh. */
@RunWith(RobolectricTestRunner.class)
public class ReplyListFragmentTest {

    static ReplyListFragment open() throws Exception {
        AppInfoActivity screen = ReplyTests.open(AppInfoActivity.class, intent(AppInfoActivity.class).putExtra("appid", 2));
        ReplyListFragment page = (ReplyListFragment) screen.fragments.get(2);
        // Waits until the adapter exists and loading has ended, so the rows hold the first load.
        await(() -> page.adapter != null && !page.loading);
        return page;
    }

    @Test
    public void aCommentWithAMentionIsSentAndShownAfterARefresh() throws Exception {
        ReplyTests.loggedIn();
        ReplyListFragment page = open();
        // Position 0 is the reply bar, so the first comment is at row 1.
        String first = rows(page.recyclerView).get(1);
        assertTrue(first, first.contains("表友小王") && first.contains("很好用！") && first.contains("点击查看2个回复"));
        assertEquals(View.GONE, page.emptyTip.getVisibility());

        ReplyBarHolder bar = (ReplyBarHolder) page.recyclerView.findViewHolderForAdapterPosition(0);
        bar.atButton.performClick();
        // The @ button opens the user search as a dialog on the activity.
        SearchFragment search = (SearchFragment) dialog(page.requireActivity());
        search.searchInput.setText("表友");
        search.requireView().findViewById(R.id.search_btn).performClick();
        // The search answers asynchronously; the result holder is read only once users have
        // arrived and the list has rows.
        await(() -> !search.userList.isEmpty());
        rows(search.resultList);
        ((MentionUserViewHolder) search.resultList.findViewHolderForAdapterPosition(0)).root.performClick();
        // Picking the first result, user 3, stores it in the bar as the mention sent with the next
        // comment.
        assertEquals(3, bar.mentionUser.id);

        bar.replyInput.setText("第一条测试评论");
        bar.sendButton.performClick();
        await(() -> "发送成功".equals(lastToast()));
        // A successful send clears the input.
        assertEquals("", bar.replyInput.getText().toString());
        ArrayList<Comment> held = new ArrayList<>();
        // Read back from the backend, the newest comment comes first and carries the mentioned
        // user 3.
        MarketApi.loadReplies(held, 1, 2);
        assertEquals("第一条测试评论", held.get(0).content);
        assertEquals(3, held.get(0).mentionedUser.id);

        page.requireView().findViewById(R.id.refresh_btn).performClick();
        // The refresh has finished when loading ends with 2 items.
        await(() -> !page.loading && page.items.size() == 2);
        assertTrue(rows(page.recyclerView).get(1).contains("第一条测试评论"));
        row(page.recyclerView, 1).findViewById(R.id.userAvatar).performClick();
        assertEquals(UserInfoActivity.class.getName(), started(page.requireActivity()));
    }

    @Test
    public void loggedOutTheBarIsOffAndTheAvatarButtonOpensTheLogin() throws Exception {
        ReplyTests.loggedOut();
        ReplyListFragment page = open();
        rows(page.recyclerView);
        ReplyBarHolder bar = (ReplyBarHolder) page.recyclerView.findViewHolderForAdapterPosition(0);
        // Logged out, the input is disabled and holds the login prompt as its text.
        assertFalse(bar.replyInput.isEnabled());
        assertEquals("请先登录", bar.replyInput.getText().toString());
        page.requireView().findViewById(R.id.avatar_btn).performClick();
        assertEquals(LoginActivity.class.getName(), started(page.requireActivity()));

        // Back from a login, the next page's load binds the bar again: on, without the prompt.
        PrefsHelper.putString("token", "seed-token-tester");
        // loadData rebinds the bar from the new token without reopening the screen, so the same
        // holder is checked.
        page.loadData();
        await(() -> bar.replyInput.isEnabled());
        assertEquals("", bar.replyInput.getText().toString());
    }
}
