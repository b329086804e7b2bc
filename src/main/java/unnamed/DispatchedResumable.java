/*
 * Pairs a continuation with the dispatcher that should resume it; getContext forwards to the
 * wrapped continuation, so the wrapper and the continuation share one context.
 */
package unnamed;

/** A continuation resumed through a {@link TaskDispatcher}. */
public final class DispatchedResumable implements Resumable {
    public final TaskDispatcher dispatcher;
    public final Resumable continuation;

    public DispatchedResumable(TaskDispatcher dispatcher, Resumable continuation) {
        this.dispatcher = dispatcher;
        this.continuation = continuation;
    }

    @Override
    public TaskContext getContext() {
        return continuation.getContext();
    }
}
