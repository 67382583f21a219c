/*
 * Callback with one method, onResult, taking no arguments and returning nothing.
 */
package com.quadarix.core;

public interface MPReadyListener {
    void onResult();
}
