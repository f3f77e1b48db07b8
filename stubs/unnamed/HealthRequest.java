// Stand-in for Health Connect's ReadRecordsRequest (androidx.health.connect.client.request, renamed).
package unnamed;

import java.util.Set;

import kotlin.reflect.KClass;

public final class HealthRequest {
    public final KClass<?> type;
    public final TimeRange range;
    /** Data origins to keep; empty keeps all. */
    public final Set<SourceRef> sources;
    /** Ascending by start time when true. */
    public final boolean flag;
    /** Page size. */
    public final int count;
    /** Page token from the previous page, or null for the first. */
    public final String token;

    public HealthRequest(KClass<?> type, TimeRange range, Set<SourceRef> sources, boolean flag, int count, String token) {
        if (count <= 0) {
            throw new IllegalArgumentException("pageSize must be positive.");
        }
        this.type = type;
        this.range = range;
        this.sources = sources;
        this.flag = flag;
        this.count = count;
        this.token = token;
    }
}
