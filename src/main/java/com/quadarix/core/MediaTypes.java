/*
 * Maps a numeric code to a media type; only 1 is known.
 */
package com.quadarix.core;

public final class MediaTypes {

    public static String forCode(int code) {
        switch (code) {
            case 1:
                return "application/json";
        }
        // Any code other than 1 throws NullPointerException.
        throw new NullPointerException();
    }
}
