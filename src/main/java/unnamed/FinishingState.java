package unnamed;

/** A job that is cancelling or completing: its handlers and the cause, guarded by this object. */
public final class FinishingState implements IncompleteState {
    public final HandlerList list;
    private Throwable rootCause;
    private boolean completing;

    public FinishingState(HandlerList list, boolean completing, Throwable rootCause) {
        this.list = list;
        this.completing = completing;
        this.rootCause = rootCause;
    }

    public synchronized Throwable rootCause() {
        return rootCause;
    }

    public synchronized boolean isCompleting() {
        return completing;
    }

    @Override
    public boolean isActive() {
        return rootCause() == null;
    }

    @Override
    public HandlerList handlerList() {
        return list;
    }
}
