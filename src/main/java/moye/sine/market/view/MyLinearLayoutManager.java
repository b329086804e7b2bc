/*
 * A vertical list layout manager that logs and swallows IndexOutOfBoundsException raised while
 * laying out children, skipping that layout pass instead of crashing. It also asks RecyclerView to
 * lay out 300 extra pixels beyond the visible area, so nearby items are ready before they scroll
 * in.
 */
package moye.sine.market.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MyLinearLayoutManager extends LinearLayoutManager {
	public MyLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public MyLinearLayoutManager() {
		// Null context with vertical orientation, not reversed.
		super(null, RecyclerView.VERTICAL, false);
	}

	@Override
	public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
		try {
			super.onLayoutChildren(recycler, state);
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
	}

	@Override 
	protected final int getExtraLayoutSpace(RecyclerView.State state) {
		return 300;
	}

}
