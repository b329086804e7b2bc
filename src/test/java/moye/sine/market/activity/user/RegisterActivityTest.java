/*
 * Fills in the registration form from a logged-out state. A non-numeric QQ field is rejected with
 * a toast. With digits the account is registered, the screen finishes, and the new user becomes
 * current with the QQ stored as a number.
 */
package moye.sine.market.activity.user;

import static moye.sine.market.newui.activity.ScreenTests.await;
import static moye.sine.market.newui.activity.ScreenTests.lastToast;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import moye.sine.market.R;
import moye.sine.market.newui.activity.reply.ReplyTests;
import unnamed.MarketApi;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Test
    public void registersANewAccountThatBecomesTheCurrentUser() throws Exception {
        ReplyTests.loggedOut();
        RegisterActivity register = ReplyTests.open(RegisterActivity.class, ReplyTests.intent(RegisterActivity.class));
        ((EditText) register.findViewById(R.id.username_edit)).setText("newbie");
        ((EditText) register.findViewById(R.id.password_edit)).setText("secret12");
        ((EditText) register.findViewById(R.id.qq_edit)).setText("qq");
        register.registerButton.performClick();
        // The toast is read without waiting, so the digits-only check happens on the click itself,
        // before any request.
        assertEquals("QQ号只能是数字", lastToast());

        ((EditText) register.findViewById(R.id.qq_edit)).setText("12345");
        register.registerButton.performClick();
        await(register::isFinishing);
        assertEquals("注册成功", lastToast());
        assertEquals("newbie", MarketApi.getCurrentUser().username);
        // The text 12345 comes back as the int 12345, so the field is parsed before it is sent.
        assertEquals(12345, MarketApi.getCurrentUser().bindQq);
    }
}
