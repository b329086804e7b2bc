/*
 * Handles clicks on the login screen, with the action number given at construction choosing the
 * behaviour: 0 checks the typed credentials and starts a background login, 1 closes the screen, 2
 * and 3 open registration and password recovery, 4 shows the privacy dialog, and any other value
 * shows the user agreement. The activity's busy flag is shared state, so repeated taps during a
 * login only show a toast.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import moye.sine.market.R;
import moye.sine.market.newui.activity.user.ForgetActivity;
import moye.sine.market.newui.activity.user.LoginActivity;
import moye.sine.market.newui.activity.user.RegisterActivity;

public final class LoginClickListener implements View.OnClickListener {

    public final int action;
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            /// 登录
            case 0 -> {
                if (activity.busy) {
                    ToastUtil.showToast(0, activity, "已在登录中");
                } else {
                    String userName = activity.userNameEdit.getText().toString();
                    String password = activity.passwordEdit.getText().toString();
                    boolean safe = true;
                    if (userName.isEmpty() || password.isEmpty()) {
                        safe = false;
                        ToastUtil.showToast(0, activity, "请输入用户名或密码");
                    } else if (userName.contains("&") || password.contains("&")) {
                        safe = false;
                        ToastUtil.showToast(0, activity, "包含非法字符");
                    }
                    if (safe) {
                        // Busy is set before the task is submitted, so a tap arriving in the
                        // meantime is turned away; this listener never clears it.
                        activity.busy = true;
                        AsyncExecutor.execute(new BackgroundTask(activity, userName, password, 3));
                    }
                }
            }
            /// 返回
            case 1 -> activity.finish();
            /// 注册
            case 2 -> activity.startActivity(new Intent(activity, RegisterActivity.class));
            /// 忘记密码
            case 3 -> activity.startActivity(new Intent(activity, ForgetActivity.class));
            /// 隐私协议
            case 4 -> activity.showMarkdownDialog(R.string.privacy_time, R.string.privacy, "隐私协议");
            /// 用户协议
            default -> activity.showMarkdownDialog(R.string.agreement_time, R.string.agreement, "用户协议");
        }
    }
}
