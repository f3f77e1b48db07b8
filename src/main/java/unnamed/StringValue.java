/*
 * String-valued EncodedValue with a fixed type code; ordering, equality and hashing combine that
 * type code with the string.
 */
package unnamed;

import java.util.Arrays;

public final class StringValue extends EncodedValue {
    public final String value;

    public StringValue(String str) {
        this.value = str;
    }

    @Override
    public final int typeCode() {
        return typeCodeOf((byte) 96);
    }

    @Override
    public final int compareTo(Object obj) {
        EncodedValue other = (EncodedValue) obj;
        int a = other.typeCode();
        int d = typeCodeOf((byte) 96);
        // A value of another type is ordered by the difference in type codes; an equal code is
        // taken to mean another StringValue, which is cast without a check.
        if (d != a) {
            return d - other.typeCode();
        }
        String str = ((StringValue) other).value;
        int length = str.length();
        String str2 = this.value;
        // Shorter strings sort first, and only strings of equal length compare lexicographically:
        // "b" comes before "aa" because 1 - 2 = -1.
        return str2.length() != length ? str2.length() - str.length() : str2.compareTo(str);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && StringValue.class == obj.getClass()) {
            return this.value.equals(((StringValue) obj).value);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(
                new Object[]{Integer.valueOf(typeCodeOf((byte) 96)), this.value});
    }

    @Override
    public final String toString() {
        // The value is wrapped in double quotes with no escaping, so quotes inside it appear as
        // they are.
        StringBuilder sb = new StringBuilder("\"");
        sb.append(this.value);
        sb.append("\"");
        return sb.toString();
    }
}
