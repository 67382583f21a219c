package com.quadarix.mapbox.internal

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach

/**
 * Runs added blocks one at a time, in the order received, on a single consumer coroutine.
 */
class DispatchQueue(dispatcher: CoroutineDispatcher = Dispatchers.Default) {
    /**
     * With no capacity given, the channel has no buffer, so each block goes straight to the
     * waiting consumer.
     */
    private val channel = Channel<suspend () -> Unit>()

    // Runs the queued blocks one after another; the channel is cancelled once this job ends.
    private val job: Job = CoroutineScope(dispatcher).launch {
        channel.consumeEach { block ->
            block()
        }
    }

    fun add(block: suspend () -> Unit) {
        runBlocking {
            // Waits until the consumer takes the block, so none is lost while another one runs.
            channel.send(block)
        }
    }

    fun stop() {
        job.cancel()
    }
}
