package com.quadarix.mapbox.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Maps a series of elements asynchronous and filters any null values before
 * returning. This allows running a series of long-running tasks in parallel
 * instead of waiting for each element to finish before starting the next.
 */
internal class ParallelMapNotNull<T, R : Any>(
    private val items: Iterable<T>,
    private val transform: suspend (T) -> R?,
) {

    /**
     * Every transform is started before any result is awaited, so they run at the same time.
     * Results keep the input order, and null results are dropped.
     */
    suspend inline fun CoroutineScope.mapParallelNotNull(): List<R> {
        return items.map {
            async {
                transform(it)
            }
        }.mapNotNull {
            // The results are awaited in order, so a slow early item holds back the list even when
            // later items are already done.
            it.await()
        }
    }
}
