// Stand-in for Kotlin's Function0 (kotlin.jvm.functions, renamed).
package unnamed;

import kotlin.jvm.functions.Function0;

public interface NoArgFunction extends Function0<Object> {
}
