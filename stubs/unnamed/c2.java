// Stand-in for a serializer triple of kotlinx-serialization-style registries (renamed): holds its three parts.
package unnamed;

public final class c2 {
    public final Object first;
    public final Object second;
    public final Object third;

    public c2(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
