package unnamed;

/** UI thread, after a review request of VoteRunnable threw: 2 the vote, 3 the delete failed. */
public final class ReviewErrorUpdate implements Runnable {
    public final ReviewListFragment controller;
    public final int kind;

    public ReviewErrorUpdate(ReviewListFragment controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void run() {
        MarketBase.showToast(2, controller.requireContext(), kind == 2 ? "投票失败" : "删除失败");
    }
}
