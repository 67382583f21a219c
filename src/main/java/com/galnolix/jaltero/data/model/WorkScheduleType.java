/*
 * Fixed set of three work schedule kinds, also exposed as a Kotlin EnumEntries list built once
 * from values().
 */
package com.galnolix.jaltero.data.model;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum WorkScheduleType {
    OFFICE,
    HYBRID,
    FREE;

    public static EnumEntries<WorkScheduleType> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries<WorkScheduleType> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
