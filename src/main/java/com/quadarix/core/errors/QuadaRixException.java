/*
 * An unchecked exception that carries only a message, so callers need not declare or catch it.
 */
package com.quadarix.core.errors;

/**
 * Thrown in developer mode when the SDK is used wrongly, e.g. before it is initialized.
 */
public class QuadaRixException extends RuntimeException {
    public QuadaRixException(String message) {
        super(message);
    }
}
