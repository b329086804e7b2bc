/*
 * Walks through email verification on SafeVerifyActivity. The tip shows the address built from the
 * user's QQ number, and a code is requested, then typed from Backend.lastCode(). On success, the
 * verify card is hidden and the title changes. Both the local user and the server then report
 * verifyEmail as 1.
 */
package moye.sine.market.newui.activity.user;

import static moye.sine.market.newui.activity.ScreenTests.await;
import static moye.sine.market.newui.activity.ScreenTests.text;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import moye.sine.market.R;
import moye.sine.market.SineMarket;
import unnamed.MarketApi;

@RunWith(RobolectricTestRunner.class)
public class SafeVerifyActivityTest {

    @Test
    public void theMailedCodeVerifiesTheAccount() throws Exception {
        AccountTests.loggedIn();
        SafeVerifyActivity verify = AccountTests.open(SafeVerifyActivity.class);
        assertEquals("将会发送到 10001@qq.com", text(verify, R.id.tip_text));
        verify.findViewById(R.id.code_send_btn).performClick();
        // codeState leaves -1 once the send request has finished, and only then has the tip text
        // changed.
        await(() -> verify.codeState != -1);
        assertEquals("验证码已发送，请检查你的邮箱。", text(verify, R.id.tip_text));

        ((EditText) verify.findViewById(R.id.code_edit)).setText(Backend.lastCode());
        verify.findViewById(R.id.check_btn).performClick();
        // The check request is asynchronous, and a hidden verify_card marks its success.
        await(() -> verify.findViewById(R.id.verify_card).getVisibility() == View.GONE);
        assertEquals("已完成账号验证", text(verify, R.id.title_text));
        assertEquals(1, SineMarket.current_user.verifyEmail);
        // Fetching the user again from the server shows the flag is stored there, not only on
        // SineMarket.current_user.
        assertEquals(1, MarketApi.getCurrentUser().verifyEmail);
    }
}
