/*
 * Drives the forgot-password screen against the test backend and checks that the password really
 * changes. The test switches the account field to QQ mode and requests a code. It then types the
 * code from Backend.lastCode() and a new password, and submits. It finishes by logging in with the
 * new password through MarketApi.login, where a null result is what the test expects for valid
 * credentials.
 */
package moye.sine.market.newui.activity.user;

import static moye.sine.market.newui.activity.ScreenTests.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import moye.sine.market.newui.activity.DialogActivity;
import unnamed.MarketApi;

@RunWith(RobolectricTestRunner.class)
public class ForgetActivityTest {

    @Test
    public void aCodeSentByQqNumberResetsThePassword() throws Exception {
        AccountTests.loggedOut();
        ForgetActivity forget = AccountTests.open(ForgetActivity.class);
        // Tapping changeText switches the account field to take a QQ number, and the hint check
        // confirms the switch before 10001 is typed.
        forget.changeText.performClick();
        assertEquals("QQ号", forget.userNameEdit.getHint().toString());
        forget.userNameEdit.setText("10001");
        forget.sendCodeView.performClick();
        // The code request runs in the background, so the test waits for the password card to
        // appear before it reads the tip text.
        await(() -> forget.passwordCard.getVisibility() == View.VISIBLE);
        assertEquals("验证码已发送，请检查该账号对应的邮箱。", forget.tipText.getText().toString());

        forget.verifyCodeEdit.setText(Backend.lastCode());
        // A plus sign reaches the server as typed.
        forget.passwordEdit.setText("fresh+pass");
        forget.submitButton.performClick();
        // A successful reset finishes the screen and starts a DialogActivity, taken from the
        // shadow's queue of started activities.
        await(forget::isFinishing);
        Intent done = shadowOf(forget).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("找回账号", done.getStringExtra("subtitle"));
        assertNull(MarketApi.login("tester", "fresh+pass"));
    }
}
