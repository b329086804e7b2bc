package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Job state machine: an {@link EmptyState}, a lone {@link CompletionNode}, a {@link HandlerList}
 * (or its inactive/finishing forms) while unfinished, anything else once finished.
 */
public class WorkJobBase implements WorkJob {
    public static final AtomicReferenceFieldUpdater<WorkJobBase, Object> STATE_UPDATER =
            AtomicReferenceFieldUpdater.newUpdater(WorkJobBase.class, Object.class, "stateValue");

    private volatile Object stateValue;

    public WorkJobBase(boolean active) {
        stateValue = new EmptyState(active);
    }

    public final Object state() {
        return stateValue;
    }

    /** Replaces a lone node by a list holding it (nothing happens if the state moved on). */
    public final void promoteToList(CompletionNode node) {
        HandlerList list = new HandlerList();
        list.nodes.add(node);
        STATE_UPDATER.compareAndSet(this, node, list);
    }

    /** Adds node to list if the job is still in expected; false when the state changed. */
    public final boolean appendNode(Object expected, HandlerList list, CompletionNode node) {
        synchronized (list) {
            if (stateValue != expected) {
                return false;
            }
            list.nodes.add(node);
            return true;
        }
    }

    /** Unregisters node. */
    public final void removeNode(CompletionNode node) {
        while (true) {
            Object state = stateValue;
            if (state == node) {
                if (STATE_UPDATER.compareAndSet(this, node, new EmptyState(true))) {
                    return;
                }
                continue;
            }
            if (state instanceof IncompleteState) {
                HandlerList list = ((IncompleteState) state).handlerList();
                if (list != null) {
                    synchronized (list) {
                        list.nodes.remove(node);
                    }
                }
            }
            return;
        }
    }
}
