package com.quadarix.core;

import java.util.List;

/**
 * Returns an unmodifiable two-element list, nulls kept as given.
 */
public final class ObjectPairList {
    public static List of(Object one, Object two) {
        return ImmutableListUtils.asUnmodifiableList(new Object[]{one, two});
    }
}
