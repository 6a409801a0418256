/*
 * Provides one shared context, Dispatchers.IO, for the SDK's background coroutines.
 */
package util

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

object AppDispatchers {
    /** Where the SDK's requests run. */
    @JvmField
    val background: CoroutineContext = Dispatchers.IO
}
