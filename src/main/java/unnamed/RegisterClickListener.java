package unnamed;

import android.view.View;

import moye.sine.market.R;
import moye.sine.market.newui.activity.user.RegisterActivity;

/**
 * RegisterActivity's buttons: 0 register, 1 back, 2 back to the login screen, 3 privacy policy,
 * 4 user agreement.
 */
public final class RegisterClickListener implements View.OnClickListener {
    public final RegisterActivity activity;
    public final int action;

    public RegisterClickListener(RegisterActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0: {
                if (activity.busy) {
                    MarketBase.showToast(0, activity, "已在注册中");
                    return;
                }
                String qq = activity.qqEdit.getText().toString();
                String userName = activity.userNameEdit.getText().toString();
                String password = activity.passwordEdit.getText().toString();
                // Same checks as the login screen.
                if (qq.isEmpty() || userName.isEmpty() || password.isEmpty()) {
                    MarketBase.showToast(0, activity, "请填写QQ号、用户名和密码");
                } else if (userName.contains("&") || password.contains("&")) {
                    MarketBase.showToast(0, activity, "包含非法字符");
                } else {
                    // UiTask clears busy when the request ends.
                    activity.busy = true;
                    AsyncExecutor.execute(new UiTask(activity, qq, userName, password, 3));
                }
                return;
            }
            case 1:
            case 2:
                // The register screen is opened from the login screen, which lies below it.
                activity.finish();
                return;
            case 3:
                activity.showDialog(R.string.privacy_time, R.string.privacy, "隐私协议");
                return;
            default:
                activity.showDialog(R.string.agreement_time, R.string.agreement, "用户协议");
        }
    }
}
