/*
 * Holds distinct state listeners and passes each task state change to them in insertion order;
 * subclasses call setState to report progress.
 */
package com.quadarix.core;

import java.util.ArrayList;
import java.util.List;

abstract class ObservableTask {

    final List<SingleResultCallback> listeners = new ArrayList<>();

    /**
     * Duplicates by equals are ignored, so each listener hears a state once.
     */
    void addListener(SingleResultCallback listener) {
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    void setState(TaskState state) {
        for (SingleResultCallback listener : listeners) {
            listener.onResult(state);
        }
    }

    interface StartCallback {
        void onStart();
    }

    interface CompletionCallback {
        void onComplete();
    }

}
