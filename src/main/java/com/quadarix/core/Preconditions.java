/*
 * Guards for arguments, SDK initialization and the calling thread. In developer mode a failed
 * check throws; otherwise the boolean checks return false so callers can skip their work, and the
 * thread checks do nothing.
 */
package com.quadarix.core;

import android.os.Looper;

import com.quadarix.core.errors.QuadaRixException;

/**
 * Argument, state and thread checks. Most of them only throw in developer mode.
 */
class Preconditions {

    /**
     * Returns the condition itself, so callers can write if (!checkArgument(...)) return; options
     * becomes the exception message through String.valueOf.
     */
    static boolean checkArgument(boolean value, Object options) {

        if (MPDebugLog.isDeveloperMode() && !value) {
            throw new IllegalArgumentException(String.valueOf(options));
        }

        return value;
    }

    static boolean isInitialized() {
        if (QuadaRix.instance != null &&  QuadaRix.getInstance().iIsInitialized()) {
            return true;
        } else {
            if (MPDebugLog.isDeveloperMode()) {
                throw new QuadaRixException(MPDebugLog.sGeneralTag + " -  QuadaRix SDK hasn't been initialized");
            }
            return false;
        }
    }

    static void checkBackgroundThread() {
        // Passes on either the location or the render thread; the message adds the thread name and
        // whether it runs the main looper.
        if (MPDebugLog.isDeveloperMode() && !AppThreads.isLocationThread() && !AppThreads.isRenderThread()) {
            throw new IllegalStateException("Not on the SDK Location Service or render thread: " + TextBuilder.begin("Thread Name: " + Thread.currentThread().getName() + ", isMain: " + (Looper.myLooper() == Looper.getMainLooper())));
        }
    }

    static void checkMainThread() {
        if (MPDebugLog.isDeveloperMode() && !AppThreads.isMainThread()) {
            throw new IllegalStateException("Not on the main thread");
        }
    }

    static boolean hasInitializationFailed2() {
        return QuadaRix.instance != null && QuadaRix.getInstance().hasInitializationFailed();
    }

    /**
     * Runs action only when the SDK instance is missing or not initialized, and never throws, even
     * in developer mode.
     */
    static boolean checkInitializedOr(Callback2 action) {
        if (QuadaRix.instance == null || !QuadaRix.getInstance().iIsInitialized()) {
            action.execute();
            return false;
        } else {
            return true;
        }
    }


    /**
     * The exception message is the general tag followed directly by tag, with no separator added.
     */
    static boolean checkInitialized(String tag) throws QuadaRixException {

        // This uses || as checkInitializedOr does.
        if (QuadaRix.instance == null || !QuadaRix.getInstance().iIsInitialized()) {
            if (MPDebugLog.isDeveloperMode()) {
                throw new QuadaRixException(MPDebugLog.sGeneralTag + tag);
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    interface Callback2 {
        void execute();
    }
}
