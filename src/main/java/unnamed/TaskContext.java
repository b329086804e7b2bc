package unnamed;

/** The context a continuation runs in: its elements by key. */
public interface TaskContext {
    /** The element under key, or null. */
    Object get(ContextKey key);
}
