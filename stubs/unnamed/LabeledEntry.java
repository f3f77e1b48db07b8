// Stand-in for Kotlin's Pair (kotlin.Pair; renamed).
package unnamed;

import java.io.Serializable;
import java.util.Objects;

/** An immutable pair of two values. */
public class LabeledEntry implements Serializable {
    public final Object first;
    public final Object second;

    public LabeledEntry(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LabeledEntry)) {
            return false;
        }
        LabeledEntry o = (LabeledEntry) other;
        return Objects.equals(first, o.first) && Objects.equals(second, o.second);
    }

    @Override
    public int hashCode() {
        return (first == null ? 0 : first.hashCode()) * 31 + (second == null ? 0 : second.hashCode());
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
