package unnamed;

public final class CredentialRequestParts {

    public final ProviderType requestType;

    public final Integer requestCode;

    public final OptionsParcel options;

    /**
     * These are unchecked casts, so a builder field of the wrong type throws ClassCastException
     * here.
     */
    public CredentialRequestParts(ParamsBuilder paramsBuilder) {
        this.requestType = (ProviderType) paramsBuilder.requestType;
        this.requestCode = (Integer) paramsBuilder.requestCode;
        this.options = (OptionsParcel) paramsBuilder.options;
    }
}
