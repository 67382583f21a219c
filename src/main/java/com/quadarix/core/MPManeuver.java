/*
 * Maps a bearing change to a maneuver string using eight 45-degree sectors, each centered on
 * straight, a turn or the u-turn.
 */
package com.quadarix.core;

/**
 * Names the turn between two route steps from the change of bearing, in degrees clockwise:
 * 0 is straight on, 90 a right turn, 180 a u-turn and 270 a left turn.
 */
public class MPManeuver {

    static String getManeuver(float angle) {
        // Java's % keeps the sign, so 360 is added before the second % to bring any angle into [0,
        // 360). Example: -90 gives 270, which is turn-left, and 450 gives 90, which is turn-right.
        float a = ((angle % 360f) + 360f) % 360f;
        if (a < 22.5f || a >= 337.5f) {
            return "straight";
        } else if (a < 67.5f) {
            return "turn-slight-right";
        } else if (a < 112.5f) {
            return "turn-right";
        } else if (a < 157.5f) {
            return "turn-sharp-right";
        } else if (a < 202.5f) {
            return "uturn";
        } else if (a < 247.5f) {
            return "turn-sharp-left";
        } else if (a < 292.5f) {
            return "turn-left";
        } else {
            return "turn-slight-left";
        }
    }
}
