/*
 * A live relative-humidity reading, with both the raw number and a formatted string.
 */
package com.quadarix.livesdk;

import java.util.Locale;

/**
 * A live value of a location: the relative humidity in percent.
 */
public class HumidityProperty extends LiveUpdate {

    private final double relativeHumidity;

    HumidityProperty(double relativeHumidity, LiveUpdate update) {
        super(update);
        this.relativeHumidity = relativeHumidity;
    }

    public double getRelativeHumidity() {
        return relativeHumidity;
    }

    /**
     * Rounds to a whole percent and adds a percent sign: 45.6 becomes "46%". Uses the default
     * locale.
     */
    public String getRelativeHumidityString() {
        return String.format(Locale.getDefault(), "%.0f%%", relativeHumidity);
    }
}
