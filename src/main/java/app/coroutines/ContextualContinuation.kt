package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

/**
 * Continuation that wraps original `delegate` and keeps track of its corresponding [CoroutineContext].
 *
 * [callerFrame] is the [delegate] when it is a [CoroutineStackFrame], otherwise null.
 */
internal class ContextualContinuation<T>(
    private val delegate: Continuation<T>,
    override val context: CoroutineContext
) : Continuation<T> by delegate, CoroutineStackFrame {

    /**
     * Null when the delegate is not a stack frame, so the frame chain ends here instead of
     * pointing at a non-frame continuation.
     */
    override val callerFrame: CoroutineStackFrame? get() = delegate as? CoroutineStackFrame

    override fun getStackTraceElement(): StackTraceElement? = null
}
