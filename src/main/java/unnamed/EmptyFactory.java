/*
 * Factory whose create ignores its options and returns the shared EmptyResource instance; reset
 * does nothing.
 */
package unnamed;

public final class EmptyFactory implements Factory {
    public static final EmptyFactory INSTANCE = new EmptyFactory();

    @Override
    public Resource create(final Options options) {
        return EmptyResource.INSTANCE;
    }

    @Override
    public void reset() {
    }
}
