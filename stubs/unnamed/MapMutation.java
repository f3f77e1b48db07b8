// Stand-in for protobuf-lite's check that refuses writes to a frozen map (renamed).
package unnamed;

public final class MapMutation {
    public static void rejectModification() {
        throw new UnsupportedOperationException();
    }
}
