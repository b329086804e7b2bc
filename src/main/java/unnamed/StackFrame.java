package unnamed;

/** A continuation that knows the continuation that called it. */
public interface StackFrame {
    /** The caller's frame, or null at the bottom. */
    StackFrame callerFrame();
}
