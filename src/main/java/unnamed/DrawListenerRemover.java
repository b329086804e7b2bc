/*
 * Runnable that marks a DrawWatcher as finished, sets the shared drawFlag, unregisters the given
 * draw listener from the watched view and clears the watcher's pending list.
 */
package unnamed;

import android.view.ViewTreeObserver;

public final class DrawListenerRemover implements Runnable {
    public final ViewTreeObserver.OnDrawListener listener;
    public final DrawWatcher host;

    public DrawListenerRemover(DrawWatcher host, ViewTreeObserver.OnDrawListener listener) {
        this.host = host;
        this.listener = listener;
    }

    @Override
    public final void run() {
        PreferenceState preferenceState = PreferenceState.getInstance();
        LazySuspendNativeSerialDescriptor.ensureInitialized();
        // The flag lives on the PreferenceState singleton, so it stays set for every other reader
        // after this runs.
        preferenceState.drawFlag.set(true);
        DrawWatcher entry = host;
        entry.state.finished = true;
        entry.view.getViewTreeObserver().removeOnDrawListener(listener);
        host.state.pending.clear();
    }
}
