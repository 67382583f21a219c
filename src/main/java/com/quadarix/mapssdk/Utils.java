package com.quadarix.mapssdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Small helpers the SDK's model classes share.
 */
final class Utils {

    private Utils() {
    }

    /**
     * A copy of the list, so callers can't change the SDK's own; null stays null.
     */
    static <T> List<T> copyList(List<T> list) {
        return list == null ? null : new ArrayList<>(list);
    }

    static String CoordToString(double lat, double lng) {
        return String.format(Locale.US, "%.7f, %.7f", lat, lng);
    }

    static String CoordToString(double lat, double lng, int z) {
        return CoordToString(lat, lng) + ", " + z;
    }
}
