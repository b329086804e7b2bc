/*
 * Account verification screen. A missing login token closes the screen just as it does on the
 * security page. If the current user's verifyEmail is 1, the verify card is hidden and the title
 * turns into a success message. The hint shows the address the code goes to, built from the bound
 * QQ number. The send and check buttons get a SafeVerifyClickListener that holds this activity and
 * index 0 or 1.
 */
package moye.sine.market.newui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import moye.sine.market.R;
import moye.sine.market.SineMarket;

import unnamed.ViewUtils;
import unnamed.SafeVerifyClickListener;
import unnamed.MineTouchListener;
import unnamed.PrefsHelper;
import unnamed.TopBarActivity;
import unnamed.TextBuilder;
import androidx.core.content.ContextCompat;
import unnamed.MarketBase;

public class SafeVerifyActivity extends TopBarActivity {

    /**
     * Public state starting at -1, available to the listeners that receive this activity.
     */
    public int codeState = -1;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.newui_activity_user_safe_verify);
        initViews();
        setPageName("验证账号");

        if (PrefsHelper.getString("token", "").isEmpty()) {
            MarketBase.showToast(0, this, "还没有登录");
            // The return after finish() stops onCreate before it reads current_user, which the
            // rest of the method needs.
            this.finish();
            return;
        }
        if (SineMarket.current_user.verifyEmail == 1) {
            // Even when verified, the code below still sets the hint and the button listeners,
            // even though the card that holds them is hidden.
            showVerified();
        }
        TextView tip_text = (TextView) findViewById(R.id.tip_text);
        tip_text.setText(TextBuilder.newBuilder("将会发送到 ").append(SineMarket.current_user.bindQq).append("@qq.com").toString());

        findViewById(R.id.code_send_btn).setOnClickListener(new SafeVerifyClickListener(this, 0));
        findViewById(R.id.check_btn).setOnClickListener(new SafeVerifyClickListener(this, 1));

        findViewById(R.id.code_send_btn).setOnTouchListener(new MineTouchListener());
        ViewUtils.setNoOpTouchListener(findViewById(R.id.check_btn));
    }

    public final void showVerified() {

        findViewById(R.id.verify_card).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.title_text)).setTextColor(ContextCompat.getColor(this, R.color.success_text));
        ((TextView) findViewById(R.id.title_text)).setText("已完成账号验证");

    }
}
