/*
 * Enumerates three authentication flows, each paired with the lowercase string that getValue
 * returns. getEntries exposes the constants as a list built once from values().
 */
package com.galnolix.jaltero.data.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CognitoMethod {
    SIGN_UP("signup"),
    SIGN_IN("signin"),
    FORGOT_PASSWORD("forgotpassword");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<CognitoMethod> getEntries() {
        return $ENTRIES;
    }

    private final String value;

    CognitoMethod(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }
}
