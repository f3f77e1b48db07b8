// Stand-in for protobuf's MessageInfoFactory interface (renamed).
package unnamed;

public interface MessageInfoLookup {
    FieldInfo getMessageInfo(Class<?> type);
}
