/*
 * Puts obj then infoWindow in an array and returns ImmutableListUtils.asUnmodifiableList of it.
 */
package com.quadarix.core;

import java.util.List;

public final class PairListFactory {
    public static List of(Object obj, Object infoWindow) {
        return ImmutableListUtils.asUnmodifiableList(new Object[]{obj, infoWindow});
    }
}
