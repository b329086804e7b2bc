/*
 * Drives the review-writing screen end to end: it is opened for app id 2 through the ReplyTests
 * helpers, submitted, and checked against what MarketApi.loadMyReviews reads back from the
 * backend. A second test covers the two checks made when the screen opens: a missing appid extra
 * and a logged-out session each finish the screen and leave a toast.
 */
package moye.sine.market.newui.activity.review;

import static moye.sine.market.newui.activity.ScreenTests.await;
import static moye.sine.market.newui.activity.ScreenTests.lastToast;
import static moye.sine.market.newui.activity.reply.ReplyTests.intent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import moye.sine.market.R;
import moye.sine.market.newui.activity.reply.ReplyTests;
import unnamed.MarketApi;
import unnamed.Review;

/** Writing a review (the reviews page's button): stars, text with its count, submit; without an app or a login it closes. */
@RunWith(RobolectricTestRunner.class)
public class CreateReviewActivityTest {

    @Test
    public void aRatedReviewIsSentAndTheScreenCloses() throws Exception {
        ReplyTests.loggedIn();
        CreateReviewActivity screen = ReplyTests.open(CreateReviewActivity.class, intent(CreateReviewActivity.class).putExtra("appid", 2L));
        // Submitting before any star is picked is refused with a toast, and the screen stays open,
        // so the same instance is reused below.
        screen.findViewById(R.id.submit_btn).performClick();
        assertEquals("请选择评分", lastToast());

        screen.findViewById(R.id.star4).performClick();
        screen.contentEdit.setText("很实用");
        // The counter shows the text's length in characters, so the three-character review gives
        // 3.
        assertEquals("3", screen.charCount.getText().toString());
        screen.findViewById(R.id.submit_btn).performClick();
        // Submission finishes asynchronously, so the test polls until the screen is finishing
        // before it reads the toast and the stored review.
        await(screen::isFinishing);
        assertEquals("评价成功", lastToast());
        ArrayList<Review> mine = new ArrayList<>();
        MarketApi.loadMyReviews(1, mine);
        assertEquals("很实用", mine.get(0).content);
        assertEquals(4, mine.get(0).stars);
        assertEquals("1.1", mine.get(0).version);
    }

    @Test
    public void withoutAnAppOrALoginTheScreenCloses() throws Exception {
        ReplyTests.loggedIn();
        CreateReviewActivity noApp = ReplyTests.open(CreateReviewActivity.class, intent(CreateReviewActivity.class));
        assertTrue(noApp.isFinishing());
        assertEquals("参数错误", lastToast());
        ReplyTests.loggedOut();
        CreateReviewActivity loggedOut = ReplyTests.open(CreateReviewActivity.class, intent(CreateReviewActivity.class).putExtra("appid", 2L));
        assertTrue(loggedOut.isFinishing());
        assertEquals("请先登录", lastToast());
    }
}
