package com.quadarix.core

/**
 * A type of ListenerCollection whose subscribed listeners return a Boolean when handling the event
 * through the invoke method. Every listener is invoked; the returned values are not used.
 *
 * @param <T> the type of the listener.
 */
internal class ListenerCollectionBool<T> : ListenerCollection<T, Boolean>() {
    // region ListenerCollection overrides
    /**
     * Invokes the subscribed listeners. The subscribers should handle the listened event.
     * The listeners are invoked on a copy of the collection.
     */
    override fun invoke(invocation: (T) -> Boolean) {
        // Iterating a copy lets a listener subscribe or unsubscribe during the call without a
        // concurrent modification error; the copy also drops duplicates.
        HashSet(listeners).forEach { invocation.invoke(it) }
    }
    // endregion ListenerCollection overrides
}
