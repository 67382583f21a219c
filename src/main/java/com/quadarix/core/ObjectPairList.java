/*
 * Wraps two objects in a read-only list of size two; nulls are allowed.
 */
package com.quadarix.core;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class ObjectPairList {
    public static List of(Object one, Object two) {
        return Collections.unmodifiableList(Arrays.asList(new Object[]{one, two}));
    }
}
