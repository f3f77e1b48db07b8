// Stand-in for the serializer of a message type that SerializerRegistry keys by class (renamed): holds its three parts.
package unnamed;

public final class MessageSerializer {
    public final Object first;
    public final Object second;
    public final Object third;

    public MessageSerializer(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
