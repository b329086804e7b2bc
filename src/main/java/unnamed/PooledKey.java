/*
 * Reusable key that pairs an object with start and end values. obtain takes an instance from the
 * shared POOL under its lock, or allocates one, and resets all three fields.
 */
package unnamed;

import java.util.ArrayDeque;

public final class PooledKey {

    public static final ArrayDeque POOL;

    static {
        POOL = new ArrayDeque(0);
    }
    
    public Object key;
    public int end;
    public int start;

    public static PooledKey obtain(final Object key) {
        PooledKey pooledKey;
        synchronized (POOL) {
            pooledKey = (PooledKey)POOL.poll();
        }
        // POOL starts empty and nothing in this class adds to it, so instances come from new
        // unless other code returns them.
        if (pooledKey == null) {
            pooledKey = new PooledKey();
        }
        pooledKey.key = key;
        pooledKey.end = 0;
        pooledKey.start = 0;
        return pooledKey;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (obj instanceof PooledKey) {
            final PooledKey pooledKey = (PooledKey)obj;
            // key must be non-null, since both equals and hashCode call methods on it.
            if (this.end == pooledKey.end && this.start == pooledKey.start && this.key.equals(pooledKey.key)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // E.g. start 1, end 2 and key hash 5 give (1*31+2)*31+5 = 1028.
        return (this.start * 31 + this.end) * 31 + this.key.hashCode();
    }
}
