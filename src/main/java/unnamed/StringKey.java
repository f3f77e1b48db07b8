/*
 * Wraps a string for use as a key, comparing through ObjectUtils.areEqual and taking hash and text
 * from the string.
 */
package unnamed;

public final class StringKey {

    public final String value;

    public StringKey(String str) {
        // A null argument throws NullPointerException here, so hashCode and toString never see
        // null.
        str.getClass();
        this.value = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof StringKey) {
            String str = ((StringKey) obj).value;
            return ObjectUtils.areEqual(this.value, str);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
