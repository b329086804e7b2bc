/*
 * Exercises the third tab of MainActivity, MineFragment, for a logged-out user, a logged-in user
 * and a banned one. mineTab waits for the fragment's view before any lookup, and shown reads a
 * view's visibility by id. The login flow is replayed by hand: the start-for-result intent is
 * opened as LoginActivity, and its result is fed back to MainActivity, which restarts through
 * SplashActivity. The menu test clicks every button in a fixed order, then logs out after
 * confirmation and checks both local state and the server.
 */
package moye.sine.market.newui.activity.user;

import static moye.sine.market.newui.activity.ScreenTests.await;
import static moye.sine.market.newui.activity.user.AccountTests.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import moye.sine.market.R;
import moye.sine.market.SineMarket;
import moye.sine.market.newui.activity.AboutActivity;
import moye.sine.market.newui.activity.DeviceActivity;
import moye.sine.market.newui.activity.DialogActivity;
import moye.sine.market.newui.activity.LocalFilesActivity;
import moye.sine.market.newui.activity.MainActivity;
import moye.sine.market.newui.activity.SplashActivity;
import moye.sine.market.newui.activity.app.AppUpdateListActivity;
import moye.sine.market.newui.activity.setting.SettingActivity;
import unnamed.MarketApi;
import unnamed.MineFragment;
import unnamed.PrefsHelper;

