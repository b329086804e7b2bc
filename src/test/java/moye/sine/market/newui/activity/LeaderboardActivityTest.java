/*
 * Opens the leaderboard against the reset fake backend and checks its three pages. Each page title
 * follows the pager position. App rows open the app screen with the app's id, and user rows open
 * the user screen with the user's id.
 */
package moye.sine.market.newui.activity;

import static moye.sine.market.newui.activity.ScreenTests.await;
import static moye.sine.market.newui.activity.ScreenTests.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import moye.sine.market.R;
import moye.sine.market.newui.activity.app.AppInfoActivity;
import moye.sine.market.newui.activity.user.UserInfoActivity;
import unnamed.AppCardViewHolder;
import unnamed.PrefsHelper;
import unnamed.UserCardHolder;

/** The leaderboard (tag tab's button): newest uploads, most downloads, most uploads; rows open the app or user. */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardActivityTest {

    /**
     * Returns the holder bound at the given adapter position in a page's list, or null when that
     * row has not been laid out.
     */
    static RecyclerView.ViewHolder row(Fragment page, int position) {
        return ((RecyclerView) page.getView().findViewById(R.id.recyclerview)).findViewHolderForAdapterPosition(position);
    }

    @Test
    public void threeRankingsWhoseRowsOpenAppsAndUsers() throws Exception {
        Backend.reset();
        PrefsHelper.putBoolean("tutorial_appinfo_1", true);
        LeaderboardActivity board = Robolectric.buildActivity(LeaderboardActivity.class).setup().get();
        // The wait ends only once the page list exists and the third page has its view, so all
        // three pages can be read.
        await(() -> board.pages != null && board.pages.get(2).getView() != null);
        assertEquals(3, board.viewPager.getAdapter().getCount());
        assertEquals("最新上传", text(board, R.id.pageName));

        assertEquals("简约表盘", ((AppCardViewHolder) row(board.pages.get(0), 1)).name.getText().toString());
        board.viewPager.setCurrentItem(1);
        assertEquals("最多下载", text(board, R.id.pageName));
        AppCardViewHolder snake = (AppCardViewHolder) row(board.pages.get(1), 1);
        assertEquals("贪吃蛇", snake.name.getText().toString());
        // Clicking the card starts the app screen with the row's app id, which is 3 for this app
        // in the fake backend.
        snake.card.performClick();
        Intent app = shadowOf(board).getNextStartedActivity();
        assertEquals(AppInfoActivity.class.getName(), app.getComponent().getClassName());
        assertEquals(3, app.getIntExtra("appid", 0));

        board.viewPager.setCurrentItem(2);
        // On the third page the rows are user cards. Row 0 holds the top entry, and clicking it
        // passes user id 1.
        UserCardHolder top = (UserCardHolder) row(board.pages.get(2), 0);
        assertEquals("官方账号", top.nameView.getText().toString());
        top.clickView.performClick();
        Intent user = shadowOf(board).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(1, user.getIntExtra("userid", 0));
    }
}
