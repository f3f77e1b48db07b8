// Stand-in for an R8-merged Kotlin lambda (renamed): the initializer of ByteArrayParcelable's cached bytes.
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ValueProvider implements Function0<Object> {
    public final int kind;
    public final Object target;

    public ValueProvider(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** Kind 2: the serialized message of a ByteArrayParcelable. */
    @Override
    public Object invoke() {
        if (kind == 2) {
            return ((ByteArrayParcelable) target).getBytes().toByteArray();
        }
        throw new UnsupportedOperationException("Unknown kind " + kind);
    }
}
