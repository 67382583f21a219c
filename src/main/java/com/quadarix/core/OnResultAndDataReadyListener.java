/*
 * Generic callback receiving a typed result and an error, both nullable.
 */
package com.quadarix.core;

import androidx.annotation.Nullable;

import com.quadarix.core.errors.MIError;

public interface OnResultAndDataReadyListener<T> {
    void onResult(@Nullable T result, @Nullable MIError error);
}
