/*
 * Wraps two items, nulls allowed, in a fixed-size list that throws UnsupportedOperationException
 * on any change.
 */
package com.quadarix.core;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class ListUtils
{

    public static List of(Object item_1, Object item_2)
    {
        return Collections.unmodifiableList(Arrays.asList(new Object[]{item_1, item_2}));
    }

}
