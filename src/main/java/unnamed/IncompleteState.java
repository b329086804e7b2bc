package unnamed;

/** State of a job that has not finished. */
public interface IncompleteState {
    boolean isActive();

    /** The handlers' list, or null when the state holds none or a lone node. */
    HandlerList handlerList();
}
