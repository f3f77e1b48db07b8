// Stand-in for protobuf's ExtensionSchema (renamed).
package unnamed;

/**
 * Empty here, while protobuf's ExtensionSchema is an abstract class that reads and writes
 * extensions.
 */
public interface ExtensionSchema {
}
