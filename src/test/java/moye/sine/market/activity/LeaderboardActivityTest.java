/*
 * Opens the rankings screen and waits until every RankFragment reports loaded. It then reads rows
 * from each fragment's recycler through row: the second app in the download ranking, the top
 * commenter with three users in its adapter, and the top uploader.
 */
package moye.sine.market.activity;

import static moye.sine.market.newui.activity.ScreenTests.await;
import static moye.sine.market.newui.activity.ScreenTests.text;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import leaderboard.RankFragment;
import moye.sine.market.R;
import unnamed.AppCardViewHolder;
import unnamed.UserCardHolder;

/** The old rankings: downloads, comments and uploads, one tab each. */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardActivityTest {

    /**
     * Casts the page's fragment to RankFragment and looks up the holder at an adapter position in
     * its recyclerview; this gives null for a row that is not laid out.
     */
    static RecyclerView.ViewHolder row(LeaderboardActivity board, int page, int position) {
        RankFragment rank = (RankFragment) board.fragments.get(page);
        return ((RecyclerView) rank.getView().findViewById(R.id.recyclerview)).findViewHolderForAdapterPosition(position);
    }

    @Test
    public void threeRankings() throws Exception {
        Backend.reset();
        LeaderboardActivity board = Robolectric.buildActivity(LeaderboardActivity.class).setup().get();
        // A stream over all fragments means every tab's data is in before any row is read.
        await(() -> board.fragments.stream().allMatch(f -> ((RankFragment) f).loaded));
        assertEquals("评论数量排行", text(board, R.id.tab_1));

        assertEquals("贪吃蛇", ((AppCardViewHolder) row(board, 0, 1)).name.getText().toString());
        // Selects the comment page before its row is read.
        board.findViewById(R.id.tab_1).performClick();
        UserCardHolder commenter = (UserCardHolder) row(board, 1, 0);
        assertEquals("测试用户", commenter.nameView.getText().toString());
        // The holder's binding adapter holds the whole comment ranking, so its item count is the
        // number of users ranked: 3.
        assertEquals(3, commenter.getBindingAdapter().getItemCount());
        assertEquals("官方账号", ((UserCardHolder) row(board, 2, 0)).nameView.getText().toString());
    }
}
