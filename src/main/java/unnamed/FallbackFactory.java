/*
 * On setUp, stores a new FallbackBase built from this and 1 in FallbackRegistry.instance.
 */
package unnamed;

public final class FallbackFactory extends FallbackBase {
    @Override
    public final void setUp() {
        FallbackRegistry.instance = new FallbackBase(this, 1);
    }
}
