// Stand-in for firebase-encoders-proto's AtProtobuf implementation (renamed): a ProtoFieldTag value.
package unnamed;

import java.lang.annotation.Annotation;

public final class ProtoTagImpl implements ProtoFieldTag {
    final int tag;
    final IntEncodingType intEncoding;

    public ProtoTagImpl(int tag) {
        this(tag, IntEncodingType.DEFAULT);
    }

    public ProtoTagImpl(int tag, IntEncodingType intEncoding) {
        this.tag = tag;
        this.intEncoding = intEncoding;
    }

    @Override
    public int tag() {
        return tag;
    }

    @Override
    public IntEncodingType intEncoding() {
        return intEncoding;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return ProtoFieldTag.class;
    }

    /** As java.lang.annotation.Annotation specifies. */
    @Override
    public boolean equals(Object o) {
        return o instanceof ProtoFieldTag && tag == ((ProtoFieldTag) o).tag() && intEncoding.equals(((ProtoFieldTag) o).intEncoding());
    }

    @Override
    public int hashCode() {
        return ((127 * "tag".hashCode()) ^ tag) + ((127 * "intEncoding".hashCode()) ^ intEncoding.hashCode());
    }

    @Override
    public String toString() {
        return "@" + ProtoFieldTag.class.getName() + "(tag=" + tag + ", intEncoding=" + intEncoding + ")";
    }
}
