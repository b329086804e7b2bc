/*
 * Margin layout params whose no-argument form fills the parent both ways; the other constructors
 * read XML attributes or copy existing params.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class CardLayoutParams extends ViewGroup.MarginLayoutParams {
	public CardLayoutParams(Context c, AttributeSet attrs) {
		super(c, attrs);
	}

	public CardLayoutParams() {
		super(MATCH_PARENT, MATCH_PARENT);
	}

	public CardLayoutParams(ViewGroup.LayoutParams source) {
		super(source);
	}
}
