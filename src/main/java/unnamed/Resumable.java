package unnamed;

/** A continuation: code to resume later, in its context. */
public interface Resumable {
    TaskContext getContext();
}
