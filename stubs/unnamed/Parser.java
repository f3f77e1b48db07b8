// Stand-in for protobuf's Parser (renamed); nothing parses through it.
package unnamed;

public interface Parser {
}
