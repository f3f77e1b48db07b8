// Stand-in for protobuf's UnknownFieldSchema (renamed).
package unnamed;

public interface UnknownFieldSchema {
}
