/*
 * Handles touches in two ways. Mode 0 consumes every touch. Other modes pass taps on a
 * ClickableSpan in a TextView's spanned text to that span.
 */
package unnamed;

import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public final class SpanTouchListener implements View.OnTouchListener {
    public final int mode;

    public SpanTouchListener(int mode) {
        this.mode = mode;
    }

    @Override public final boolean onTouch(View v, MotionEvent event) {
        switch (mode) {
            default:
                if (v instanceof TextView) {
                    TextView widget = (TextView) v;
                    CharSequence text = widget.getText();
                    if (text instanceof Spanned) {
                        Spanned buffer = (Spanned) text;

                        int action = event.getAction();

                        // Only down and up events count. Returning true on down claims the gesture
                        // so the up event arrives, and the click fires on up.
                        if (action != MotionEvent.ACTION_UP) if (action != MotionEvent.ACTION_DOWN) return false;

                        int x = (int) event.getX();
                        int y = (int) event.getY();

                        // Converts the touch point from view coordinates to layout coordinates by
                        // subtracting padding and adding scroll. For example, x 50 with left
                        // padding 10 and scroll 0 becomes 40.
                        x -= widget.getTotalPaddingLeft();
                        y -= widget.getTotalPaddingTop();

                        x += widget.getScrollX();
                        y += widget.getScrollY();

                        Layout layout = widget.getLayout();
                        int line = layout.getLineForVertical(y);
                        int off = layout.getOffsetForHorizontal(line, x);

                        // Only the first span at the touched character is used. When there is
                        // none, the touch is not consumed.
                        ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);

                        if (links.length == 0) return false;
                        ClickableSpan span = links[0];
                        if (action == MotionEvent.ACTION_UP) span.onClick(widget);

                        return true;
                    }
                }
                return false;
            case 0:
                return true;
        }
    }
}
