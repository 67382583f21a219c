/*
 * Runs the handler for a coroutine element that could not be delivered and passes any failure to
 * the context's coroutine exception handling instead of throwing it.
 */
package app.undelivered

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException

/**
 * The returned lambda ignores the Throwable it receives and only invokes the handler.
 */
fun <E> wrapUndeliveredHandler(
    handler: (E) -> Unit, element: E, context: CoroutineContext
): (Throwable) -> Unit = { callUndeliveredHandler(handler, element, context) }

@OptIn(InternalCoroutinesApi::class)
fun <E> callUndeliveredHandler(handler: (E) -> Unit, element: E, context: CoroutineContext) {
    val exception: Throwable? =
        callHandlerSafely(handler, element, exception = null)
    if (exception != null) {
        handleCoroutineException(context, exception)
    }
}

/**
 * Returns the passed exception, or null, when the handler succeeds.
 */
fun <E> callHandlerSafely(handler: (E) -> Unit, element: E, exception: UndeliveredException? = null
): UndeliveredException? {
    try {
        handler(element)
    } catch (e: Throwable) {
        // Handler failure -> merge with exception (if any), but do not lose the original exception
        if (exception == null || exception.cause === e) return UndeliveredException("Exception in undelivered element handler for $element", e)
        exception.addSuppressed(e)
    }
    return exception
}
