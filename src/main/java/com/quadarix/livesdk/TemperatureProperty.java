package com.quadarix.livesdk;

/**
 * A live value of a location: The temperature in degrees Celsius.
 */
public class TemperatureProperty extends LiveUpdate {

    private final int temperature;

    TemperatureProperty(int temperature, LiveUpdate update) {
        super(update);
        this.temperature = temperature;
    }

    public int getTemperature() {
        return temperature;
    }

    /**
     * The temperature with its unit, in the device's number format, e.g. "21°C".
     */
    public String getLocalizedString() {
        return String.format(java.util.Locale.getDefault(), "%d°C", temperature);
    }
}
