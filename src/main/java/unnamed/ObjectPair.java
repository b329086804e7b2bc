/*
 * A serializable pair of two possibly null references, printed, compared and hashed by both
 * values.
 */
package unnamed;

import java.io.Serializable;
import java.util.Objects;

public final class ObjectPair implements Serializable {
    public final Object first;
    public final Object second;

    public ObjectPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final String toString() {
        return "(" + first + ", " + second + ")";
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this)
            return true;

        if (!(other instanceof ObjectPair))
            return false;

        ObjectPair pair = (ObjectPair) other;
        // Objects.equals treats two nulls as equal, so (null, x) equals another (null, x).
        return Objects.equals(first, pair.first) && Objects.equals(second, pair.second);
    }

    @Override
    public final int hashCode() {
        // Matches equals, and a null counts as 0. For example, hashes 2 and 5 give 2 * 31 + 5 =
        // 67.
        return (first == null ? 0 : first.hashCode()) * 31 + (second == null ? 0 : second.hashCode());
    }
}
