/*
 * Two-argument function that returns the first argument, cast to ContextChain, plus the second,
 * cast to ComposableBase.
 */
package unnamed;

public final class CombineFunction extends ArityFunction implements BinaryFunction {

    @Override
    public final Object invoke(Object operator1, Object operator2) {
        return ((ContextChain) operator1).plus((ComposableBase) operator2);
    }

    public CombineFunction(OuterScope scope) {
        super(2);
    }
}
