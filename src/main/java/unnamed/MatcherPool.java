/*
 * Abstract base whose single pool field serves two roles: the no-argument constructor fills it
 * with a queue of reusable instances for acquire and recycle, while the other constructor can
 * store a TextMatcher that matches consults. Subclasses supply the fallback answer, object
 * creation, and a float measure and setProgress pair.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Queue;

public abstract class MatcherPool {

    // holds either a queue of pooled instances or a TextMatcher
    public Object pool;

    public MatcherPool(Object pool) {
        this.pool = pool;
    }

    public final boolean matches(CharSequence text, int start) {
        // The start must lie within the text; a start equal to the length is allowed.
        if (text == null || start < 0 || text.length() - start < 0) {
            throw new IllegalArgumentException();
        }
        TextMatcher matcher = (TextMatcher) pool;
        if (matcher == null) {
            return this.onNoMatch();
        }
        // A check result of 0 means a match, 1 means no match, and anything else defers to
        // onNoMatch, as a null matcher does.
        switch (matcher.check(text, start)) {
            case 0:
                return true;
            case 1:
                return false;
            default:
                return this.onNoMatch();
        }
    }

    public final Poolable acquire() {
        Poolable poolable;
        Poolable result = poolable = (Poolable)((Queue)pool).poll();
        // An empty queue makes poll return null, so a fresh instance is created instead.
        if (poolable == null) {
            result = this.create();
        }
        return result;
    }

    public final void recycle(Poolable poolable) {
        // Caps the pool at 20: with 20 already queued, the returned instance is simply dropped.
        if (((Queue)pool).size() < 20) {
            ((Queue)pool).offer(poolable);
        }
    }

    public abstract boolean onNoMatch();

    public abstract float measure(Object target);

    public abstract Poolable create();

    public abstract void setProgress(Object target, float value);

    public MatcherPool() {
        // unused read of the shared character table
        char[] table = CharTable.values;
        this.pool = new ArrayDeque<>(20);
    }
}
