package unnamed;

/** Context element that marks continuations resumed directly on the caller's stack. */
public final class DirectResumeMarker implements ContextElement {
    public static final ContextKey KEY = new ContextKey();
}
