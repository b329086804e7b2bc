package unnamed;

import android.view.View;

import moye.sine.market.R;
import moye.sine.market.newui.activity.review.CreateReviewActivity;

/** Code 0: a tap on star index (0-4) sets the rating to index + 1 and fills the stars up to it. */
public final class StarClickListener implements View.OnClickListener {
    public final int index;
    public final int code;
    public final CreateReviewActivity activity;

    public StarClickListener(int index, int code, CreateReviewActivity activity) {
        this.index = index;
        this.code = code;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.rating = index + 1;
        for (int i = 0; i < activity.stars.length; i++) {
            activity.stars[i].setImageResource(
                    i <= index ? R.drawable.icon_star : R.drawable.icon_star_outline);
        }
    }
}
