/*
 * toSpeed maps an edge's highway value to a walking speed; null and unlisted values get the plain
 * 1.4.
 */
package com.quadarix.core;

import java.util.Locale;

/**
 * The kinds of way a route edge can be and how fast one moves along them, in metres per second.
 */
public class MPHighway {

    static double toSpeed(String highway) {
        if (highway == null) {
            return 1.4;
        }
        // Locale.ROOT keeps lower-casing independent of the device language, so "Steps" or "STEPS"
        // match.
        switch (highway.toLowerCase(Locale.ROOT)) {
            case "steps":
            case "ladder":
                return 0.5;
            case "escalator":
                return 0.8;
            case "elevator":
            case "wheelchairlift":
                return 1.0;
            case "ramp":
            case "wheelchairramp":
                return 1.2;
            default:
                return 1.4;
        }
    }
}
