/*
 * Enumerates the login modes, including NONE. getEntries returns all four as a list built once
 * from values().
 */
package com.galnolix.jaltero.data.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LoginState {
    CODE,
    PASSWORD,
    SSO,
    NONE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<LoginState> getEntries() {
        return $ENTRIES;
    }
}
