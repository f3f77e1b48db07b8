// Stand-in for Health Connect's record Metadata (androidx.health.connect.client.records.metadata, renamed).
package unnamed;

import java.util.Objects;

public final class RecordMetadata {
    public final String id;
    public final String dataOrigin;

    public RecordMetadata(String id, String dataOrigin) {
        this.id = id;
        this.dataOrigin = dataOrigin;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof RecordMetadata)) {
            return false;
        }
        RecordMetadata o = (RecordMetadata) other;
        // Only id and dataOrigin count here; Health Connect's Metadata also compares its other
        // fields, such as lastModifiedTime.
        return Objects.equals(id, o.id) && Objects.equals(dataOrigin, o.dataOrigin);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, dataOrigin);
    }

    @Override
    public String toString() {
        return "Metadata(id=" + id + ", dataOrigin=" + dataOrigin + ")";
    }
}