/** The main screen's third tab, as MainActivity shows it. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /**
     * The fragment at index 2 is only used after viewCreated turns true, because requireView()
     * fails while the fragment has no view.
     */
    private static MineFragment mineTab(MainActivity main) throws InterruptedException {
        MineFragment mine = (MineFragment) main.fragments.get(2);
        await(() -> mine.viewCreated);
        return mine;
    }

    private static int shown(MineFragment mine, int id) {
        return mine.requireView().findViewById(id).getVisibility();
    }

    @Test
    public void loggingInFromTheTabRestartsTheAppWhichThenShowsTheUser() throws Exception {
        AccountTests.loggedOut();
        MainActivity main = AccountTests.open(MainActivity.class);
        MineFragment mine = mineTab(main);
        assertEquals(View.VISIBLE, shown(mine, R.id.login_btn));
        assertEquals(View.GONE, shown(mine, R.id.logout_btn));

        mine.loginBtn.performClick();
        // The login screen is opened with the very intent MainActivity started for a result, so
        // the result sent back at 232 matches the pending request.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        LoginActivity login = AccountTests.open(LoginActivity.class, request.intent);
        login.userNameEdit.setText("tester");
        login.passwordEdit.setText("test1234");
        login.findViewById(R.id.login_btn).performClick();
        await(login::isFinishing);
        shadowOf(main).receiveResult(request.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        // After a successful login result, MainActivity starts SplashActivity and finishes itself,
        // which the test reads as an app restart.
        assertEquals(SplashActivity.class.getName(), started(main));
        assertTrue(main.isFinishing());

        // A fresh MainActivity picks up the stored login, so its tab hides the login button and
        // shows the logout button and the unverified tip.
        MineFragment again = mineTab(AccountTests.open(MainActivity.class));
        assertEquals(View.GONE, shown(again, R.id.login_btn));
        assertEquals(View.VISIBLE, shown(again, R.id.unverify_tip));
        assertEquals(View.GONE, shown(again, R.id.ban_tip));
        assertEquals(View.VISIBLE, shown(again, R.id.logout_btn));
    }

    @Test
    public void everyMenuButtonOpensItsScreenAndLogoutAsksFirst() throws Exception {
        AccountTests.loggedIn();
        // A package com.example.snake at versionCode 1 is installed in the shadow package manager,
        // so the update check has an installed app to compare and the button reads "1个应用可更新".
        PackageInfo snake = new PackageInfo();
        snake.packageName = "com.example.snake";
        snake.versionCode = 1;
        snake.versionName = "1.0";
        snake.applicationInfo = new ApplicationInfo();
        snake.applicationInfo.packageName = snake.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(snake);
        MainActivity main = AccountTests.open(MainActivity.class);
        MineFragment mine = mineTab(main);
        await(() -> "1个应用可更新".equals(mine.updateBtn.getText().toString()));

        // A LinkedHashMap keeps the buttons in insertion order, so they are clicked in the same
        // order on every run and the first failing pair is the one reported.
        Map<Integer, Class<?>> screens = new LinkedHashMap<>();
        screens.put(R.id.top_avatar, UserInfoActivity.class);
        screens.put(R.id.top_setting_btn, SettingActivity.class);
        screens.put(R.id.upload_btn, DialogActivity.class);
        screens.put(R.id.history_btn, AppHistoryListActivity.class);
        screens.put(R.id.my_upload_btn, AppUploadListActivity.class);
        screens.put(R.id.my_favourite_btn, AppFavouriteListActivity.class);
        screens.put(R.id.my_review_btn, MyReviewListActivity.class);
        screens.put(R.id.my_reply_btn, MyReplyListActivity.class);
        screens.put(R.id.report_btn, ReportListActivity.class);
        screens.put(R.id.update_btn, AppUpdateListActivity.class);
        screens.put(R.id.edit_btn, EditActivity.class);
        screens.put(R.id.safe_btn, SafeActivity.class);
        screens.put(R.id.about_btn, AboutActivity.class);
        screens.put(R.id.local_btn, LocalFilesActivity.class);
        screens.put(R.id.device_btn, DeviceActivity.class);
        // Each click is checked right away, because started(main) takes the next started activity
        // and a second click would queue another one behind it.
        for (Map.Entry<Integer, Class<?>> screen : screens.entrySet()) {
            mine.requireView().findViewById(screen.getKey()).performClick();
            assertEquals(screen.getValue().getName(), started(main));
        }

        mine.requireView().findViewById(R.id.logout_btn).performClick();
        // Logout only takes effect after the confirmation dialog is accepted; the assertions that
        // follow check the UI, the stored token and the in-memory user.
        AccountTests.confirm(main);
        assertEquals(View.VISIBLE, shown(mine, R.id.login_btn));
        assertEquals(View.GONE, shown(mine, R.id.logout_btn));
        assertEquals("", PrefsHelper.getString("token", ""));
        assertNull(SineMarket.current_user);
        // The server ended that session too.
        PrefsHelper.putString("token", "seed-token-tester");
        // The old seed token is put back and getCurrentUser is polled, because the server-side
        // logout may finish after the local state has already been cleared.
        await(() -> MarketApi.getCurrentUser() == null);

        mine.requireView().findViewById(R.id.exit_btn).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aBannedUserSeesTheReasonAndTheEndOfTheBan() throws Exception {
        AccountTests.loggedOut();
        // The banned account logs in through MarketApi directly, and null is the expected result
        // for valid credentials, so MainActivity opens already holding that user.
        assertNull(MarketApi.login("spammer", "spammer1"));
        MineFragment mine = mineTab(AccountTests.open(MainActivity.class));
        assertEquals(View.VISIBLE, shown(mine, R.id.ban_tip));
        assertEquals("封禁原因：发布广告", mine.banReason.getText().toString());
        mine.banTip.performClick();
        Intent dialog = shadowOf(mine.requireActivity()).getNextStartedActivity();
        assertEquals("账号被封禁", dialog.getStringExtra("subtitle"));
        // The expected end time uses the same pattern and Locale.CHINA as the formatted dialog
        // text, so the prefix check follows whatever banTime holds, while the last assertion pins
        // that stored value.
        String end = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(SineMarket.current_user.banTime);
        assertTrue(dialog.getStringExtra("content").startsWith("解封时间：" + end));
        assertEquals(4102444800000L, SineMarket.current_user.banTime);
    }
}
