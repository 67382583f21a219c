package com.quadarix.core

/**
 * Holds a single listener returning a Boolean; the listener is optionally cleared
 * after it has been invoked.
 */
internal class ListenerSingletonBool<T>(private val clearAfterInvoke:Boolean) : ListenerSingleton<T, Boolean>() {

    /**
     * Invokes the subscribed listener, if any. The subscriber should handle the listened event
     */
    override fun invoke(invocation: (T) -> Boolean) {
        // The captured listener is invoked even if the field changes during the call.
        listener?.let {
            invocation.invoke(it)
            if(clearAfterInvoke) {
                // Clearing happens only when a listener was present and after it ran, so a
                // one-shot listener fires at most once.
                this@ListenerSingletonBool.listener = null
            }
        }
    }

}
