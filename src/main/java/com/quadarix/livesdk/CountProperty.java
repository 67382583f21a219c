/*
 * A live count value that adds an integer to the copied base update.
 */
package com.quadarix.livesdk;

/**
 * A live value of a location: A count, such as of people who passed.
 */
public class CountProperty extends LiveUpdate {

    private final int count;

    CountProperty(int count, LiveUpdate update) {
        super(update);
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
