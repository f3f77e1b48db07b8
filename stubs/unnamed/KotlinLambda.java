// Stand-in for Kotlin's Lambda base (kotlin.jvm.internal.Lambda, renamed).
package unnamed;

import kotlin.jvm.internal.Lambda;

public abstract class KotlinLambda extends Lambda<Object> {
    public KotlinLambda(int arity) {
        super(arity);
    }
}
