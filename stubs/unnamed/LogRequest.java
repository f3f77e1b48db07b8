// Stand-in for datatransport's cct BatchedLogRequest (renamed): the upload payload.
package unnamed;

import java.util.List;

public final class LogRequest {
    public final List<Object> requests;

    public LogRequest(List<Object> requests) {
        this.requests = requests;
    }
}
