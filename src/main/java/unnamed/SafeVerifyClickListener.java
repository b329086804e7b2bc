package unnamed;

import android.view.View;
import android.widget.EditText;

import moye.sine.market.R;
import moye.sine.market.newui.activity.user.SafeVerifyActivity;

/**
 * SafeVerifyActivity's buttons: 0 send the code to the bound QQ mail (TaskRunnable 22), 1 check
 * the typed code (TaskRunnable 23).
 */
public final class SafeVerifyClickListener implements View.OnClickListener {
    public final SafeVerifyActivity activity;
    public final int code;

    public SafeVerifyClickListener(SafeVerifyActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        if (code == 0) {
            // Enabled again by the send's outcome when it fails.
            view.setEnabled(false);
            AsyncExecutor.execute(new TaskRunnable(22, activity, view));
            return;
        }
        EditText codeEdit = activity.findViewById(R.id.code_edit);
        // codeState stays -1 until a code has been sent.
        if (activity.codeState == -1) {
            MarketBase.showToast(0, activity, "请先发送验证码");
        } else if (codeEdit.getText().toString().isEmpty()) {
            MarketBase.showToast(0, activity, "请输入验证码");
        } else {
            AsyncExecutor.execute(new TaskRunnable(23, activity, codeEdit));
        }
    }
}
