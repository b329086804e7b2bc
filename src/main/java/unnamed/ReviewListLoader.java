package unnamed;

import moye.sine.market.newui.activity.user.MyReviewListActivity;

/** Mode 0 loads the next page of the user's own reviews (no request for them exists yet). */
public final class ReviewListLoader implements Runnable {
    public final MyReviewListActivity activity;
    public final int mode;

    public ReviewListLoader(MyReviewListActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException("not joined yet");
    }
}
