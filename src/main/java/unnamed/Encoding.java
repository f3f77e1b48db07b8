/*
 * Value type wrapping a required name; equality, hash code and text form all come from that name
 * alone.
 */
package unnamed;

public final class Encoding {

    public final String name;

    public Encoding(String name) {
        if (name == null) {
            ErrorThrower.illegalState("name is null");
            // Runs only if illegalState returns; throwing null then raises a NullPointerException,
            // so no Encoding is ever built with a null name.
            throw null;
        }
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof Encoding)) {
            return false;
        }

        return name.equals(((Encoding) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode() ^ 1000003;
    }

    @Override
    public String toString() {
        // For a name of abc the result is Encoding{name="abc"}, with no escaping of quotes inside
        // the name.
        StringBuilder sb = new StringBuilder("Encoding{name=\"");
        sb.append(name);
        sb.append("\"");
        sb.append("}");
        return sb.toString();
    }
}
