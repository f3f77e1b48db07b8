// Stand-in for androidx.credentials' ClearCredentialStateRequest (renamed); only the type is used.
package unnamed;

public class ClearRequest {
}
