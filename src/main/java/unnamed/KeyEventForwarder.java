/*
 * Passes each key event unchanged to the wrapped dispatcher and returns whatever boolean the
 * dispatcher returns.
 */
package unnamed;

import android.view.KeyEvent;

public final class KeyEventForwarder
implements KeyEventListener {
    public final KeyEventDispatcher delegate;

    public KeyEventForwarder(KeyEventDispatcher keyEventDispatcher) {
        this.delegate = keyEventDispatcher;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        return this.delegate.dispatchKeyEvent(keyEvent);
    }
}
