/*
 * Holds two parallel arrays of equal length, plain values and slot entries, both sized by the
 * given dimension.
 */
package unnamed;

public final class ObjectArrays {
    public final Object[] values;
    public final SlotEntry[] items;

    public ObjectArrays(Composable dynamicList, int dimension) {
        this.values = new Object[dimension];
        this.items = new SlotEntry[dimension];
    }
}
