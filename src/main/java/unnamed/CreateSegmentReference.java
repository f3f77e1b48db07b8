/*
 * Function reference that builds a new SemaphoreSegment from a number and a previous segment;
 * CREATE_SEGMENT is the shared instance.
 */
package unnamed;

public final class CreateSegmentReference extends FunctionReferenceBase implements BinaryFunction {
    public static final CreateSegmentReference CREATE_SEGMENT =
            new CreateSegmentReference(2, SemaphoreFunctions.class, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1);

    public CreateSegmentReference(int i, Class cls, String str, String str2, int i1) {
        super(i, cls, str, str2, i1);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a Number and is narrowed to long; the second is cast and
        // passed on as the previous segment.
        return new SemaphoreSegment(((Number) obj).longValue(), (SemaphoreSegment) obj2, 0);
    }
}
