/*
 * Runnable run for a TouchForwarder: type 0 stops the source view's parent from intercepting
 * touches, and any other type tries to start forwarding.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

public final class TouchInterceptTask implements Runnable {

    public final int type;
    public final TouchForwarder owner;

    public TouchInterceptTask(TouchForwarder owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                TouchForwarder forwarder = owner;
                ViewParent parent = forwarder.sourceView.getParent();
                // A view with no parent makes this a no-op.
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                    break;
                }
                break;
            }
            default: {
                TouchForwarder forwarder = owner;
                forwarder.cancelPendingTasks();
                View view = forwarder.sourceView;
                // startForwarding is tried only for an enabled, non-long-clickable view, because
                // the && short-circuits first.
                if (view.isEnabled() && !view.isLongClickable() && forwarder.startForwarding()) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    long uptimeMillis = SystemClock.uptimeMillis();
                    // The synthetic ACTION_CANCEL at the current uptime ends the view's own
                    // gesture before forwarding is flagged; recycle returns the event to its pool.
                    MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
                    view.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                    forwarder.forwarding = true;
                    break;
                }
                break;
            }
        }
    }
}
