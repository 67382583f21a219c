/*
 * A live availability flag. Its base data is copied from an already parsed update.
 */
package com.quadarix.livesdk;

/**
 * A live value of a location: Whether the location is free.
 */
public class AvailabilityProperty extends LiveUpdate {

    private final boolean available;

    /**
     * Package-private, so only code in this package builds availability values.
     */
    AvailabilityProperty(boolean available, LiveUpdate update) {
        super(update);
        this.available = available;
    }

    public boolean isAvailable() {
        return available;
    }
}
