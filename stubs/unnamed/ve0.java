// Stand-in for protobuf's Internal.EnumLite (renamed): an enum value known by its number.
package unnamed;

public final class ve0 {
    public final int number;

    public ve0(int number) {
        this.number = number;
    }
}
