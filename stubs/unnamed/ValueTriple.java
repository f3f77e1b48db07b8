// Stand-in for Kotlin's Triple (kotlin.Triple; renamed), here of three Integers.
package unnamed;

import java.io.Serializable;
import java.util.Objects;

/** An immutable triple of Integers. */
public class ValueTriple implements Serializable {
    public final Integer first;
    public final Integer second;
    public final Integer third;

    public ValueTriple(Integer first, Integer second, Integer third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ValueTriple)) {
            return false;
        }
        ValueTriple o = (ValueTriple) other;
        return Objects.equals(first, o.first) && Objects.equals(second, o.second) && Objects.equals(third, o.third);
    }

    @Override
    public int hashCode() {
        // Objects.hash gives 29791 more than Kotlin's Triple hash for the same three values.
        return Objects.hash(first, second, third);
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ", " + third + ")";
    }
}
