/*
 * Walks the login screen through its links, an empty submit, a wrong password and a correct one.
 * Each link click is checked at once with started(login), which compares the next started
 * activity, so every click is paired with its own check. The failed attempt must leave the screen
 * open and store no token. The successful one closes the screen, stores a token and sets
 * SineMarket.current_user.
 */
package moye.sine.market.newui.activity.user;

import static moye.sine.market.newui.activity.ScreenTests.await;
import static moye.sine.market.newui.activity.ScreenTests.lastToast;
import static moye.sine.market.newui.activity.user.AccountTests.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import moye.sine.market.R;
import moye.sine.market.SineMarket;
import moye.sine.market.newui.activity.DialogActivity;
import unnamed.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void linksOpenAndAWrongPasswordIsToldBeforeTheUserLogsIn() throws Exception {
        AccountTests.loggedOut();
        LoginActivity login = AccountTests.open(LoginActivity.class);

        // Register, forget and agreement are checked one after another, and each is read before
        // the next click queues another intent.
        login.findViewById(R.id.register_btn).performClick();
        assertEquals(RegisterActivity.class.getName(), started(login));
        login.findViewById(R.id.forget_btn).performClick();
        assertEquals(ForgetActivity.class.getName(), started(login));
        login.findViewById(R.id.agreement).performClick();
        Intent agreement = shadowOf(login).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("用户协议", agreement.getStringExtra("title"));

        // With both fields empty, the toast is shown at once, so no wait is needed.
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("请输入用户名或密码", lastToast());

        login.userNameEdit.setText("tester");
        login.passwordEdit.setText("wrong-pass");
        login.findViewById(R.id.login_btn).performClick();
        // The test waits for both the error toast and busy going false, so the wrong-password
        // request has ended before the next attempt is typed.
        await(() -> "用户名或密码错误".equals(lastToast()) && !login.busy);
        assertFalse(login.isFinishing());
        // A failed login must not leave a token behind, and the empty default tells "absent" apart
        // from any saved value.
        assertEquals("", PrefsHelper.getString("token", ""));

        // watchfan's password has a plus sign, which reaches the server as typed.
        login.userNameEdit.setText("watchfan");
        login.passwordEdit.setText("watch+fan1");
        login.findViewById(R.id.login_btn).performClick();
        // Success is seen as the screen finishing, then confirmed by the toast, a non-empty token
        // and the current user's name.
        await(login::isFinishing);
        assertEquals("登录成功", lastToast());
        assertFalse(PrefsHelper.getString("token", "").isEmpty());
        assertEquals("watchfan", SineMarket.current_user.username);
    }
}
