package unnamed;

/** A continuation whose context must be empty. */
public final class RestrictedResumable extends ResumableBase {
    public RestrictedResumable(Object receiver, Resumable completion, SuspendBlock block) {
        super(completion, block, receiver);
    }

    @Override
    public TaskContext getContext() {
        return EmptyTaskContext.INSTANCE;
    }
}
