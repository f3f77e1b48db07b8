// Stand-in for androidx.arch.core's SafeIterableMap.Entry (renamed).
package unnamed;

import java.util.Map;
import java.util.Objects;

/** One entry of the insertion-ordered linked map. */
public class SafeIterableMapEntry implements Map.Entry {
    public final Object key;
    public final Object value;
    public SafeIterableMapEntry next;
    public SafeIterableMapEntry previous;

    public SafeIterableMapEntry(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public Object getKey() {
        return key;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public Object setValue(Object value) {
        throw new UnsupportedOperationException("An entry modification is not supported");
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof SafeIterableMapEntry)) {
            return false;
        }
        SafeIterableMapEntry o = (SafeIterableMapEntry) other;
        // Objects.equals lets null keys and values match here, while androidx's entry calls equals
        // on its own key and value, so a null one throws.
        return Objects.equals(key, o.key) && Objects.equals(value, o.value);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(key) ^ Objects.hashCode(value);
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
