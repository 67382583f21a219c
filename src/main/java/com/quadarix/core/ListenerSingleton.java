/*
 * Holds at most one listener for subclasses to notify through invoke, and active reports whether
 * one is held.
 */
package com.quadarix.core;

public abstract class ListenerSingleton<T, Y> implements ListenerInvoker<T, Y> {
    private T listener;

    public final boolean active() {
        return listener != null;
    }

    /**
     * set and setListener both overwrite the listener, and passing null makes active return false.
     */
    public final void set(T listener) {
        this.listener = listener;
    }

    protected final T getListener() {
        return listener;
    }

    protected final void setListener(T listener) {
        this.listener = listener;
    }
}
