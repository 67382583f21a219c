/*
 * Blocks the calling thread, with no timeout, until the latch reaches zero.
 */
package com.quadarix.mapbox.internal

import java.util.concurrent.CountDownLatch

internal class LatchAwaiter(private val latch: CountDownLatch) {
    fun run() {
        latch.await()
    }
}
