package unnamed;

import android.app.Activity;

import moye.sine.market.R;
import moye.sine.market.newui.activity.ImageTarget;
import moye.sine.market.newui.activity.review.CreateReviewActivity;

/**
 * Shows the outcome of background work on the UI thread; kind picks the screen.
 * 1: an image save (target = the ImageTarget). 2: a review submit (target = CreateReviewActivity).
 * 3: a vote on a review of an app's review list (target = AppLeadingPageFragment; VoteRunnable 0).
 */
public final class UiUpdateRunnable implements Runnable {

    public final Object target;
    public final boolean success;
    public final int kind;

    public UiUpdateRunnable(Object target, boolean success, int kind) {
        this.target = target;
        this.success = success;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                CreateReviewActivity activity = (CreateReviewActivity) target;
                if (success) {
                    MarketBase.showToast(1, activity, "评价成功");
                    activity.finish();
                } else {
                    activity.findViewById(R.id.submit_btn).setEnabled(true);
                    MarketBase.showToast(2, activity, "评价失败");
                }
                break;
            }
            case 3: {
                AppLeadingPageFragment page = (AppLeadingPageFragment) target;
                // The review's counts and vote state were already changed by VoteRunnable.
                if (success) page.adapter.notifyDataSetChanged();
                else MarketBase.showToast(2, page.requireContext(), "投票失败");
                break;
            }
            default: {
                Activity activity = ((ImageTarget) target).holder.getActivity();
                if (activity == null) return;
                if (success) MarketBase.showToast(1, activity, "已保存到相册");
                else MarketBase.showToast(2, activity, "保存失败");
                break;
            }
        }
    }
}
