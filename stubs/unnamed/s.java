// Stand-in for protobuf's MessageLite (renamed): a message that writes itself.
package unnamed;

public interface s {
    void writeTo(CodedOutput out);
}
