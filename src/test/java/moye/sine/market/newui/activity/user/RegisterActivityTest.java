/*
 * Submits the register form three times: with a field missing, with a forbidden character, and
 * with valid input. The first two are rejected at once with a toast and no wait. The valid submit
 * registers, logs the new account in, stores a token and fills SineMarket.current_user. A direct
 * login with the same credentials then confirms the account exists on the server.
 */
package moye.sine.market.newui.activity.user;

import static moye.sine.market.newui.activity.ScreenTests.await;
import static moye.sine.market.newui.activity.ScreenTests.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import moye.sine.market.R;
import moye.sine.market.SineMarket;
import unnamed.MarketApi;
import unnamed.PrefsHelper;
import unnamed.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Test
    public void badFieldsAreRefusedAndANewAccountIsLoggedIn() throws Exception {
        AccountTests.loggedOut();
        RegisterActivity register = AccountTests.open(RegisterActivity.class);
        register.qqEdit.setText("20001");
        register.userNameEdit.setText("newbie");
        // The password is still empty here, so the "fill in all fields" toast appears.
        register.findViewById(R.id.register_btn).performClick();
        assertEquals("请填写QQ号、用户名和密码", lastToast());
        register.passwordEdit.setText("pass&word");
        register.findViewById(R.id.register_btn).performClick();
        // "&" in the password is refused locally with the illegal-character toast before any
        // request is made.
        assertEquals("包含非法字符", lastToast());

        // A plus sign is allowed and reaches the server as typed.
        register.passwordEdit.setText("secret+99");
        register.findViewById(R.id.register_btn).performClick();
        await(register::isFinishing);
        assertEquals("注册成功", lastToast());
        assertFalse(PrefsHelper.getString("token", "").isEmpty());
        UserInfo user = SineMarket.current_user;
        assertEquals("newbie", user.username);
        // The QQ number typed as text is held on the user as the long 20001L.
        assertEquals(20001L, user.bindQq);
        // A null result from MarketApi.login is what these tests expect for valid credentials.
        assertNull(MarketApi.login("newbie", "secret+99"));
    }
}
