/*
 * Handles clicks on the password-reset screen, choosing what to do from the action number fixed at
 * construction. Action 0 closes the activity. Action 1 switches the lookup field between name
 * entry and number entry. Action 2 checks the input and starts sending a code. Any other value
 * checks the code and new password before submitting. It reads and writes the given
 * ForgetActivity's fields directly, and hands network work to AsyncExecutor.
 */
package unnamed;

import android.text.InputType;
import android.view.View;

import moye.sine.market.newui.activity.user.ForgetActivity;

public final class ForgetClickListener implements View.OnClickListener {
	public final int action;
	public final ForgetActivity activity;

	@Override
	public void onClick(View view) {
		switch(this.action) {
			case 0:
				this.activity.finish();
				break;
			case 1:
				// Toggle between looking up by user name and by QQ number
				this.activity.active = !this.activity.active;
				if (this.activity.active) {
					this.activity.userNameEdit.setHint("用户名");
					this.activity.userNameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
					this.activity.changeText.setText("只记得QQ号？");
				} else {
					this.activity.userNameEdit.setHint("QQ号");
					this.activity.userNameEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
					this.activity.changeText.setText("只记得用户名？");
				}

				// Clears the fields and hides the password card and submit button, so
				// nothing from the previous mode carries over.
				this.activity.userNameEdit.setText("");
				this.activity.tipText.setText("");
				this.activity.passwordCard.setVisibility(View.GONE);
				this.activity.submitButton.setVisibility(View.GONE);
				break;
			case 2:
				// Input shorter than two characters is rejected before any request is made.
				if (this.activity.userNameEdit.getText().length() < 2) {
					this.activity.tipText.setText("请输入用户名或QQ号");
				} else {
					// Disables the send-code view before ForgetRunnable is queued, so it cannot be
					// tapped again while the request is pending.
					this.activity.sendCodeView.setEnabled(false);
					AsyncExecutor.execute(new ForgetRunnable(this.activity, 0));
				}
				break;
			default:
				String code = this.activity.verifyCodeEdit.getText().toString();
				String password = this.activity.passwordEdit.getText().toString();
				// A countdown of -1 means no code has been sent yet, so the submit is refused.
				if (this.activity.countdownSeconds == -1) {
					ToastUtil.showToast(0, this.activity, "请先发送验证码");
				} else if (code.isEmpty()) {
					ToastUtil.showToast(0, this.activity, "请输入验证码");
				} else if (password.length() < 4) {
					ToastUtil.showToast(0, this.activity, "请输入新密码");
				} else if (password.contains("&")) {
					ToastUtil.showToast(0, this.activity, "密码包含非法字符");
				} else {
					AsyncExecutor.execute(new BackgroundTask(this.activity, code, password, 2));
				}
		}

	}

	public ForgetClickListener(ForgetActivity activity, int action) {
		this.action = action;
		this.activity = activity;
	}
}
