/*
 * Single-method callback that receives a message text together with an MIError.
 */
package com.quadarix.core;

import com.quadarix.core.errors.MIError;

@FunctionalInterface
interface ErrorCallback {
    void onError(String message, MIError error);
}
