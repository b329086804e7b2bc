/*
 * Handles the review editor's back and submit buttons. Submit checks that a rating was chosen,
 * then sends the typed text off the UI thread.
 */
package unnamed;

import android.view.View;

import moye.sine.market.newui.activity.review.CreateReviewActivity;

/**
 * CreateReviewActivity's buttons: 0 back, 1 submit (TaskRunnable 14 sends the review; its failure
 * step 15 enables the button again).
 */
public final class ReviewButtonClickListener implements View.OnClickListener {
    public final CreateReviewActivity activity;
    public final int code;

    public ReviewButtonClickListener(CreateReviewActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        if (code == 0) {
            activity.finish();
            return;
        }
        // A rating below 1 means no star was picked. The tap is refused and the button stays
        // enabled.
        if (activity.rating < 1) {
            MarketBase.showToast(0, activity, "请选择评分");
            return;
        }
        // Disabled before sending, so repeated taps start only one request.
        view.setEnabled(false);
        String content = activity.contentEdit.getText().toString();
        AsyncExecutor.execute(new TaskRunnable(14, activity, content));
    }
}
