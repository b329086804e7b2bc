/*
 * Holds what a suspended block needs to resume: the block, its receiver and the continuation it
 * completes into. Subclasses supply the context.
 */
package unnamed;

/** A continuation created from a {@link SuspendBlock}, completing into another continuation. */
public abstract class ResumableBase implements Resumable, StackFrame {
    public final Resumable completion;
    public final SuspendBlock block;
    public final Object receiver;

    protected ResumableBase(Resumable completion, SuspendBlock block, Object receiver) {
        this.completion = completion;
        this.block = block;
        this.receiver = receiver;
    }

    /**
     * The caller chain continues only through a completion that is itself a frame, and ends with
     * null otherwise.
     */
    @Override
    public StackFrame callerFrame() {
        return completion instanceof StackFrame ? (StackFrame) completion : null;
    }
}
