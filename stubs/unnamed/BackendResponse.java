// Stand-in for datatransport's CctTransportBackend.HttpResponse (renamed).
package unnamed;

import java.net.URL;

public final class BackendResponse {
    public final int status;
    public final URL redirect;
    public final long nextRequestMillis;

    public BackendResponse(int status, URL redirect, long nextRequestMillis) {
        this.status = status;
        this.redirect = redirect;
        this.nextRequestMillis = nextRequestMillis;
    }
}
