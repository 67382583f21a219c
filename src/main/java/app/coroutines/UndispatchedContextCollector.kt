package app.coroutines

import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.CoroutineContext

/**
 * Caches the thread context elements of [context] and reuses them in [emit],
 * which switches to that context to run the collector's code.
 */
internal class UndispatchedContextCollector<T>(
    collector: FlowCollector<T>,
    private val context: CoroutineContext
) : FlowCollector<T> {
    /**
     * Computed once per collector so each emit reuses the cached elements instead of recomputing
     * them.
     */
    private val contextElements = context.threadContextElements()

    /**
     * Kept in a field so every emit passes the same lambda rather than building a new one.
     */
    private val emitRef : suspend (T) -> Unit = { value ->
        collector.emit(value)
    }

    override suspend fun emit(value: T) {
        withUndispatchedContext(context, value, contextElements, emitRef)
    }
}
