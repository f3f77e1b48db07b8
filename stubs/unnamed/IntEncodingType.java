// Stand-in for firebase-encoders-proto's Protobuf.IntEncoding (renamed).
package unnamed;

public enum IntEncodingType {
    DEFAULT, SIGNED, FIXED
}
