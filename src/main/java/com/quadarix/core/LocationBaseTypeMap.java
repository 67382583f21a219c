/*
 * Lookup tables from enum ordinals to small case numbers, filled once when the class is first
 * loaded. baseTypeOrdinalMap gives 1, 2 and 3 for BUILDING, VENUE and FLOOR, and 0 for every other
 * base type.
 */
package com.quadarix.core;

class LocationBaseTypeMap {

    static final int[] baseTypeOrdinalMap = new int[MPLocationBaseType.values().length];

    static final int[] ordinalMap;


    static {

        // Each entry is guarded on its own, so a constant missing at run time leaves only its own
        // slot at 0.
        try {
            baseTypeOrdinalMap[MPLocationBaseType.BUILDING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            baseTypeOrdinalMap[MPLocationBaseType.VENUE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            baseTypeOrdinalMap[MPLocationBaseType.FLOOR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        ordinalMap = new int[ErrorClassifier.values(4).length];

        try {
            ordinalMap[2] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMap[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMap[3] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
