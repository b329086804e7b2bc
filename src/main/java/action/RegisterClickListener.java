package action;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import unnamed.AsyncExecutor;
import unnamed.MarketApi;
import unnamed.MarketBase;

/**
 * The register button of the old register screen: checks the three fields, registers off the UI
 * thread (MarketApi.register keeps the new token), toasts the outcome and closes on success.
 */
public final class RegisterClickListener implements View.OnClickListener {
    public final Activity activity;
    public final EditText usernameEdit;
    public final EditText passwordEdit;
    public final EditText qqEdit;

    public RegisterClickListener(Activity activity, EditText usernameEdit, EditText passwordEdit, EditText qqEdit) {
        this.activity = activity;
        this.usernameEdit = usernameEdit;
        this.passwordEdit = passwordEdit;
        this.qqEdit = qqEdit;
    }

    @Override
    public void onClick(View v) {
        String username = usernameEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        String qq = qqEdit.getText().toString().trim();
        if (username.isEmpty() || password.isEmpty() || qq.isEmpty()) {
            MarketBase.showToast(0, activity, "请填写QQ号、用户名和密码");
        } else if (!qq.matches("\\d{1,18}")) {
            MarketBase.showToast(0, activity, "QQ号只能是数字");
        } else if (username.contains("&") || password.contains("&")) {
            // The request body is sent as written, so '&' would cut a value short.
            MarketBase.showToast(0, activity, "包含非法字符");
        } else {
            AsyncExecutor.execute(() -> {
                String error = MarketApi.register(Long.parseLong(qq), username, password);
                activity.runOnUiThread(() -> {
                    MarketBase.showToast(0, activity, error == null ? "注册成功" : error);
                    if (error == null) activity.finish();
                });
            });
        }
    }
}
