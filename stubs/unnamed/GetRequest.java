// Stand-in for androidx.credentials' GetCredentialRequest (renamed); only the type is used.
package unnamed;

public class GetRequest {
}
