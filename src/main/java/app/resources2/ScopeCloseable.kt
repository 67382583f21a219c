/*
 * A coroutine scope that can be held as an AutoCloseable, where closing it cancels every coroutine
 * in its context.
 */
package app.resources2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

class ScopeCloseable constructor(override val coroutineContext: CoroutineContext) : AutoCloseable, CoroutineScope {
   override fun close() {
      coroutineContext.cancel()
   }
}
