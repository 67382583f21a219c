package com.quadarix.core

/**
 * Holds a single listener returning nothing; the listener is optionally cleared
 * after invoking.
 */
internal class ListenerSingletonUnit<T>(private val clearAfterInvoke:Boolean) : ListenerSingleton<T, Unit>() {

    override fun invoke(invocation: (T) -> Unit) {
        listener?.let {
            invocation.invoke(it)
        }
        // Unlike the Boolean variant, the listener is cleared even when none was set.
        if(clearAfterInvoke) {
            listener = null
        }
    }

}
