// Stand-in for the log event key of a credential-request log record (renamed); only the type is used.
package unnamed;

public class ProviderType {
}
