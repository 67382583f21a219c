package com.quadarix.core;

/**
 * Runs a block against the registered listener or listeners.
 */
public interface ListenerInvoker<T, Y> {
    void invoke(vg.l_2<? super T, ? extends Y> block);
}
