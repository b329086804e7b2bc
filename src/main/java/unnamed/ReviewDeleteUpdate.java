package unnamed;

import android.view.View;

/**
 * Kind 2 (UI thread, after VoteRunnable deleted a review of an app's review list): on success the
 * row at position leaves the list of target (an AppLeadingPageFragment); a refusal has already
 * been toasted by the request.
 */
public final class ReviewDeleteUpdate implements Runnable {
    public final Object target;
    public final boolean success;
    public final int position;
    public final int kind;

    public ReviewDeleteUpdate(Object target, boolean success, int position, int kind) {
        this.target = target;
        this.success = success;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void run() {
        AppLeadingPageFragment page = (AppLeadingPageFragment) target;
        if (!success) return;
        if (position < page.items.size()) page.items.remove(position);
        page.adapter.notifyDataSetChanged();
        page.emptyTip.setVisibility(page.items.isEmpty() ? View.VISIBLE : View.GONE);
        MarketBase.showToast(1, page.requireContext(), "删除成功");
    }
}
