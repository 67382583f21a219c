/*
 * Wraps an Android Looper with a Handler so work can be posted to one thread, and runs it inline
 * when the caller is already on that looper. The name constructor starts its own HandlerThread.
 * The Looper constructor only wraps an existing looper and leaves thread null and threadId 0, so
 * quit then only drops references.
 */
package com.quadarix.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

class WorkerThread {
    private Handler handler;
    private Looper looper;
    private HandlerThread thread;
    private long threadId;

    WorkerThread(String name) {
        this.thread = new HandlerThread(name);
        this.thread.start();
        // HandlerThread.getLooper waits until the started thread has prepared its looper, so the
        // handler is built on that looper.
        this.looper = this.thread.getLooper();
        this.handler = new Handler(this.looper);
        this.threadId = this.thread.getId();
    }

    long getThreadId() {
        return this.threadId;
    }

    boolean isCurrentThread() {
        boolean isCurrentThread = Looper.myLooper() == this.looper;
        return isCurrentThread;
    }

    /**
     * After quit the handler is null, so a post from another thread logs an error and drops the
     * runnable.
     */
    void quit() {
        if (this.thread != null) {
            this.thread.quit();
        }

        this.looper = null;
        this.handler = null;
        this.thread = null;
    }

    /**
     * Called from the worker thread itself, r runs immediately, ahead of anything already queued.
     */
    void post(Runnable r) {
        boolean onThread = this.isCurrentThread();
        if (!onThread) {
            if (this.handler != null) {
                this.handler.post(r);
            } else {
                MPDebugLog.LogE(WorkerThread.class.getSimpleName(), "Thread handler is null!");
            }
        } else {
            r.run();
        }

    }

    WorkerThread(Looper looper) {
        this.handler = new Handler(looper);
        this.looper = looper;
    }
}
