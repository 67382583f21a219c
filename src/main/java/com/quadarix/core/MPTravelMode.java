/*
 * Maps a travel mode name to the vehicle number that routing uses. The constants are the accepted
 * names, and case does not matter.
 */
package com.quadarix.core;

import java.util.Locale;

/**
 * The travel modes of routes and their vehicle numbers: walking 0, bicycling 1, driving 2,
 * transit 3.
 */
public class MPTravelMode {
    public static final String WALKING = "WALKING";
    public static final String BICYCLING = "BICYCLING";
    public static final String DRIVING = "DRIVING";
    public static final String TRANSIT = "TRANSIT";

    public static int toVehicle(String travelMode) {
        if (travelMode == null) {
            return 0;
        }
        // Locale.ROOT makes upper-casing give the same result on every device locale, so "transit"
        // gives 3. Null, WALKING and any unknown name all give 0.
        switch (travelMode.toUpperCase(Locale.ROOT)) {
            case BICYCLING:
                return 1;
            case DRIVING:
                return 2;
            case TRANSIT:
                return 3;
            default:
                return 0;
        }
    }
}
