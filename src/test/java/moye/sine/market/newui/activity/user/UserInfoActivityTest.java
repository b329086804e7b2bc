/*
 * Drives the user profile screen under Robolectric for two logged-in cases: another user's profile
 * and the viewer's own. Each test opens the screen through a helper that puts the user id and
 * avatar into the launch intent. It then waits for the profile fragment and the list fragments
 * before reading their views. Index 0 of the activity's fragment list is read as the profile, 1 as
 * the uploaded apps and 2 as the favourites. The assertions rely on the data the test backend
 * serves for users 2 and 3.
 */
package moye.sine.market.newui.activity.user;

import static moye.sine.market.newui.activity.ScreenTests.await;
import static moye.sine.market.newui.activity.ScreenTests.clipboard;
import static moye.sine.market.newui.activity.user.AccountTests.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import moye.sine.market.R;
import moye.sine.market.SineMarket;
import moye.sine.market.newui.activity.ReportActivity;
import unnamed.UserInfoFragment;
import unnamed.UserSecondTabFragment;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    /**
     * Builds the launch intent with the "userid" and "user_avatar" extras and hands it to the
     * shared account helper, which starts the activity; a null avatar is put in as it is.
     */
    private static UserInfoActivity open(int userId, String avatar) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class);
        intent.putExtra("userid", userId);
        intent.putExtra("user_avatar", avatar);
        return AccountTests.open(UserInfoActivity.class, intent);
    }

    @Test
    public void anotherUsersProfileShowsHisAppsHidesPrivateFavouritesAndCanBeReported() throws Exception {
        // The second test opens user 2 with the current user's avatar as the own profile, so user
        // 3 is someone else here, and the report button and the closed favourites follow from
        // that.
        AccountTests.loggedIn();
        UserInfoActivity activity = open(3, null);
        UserInfoFragment profile = (UserInfoFragment) activity.fragments.get(0);
        // The profile loads asynchronously; reading the text views before userInfo is set would
        // see them still unfilled.
        await(() -> profile.userInfo != null);
        assertEquals("表友小王", profile.displayNameView.getText().toString());
        assertEquals("@watchfan", profile.userNameView.getText().toString());
        assertEquals("123456", profile.bindBilibiliView.getText().toString());
        // A long press on the user name copies the shown handle, "@" included, to the clipboard.
        profile.userNameView.performLongClick();
        assertEquals("@watchfan", clipboard(activity));

        UserSecondTabFragment apps = (UserSecondTabFragment) activity.fragments.get(1);
        UserSecondTabFragment favourites = (UserSecondTabFragment) activity.fragments.get(2);
        // Both list fragments need views and must have finished loading, or recyclerView and
        // emptyTip could be read mid-load.
        await(() -> apps.getView() != null && favourites.getView() != null && !apps.loading && !favourites.loading);
        // The row texts double as the failure message, so a miss shows what the list held.
        assertTrue(rows(apps.recyclerView).toString(), rows(apps.recyclerView).toString().contains("简约表盘"));
        assertEquals(View.VISIBLE, favourites.emptyTip.getVisibility());
        assertEquals("没有公开的收藏", favourites.emptyTip.getText().toString());

        // Report starts ReportActivity with the profile's user id, 3; the back button finishes the
        // whole activity.
        profile.requireView().findViewById(R.id.report_btn).performClick();
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(3, report.getIntExtra("userid", -1));
        profile.requireView().findViewById(R.id.back_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theOwnProfileHasNoReportButtonAndShowsTheOwnFavourites() throws Exception {
        AccountTests.loggedIn();
        // Id 2 with the current user's avatar is the viewer's own profile.
        UserInfoActivity activity = open(2, SineMarket.current_user.avatar);
        UserInfoFragment profile = (UserInfoFragment) activity.fragments.get(0);
        await(() -> profile.userInfo != null);
        assertEquals("测试用户", profile.displayNameView.getText().toString());
        // The own profile hides the report button and shows the unverified tip for this account.
        assertEquals(View.GONE, profile.requireView().findViewById(R.id.report_btn).getVisibility());
        assertEquals(View.VISIBLE, profile.unverifyTipView.getVisibility());
        UserSecondTabFragment favourites = (UserSecondTabFragment) activity.fragments.get(2);
        await(() -> favourites.getView() != null && !favourites.loading);
        // Unlike user 3's closed favourites, the own favourites list shows its rows.
        assertTrue(rows(favourites.recyclerView).toString().contains("计算器"));
    }
}
