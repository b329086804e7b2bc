/*
 * Pool key that matches arrays by element class and length. offer returns the key to its owning
 * TranslationProperty pool for reuse.
 */
package unnamed;

public final class ArrayPoolKey implements Poolable {
    public final TranslationProperty pool;
    public int size;
    public Class arrayClass;
    
    public ArrayPoolKey(TranslationProperty pool) {
        this.pool = pool;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ArrayPoolKey)) return false;
        final ArrayPoolKey arrayPoolKey = (ArrayPoolKey)obj;
        // Equality ignores the pool, so keys from different pools with the same size and class are
        // equal; the classes are compared by identity.
        return size == arrayPoolKey.size && arrayClass == arrayPoolKey.arrayClass;
    }

    @Override
    public final int hashCode() {
        return size * 31 + ((arrayClass != null) ? arrayClass.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return TextBuilder.of("Key{size=").append(size).append("array=").append(arrayClass).append('}').toString();
    }

    @Override
    public final void offer() {
        pool.recycle(this);
    }
}
