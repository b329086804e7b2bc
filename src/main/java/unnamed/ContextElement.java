package unnamed;

/** An element stored in a {@link TaskContext} under a {@link ContextKey}. */
public interface ContextElement {
}
