/*
 * A RelativeLayout that reports every touch as handled without dispatching it, so none of its
 * children ever receives a touch.
 */
package moye.sine.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class TouchBlockingView extends RelativeLayout {

	public TouchBlockingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		return true;
	}
}
