// Stand-in for kotlinx.coroutines' ContextScope (renamed): a CoroutineScope over a given context.
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

class IExtensionHelper(override val coroutineContext: CoroutineContext) : CoroutineScope {
    override fun toString(): String = "CoroutineScope(coroutineContext=$coroutineContext)"
}
