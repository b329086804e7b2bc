package unnamed;

import android.view.View;

import java.net.URLEncoder;

import moye.sine.market.newui.activity.ReportActivity;

/**
 * ReportActivity's buttons: 0 back, 1 submit the report. As a Runnable, code 2 sends it off the UI
 * thread (POST report/send: type 0 user, 1 reply, 2 app, as ReportTask's kinds; id; reason) and
 * code 3 shows the outcome on it.
 */
public final class ReportClickListener implements View.OnClickListener, Runnable {
    public final ReportActivity activity;
    public final int code;
    /** Codes 2 and 3: the reason sent and the server's answer (null when none came). */
    public String reason;
    public ApiResponse response;

    public ReportClickListener(ReportActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        if (code == 0) {
            activity.finish();
            return;
        }
        if (activity.reason.getText().toString().trim().isEmpty()) {
            MarketBase.showToast(0, activity, "请输入举报原因");
            return;
        }
        // Disabled until the outcome arrives, so one tap sends one report.
        view.setEnabled(false);
        ReportClickListener task = new ReportClickListener(activity, 2);
        task.reason = activity.reason.getText().toString();
        AsyncExecutor.execute(task);
    }

    @Override
    public void run() {
        if (code == 2) {
            // The same precedence as the screen's load: a reply before an app before a user.
            int type = activity.replyId != -1 ? 1 : activity.appId != -1 ? 2 : 0;
            int id = type == 1 ? activity.replyId : type == 2 ? activity.appId : activity.userId;
            ReportClickListener done = new ReportClickListener(activity, 3);
            try {
                done.response = MarketApi.postRequest("report/send", "type=" + type + "&id=" + id
                        + "&reason=" + URLEncoder.encode(reason, "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            activity.runOnUiThread(done);
            return;
        }
        activity.findViewById(moye.sine.market.R.id.submit_btn).setEnabled(true);
        if (response != null && response.success) {
            MarketBase.showToast(1, activity, "举报成功");
            activity.finish();
        } else if (response == null || response.code == -1) {
            // postRequest toasts only the server's own refusals.
            MarketBase.showToast(0, activity, "举报失败" + (response == null ? "" : ": " + response.message));
        }
    }
}
