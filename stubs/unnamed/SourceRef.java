// Stand-in for Health Connect's DataOrigin (androidx.health.connect.client.records.metadata, renamed).
package unnamed;

public final class SourceRef {
    /** The package name of the app that wrote the data. */
    public final String id;

    public SourceRef(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SourceRef && id.equals(((SourceRef) other).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return "DataOrigin(packageName=" + id + ")";
    }
}
