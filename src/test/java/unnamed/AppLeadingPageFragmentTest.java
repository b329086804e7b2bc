/*
 * Tests the reviews page, fragment index 0 of AppInfoActivity, and the review dialog opened from a
 * comment's rating. The open helper logs in through ReplyTests, starts the screen for an app and
 * waits until the adapter exists and no page is loading. The card helper lays the list out again
 * before it takes row 0, so each call reads the row as it is bound now. The vote test casts a
 * downvote and then withdraws it, checking the counts, the icon alpha and the server's voteState
 * after each step.
 */
package unnamed;

import static moye.sine.market.newui.activity.ScreenTests.await;
import static moye.sine.market.newui.activity.ScreenTests.lastToast;
import static moye.sine.market.newui.activity.reply.ReplyTests.dialog;
import static moye.sine.market.newui.activity.reply.ReplyTests.intent;
import static moye.sine.market.newui.activity.reply.ReplyTests.row;
import static moye.sine.market.newui.activity.reply.ReplyTests.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import moye.sine.market.R;
import moye.sine.market.newui.activity.app.AppInfoActivity;
import moye.sine.market.newui.activity.reply.ReplyTests;
import moye.sine.market.newui.activity.review.CreateReviewActivity;

import static org.robolectric.Shadows.shadowOf;

/** The app's reviews (page 0 of the app screen): votes with the user's own vote, deleting one's own, a review's detail. */
@RunWith(RobolectricTestRunner.class)
public class AppLeadingPageFragmentTest {

    static AppLeadingPageFragment open(int appId) throws Exception {
        ReplyTests.loggedIn();
        AppInfoActivity screen = ReplyTests.open(AppInfoActivity.class, intent(AppInfoActivity.class).putExtra("appid", appId));
        AppLeadingPageFragment page = (AppLeadingPageFragment) screen.fragments.get(0);
        // A set adapter together with loadingMore false means the first page has been bound.
        await(() -> page.adapter != null && !page.loadingMore);
        return page;
    }

    /** The review of row 0 after the list has been laid out again. */
    static View card(AppLeadingPageFragment page) {
        rows(page.recyclerView);
        return row(page.recyclerView, 0);
    }

    @Test
    public void reviewsShowTheUsersVoteAndTakeANewOne() throws Exception {
        AppLeadingPageFragment page = open(2);
        View card = card(page);
        String shown = ReplyTests.text(card);
        // Each expected piece ends in "|", the way ReplyTests.text returns texts, so "1|" matches
        // a whole count and not a prefix of a longer one.
        assertTrue(shown, shown.contains("表友小王|") && shown.contains("版本 1.1|") && shown.contains("计算很准。|"));
        // This review counts and is not the viewer's, so the badge and the delete button are
        // hidden; full alpha on the upvote icon marks the viewer's existing upvote.
        assertEquals(View.GONE, card.findViewById(R.id.not_counted_badge).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.delete_btn).getVisibility());
        assertEquals(1.0f, card.findViewById(R.id.upvote_icon).getAlpha(), 0);
        assertEquals("1|", ReplyTests.text(card.findViewById(R.id.upvote_count)));

        // Downvoting moves the viewer's single vote: downvotes go from 0 to 1, upvotes from 1 to
        // 0, and the server's voteState becomes -1.
        card.findViewById(R.id.downvote_btn).performClick();
        // card(page) is called again inside the wait because the row is bound anew after the vote.
        await(() -> "1|".equals(ReplyTests.text(card(page).findViewById(R.id.downvote_count))));
        assertEquals("0|", ReplyTests.text(card(page).findViewById(R.id.upvote_count)));
        assertEquals(1.0f, card(page).findViewById(R.id.downvote_icon).getAlpha(), 0);
        assertEquals(-1, MarketApi.getReview(1).voteState);

        // A second downvote withdraws the vote: the count goes back to 0 and voteState to 0.
        card(page).findViewById(R.id.downvote_btn).performClick();
        await(() -> "0|".equals(ReplyTests.text(card(page).findViewById(R.id.downvote_count))));
        assertEquals(0, MarketApi.getReview(1).voteState);

        page.requireView().findViewById(R.id.write_review_btn).performClick();
        Intent write = shadowOf(page.requireActivity()).getNextStartedActivity();
        assertEquals(CreateReviewActivity.class.getName(), write.getComponent().getClassName());
        // The write button starts CreateReviewActivity with the app id as a long extra, 2.
        assertEquals(2L, write.getLongExtra("appid", -1));
    }

    @Test
    public void onesOwnReviewIsDeletedAfterConfirming() throws Exception {
        // App 3's one review belongs to the logged-in user, so its delete button is usable.
        AppLeadingPageFragment page = open(3);
        card(page).findViewById(R.id.delete_btn).performClick();
        ReplyTests.confirm(page.requireActivity());
        await(() -> "删除成功".equals(lastToast()));
        // After the delete the list is empty, the empty tip shows and the server has no review 2.
        assertTrue(page.items.isEmpty());
        assertEquals(View.VISIBLE, page.emptyTip.getVisibility());
        assertNull(MarketApi.getReview(2));
    }

    @Test
    public void aCommentsRatingOpensItsReview() throws Exception {
        ReplyTests.loggedIn();
        ReplyListFragment comments = ReplyListFragmentTest.open();
        rows(comments.recyclerView);
        // Row 1 of the comment list has a rating; a tap on it opens that review in a
        // ReviewFragment dialog.
        row(comments.recyclerView, 1).findViewById(R.id.rating_layout).performClick();
        ReviewFragment review = (ReviewFragment) dialog(comments.requireActivity());
        // The dialog loads its review asynchronously, so the test waits until the content view is
        // shown.
        await(() -> review.contentView != null && review.contentView.getVisibility() == View.VISIBLE);
        View view = review.requireView();
        assertEquals("表友小王的评价", ((android.widget.TextView) view.findViewById(R.id.title)).getText().toString());
        assertEquals("计算很准。", ((android.widget.TextView) view.findViewById(R.id.review_content)).getText().toString());
        // The review is not the viewer's, so its delete button stays hidden.
        assertEquals(View.GONE, view.findViewById(R.id.delete_btn).getVisibility());
    }
}
