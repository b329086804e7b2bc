/*
 * Routes a dialog answer to the splash screen. Every code falls to the default branch, which casts
 * the target to SplashActivity.
 */
package unnamed;

import moye.sine.market.newui.activity.SplashActivity;

/** Answers of confirm dialogs; code picks the screen. 1: follow the clipboard link or go on. */
public final class ConfirmCallback implements ConfirmListener {

    public final int code;
    public final Object target;
    public final Object argument;

    public ConfirmCallback(int code, Object target, Object argument) {
        this.code = code;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onConfirmResult(boolean confirmed) {
        switch (code) {
            default: {
                SplashActivity activity = (SplashActivity) target;
                // A yes passes the stored link string to handleLink. A no goes straight to the
                // main screen.
                if (confirmed) activity.handleLink((String) argument);
                else activity.goToMain();
                break;
            }
        }
    }
}
