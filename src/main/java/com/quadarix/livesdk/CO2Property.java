/*
 * A live CO2 reading that adds a ppm value to the copied base update.
 */
package com.quadarix.livesdk;

/**
 * A live value of a location: the CO2 level in parts per million.
 */
public class CO2Property extends LiveUpdate {

    private final double ppm;

    CO2Property(double ppm, LiveUpdate update) {
        super(update);
        this.ppm = ppm;
    }

    public double getPPM() {
        return ppm;
    }
}
