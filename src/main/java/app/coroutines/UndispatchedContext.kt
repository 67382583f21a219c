package app.coroutines

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** The elements of this context that set up thread state while code of the context runs. */
@Suppress("UNCHECKED_CAST")
internal fun CoroutineContext.threadContextElements(): List<ThreadContextElement<Any?>> =
    fold(emptyList()) { elements, element ->
        if (element is ThreadContextElement<*>) elements + (element as ThreadContextElement<Any?>) else elements
    }

/**
 * Runs [block] with [value] in [context] on the current thread, without dispatching: the thread
 * state of [elements] is set for the call and restored after it.
 */
internal suspend fun <V> withUndispatchedContext(
    context: CoroutineContext,
    value: V,
    elements: List<ThreadContextElement<Any?>>,
    block: suspend (V) -> Unit
): Unit = suspendCoroutineUninterceptedOrReturn { caller ->
    val states = elements.map { it.updateThreadContext(context) }
    try {
        block.startCoroutineUninterceptedOrReturn(value, ContextualContinuation(caller, context))
    } finally {
        elements.forEachIndexed { i, element -> element.restoreThreadContext(context, states[i]) }
    }
}
