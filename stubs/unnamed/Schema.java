// Stand-in for protobuf's Schema (renamed).
package unnamed;

/**
 * Declares none of protobuf's Schema methods, such as writeTo, mergeFrom and isInitialized.
 */
public interface Schema {
}
