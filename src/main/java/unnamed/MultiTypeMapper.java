/*
 * Applies one of six conversions chosen by kind when the object is constructed: filter a success
 * result, return a constant, build a GoogleIdCredential from a credential bundle, pass a Long
 * through, read a LongSource, or draw a counter value. Any throwable, checked or not, leaves apply
 * unchanged through rethrow.
 */
package unnamed;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import java.util.Objects;

public final class MultiTypeMapper implements ValueMapper {
    public final int kind;

    public MultiTypeMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        try {
            switch (kind) {
                case 0: {
                    BaseResult it = (BaseResult) obj;
                    // Any result that is not a SuccessResult maps to null instead of throwing.
                    return (it instanceof SuccessResult) ? (SuccessResult) it : null;
                }
                case 1:
                    ((TimelineBlock) obj).getClass();
                    // The cast and getClass only reject a null or wrong-typed input; the result is
                    // always the boxed constant 48.
                    return 48;
                case 2: {
                    Credential request = (Credential) obj;
                    request.getClass();
                    Bundle data = request.bundle;
                    data.getClass();
                    // Any failure while reading, including a null id or idToken caught by
                    // requireNonNull, surfaces as IdTokenParsingException; the other fields may
                    // stay null.
                    try {
                        String id = data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID");
                        String idToken = data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN");
                        String displayName = data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_DISPLAY_NAME");
                        String familyName = data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_FAMILY_NAME");
                        String givenName = data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_GIVEN_NAME");
                        // On API 33 and later the URI goes through BundleReader.getUri; earlier
                        // releases use the untyped getParcelable lookup.
                        Uri profilePictureUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? BundleReader.getUri(data) : data.getParcelable("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PROFILE_PICTURE_URI");
                        String phoneNumber = data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PHONE_NUMBER");
                        return new GoogleIdCredential(Objects.requireNonNull(id), Objects.requireNonNull(idToken), displayName, familyName, givenName, profilePictureUri, phoneNumber);
                    } catch (Exception e) {
                        throw new IdTokenParsingException(e);
                    }
                }
                case 3:
                    Long l = (Long) obj;
                    // Unboxing makes a null input throw NullPointerException; otherwise the same
                    // Long is returned.
                    l.longValue();
                    return l;
                case 4: {
                    LongSource longSource = (LongSource) obj;
                    return (long) longSource.get();
                }
                default: {
                    obj.getClass();
                    // Any other kind requires a non-null input and offsets the counter by 65536,
                    // so a next value of 3 yields 65539.
                    return RuntimeCounter.counter.next() + 65536;
                }
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * The unchecked cast to the type variable lets a checked Throwable be thrown without a throws
     * clause; the RuntimeException return type only lets callers write throw, since the method
     * never returns.
     */
    private static <E extends Throwable> RuntimeException rethrow(final Throwable cause) throws E {
        throw (E) cause;
    }
}
