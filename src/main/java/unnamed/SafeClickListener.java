/*
 * Routes taps on the account security screen. Codes 0 to 2 each open another screen, and any other
 * code checks the two password fields and hands them to a background task. The code given at
 * construction fixes which branch runs.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import moye.sine.market.R;
import moye.sine.market.newui.activity.user.LoginHistoryActivity;
import moye.sine.market.newui.activity.user.PrivacySettingActivity;
import moye.sine.market.newui.activity.user.SafeActivity;
import moye.sine.market.newui.activity.user.SafeVerifyActivity;

/**
 * Buttons of the account security screen: 0 login history, 1 privacy settings, 2 account
 * verification, 3 change the password.
 */
public final class SafeClickListener implements View.OnClickListener {

    public final SafeActivity activity;
    public final int code;

    public SafeClickListener(SafeActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public final void onClick(View v) {
        switch (code) {
            case 0:
                activity.startActivity(new Intent(activity, LoginHistoryActivity.class));
                break;
            case 1:
                activity.startActivity(new Intent(activity, PrivacySettingActivity.class));
                break;
            case 2:
                activity.startActivity(new Intent(activity, SafeVerifyActivity.class));
                break;
            // Every code outside 0 to 2 lands here, not only 3.
            default: {
                EditText oldPassword = activity.findViewById(R.id.old_password_edit);
                EditText newPassword = activity.findViewById(R.id.new_password_edit);
                // Only emptiness is checked, so passwords made of spaces still go on to the task.
                if (oldPassword.getText().toString().isEmpty() || newPassword.getText().toString().isEmpty()) {
                    MarketBase.showToast(0, activity, "请输入旧密码和新密码");
                    return;
                }
                // BackgroundTask mode 4 receives the EditText views themselves, not their text.
                AsyncExecutor.execute(new BackgroundTask(activity, oldPassword, newPassword, 4));
                break;
            }
        }
    }
}
