/*
 * Runs every submitted Runnable one at a time, in submission order, on a single thread owned by
 * each instance.
 */
package com.quadarix.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Wrapper class for a single-thread executor
 */
class SerialExecutor {
    private final ExecutorService executor;

    SerialExecutor() {
        executor = Executors.newSingleThreadExecutor();
    }

    void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
