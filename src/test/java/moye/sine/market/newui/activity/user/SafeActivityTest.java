/*
 * Tests the account safety screen's links and its password change for two accounts. Each of the
 * three links is checked with started(safe) right after its click. Changing the password closes
 * the screen, clears the current user and the token, and leaves the new password usable. The
 * second account's password contains "+", and the change is repeated for it to show that the old
 * and new passwords are sent unchanged.
 */
package moye.sine.market.newui.activity.user;

import static moye.sine.market.newui.activity.ScreenTests.await;
import static moye.sine.market.newui.activity.ScreenTests.lastToast;
import static moye.sine.market.newui.activity.ScreenTests.text;
import static moye.sine.market.newui.activity.user.AccountTests.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import moye.sine.market.R;
import moye.sine.market.SineMarket;
import unnamed.MarketApi;
import unnamed.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class SafeActivityTest {

    @Test
    public void showsTheQqOpensItsPagesAndChangesThePassword() throws Exception {
        AccountTests.loggedIn();
        SafeActivity safe = AccountTests.open(SafeActivity.class);
        // The QQ field is filled from the logged-in user, 10001 for the seeded tester.
        assertEquals("10001", text(safe, R.id.qq_edit));
        safe.findViewById(R.id.login_history_btn).performClick();
        assertEquals(LoginHistoryActivity.class.getName(), started(safe));
        safe.findViewById(R.id.privacy_btn).performClick();
        assertEquals(PrivacySettingActivity.class.getName(), started(safe));
        safe.findViewById(R.id.verify_btn).performClick();
        assertEquals(SafeVerifyActivity.class.getName(), started(safe));

        ((EditText) safe.findViewById(R.id.old_password_edit)).setText("test1234");
        ((EditText) safe.findViewById(R.id.new_password_edit)).setText("better-pass");
        safe.findViewById(R.id.password_submit_btn).performClick();
        await(safe::isFinishing);
        assertEquals("密码修改成功", lastToast());
        assertNull(SineMarket.current_user);
        // A password change also logs the user out, so both the in-memory user and the stored
        // token are empty afterwards.
        assertEquals("", PrefsHelper.getString("token", ""));
        assertNull(MarketApi.login("tester", "better-pass"));

        // Passwords with a plus sign (watchfan's) are sent as typed.
        assertNull(MarketApi.login("watchfan", "watch+fan1"));
        SafeActivity fan = AccountTests.open(SafeActivity.class);
        ((EditText) fan.findViewById(R.id.old_password_edit)).setText("watch+fan1");
        ((EditText) fan.findViewById(R.id.new_password_edit)).setText("watch+fan2");
        fan.findViewById(R.id.password_submit_btn).performClick();
        await(fan::isFinishing);
        assertEquals("密码修改成功", lastToast());
        // The new password is accepted on the server, so the "+" in both old and new passwords
        // went through as typed.
        assertNull(MarketApi.login("watchfan", "watch+fan2"));
    }
}
