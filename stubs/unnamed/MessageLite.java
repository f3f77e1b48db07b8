// Stand-in for protobuf's MessageLite: a message that writes itself.
package unnamed;

public interface MessageLite {
    void writeTo(CodedOutput out);
}
