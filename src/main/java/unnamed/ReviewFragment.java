package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import moye.sine.market.R;

/**
 * One review's detail card ("评价详情"), shown as a dialog; the card is filled by TaskRunnable's
 * default case with the loaded Review. Argument "review_id" names the review.
 */
public final class ReviewFragment extends DialogFragment {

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
        load();
    }

    /** The fragment's context, or null while detached. */
    public final Context getContextSafe() {
        return getContext();
    }

    /** Loads the review off the UI thread (GET review/get); TaskRunnable's default case shows it. */
    public final void load() {
        loadingView.setOnClickListener(null);
        int reviewId = requireArguments().getInt("review_id");
        AsyncExecutor.execute(() -> {
            Review review = MarketApi.getReview(reviewId);
            FragmentActivity activity = getActivity();
            if (activity != null && isAdded()) activity.runOnUiThread(new TaskRunnable(29, this, review));
        });
    }

    /** After a failed load: a tap on the loading area loads the review again. */
    public final void retry() {
        loadingView.setOnClickListener(v -> load());
    }
}
