/*
 * Kinds of workplace, each carrying a one-letter code that getApiValue returns; Workplace only
 * yields DESK or ROOM.
 */
package com.galnolix.jaltero.data.model;

public enum WorkplaceKind {
    ALL("A"), DESK("S"), ROOM("R");

    private final String apiValue;

    WorkplaceKind(String apiValue) {
        this.apiValue = apiValue;
    }

    public final String getApiValue() {
        return apiValue;
    }
}
