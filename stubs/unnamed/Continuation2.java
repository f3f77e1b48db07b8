// Stand-in for Kotlin's ContinuationImpl (kotlin.coroutines.jvm.internal, renamed), keeping its completion readable.
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public abstract class Continuation2 extends ContinuationImpl {
    public final Continuation completion;

    @SuppressWarnings("unchecked")
    public Continuation2(Continuation completion) {
        super(completion);
        this.completion = completion;
    }
}
