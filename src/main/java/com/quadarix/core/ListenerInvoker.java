/*
 * Declares invoke, which takes a Kotlin function that maps a listener to a result.
 */
package com.quadarix.core;

public interface ListenerInvoker<T, Y> {
    void invoke(kotlin.jvm.functions.Function1<? super T, ? extends Y> block);
}
