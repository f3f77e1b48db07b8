/*
 * Annotation carrying an integer tag and an integer-encoding kind, which defaults to DEFAULT.
 */
package unnamed;

public @interface ProtoFieldTag {
    IntEncodingType intEncoding() default IntEncodingType.DEFAULT;

    int tag();
}
