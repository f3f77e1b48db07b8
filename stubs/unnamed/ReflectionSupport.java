// Stand-in for Kotlin's Reflection holder (kotlin.jvm.internal.Reflection, renamed).
package unnamed;

import kotlin.jvm.internal.ReflectionFactory;

public final class ReflectionSupport {
    /**
     * This is always the base factory; Kotlin's Reflection loads kotlin-reflect's factory when
     * that is present.
     */
    public static final ReflectionFactory factory = new ReflectionFactory();

    private ReflectionSupport() {
    }
}
