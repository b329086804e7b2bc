/*
 * Unfinished job state reporting the activeness it was built with; it carries no handler list, so
 * handlerList answers null.
 */
package unnamed;

/** Unfinished job state without handlers. */
public final class EmptyState implements IncompleteState {
    private final boolean active;

    public EmptyState(boolean active) {
        this.active = active;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public HandlerList handlerList() {
        return null;
    }
}
