package unnamed;

/** Key of an element in a {@link TaskContext}; compared by identity. */
public final class ContextKey {
    /** Key of the dispatcher that continuations are intercepted by. */
    public static final ContextKey INTERCEPTOR_KEY = new ContextKey();
}
