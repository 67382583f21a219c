/*
 * Keeps a set of listeners for subclasses to notify through invoke. Add, remove and clear all lock
 * on the set, and add returns false for a listener the set already holds.
 */
package com.quadarix.core;

import java.util.HashSet;
import java.util.Set;

public abstract class ListenerCollection<T, Y> implements ListenerInvoker<T, Y> {
    private final Set<T> items = new HashSet<>();

    public final boolean add(T item) {
        synchronized (items) {
            return items.add(item);
        }
    }

    public final void clear() {
        synchronized (items) {
            items.clear();
        }
    }

    public final boolean remove(T item) {
        synchronized (items) {
            return items.remove(item);
        }
    }

    /**
     * Returns the backing set itself, without taking the lock, so subclass code sees later
     * additions and removals.
     */
    protected final Set<T> getListeners() {
        return items;
    }
}
