package unnamed;

/** A continuation with its own context, which caches its intercepted form. */
public final class ResumableImpl extends ResumableBase {
    public final TaskContext taskContext;
    public Resumable interceptedCache;

    public ResumableImpl(Resumable completion, TaskContext taskContext, SuspendBlock block, Object receiver) {
        super(completion, block, receiver);
        this.taskContext = taskContext;
    }

    @Override
    public TaskContext getContext() {
        return taskContext;
    }
}
