/*
 * Starts a StringBuilder holding the given text; a null text appends the word null.
 */
package com.quadarix.core;

public final class TextBuilder {
    public static StringBuilder begin(String text) {
        return new StringBuilder().append(text);
    }
}
