package unnamed;

/** Handle of a registration that did not happen. */
public final class NoOpHandle implements ReleaseHandle {
    public static final NoOpHandle INSTANCE = new NoOpHandle();

    private NoOpHandle() {
    }

    @Override
    public void release() {
    }
}
