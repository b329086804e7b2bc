/*
 * Takes the login screen from logged out, through a rejected password, to a successful login. The
 * wrong password must leave the screen open with the error toast. The right one finishes the
 * screen, shows the success toast and makes MarketApi report the user. Reopening the screen
 * afterwards checks that an existing session closes it on its own.
 */
package moye.sine.market.activity.user;

import static moye.sine.market.newui.activity.ScreenTests.await;
import static moye.sine.market.newui.activity.ScreenTests.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import moye.sine.market.R;
import moye.sine.market.newui.activity.reply.ReplyTests;
import unnamed.MarketApi;
import unnamed.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void aWrongPasswordIsToldThenTheUserLogsInAndTheScreenCloses() throws Exception {
        ReplyTests.loggedOut();
        LoginActivity login = ReplyTests.open(LoginActivity.class, ReplyTests.intent(LoginActivity.class));
        ((EditText) login.findViewById(R.id.username_edit)).setText("tester");
        ((EditText) login.findViewById(R.id.password_edit)).setText("wrong-pass");
        login.loginButton.performClick();
        // The rejection arrives asynchronously, so the test waits for the toast instead of reading
        // it straight after the click.
        await(() -> "用户名或密码错误".equals(lastToast()));
        assertFalse(login.isFinishing());

        ((EditText) login.findViewById(R.id.password_edit)).setText("test1234");
        login.loginButton.performClick();
        await(login::isFinishing);
        assertEquals("登录成功", lastToast());
        assertEquals("tester", MarketApi.getCurrentUser().username);

        // Logged in, the screen closes at once.
        LoginActivity again = ReplyTests.open(LoginActivity.class, ReplyTests.intent(LoginActivity.class));
        // The token saved by the login is checked before waiting, so the reopened screen's closing
        // can be tied to that stored session.
        assertFalse(PrefsHelper.getString("token", "").isEmpty());
        await(again::isFinishing);
    }
}
