/*
 * Wraps the two arguments, in order, through ImmutableListUtils.asUnmodifiableList into a list.
 */
package com.quadarix.core;

import java.util.List;

public final class PairListBuilder {
    public static List of(Object obj, Object infoWindow) {
        return ImmutableListUtils.asUnmodifiableList(new Object[]{obj, infoWindow});
    }
}
