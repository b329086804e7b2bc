package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import moye.sine.market.R;

/**
 * One review's detail card ("评价详情"); the card is filled by TaskRunnable's default case with a
 * loaded PageCallback. Argument "review_id" names the review.
 */
public final class ReviewFragment extends BaseFragment {

    public View loadingView;
    public View contentView;
    public View titleView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.newui_fragment_review, container, false);
        loadingView = view.findViewById(R.id.review_loading);
        contentView = view.findViewById(R.id.review_body);
        titleView = view.findViewById(R.id.review_header);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        retry();
    }

    /** The fragment's context, or null while detached. */
    public final Context getContextSafe() {
        return getContext();
    }

    /** Loads the review again (no request for one review exists yet). */
    public final void retry() {
        throw new UnsupportedOperationException("not joined yet");
    }
}
