package com.quadarix.core;

import android.os.Looper;
import android.os.Process;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Internal class to encapsulate the logic of execution of tasks the different kind of tasks
 * needed by the app to run smoothly.
 */

class AppThreads {
    private static WorkerThread sNetworkThread;
    private static WorkerThread sMainThread;
    private static WorkerThread sLocationThread;
    private static WorkerThread sIOThread;
    private static WorkerThread sRenderThread;
    private static WorkerThread sMainLooperThread;

    private static boolean sIsInitialized = false;

    private static AppThreads sInstance;

    public final static int defaultFlags = 0;

    /**
     * Minimum pool threads: half the processors when there are more than seven, otherwise 3. For
     * example, 8 cores gives 4 threads and 6 cores gives 3.
     */
    private static final int poolsize;
    static {
        int processors = Runtime.getRuntime().availableProcessors();
        poolsize = processors > 7 ? processors/2 : 3;
    }

    private final ThreadPoolExecutor executor;


    /**
     * Creating the instance starts all worker threads and marks the class initialized. The run
     * helpers rely on this before posting.
     */
    private AppThreads() {
        sNetworkThread = new WorkerThread("MISDKNetworkThread");
        sMainThread = new WorkerThread("MISDKMainThread");
        sLocationThread = new WorkerThread("MISDKLocationServiceThread");
        sIOThread = new WorkerThread("MISDKInputOutputThread");
        sRenderThread = new WorkerThread("MISDKRenderThread");
        sMainLooperThread = new WorkerThread(Looper.getMainLooper());

        sIsInitialized = true;

        this.executor = createExecutor();
    }


    static AppThreads getInstance() {
        synchronized (AppThreads.class) {
            if (AppThreads.sInstance == null) {
                AppThreads.sInstance = new AppThreads();
            }
            return AppThreads.sInstance;
        }
    }


    /**
     * Runs the provided job on the IO thread.
     *
     * @param job The job to be executed.
     */
    static void runOnIoThread(Runnable job) {
        // Creates the singleton lazily on first use. The flag is read without holding the lock.
        if (!sIsInitialized) getInstance();
        sIOThread.post(job);
    }


    /**
     * Runs the provided job on the Render thread.
     *
     * @param job The job to be executed.
     */
    static void runOnRenderThread(Runnable job) {
        if (!sIsInitialized) getInstance();
        sRenderThread.post(job);
    }

    /**
     * Runs the provided job on the location service thread.
     *
     * @param job The job to be executed.
     */
    static void runOnLocationThread(Runnable job) {
        if (!sIsInitialized) getInstance();
        sLocationThread.post(job);
    }

    /**
     * Runs the provided job on the Main thread.
     *
     * @param job The job to be executed.
     */
    static void runOnMainThread(Runnable job) {
        if (!sIsInitialized) getInstance();
        sMainThread.post(job);
    }

    /**
     * Does not initialize first, so this fails if getInstance has never been called.
     */
    static void runOnMainLooper(Runnable job) {
        sMainLooperThread.post(job);
    }


    /**
     * The render thread is not quit here. After the reset, the next run call creates new threads.
     */
    void shutdown() {
        sNetworkThread.quit();
        sLocationThread.quit();
        sMainThread.quit();
        sMainLooperThread.quit();
        sIOThread.quit();
        executor.shutdownNow();

        sInstance = null;
        sIsInitialized = false;
    }


    /**
     * Checks if the current thread is the location service thread.
     *
     * @return True if this is the location service thread, otherwise false.
     */
    static boolean isLocationThread() {
        if (!sIsInitialized) getInstance();
        return Thread.currentThread().getId() == sLocationThread.getThreadId();
    }

    /**
     * Checks if the current thread is the main looper thread.
     *
     * @return True if this is the main looper thread, otherwise false.
     */
    static boolean isMainThread() {
        if (!sIsInitialized) getInstance();
        return sMainLooperThread.isCurrentThread();
    }


    /**
     * Checks if the current thread is the Render thread.
     *
     * @return True if this is the Render thread, otherwise false.
     */
    static boolean isRenderThread() {
        if (!sIsInitialized) getInstance();
        return Thread.currentThread().getId() == sRenderThread.getThreadId();
    }


    /**
     * The SynchronousQueue holds no tasks, so each task that finds no idle thread gets a new
     * thread, with no upper limit. Idle threads above the core size end after 20 seconds.
     */
    private static ThreadPoolExecutor createExecutor() {
        return new ThreadPoolExecutor (
            poolsize, Integer.MAX_VALUE,
            20L, TimeUnit.SECONDS,
            new SynchronousQueue<>(),
            new PriorityThreadFactory(Process.THREAD_PRIORITY_DEFAULT)
        );
    }


    /**
     * Tasks rejected after shutdown, or during a race with it, are silently dropped.
     */
    static void execute(Runnable r) {
        ThreadPoolExecutor executor = getInstance().executor;
        if (!executor.isShutdown()) {
            try {
                getInstance().executor.execute(r);
            } catch (RejectedExecutionException ex) {
                // ignore it
            }
        }
    }
}
