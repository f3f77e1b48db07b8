// Stand-in for a message type that SerializerRegistry keys by class (renamed); its three parts are markers.
package unnamed;

public final class MessageC {
    public static final Object first = new Object();
    public static final Object second = new Object();
    public static final Object third = new Object();
}
