/*
 * Shifts a view so that its top sits targetTop below the recorded layoutTop and its left goes back
 * to layoutLeft. For example, with layoutTop 100, current top 130 and targetTop 10, oldTop is 30
 * and dy is -20, which leaves the top at 110.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class ViewOffsetHelper {

	public final View view;

	public int layoutTop;

	public int layoutLeft;
	public int targetTop;

	public ViewOffsetHelper(View view) {
		this.view = view;
	}

	public final void applyOffsets() {
		int oldTop = view.getTop() - this.layoutTop;
		int oldLeft = view.getLeft() - this.layoutLeft;

		int dy = this.targetTop - oldTop;
		ViewCompat.offsetTopAndBottom(this.view, dy);
		ViewCompat.offsetLeftAndRight(this.view, 0 - oldLeft);
	}
}
