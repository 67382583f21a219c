/*
 * Normalizes text, and null passes through unchanged.
 */
package com.quadarix.core;

/**
 * Cleans text sent to or received from the SDK's servers: a byte order mark and surrounding
 * white space are removed.
 */
class ResponseText {
    static String normalize(String text) {
        if (text == null) {
            return null;
        }
        // Only one leading mark is removed, and it is removed before trimming because trim does
        // not treat U+FEFF as white space.
        if (text.startsWith("\uFEFF")) {
            text = text.substring(1);
        }
        return text.trim();
    }
}
