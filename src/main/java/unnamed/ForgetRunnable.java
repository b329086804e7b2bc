package unnamed;

import moye.sine.market.newui.activity.user.ForgetActivity;

/**
 * Mode 0, off the UI thread: asks for a password-reset code for the typed user name (or QQ
 * number, when the screen is in QQ mode); TaskRunnable 17 shows the answer.
 */
public final class ForgetRunnable implements Runnable {
    public final ForgetActivity activity;
    public final int mode;

    public ForgetRunnable(ForgetActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        // active is true while the screen looks users up by user name.
        String account = activity.userNameEdit.getText().toString();
        activity.runOnUiThread(
                new TaskRunnable(17, activity, MarketApi.sendForgetCode(account, activity.active)));
    }
}
