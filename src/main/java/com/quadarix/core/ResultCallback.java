package com.quadarix.core;

import com.quadarix.core.errors.MIError;

/**
 * Callback which will be triggered when a task has been completed.
 */
@FunctionalInterface
interface ResultCallback<T>
{
    /**
     * @param result result object, returned in the callback
     * @param error  an instance that contains the error details if any was encountered while
     *               completing the request.
     */
    void onResult(T result, MIError error);
}
