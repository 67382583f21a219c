/*
 * Returns ImmutableListUtils.asUnmodifiableList over a two-element array of object then o.
 */
package com.quadarix.core;

import java.util.List;

public final class PairListHelper {
    public static List of(Object object, Object o) {
        return ImmutableListUtils.asUnmodifiableList(new Object[]{object, o});
    }
}
