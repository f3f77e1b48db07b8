// Stand-in for a library's request-handler interface (renamed): answers a request through its reply.
package unnamed;

public interface RequestHandler {
    void handle(OcrHandler handler, MethodChannelResult callback);
}
