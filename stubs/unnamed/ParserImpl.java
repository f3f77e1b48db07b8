// Stand-in for protobuf's GeneratedMessageLite.DefaultInstanceBasedParser (renamed).
package unnamed;

public final class ParserImpl implements Parser {
}
