/*
 * Handles the crash report screen's buttons by mode. Mode 0 copies a report built from the
 * activity's error type, message and stack trace. Mode 1 restarts from the splash screen in a
 * cleared task when the error was critical, and otherwise closes the task's activities. Any other
 * mode toggles the activity's expanded flag and redraws the stack trace view.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import moye.sine.market.newui.activity.CrashReportActivity;
import moye.sine.market.newui.activity.SplashActivity;

/**
 * Buttons of the crash report screen: 0 copies the report, 1 restarts the app (critical error) or
 * exits, 2 expands or collapses the stack trace.
 */
public final class CrashReportClickListener implements View.OnClickListener {
    public final CrashReportActivity activity;
    public final int mode;

    public CrashReportClickListener(CrashReportActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: {
                // The report is a type line, a message line, a blank line, then the full stack
                // trace.
                String report = "错误类型: " + activity.errorType + "\n错误信息: " + activity.errorMessage
                        + "\n\n" + activity.stackTrace;
                AppUtils.copyToClipboard(activity, report);
                MarketBase.showToast(0, activity, "已复制错误信息");
                break;
            }
            case 1: {
                if (activity.isCritical) {
                    // The start screen opens in a fresh task.
                    Intent intent = new Intent(activity, SplashActivity.class);
                    // CLEAR_TASK together with NEW_TASK removes the task's existing activities
                    // before the splash screen starts.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    // For a non-critical error, the app is closed without restarting:
                    // finishAffinity finishes this activity and the ones below it that share its
                    // affinity.
                    activity.finishAffinity();
                }
                break;
            }
            default: {
                activity.expanded = !activity.expanded;
                activity.updateStackTraceView();
                break;
            }
        }
    }
}
