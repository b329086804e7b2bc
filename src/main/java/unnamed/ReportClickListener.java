package unnamed;

import android.view.View;

import moye.sine.market.newui.activity.ReportActivity;

/** ReportActivity's buttons: 0 back, 1 submit the report. */
public final class ReportClickListener implements View.OnClickListener {
    public final ReportActivity activity;
    public final int code;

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
        // No request to submit a report exists in the client yet.
        throw new UnsupportedOperationException("not joined yet");
    }
}
