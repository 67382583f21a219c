/*
 * Callback with two methods, onSuccess and onFailure, neither taking arguments.
 */
package com.quadarix.core;

public interface MPSuccessListener {
    void onSuccess();

    void onFailure();
}
