// Stand-in for datatransport's cct LogResponse parsing (renamed).
package unnamed;

import java.io.IOException;
import java.io.Reader;

import org.json.JSONException;
import org.json.JSONObject;

public final class Bytes {
    /** Reads a JSON body; its "nextRequestWaitMillis" (number or string, default 0) becomes nextRequestMillis. */
    public static BackendResponse parse(Reader reader) throws IOException {
        StringBuilder body = new StringBuilder();
        char[] buf = new char[4096];
        for (int n; (n = reader.read(buf)) != -1; ) {
            body.append(buf, 0, n);
        }
        try {
            // The status is always 200 and the redirect null, whatever the HTTP reply was.
            return new BackendResponse(200, null, new JSONObject(body.toString()).optLong("nextRequestWaitMillis", 0));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
