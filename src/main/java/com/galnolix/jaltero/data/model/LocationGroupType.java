/*
 * Lists three kinds of location grouping as plain constants. getEntries returns them as a list
 * created once from values().
 */
package com.galnolix.jaltero.data.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LocationGroupType {
    HYBRID_WORKSPACE,
    PHYSICAL_LOCATION,
    OUTSIDE_WORK_HOURS;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<LocationGroupType> getEntries() {
        return $ENTRIES;
    }
}
