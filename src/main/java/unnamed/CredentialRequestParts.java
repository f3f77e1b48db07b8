/*
 * Copies a MethodChannel's request type, code and options into typed final fields; a value of the
 * wrong type throws ClassCastException.
 */
package unnamed;

public final class CredentialRequestParts {

    public final ProviderType requestType;

    public final Integer requestCode;

    public final OptionsParcel options;

    public CredentialRequestParts(MethodChannel channel) {
        this.requestType = (ProviderType) channel.requestType;
        this.requestCode = (Integer) channel.requestCode;
        this.options = (OptionsParcel) channel.options;
    }
}
