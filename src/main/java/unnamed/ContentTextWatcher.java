/*
 * Updates the review screen's character counter after every edit; only afterTextChanged acts, and
 * the code field is stored but not read here.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import moye.sine.market.newui.activity.review.CreateReviewActivity;

/** Code 2: keeps CreateReviewActivity's character count in step with the review text. */
public final class ContentTextWatcher implements TextWatcher {
    public final int code;
    public final CreateReviewActivity activity;

    public ContentTextWatcher(int code, CreateReviewActivity activity) {
        this.code = code;
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Counts UTF-16 chars of the whole text, so an emoji stored as a surrogate pair counts as
        // 2.
        activity.charCount.setText(String.valueOf(s.length()));
    }
}
