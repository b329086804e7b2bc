/*
 * Interface constant INITIAL_VALUE, computed by a static method returning 0.
 */
package unnamed;

public interface DefaultOperand extends ComposableBase {
    int INITIAL_VALUE = initialValue();

    static int initialValue() {
        return 0;
    }
}
