package com.quadarix.core

/**
 * A type of ListenerCollection whose subscribed listeners return nothing when handling the event
 * through the invoke method.
 *
 * @param <T> the type of the listener.
 */
class ListenerCollectionUnit<T> : ListenerCollection<T, Unit>() {
    /**
     * Invokes the subscribed listeners on a copy of the collection.
     */
    override fun invoke(invocation: (T) -> Unit) {
        // A copy is iterated so listeners may remove themselves while being invoked.
        HashSet(listeners).forEach { invocation.invoke(it) }
    }
}
