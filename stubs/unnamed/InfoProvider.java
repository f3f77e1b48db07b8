// Stand-in for protobuf's lite message type as the schema code checks it (renamed).
package unnamed;

public interface InfoProvider extends MessageInfo {
}
