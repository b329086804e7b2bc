/*
 * Active job state that is its own handler list; nodes is copy-on-write, so adding handlers never
 * disturbs an iteration in progress.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/** Unfinished, active job state holding its completion handlers. */
public final class HandlerList implements IncompleteState {
    public final CopyOnWriteArrayList<CompletionNode> nodes = new CopyOnWriteArrayList<>();

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public HandlerList handlerList() {
        return this;
    }
}
