/*
 * Lifecycle states that a location source reports through its status callbacks.
 */
package com.quadarix.core;

public enum MPLocationSourceStatus {
    NOT_INITIALIZED, INITIALISING, AVAILABLE, UNAVAILABLE
}
