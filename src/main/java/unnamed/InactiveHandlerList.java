package unnamed;

/** A handler list of a job that has not started yet. */
public final class InactiveHandlerList implements IncompleteState {
    public final HandlerList list;

    public InactiveHandlerList(HandlerList list) {
        this.list = list;
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public HandlerList handlerList() {
        return list;
    }
}
