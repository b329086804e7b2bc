/*
 * One shared context with no entries, so get answers null for every key.
 */
package unnamed;

/** The context without elements. */
public final class EmptyTaskContext implements TaskContext {
    public static final EmptyTaskContext INSTANCE = new EmptyTaskContext();

    private EmptyTaskContext() {
    }

    @Override
    public Object get(ContextKey key) {
        return null;
    }
}
