// Stand-in for protobuf's MessageLite as the type of a message's default instance (renamed).
package unnamed;

public interface MessageInfo {
}
