package unnamed;

import moye.sine.market.newui.activity.user.MyReviewListActivity;

/**
 * A follow-up task runs only when the result is true, and false does nothing. kind 0 expects a
 * MyReviewListActivity target and any other kind a ReviewListFragment. A mismatched target throws
 * ClassCastException at the cast.
 */
public final class BooleanActionListener implements ConfirmListener {
    public final Review callback;
    public final Object target;
    public final int kind, value;

    public BooleanActionListener(Object target, Review callback, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final void onConfirmResult(boolean result) {
        switch (kind) {
            case 0: {
                final MyReviewListActivity activity = (MyReviewListActivity) target;
                if (result)
                    AsyncExecutor.execute(new LoadResultTask(value, 10, activity, callback));
                break;
            }

            default: {
                final ReviewListFragment controller = (ReviewListFragment) target;
                if (result)
                    AsyncExecutor.execute(new VoteRunnable(controller, callback, value, 1));
                break;
            }
        }
    }
}
