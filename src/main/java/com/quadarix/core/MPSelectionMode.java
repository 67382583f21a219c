/*
 * Enum with two values, AUTOMATIC and MANUAL.
 */
package com.quadarix.core;

public enum MPSelectionMode {
    AUTOMATIC, MANUAL
}
