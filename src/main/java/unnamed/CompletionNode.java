package unnamed;

/**
 * A completion handler registered on a job. A lone node is itself the job's state until a second
 * one makes the job promote it to a list.
 */
public abstract class CompletionNode implements IncompleteState, ReleaseHandle {
    public WorkJobBase owner;

    /** Called once the job finished; cause is null on normal completion. */
    public abstract void onComplete(Throwable cause);

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public HandlerList handlerList() {
        return null;
    }

    @Override
    public void release() {
        owner.removeNode(this);
    }
}
